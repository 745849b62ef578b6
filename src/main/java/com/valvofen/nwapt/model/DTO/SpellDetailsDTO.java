/*
 * Groups a product id, a spell id and a user id into one serializable, mutable bean. Any id that
 * is never set reads as 0, so a caller cannot tell an unset id from an explicit 0.
 */
package com.valvofen.nwapt.model.DTO;

import java.io.Serializable;

public class SpellDetailsDTO implements Serializable {

    private int productId;
    private int spellId;
    private int userId;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getSpellId() {
        return spellId;
    }

    public void setSpellId(int spellId) {
        this.spellId = spellId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
