/*
 * Reads only the state field of a cloud function reply.
 */
package com.welvono.photography.Domain.Object;

/**
 * 云函数返回结果, state 为 "ok" 时成功
 */
public class CloudFunctionResult {

    private String state;

    public String getState() {
        return state;
    }

}
