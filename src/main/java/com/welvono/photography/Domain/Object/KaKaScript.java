/*
 * A script record: plain fields plus text, a JSON string that getTextObject parses into
 * TextObject. TextObject holds Ready, with Place and Actor lists, and Detail entries, each with a
 * DetailsDirect. The nested classes have only getters, so their values come solely from parsing
 * text. Every one is Serializable because Java serialization of a TextObject fails unless each
 * object it reaches is Serializable.
 */
package com.welvono.photography.Domain.Object;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.Gson;

/**
 * 微剧剧本表
 * 
 */
public class KaKaScript extends Base {

    private static final long serialVersionUID = -8441493104298729385L;
    private String name;
    private String description;
    private Integer price;
    // 编剧
    private User master_worker;
    /**
     * Unlike the other fields, counter has a setter, so it can be replaced after the script is
     * loaded.
     */
    private KaKaCounter counter;
    // 标签
    private ArrayList<String> tag;
    // 剧本正文, 一个 JSON 字符串 {"ready":{..},"details":[..]}
    private String text;

    /**
     * Gson builds parsed scripts through this constructor, so __type starts at Base's "Pointer"
     * default.
     */
    public KaKaScript() {
    }

    /**
     * Sets className "kaka_script" and objectId only, so the script serialises as a pointer.
     */
    public KaKaScript(String objectId) {
        super.setClassName("kaka_script");
        super.setObjectId(objectId);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Integer getPrice() {
        return price;
    }

    public User getMaster_worker() {
        return master_worker;
    }

    public KaKaCounter getCounter() {
        return counter;
    }

    public void setCounter(KaKaCounter counter) {
        this.counter = counter;
    }

    public ArrayList<String> getTag() {
        return tag;
    }

    /**
     * Parses the text string each time it is called. Null when text is unset.
     */
    public TextObject getTextObject() {
        // Malformed text makes Gson throw JsonSyntaxException rather than return null. Code
        // reading several parts should keep one parsed result rather than parse again for each.
        return new Gson().fromJson(text, TextObject.class);
    }

    /**
     * 剧本正文: 拍摄前准备和分段详情
     */
    public static class TextObject implements Serializable {
        private static final long serialVersionUID = 5532144899914096265L;
        /**
         * ready is null when text lacks a "ready" key, and details likewise without "details".
         */
        private Ready ready;
        private ArrayList<Detail> details;

        public Ready getReady() {
            return ready;
        }

        public ArrayList<Detail> getDetails() {
            return details;
        }
    }

    /**
     * 拍摄前准备: 场地和演员
     */
    public static class Ready implements Serializable {
        private static final long serialVersionUID = -1489622931773025470L;
        /**
         * Each list is null, not empty, when its key is missing from the JSON.
         */
        private ArrayList<Place> place;
        private ArrayList<Actor> actor;

        public ArrayList<Place> getPlace() {
            return place;
        }

        public ArrayList<Actor> getActor() {
            return actor;
        }
    }

    /**
     * 场地
     */
    public static class Place implements Serializable {
        private static final long serialVersionUID = 6407366418011337925L;
        /**
         * Each field matches the JSON key of the same name in a place entry; a missing key leaves
         * it null.
         */
        private String title;
        private String tool;
        private String name;
        private String address;

        public String getTitle() {
            return title;
        }

        public String getTool() {
            return tool;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * 演员: 服装和造型
     */
    public static class Actor implements Serializable {
        private static final long serialVersionUID = -6207548326364316372L;
        private String title;
        /**
         * Null rather than empty when the actor entry omits the key.
         */
        private ArrayList<String> clothes;
        private ArrayList<String> modeling;

        public String getTitle() {
            return title;
        }

        public ArrayList<String> getClothes() {
            return clothes;
        }

        public ArrayList<String> getModeling() {
            return modeling;
        }
    }

    /**
     * 分段详情
     */
    public static class Detail implements Serializable {
        private static final long serialVersionUID = 2935181873526391544L;
        private String name;
        private String description;
        /**
         * A nested object in each details entry; when it is absent, getDirect returns null.
         */
        private DetailsDirect direct;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public DetailsDirect getDirect() {
            return direct;
        }
    }

    /**
     * 摄影指导: 场景, 风格, 构图, 角度, 备注
     */
    public static class DetailsDirect implements Serializable {
        private static final long serialVersionUID = -4720139845127040916L;
        /**
         * All five are plain strings, null when the JSON omits them.
         */
        private String scene;
        private String style;
        private String compose;
        private String angle;
        private String memo;

        public String getScene() {
            return scene;
        }

        public String getStyle() {
            return style;
        }

        public String getCompose() {
            return compose;
        }

        public String getAngle() {
            return angle;
        }

        public String getMemo() {
            return memo;
        }
    }

}
