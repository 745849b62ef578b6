/*
 * Wraps one okhttp3 client in a lazily created singleton. getClient builds the client on first
 * use. setOkHttp replaces it and drops the Retrofit singleton, so the next service is made on the
 * new client. The interceptor reads the user id and the stored token at each request and adds them
 * as headers. It saves a changed token from the response.
 */
package com.valvofen.nwapt.http;

import android.text.TextUtils;

import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.SPUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the app's okhttp client. setOkHttp rebuilds it after a login so every request carries the
 * logged-in user's id and stored token; a token the server sends back is stored under "token".
 */
public class OkHttpClient {
    private static OkHttpClient instance;
    private okhttp3.OkHttpClient client;

    public static synchronized OkHttpClient getInstance() {
        if (instance == null) {
            instance = new OkHttpClient();
        }
        return instance;
    }

    public synchronized okhttp3.OkHttpClient getClient() {
        if (client == null) {
            client = build();
        }
        return client;
    }

    public synchronized void setOkHttp() {
        client = build();
        // Without this reset, RetrofitUtil would keep an ApiService built on the old client.
        RetrofitUtil.reset();
    }

    private okhttp3.OkHttpClient build() {
        return new okhttp3.OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    Integer userId = AppDataUtil.getAppDataUtil().getUserId();
                    // With no logged-in user, the request gets no userId header at all rather than
                    // an empty one.
                    if (userId != null) {
                        builder.header("userId", String.valueOf(userId));
                    }
                    String token = SPUtils.getInstance().getString("token");
                    if (!TextUtils.isEmpty(token)) {
                        builder.header("token", token);
                    }
                    Response response = chain.proceed(builder.build());
                    String newToken = response.header("token");
                    // The token is written only when the response carries one that differs from
                    // the token just sent, so an unchanged token causes no write.
                    if (!TextUtils.isEmpty(newToken) && !newToken.equals(token)) {
                        SPUtils.getInstance().put("token", newToken);
                    }
                    return response;
                })
                .build();
    }
}
