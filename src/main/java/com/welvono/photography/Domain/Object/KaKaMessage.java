/*
 * A message record exposing only the text held in its message field.
 */
package com.welvono.photography.Domain.Object;

/**
 * 消息表
 * 
 */
public class KaKaMessage extends Base {

    private static final long serialVersionUID = 2789622258563032514L;
    private String message;

    public String getMessage() {
        return message;
    }

}
