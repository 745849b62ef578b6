package com.valvofen.nwapt.model;

/**
 * type 为 "goStoreDetail" 的网页消息，data 为店铺 id。
 */
public class ShareObject2 extends ShareObject1 {

    private int data;

    public int getData() {
        return data;
    }
}
