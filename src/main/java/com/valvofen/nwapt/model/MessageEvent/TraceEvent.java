/*
 * Mutable event object carrying an id and a message, with getters and setters. Unlike the
 * serializable models, it does not implement Serializable.
 */
package com.valvofen.nwapt.model.MessageEvent;

/**
 * 收藏 / 浏览记录列表的操作事件。
 */
public class TraceEvent {

    private int id;
    private String msg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
