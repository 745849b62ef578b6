/*
 * Bundles a product id, a spell price and a user id into one serializable bean. All three fields
 * are primitives, so any field that is never set reads as 0 or 0.0.
 */
package com.valvofen.nwapt.model.DTO;

import java.io.Serializable;

public class SpellDTO implements Serializable {

    private int productId;//product_id
    private double spellPrice;//价格
    private int userId;//用户id

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public double getSpellPrice() {
        return spellPrice;
    }

    public void setSpellPrice(double spellPrice) {
        this.spellPrice = spellPrice;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
