/*
 * A standalone pointer built by its constructor from a class name and objectId. Its own code never
 * changes __type from "Pointer", and it has no getters or setters.
 */
package com.welvono.photography.Domain.Object;

import java.io.Serializable;

/**
 * LeanCloud 指针, Gson 输出为 {"__type":"Pointer","className":..,"objectId":..}
 */
public class Pointer implements Serializable {

    private static final long serialVersionUID = 3886107851448740237L;
    private String __type = "Pointer";
    private String className;
    private String objectId;

    public Pointer(String className, String objectId) {
        this.className = className;
        this.objectId = objectId;
    }

}
