package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 首页轮播图：pic 是图片地址，url 是跳转链接，jumpType 0 其他 / 1 店铺 / 2 商品，jumpTo 是 BannerBean 的 JSON 字符串。
 */
public class Carousel implements Serializable {

    private String pic;
    private String url;
    private int jumpType;
    private String jumpTo;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpTo() {
        return jumpTo;
    }
}
