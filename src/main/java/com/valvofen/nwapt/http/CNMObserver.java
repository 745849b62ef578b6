package com.valvofen.nwapt.http;

import com.valvofen.nwapt.base.BaseResponse;

/**
 * Like BaseObserver, but every code-200 answer goes to onSuccessData, with or without data.
 */
public abstract class CNMObserver<T> extends BaseObserver<T> {

    @Override
    protected void handle(BaseResponse<T> response) {
        if (response.getCode() == SUCCESS) {
            onSuccessData(response);
        } else {
            onFailure(response.getMsg());
        }
    }
}
