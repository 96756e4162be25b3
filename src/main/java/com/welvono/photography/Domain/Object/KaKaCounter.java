/*
 * Holds tallies of comments, likes (zan), shares, favorites and friend recommendations, stored as
 * boxed Long values.
 */
package com.welvono.photography.Domain.Object;

/**
 * 汇总表
 * 
 */
public class KaKaCounter extends Base {
    private static final long serialVersionUID = -6958338879255339052L;
    // 评论数
    private Long comment;
    // 赞
    private Long zan;
    // 分享
    private Long share;
    // 收藏
    private Long favorite;
    // 好友推荐
    private Long friend;

    /**
     * The comment, zan, share and favorite getters unbox to long, so calling one before its field
     * is set throws NullPointerException; getFriend returns Long and can hand back null.
     */
    public long getComment() {
        return comment;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }

    public long getZan() {
        return zan;
    }

    public void setZan(long zan) {
        this.zan = zan;
    }

    public long getShare() {
        return share;
    }

    public void setShare(long share) {
        this.share = share;
    }

    public long getFavorite() {
        return favorite;
    }

    public void setFavorite(long favorite) {
        this.favorite = favorite;
    }

	public Long getFriend() {
		return friend;
	}

	public void setFriend(Long friend) {
		this.friend = friend;
	}

}
