package com.valvofen.nwapt.http;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler, delivers on the main thread and keeps its subscription in
 * the given container, so clearing the container cancels the request.
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> compose(CompositeDisposable compositeDisposable) {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(compositeDisposable::add);
    }
}
