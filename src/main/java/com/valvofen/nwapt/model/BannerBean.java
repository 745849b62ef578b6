/*
 * The parsed jump target of a carousel banner: page, activity, store and product ids, a page link
 * and a name, all read-only.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 轮播图跳转参数，由 Carousel.getJumpTo() 的 JSON 解析而来。
 */
public class BannerBean implements Serializable {

    /**
     * Int ids missing from the JSON stay 0, so an absent id can't be told apart from a real id of
     * 0.
     */
    private int pageId;
    private int activityId;
    private String pageLink;
    private int storeId;
    private int productId;
    private String name;

    public int getPageId() {
        return pageId;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getPageLink() {
        return pageLink;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }
}
