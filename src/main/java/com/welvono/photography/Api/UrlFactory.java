/*
 * Builds the LeanCloud REST URLs the app calls. Each URL joins the host, the /1.1 API prefix and a
 * fixed path for a data class, cloud function, or user or SMS action. The host can be replaced
 * with the leancloud.host system property, but it is read once during static initialization, so
 * the property must be set before this class is first used. Each getter only concatenates strings.
 */
package com.welvono.photography.Api;

/**
 * 链接工厂
 * 
 */
public class UrlFactory {
    /** 服务器的地址 */
    private static final String HOST = Config.get("leancloud.host", "https://api.leancloud.cn");
    /***************************************************
     * LeanCloud BaaS 服务
     ********************/
    /** LeanCloud Rest Api版本号 1.1 */
    private static final String API_VERSION = "/1.1";
    /** LeanCloud Rest Api的路径 */
    private static final String BASE_URL = HOST + API_VERSION;

    /**
     * Appended to BASE_URL, so a login request goes to the host, then /1.1, then /login.
     */
    private static final String LOGIN = "/login";// 登录
    private static final String USER = "/users";
    /**
     * Paths under /functions/ call cloud functions, and paths under /classes/ address stored data
     * classes.
     */
    private static final String WORKER_CAMERAMAN = "/functions/kaka_get_worker_cameraman";
    private static final String KAKA_COMBO = "/classes/kaka_combo";
    /**
     * Holds the same path as KAKA_SCRIPT, so getWeiJu and getKaKaScript return identical URLs.
     */
    private static final String WEI_JU = "/classes/kaka_script";
    private static final String KAKA_DETAILS = "/classes/kaka_product";
    private static final String COUNTER = "/classes/kaka_counter";
    private static final String COMMENT = "/classes/kaka_comment";
    private static final String KAKA_TRADE = "/classes/kaka_trade";
    private static final String KAKA_BILL = "/classes/kaka_bill";
    private static final String KAKA_PURSE = "/classes/kaka_purse";
    /**
     * Ends with "/" because getVerifyMobile appends the captcha code directly after it.
     */
    private static final String REGIST_MOBILE_VERIFY = "/verifyMobilePhone/";
    private static final String RESEND_MOBILE_VERIFY_SMS = "/requestMobilePhoneVerify";
    /**
     * Ends with "/" because getSmsCodeResetPassword appends the captcha code directly after it.
     */
    private static final String SMS_CODE_RESET_PASSWORD = "/resetPasswordBySmsCode/";
    private static final String KAKA_PICTURE = "/classes/kaka_picture";
    private static final String KAKA_MESSAGE = "/classes/kaka_message";
    private static final String KAKA_FAVORITE = "/classes/kaka_favorite";
    private static final String KAKA_FEEDBACK = "/classes/kaka_feedback";
    private static final String KAKA_OWN = "/classes/kaka_own";
    private static final String KAKA_SCRIPT = "/classes/kaka_script";
    private static final String KAKA_PRODUCT_SERVICE = "/classes/kaka_product_service";
    private static final String KAKA_WORKER_TIME = "/classes/kaka_worker_time";

    /** 发送登录的请求 */
    public static String getLoginUrl() {

        return BASE_URL + LOGIN;

    }

    /** 发送用户注册的POST请求 */
    public static String getUserRegistUrl() {

        return BASE_URL + USER;
    }

    /**
     * 云函数
     */
    private static final String REGISTER_CLOUD_CODE = "/functions/kaka_register";
    private static final String KAKA_PREORDER_TIME_SURE = "/functions/kaka_preorder_time_sure";

    public static String getRegisterCloudCode() {

        return BASE_URL + REGISTER_CLOUD_CODE;

    }

    /** 验证手机 */
    public static String getVerifyMobile(String captchaCode) {

        // The captcha code is appended unencoded as the last path segment.
        return BASE_URL + REGIST_MOBILE_VERIFY + captchaCode;

    }

    private static final String SEND_RESET_PASSWORD_SMS = "/requestPasswordResetBySmsCode";

    public static String getResendMobileVerifySms() {

        return BASE_URL + RESEND_MOBILE_VERIFY_SMS;

    }

    public static String getKaKaCombo() {

        return BASE_URL + KAKA_COMBO;

    }

    public static String getWeiJu() {

        return BASE_URL + WEI_JU;

    }

    public static String getKaKaDetails() {

        return BASE_URL + KAKA_DETAILS;

    }

    /** 重置密码发送验证码 */
    public static String getSendPasswordResetSms() {

        return BASE_URL + SEND_RESET_PASSWORD_SMS;

    }

    /** 通过短信验证码重置密码 */
    public static String getSmsCodeResetPassword(String captchaCode) {

        // Same pattern as getVerifyMobile: the code becomes the final path segment after the
        // trailing "/".
        return BASE_URL + SMS_CODE_RESET_PASSWORD + captchaCode;

    }

    /** 计数器 */
    public static String getCounter(String counterObjectId) {

        // Addresses one counter object by its id, for example kaka_counter/abc; the no-argument
        // overload addresses the whole class.
        return BASE_URL + COUNTER + "/" + counterObjectId;

    }

    /** 计数器 */
    public static String getCounter() {

        return BASE_URL + COUNTER;

    }

    /**
     * 评论
     */
    public static String getComment() {

        return BASE_URL + COMMENT;

    }

    /**
     * 各种条件获取摄影师
     * 
     * */
    public static String getWorkerCameraman() {

        return BASE_URL + WORKER_CAMERAMAN;

    }

    /**
     * 直接交易
     * 
     * */
    public static String getKaKaTrade() {

        return BASE_URL + KAKA_TRADE;

    }

    /**
     * 账单
     * */
    public static String getKaKaBill() {

        return BASE_URL + KAKA_BILL;

    }

    /**
     * 获取钱包
     * */
    public static String getKaKaPurse() {

        return BASE_URL + KAKA_PURSE;

    }

    /**
     * 获取图片集合
     * 
     * */
    public static String getKaKaPicture() {

        return BASE_URL + KAKA_PICTURE;

    }

    /**
     * 消息类型的保存
     * */
    public static String getKaKaMessage() {

        return BASE_URL + KAKA_MESSAGE;

    }

    /**
     * 收藏
     * */
    public static String getKaKaFavorite() {

        return BASE_URL + KAKA_FAVORITE;

    }

    /**
     * 投诉和建议
     * */
    public static String getKaKaFeedBack() {

        return BASE_URL + KAKA_FEEDBACK;

    }

    /**
     * 自拍模式下的图片的保存
     * */
    public static String getKaKaOwn() {

        return BASE_URL + KAKA_OWN;

    }

    public static String getKaKaScript() {

        return BASE_URL + KAKA_SCRIPT;

    }

    public static String getKaKaProductService() {

        return BASE_URL + KAKA_PRODUCT_SERVICE;

    }

    public static String getKaKaWorkerTime() {

        return BASE_URL + KAKA_WORKER_TIME;

    }

    /** 预约时间确认--云函数 */
    public static String getKaKaPreorderTimeSure() {

        // A cloud-function URL like getRegisterCloudCode, built from a constant declared near that
        // method instead of in the top list.
        return BASE_URL + KAKA_PREORDER_TIME_SURE;

    }

}
