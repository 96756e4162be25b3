// Stand-in for the Alipay client's pay call: pays nothing and answers "cancelled" (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static final String CANCELLED = "resultStatus={6001};memo={\u7528\u6237\u53d6\u6d88};result={}";

    /** The order string last passed to pay (read by tests). */
    public static String lastOrderInfo;

    /** Result the next pay call returns instead, once; set only by a test (e.g. resultStatus={9000}). */
    public static String nextResult;

    /**
     * The activity is ignored here; the real client uses it to show its payment screen.
     */
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        lastOrderInfo = orderInfo;
        String result = nextResult != null ? nextResult : CANCELLED;
        nextResult = null;
        return result;
    }
}
