/*
 * A combo record holding a name, a price, a cover picture, and linked product photo, script and
 * counter objects. The objectId constructor builds the pointer that other records, such as
 * KaKaFavorite, hold.
 */
package com.welvono.photography.Domain.Object;

/**
 * 套餐表 (咔咔鸟作品或微剧)
 * 
 */
public class KaKaCombo extends Base {

    private static final long serialVersionUID = 462088386575973231L;
    private String name;
    private Integer price;
    private KaKaPicture picture;
    private KaKaProduct product_photo;
    private KaKaScript product_script;
    private KaKaCounter product_photo_counter;

    /**
     * Gson uses this constructor for parsed combos, so __type keeps Base's "Pointer" default
     * unless the JSON sets it.
     */
    public KaKaCombo() {
    }

    /**
     * Sets className "kaka_combo" and objectId only, so the combo serialises as a pointer.
     */
    public KaKaCombo(String objectId) {
        super.setClassName("kaka_combo");
        super.setObjectId(objectId);
    }

    public String getName() {
        return name;
    }

    /**
     * Returns Integer, so an unset price is null.
     */
    public Integer getPrice() {
        return price;
    }

    public KaKaPicture getPicture() {
        return picture;
    }

    public KaKaProduct getProduct_photo() {
        return product_photo;
    }

    public KaKaScript getProduct_script() {
        return product_script;
    }

    public KaKaCounter getProduct_photo_counter() {
        return product_photo_counter;
    }

    /**
     * The counter is the only nested object with a setter, so it alone can be swapped after
     * loading.
     */
    public void setProduct_photo_counter(KaKaCounter product_photo_counter) {
        this.product_photo_counter = product_photo_counter;
    }

}
