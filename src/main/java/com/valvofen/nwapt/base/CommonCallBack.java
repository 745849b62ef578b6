package com.valvofen.nwapt.base;

/**
 * A CallBack with one more step: onLast runs once after each request finishes, whatever its
 * outcome (data, message-only success or failure), so spinners and dialogs can be closed there.
 */
public abstract class CommonCallBack<T> implements CallBack<T> {

    public abstract void onLast();
}
