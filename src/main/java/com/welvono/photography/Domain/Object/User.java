/*
 * A user record with login fields, profile fields and consignee addresses. The no-arg constructor
 * makes a plain body and the objectId constructor makes a pointer, so pick the constructor by how
 * the user will be sent. confirmPassword and code are transient, so they live only on the client
 * object.
 */
package com.welvono.photography.Domain.Object;

import java.util.ArrayList;

/**
 * 用户表 (_User)
 */
public class User extends Base {

    private static final long serialVersionUID = 1727395441610450549L;
    private String username;
    private String mobilePhoneNumber;
    private String password;
    // 确认密码和短信验证码只在客户端校验, 不进请求体
    private transient String confirmPassword;
    /**
     * transient also drops these in Java serialization and in the JSON that MyAddressAdapter puts
     * into its edit Intent. Both fields are lost when a User crosses screens that way.
     */
    private transient String code;
    /**
     * Has no setter; it is filled only when a reply is parsed into a User.
     */
    private String sessionToken;
    private KaKaPicture icon;
    private Role role;
    // 收货地址
    private ArrayList<Address> consignee_address;
    // 星级
    private Integer grade;
    private String sex;
    // 签名
    private String sign;
    private String real_name;
    private String description;
    // 已接单数
    private Integer trade_count;

    /**
     * The no-arg constructor clears the __type inherited from Base, so a User sent as a body is
     * not a pointer.
     */
    public User() {
        // Gson also builds parsed users through this constructor, so a parsed User starts with a
        // null __type.
        super.set__type(null);
    }

    /**
     * A pointer to the _User with this objectId.
     */
    public User(String objectId) {
        super.setClassName("_User");
        // __type keeps Base's "Pointer" here, so with nothing else set the user is written as a
        // pointer to this _User.
        super.setObjectId(objectId);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public KaKaPicture getIcon() {
        return icon;
    }

    public void setIcon(KaKaPicture icon) {
        this.icon = icon;
    }

    public Role getRole() {
        return role;
    }

    public ArrayList<Address> getConsignee_address() {
        return consignee_address;
    }

    /**
     * The list is stored as given, so MyAddressAdapter sees later changes to it, and it shows a
     * null list as empty.
     */
    public void setConsignee_address(ArrayList<Address> consignee_address) {
        this.consignee_address = consignee_address;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getDescription() {
        return description;
    }

    public Integer getTrade_count() {
        return trade_count;
    }

}
