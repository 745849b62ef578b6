package com.valvofen.nwapt.http;

import android.app.ProgressDialog;

import com.valvofen.nwapt.base.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Reads the {code, msg, data} envelope: code 200 with data goes to onSuccessData, code 200 without
 * data to onSuccessMsg, anything else and transport errors to onFailure. A dialog given to the
 * constructor is shown on subscribe and dismissed when the request ends.
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {
    public static final int SUCCESS = 200;
    private ProgressDialog dialog;

    public BaseObserver() {
    }

    public BaseObserver(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public abstract void onSuccessData(BaseResponse<T> response);

    public abstract void onSuccessMsg(String msg);

    public abstract void onFailure(String msg);

    @Override
    public void onSubscribe(Disposable d) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        handle(response);
    }

    protected void handle(BaseResponse<T> response) {
        if (response.getCode() != SUCCESS) {
            onFailure(response.getMsg());
        } else if (response.getData() != null) {
            onSuccessData(response);
        } else {
            onSuccessMsg(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        onFailure(e.getMessage() != null ? e.getMessage() : "网络异常，请稍后重试");
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
