/*
 * Extends CloudFunctionResult with one KaKaPicture field, read and written through a plain getter
 * and setter.
 */
package com.welvono.photography.Domain.Object;

public class CloudFunctionUpdateIconResult extends CloudFunctionResult {

    private KaKaPicture picture;

    public KaKaPicture getPicture() {
        return picture;
    }

    public void setPicture(KaKaPicture picture) {
        this.picture = picture;
    }

}
