/*
 * Holds a picture record that links a stored file to the user, worker, script and product it
 * belongs to, with a numeric picture type. File resolves to this package's own class, since
 * nothing is imported for it. Like the other links, it is stored and returned by reference.
 */
package com.welvono.photography.Domain.Object;

/**
 * 图片表
 * 
 */
public class KaKaPicture extends Base {
    private static final long serialVersionUID = 4288629168963266656L;
    private User belong_user;
    private User belong_worker;
    private KaKaScript belong_script;
    private KaKaProduct belong_product;
    private File picture;
    private Long picture_type;

    public User getBelong_user() {
        return belong_user;
    }

    public void setBelong_user(User belong_user) {
        this.belong_user = belong_user;
    }

    public User getBelong_worker() {
        return belong_worker;
    }

    public void setBelong_worker(User belong_worker) {
        this.belong_worker = belong_worker;
    }

    public KaKaScript getBelong_script() {
        return belong_script;
    }

    public void setBelong_script(KaKaScript belong_script) {
        this.belong_script = belong_script;
    }

    public KaKaProduct getBelong_product() {
        return belong_product;
    }

    public void setBelong_product(KaKaProduct belong_product) {
        this.belong_product = belong_product;
    }

    public File getPicture() {
        return picture;
    }

    public void setPicture(File picture) {
        this.picture = picture;
    }

    /**
     * Unboxes the Long field, so it throws NullPointerException until setPicture_type has been
     * called; setPicture_type(long) boxes its argument.
     */
    public long getPicture_type() {
        return picture_type;
    }

    public void setPicture_type(long picture_type) {
        this.picture_type = picture_type;
    }

}
