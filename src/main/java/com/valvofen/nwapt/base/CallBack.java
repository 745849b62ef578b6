/*
 * Generic callback that delivers a typed result, a failure message or a success message.
 */
package com.valvofen.nwapt.base;

public interface CallBack<T> {
    void onSuccessData(T t);

    void onFailer(String msg);

    void onSuccessMsg(String msg);
}
