/*
 * Links a user to a favorited combo; user can only be set, while combo can be set and read.
 */
package com.welvono.photography.Domain.Object;

/**
 * 收藏表
 * 
 */
public class KaKaFavorite extends Base {

    private static final long serialVersionUID = 4705177110817723748L;
    private User user;
    private KaKaCombo combo;

    public void setUser(User user) {
        this.user = user;
    }

    public KaKaCombo getCombo() {
        return combo;
    }

    public void setCombo(KaKaCombo combo) {
        this.combo = combo;
    }

}
