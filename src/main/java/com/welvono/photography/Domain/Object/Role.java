/*
 * Adds a single readable name to Base.
 */
package com.welvono.photography.Domain.Object;

/**
 * 用户角色 (_Role), 通过 include=role 取得
 */
public class Role extends Base {

    private static final long serialVersionUID = 7671493482678397206L;
    private String name;

    public String getName() {
        return name;
    }

}
