/*
 * Share payload of title, content, link address and waterPic, all read-only through getters.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 分享内容。
 */
public class ShareMsg implements Serializable {

    private String title;
    private String content;
    private String url;
    private String waterPic;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getWaterPic() {
        return waterPic;
    }
}
