/*
 * Base for data repositories: each instance takes the ApiService from RetrofitUtil and owns a
 * CompositeDisposable, which clearDisposable empties when the owning screen is destroyed.
 */
package com.valvofen.nwapt.base.model;

import com.valvofen.nwapt.api.ApiService;
import com.valvofen.nwapt.http.RetrofitUtil;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseReposity {
    protected ApiService apiService;
    protected CompositeDisposable compositeDisposable;

    public BaseReposity() {
        apiService = RetrofitUtil.newInstance().getApiService();
        compositeDisposable = new CompositeDisposable();
    }

    public ApiService service() {
        return apiService;
    }

    /**
     * clear() cancels the held subscriptions but leaves the container usable for new ones, unlike
     * dispose().
     */
    public void clearDisposable() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }
}
