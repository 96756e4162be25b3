/*
 * Holds info as a list of InfoItem pairs. Neither class has setters, so the values come only from
 * parsing a reply.
 */
package com.welvono.photography.Domain.Object;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 自身信息表 (客服电话等)
 * 
 */
public class KaKaOwn extends Base {

    private static final long serialVersionUID = 222175332892129563L;
    /**
     * Null, not empty, when the record has no info array.
     */
    private ArrayList<InfoItem> info;

    public ArrayList<InfoItem> getInfo() {
        return info;
    }

    /**
     * 一条信息, 例如 name "客服电话", content 为电话号码
     */
    public static class InfoItem implements Serializable {

        private static final long serialVersionUID = 1327857708904521353L;
        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }

}
