/*
 * Holds the collection id the server returns after a product is collected.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 收藏成功后返回的收藏 id。
 */
public class CollectionSuccess implements Serializable {

    private int collectionId;

    public int getCollectionId() {
        return collectionId;
    }
}
