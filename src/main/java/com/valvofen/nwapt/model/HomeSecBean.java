/*
 * Home page block for one flash-sale or bargain activity, read through getters only, with a nested
 * list of product cards.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页秒杀 / 砍价活动块，pageLink 为 "miaosha" 或 "kanjia"，countdown 格式 yyyy-MM-dd HH:mm:ss。
 */
public class HomeSecBean implements Serializable {

    private String pageLink;
    /**
     * Presence of an activity is held as an int flag, not a boolean.
     */
    private int hasActivity;
    private int activityId;
    private String timeSpace;
    private String countdown;
    /**
     * No setter or constructor assigns this list in this class, so it stays null if the data never
     * fills it.
     */
    private List<HomeActivityProductListBean> homeActivityProductList;

    public String getPageLink() {
        return pageLink;
    }

    public int getHasActivity() {
        return hasActivity;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getTimeSpace() {
        return timeSpace;
    }

    public String getCountdown() {
        return countdown;
    }

    public List<HomeActivityProductListBean> getHomeActivityProductList() {
        return homeActivityProductList;
    }

    /**
     * 活动商品：mprice 原价，price 活动价。
     */
    public static class HomeActivityProductListBean implements Serializable {

        /**
         * The nested class is static and Serializable, so list entries need no outer instance and
         * are serialized along with the outer bean.
         */
        private String whitePic;
        private double mprice;
        private double price;

        public String getWhitePic() {
            return whitePic;
        }

        public double getMprice() {
            return mprice;
        }

        public double getPrice() {
            return price;
        }
    }
}
