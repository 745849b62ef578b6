/*
 * Connects RxJava Observables to the app's CallBack interface. Each request method applies
 * RxSchedulers.compose with the inherited compositeDisposable. It adds an after-termination hook
 * that calls onLast when the callback is a CommonCallBack, and subscribes one of three observer
 * kinds. observer and paramObserver pass the response's data to onSuccessData, while cnmoObserver
 * passes only the response's message to onSuccessMsg. Every forwarding method returns without
 * doing anything when the callback is null.
 */
package com.valvofen.nwapt.ui.repo;

import android.app.ProgressDialog;

import com.valvofen.nwapt.base.BaseResponse;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.CommonCallBack;
import com.valvofen.nwapt.base.model.BaseReposity;
import com.valvofen.nwapt.http.BaseObserver;
import com.valvofen.nwapt.http.CNMObserver;
import com.valvofen.nwapt.http.RxSchedulers;

import io.reactivex.Observable;

public class BaseObserverFactory extends BaseReposity {

    /**
     * Plain observer: data responses go to onSuccessData with baseResponse.getData(), message-only
     * responses go to onSuccessMsg, and failures go to onFailer.
     */
    public BaseObserver observer( CallBack callBack) {
        return new BaseObserver() {
            @Override
            public void onSuccessData(BaseResponse baseResponse) {
                if (callBack == null)
                    return;
                callBack.onSuccessData(baseResponse.getData());
            }

            @Override
            public void onSuccessMsg(String message) {
                if (callBack == null)
                    return;
                callBack.onSuccessMsg(message);
            }

            @Override
            public void onFailure(String msg) {
                if (callBack == null)
                    return;
                callBack.onFailer(msg);
            }
        };
    }

    /**
     * Unlike observer, a data response here is reported through onSuccessMsg with the response's
     * message, so callers of cnmoObserverRequest never receive the data payload.
     */
    public BaseObserver cnmoObserver( CallBack callBack) {
        return new CNMObserver() {
            @Override
            public void onSuccessData(BaseResponse baseResponse) {
                if (callBack == null)
                    return;
                callBack.onSuccessMsg(baseResponse.getMsg());
            }

            @Override
            public void onSuccessMsg(String message) {
                if (callBack == null)
                    return;
                callBack.onSuccessMsg(message);
            }

            @Override
            public void onFailure(String msg) {
                if (callBack == null)
                    return;
                callBack.onFailer(msg);
            }
        };
    }

    /**
     * Same forwarding as observer, but the dialog is passed to the BaseObserver constructor.
     */
    public BaseObserver paramObserver(ProgressDialog dialog, CallBack callBack) {
        return new BaseObserver(dialog) {
            @Override
            public void onSuccessData(BaseResponse baseResponse) {
                if (callBack == null)
                    return;
                callBack.onSuccessData(baseResponse.getData());
            }

            @Override
            public void onSuccessMsg(String message) {
                if (callBack == null)
                    return;
                callBack.onSuccessMsg(message);
            }

            @Override
            public void onFailure(String msg) {
                if (callBack == null)
                    return;
                callBack.onFailer(msg);
            }
        };
    }

    public void observerRequest(Observable observable, CallBack callBack) {
        // doAfterTerminate runs after onComplete or onError has been delivered, so onLast follows
        // the callback's success or failure method. It does not run if the subscription is
        // disposed first.
        observable.compose(RxSchedulers.compose(compositeDisposable))
                .doAfterTerminate(() -> { if (callBack instanceof CommonCallBack) ((CommonCallBack) callBack).onLast(); })
                .subscribe(new BaseObserverFactory().observer(callBack));
    }

    public void paramObserverRequest(Observable observable, CallBack callBack, ProgressDialog dialog) {
        observable.compose(RxSchedulers.compose(compositeDisposable))
                .doAfterTerminate(() -> { if (callBack instanceof CommonCallBack) ((CommonCallBack) callBack).onLast(); })
                .subscribe(new BaseObserverFactory().paramObserver(dialog,callBack));
    }

    public void cnmoObserverRequest(Observable observable, CallBack callBack) {
        observable.compose(RxSchedulers.compose(compositeDisposable))
                .doAfterTerminate(() -> { if (callBack instanceof CommonCallBack) ((CommonCallBack) callBack).onLast(); })
                .subscribe(new BaseObserverFactory().cnmoObserver(callBack));
    }

}
