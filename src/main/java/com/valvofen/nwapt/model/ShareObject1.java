package com.valvofen.nwapt.model;

/**
 * 网页通过 JS 发来的消息 {type, data}；这里只读 type，data 的类型随 type 不同，由子类读取。
 */
public class ShareObject1 {

    private String type;

    public String getType() {
        return type;
    }
}
