/*
 * Holds a value-added service entry: a picture, a service type string, and detail text with a
 * separate suffix.
 */
package com.welvono.photography.Domain.Object;

/**
 * 增值服务配置表
 * 
 */
public class KaKaProductService extends Base {

    private static final long serialVersionUID = -6633775303215312758L;
    private KaKaPicture picture;
    /**
     * service_type is a free string; nothing in this class limits it to fixed values.
     */
    private String service_type;
    private String details;
    private String details_suffix;

    public KaKaPicture getPicture() {
        return picture;
    }

    public void setPicture(KaKaPicture picture) {
        this.picture = picture;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * Both detail strings are returned exactly as stored, and are null until set.
     */
    public String getDetails_suffix() {
        return details_suffix;
    }

    public void setDetails_suffix(String details_suffix) {
        this.details_suffix = details_suffix;
    }

}
