/*
 * Holds a web page message whose data is a structured share payload, read through the nested
 * DataBean's title, description, link and image URL getters. The type field that selects this
 * subclass comes from ShareObject1.
 */
package com.valvofen.nwapt.model;

/**
 * type 为 "share" 的网页消息，data 为分享内容。
 */
public class ShareObject extends ShareObject1 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 分享内容。
     */
    public static class DataBean {

        private String title;
        private String desc;
        private String link;
        private String imgUrl;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getLink() {
            return link;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
