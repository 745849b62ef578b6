/*
 * Empty marker event: BindChangeFinishActivity posts it on EventBus, and BindChangeIphoneActivity
 * finishes when it arrives.
 */
package com.valvofen.nwapt.model.MessageEvent;

/**
 * 关闭页面事件
 */
public class CloseEvent {

    public CloseEvent() {
    }
}
