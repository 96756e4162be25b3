/*
 * Holds a product: its owning worker, name, script, counter, duration, price and pictures.
 */
package com.welvono.photography.Domain.Object;

import java.util.ArrayList;

public class KaKaProduct extends Base {

    private static final long serialVersionUID = 6168718143008380362L;
    private User master_worker;
    private String name;
    private KaKaScript master_script;
    private KaKaCounter counter;
    private Integer duration;
    private Integer price;
    private ArrayList<KaKaPicture> picture;

    /**
     * Leaves the class name and object id unset, unlike the id constructor below.
     */
    public KaKaProduct() {
    }
    
    /**
     * Sets only the class name "kaka_product" and the given object id; every other field stays
     * null.
     */
    public KaKaProduct(String objectId) {
    	super.setClassName("kaka_product");
        super.setObjectId(objectId);
    }

    public User getMaster_worker() {
        return master_worker;
    }

    public void setMaster_worker(User master_worker) {
        this.master_worker = master_worker;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public KaKaScript getMaster_script() {
        return master_script;
    }

    public void setMaster_script(KaKaScript master_script) {
        this.master_script = master_script;
    }

    public KaKaCounter getCounter() {
        return counter;
    }

    public void setCounter(KaKaCounter counter) {
        this.counter = counter;
    }

    /**
     * duration and price are stored as Integer but exposed as int, so these getters throw
     * NullPointerException when the field was never set, for example on a product built with the
     * id constructor.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public ArrayList<KaKaPicture> getPicture() {
        return picture;
    }

    public void setPicture(ArrayList<KaKaPicture> picture) {
        this.picture = picture;
    }
    
}
