/*
 * A stored file whose only added field is the url it is served from.
 */
package com.welvono.photography.Domain.Object;

/**
 * LeanCloud 文件
 */
public class File extends Base {

    private static final long serialVersionUID = -5073159912329029569L;
    private String url;

    public String getUrl() {
        return url;
    }

}
