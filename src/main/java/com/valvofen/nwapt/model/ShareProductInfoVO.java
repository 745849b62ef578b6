/*
 * Carries the data for one share poster: product name, picture, group price and the URL that
 * becomes the QR code. It exposes getters only; productGroupPrice is a primitive double, so it
 * reads 0.0 when never set.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 分享海报数据，shareUrl 生成二维码。
 */
public class ShareProductInfoVO implements Serializable {

    private String productName;
    private String productPic;
    private double productGroupPrice;
    private String shareUrl;

    public String getProductName() {
        return productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public double getProductGroupPrice() {
        return productGroupPrice;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
