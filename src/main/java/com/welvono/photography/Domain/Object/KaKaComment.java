/*
 * Holds a comment record: the user and worker it belongs to, the product it concerns, its text and
 * a list of products. All accessors store and return references directly. The list handed to
 * setProduct is the same one later returned, so changes from either side show on both.
 */
package com.welvono.photography.Domain.Object;

import java.util.ArrayList;

/**
 * 产品评论表
 * 
 */
public class KaKaComment extends Base {

    private static final long serialVersionUID = 2205477344109588123L;
    private User belong_user;
    private User belong_worker;
    private KaKaProduct belong_product;
    private String text;
    /**
     * Kept apart from belong_product, so a comment can carry a list of products as well as the
     * single product it belongs to.
     */
    private ArrayList<KaKaProduct> product;

    public User getBelong_worker() {
		return belong_worker;
	}

	public void setBelong_worker(User belong_worker) {
		this.belong_worker = belong_worker;
	}

	public User getBelong_user() {
        return belong_user;
    }

    public void setBelong_user(User belong_user) {
        this.belong_user = belong_user;
    }

    public KaKaProduct getBelong_product() {
        return belong_product;
    }

    public void setBelong_product(KaKaProduct belong_product) {
        this.belong_product = belong_product;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayList<KaKaProduct> getProduct() {
        return product;
    }

    public void setProduct(ArrayList<KaKaProduct> product) {
        this.product = product;
    }

}
