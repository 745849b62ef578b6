/*
 * One parsed product review: the reviewer's nickname and avatar, the text, a time string, the
 * chosen spec description and the picture URLs.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评价。changeContent / changeTime 是列表显示时的缓存，不参与解析。
 */
public class CommentDetailBean implements Serializable {

    private String nickname;
    private String avatar;
    private String content;
    /**
     * The JSON key is cTime, matching the field name; getCTime is only the getter's name.
     */
    private String cTime;
    private String productModeDesc;
    private List<String> picList;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCTime() {
        return cTime;
    }

    public String getProductModeDesc() {
        return productModeDesc;
    }

    public List<String> getPicList() {
        return picList;
    }

    /**
     * transient keeps these fields out of Gson parsing and Java serialization, so they are null on
     * each newly parsed or deserialized object until set.
     */
    public transient String changeContent;
    public transient String changeTime;
}
