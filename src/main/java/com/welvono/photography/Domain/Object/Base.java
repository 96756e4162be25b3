/*
 * Fields shared by every stored object: objectId, timestamps, className and __type. Subclasses
 * make pointers through setClassName and setObjectId, or clear __type with set__type(null).
 */
package com.welvono.photography.Domain.Object;

import java.io.Serializable;

import com.welvono.photography.Util.DateUtil;

/**
 * 所有 LeanCloud 对象的基类
 * 
 * __type defaults to "Pointer", so an object holding only className and objectId serialises as a
 * pointer. Classes used as plain bodies clear it in their no-arg constructor. Every other field
 * starts null, and Gson leaves null fields out.
 */
public class Base implements Serializable {

    private static final long serialVersionUID = 7355313954058461371L;
    private String objectId;
    private String createdAt;
    private String updatedAt;
    /**
     * Has no getter; it is only written out, and it stays null on parsed objects unless the JSON
     * carries it.
     */
    private String className;
    private String __type = "Pointer";

    public Base() {
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * 显示用的更新时间, 例如 "2015-06-01 16:00"; 未设置时为 ""
     */
    public String getFormatUpdatedAt() {
        // Returning "" for null keeps DateUtil from ever being called without a value.
        return updatedAt == null ? "" : DateUtil.getLeanCloudDate(updatedAt);
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void set__type(String __type) {
        this.__type = __type;
    }

}
