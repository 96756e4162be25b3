/*
 * Adds no fields to Base; only its type marks a feedback record.
 */
package com.welvono.photography.Domain.Object;

/**
 * 意见反馈表
 * 
 */
public class KaKaFeedback extends Base {

    private static final long serialVersionUID = -3286555306068676133L;

}
