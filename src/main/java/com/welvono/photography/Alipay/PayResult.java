/*
 * Splits the SDK's raw result on ";" and keeps only the resultStatus and result values; memo and
 * other parts are ignored.
 */
package com.welvono.photography.Alipay;

/**
 * 支付宝 sdk 返回的结果, 形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private String resultStatus;

    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus must be tested first because it also starts with "result"; the other
            // way round, the status would land in result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int end = content.lastIndexOf("}");
        // For "resultStatus={9000}" the prefix is 14 characters and the last "}" sits at 18,
        // giving "9000". A wrong prefix or a missing brace gives "".
        return content.startsWith(prefix) && end >= prefix.length() ? content.substring(prefix.length(), end) : "";
    }

    /**
     * 把 result 中 key="value" 的各项 (以 separator 分隔) 读成 AlipayResult
     */
    public AlipayResult resultToAlipayResult(String result, String separator) {
        AlipayResult alipayResult = new AlipayResult();
        if (result == null) {
            return alipayResult;
        }
        for (String item : result.split(separator)) {
            int index = item.indexOf('=');
            // For out_trade_no="x" the "=" is at 12, so the key matches and the stripped value is
            // x; a repeated key keeps the last value.
            if (index > 0 && item.substring(0, index).equals("out_trade_no")) {
                alipayResult.setOut_trade_no(item.substring(index + 1).replace("\"", ""));
            }
        }
        return alipayResult;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
