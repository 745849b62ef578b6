/*
 * The product behind a share command: its id, name, picture and group price, plus the sharer's
 * nickname and avatar.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 口令对应的商品及分享人。
 */
public class CommandProductInfoVO implements Serializable {

    private int productId;
    private String productName;
    private String productPic;
    /**
     * The price is a double such as 19.9, so callers format it before display.
     */
    private double productGroupPrice;
    private String nickName;
    private String avatar;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public double getProductGroupPrice() {
        return productGroupPrice;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
