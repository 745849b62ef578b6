/*
 * Extends SimilarProductDTO with one extra int field, belong, which is read through isBelong and
 * written through setBelong.
 */
package com.valvofen.nwapt.model.DTO;

import java.io.Serializable;

public class CommentCustomerDTO extends SimilarProductDTO implements Serializable {

    private int belong;

    public int isBelong() {
        return belong;
    }

    public void setBelong(int belong) {
        this.belong = belong;
    }


}
