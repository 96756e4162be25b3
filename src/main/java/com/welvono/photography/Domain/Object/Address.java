/*
 * A consignee's name, mobile number and address, kept inside User's consignee_address list. Being
 * Serializable lets MyAddressAdapter put it straight into a result Intent.
 */
package com.welvono.photography.Domain.Object;

import java.io.Serializable;

/**
 * 收货地址, 存在用户的 consignee_address 数组里 (不是 LeanCloud 对象)
 */
public class Address implements Serializable {

    private static final long serialVersionUID = -8400522571250264168L;
    private String name;
    private String mobile;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
