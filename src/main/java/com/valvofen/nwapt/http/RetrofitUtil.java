package com.valvofen.nwapt.http;

import com.valvofen.nwapt.api.ApiService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared Retrofit and ApiService for the whole app; OkHttpClient.setOkHttp drops them so the
 * next request is built on the new client.
 */
public class RetrofitUtil {
    private static RetrofitUtil instance;
    private ApiService apiService;

    /**
     * The backend's root, from the system property "nwapt.host"; always ends with "/".
     */
    public static String host() {
        String host = System.getProperty("nwapt.host", "http://127.0.0.1:8080/");
        return host.endsWith("/") ? host : host + "/";
    }

    public static synchronized RetrofitUtil newInstance() {
        if (instance == null) {
            instance = new RetrofitUtil();
        }
        return instance;
    }

    static synchronized void reset() {
        instance = null;
    }

    public synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(host() + "api/")
                    .client(OkHttpClient.getInstance().getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
