/*
 * Subclasses the IM library's Message and also acts as an entity for a multi-item adapter. Every
 * override returns null, false or zero, or has an empty body, and the class holds no fields. So an
 * instance carries no sender, target, read, receipt or callback state of its own.
 */
package com.valvofen.nwapt.model;

import cn.jpush.im.android.api.callback.GetReceiptDetailsCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 自定义消息处理
 */

public class MyMessage extends Message implements MultiItemEntity {


    @Override
    public UserInfo getFromUser() {
        return null;
    }

    @Override
    public String getFromAppKey() {
        return null;
    }

    @Override
    public String getTargetID() {
        return null;
    }

    @Override
    public String getTargetAppKey() {
        return null;
    }

    @Override
    public String getTargetName() {
        return null;
    }

    /**
     * The callback is ignored here, so it is never invoked, and haveRead keeps returning false.
     */
    @Override
    public void setHaveRead(BasicCallback callback) {

    }

    @Override
    public boolean haveRead() {
        return false;
    }

    @Override
    public void setUnreceiptCnt(int cnt) {

    }

    @Override
    public boolean isAtMe() {
        return false;
    }

    @Override
    public boolean isAtAll() {
        return false;
    }

    @Override
    public void getAtUserList(GetUserInfoListCallback callback) {

    }

    /**
     * Receipt counts and times read back as 0 whatever setUnreceiptCnt or setUnreceiptMtime were
     * given.
     */
    @Override
    public int getUnreceiptCnt() {
        return 0;
    }

    @Override
    public long getUnreceiptMtime() {
        return 0;
    }

    @Override
    public void cancelSend() {

    }

    @Override
    public void setOnContentDownloadProgressCallback(ProgressUpdateCallback callback) {

    }

    @Override
    public boolean isContentDownloadProgressCallbackExists() {
        return false;
    }

    @Override
    public void setOnContentUploadProgressCallback(ProgressUpdateCallback callback) {

    }

    @Override
    public boolean isContentUploadProgressCallbackExists() {
        return false;
    }

    /**
     * The callback is dropped, and isSendCompleteCallbackExists reports false to match.
     */
    @Override
    public void setOnSendCompleteCallback(BasicCallback callback) {

    }

    @Override
    public boolean isSendCompleteCallbackExists() {
        return false;
    }

    @Override
    public void getReceiptDetails(GetReceiptDetailsCallback callback) {

    }

    /**
     * Always 0, so an adapter that picks layouts by item type treats every instance as the same
     * kind of row.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public void setUnreceiptMtime(long time) {

    }
}
