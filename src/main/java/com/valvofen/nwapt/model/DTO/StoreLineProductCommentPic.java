/*
 * Holds one picture address for a review or message, with a getter and setter. It implements
 * Serializable, so it can travel inside serialized objects.
 */
package com.valvofen.nwapt.model.DTO;

import java.io.Serializable;

/**
 * 评价 / 留言图片。
 */
public class StoreLineProductCommentPic implements Serializable {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
