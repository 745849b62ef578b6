package com.valvofen.nwapt.utils.oss;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.valvofen.nwapt.http.RetrofitUtil;
import com.valvofen.nwapt.utils.ToastUtils;

import java.util.UUID;

/**
 * Uploads pictures through the OSS SDK to the storage under RetrofitUtil.host() + "oss/", as
 * PUT oss/<bucket>/<object> signed with the temporary credentials from RetrofitUtil.host() + "sts",
 * and hands back that object's URL.
 */
public class MyOSSUtils {
    private static final String BUCKET = "nwapt";
    private static MyOSSUtils instance;
    private OSS oss;
    private String endpoint;

    public static synchronized MyOSSUtils getInstance() {
        if (instance == null) {
            instance = new MyOSSUtils();
        }
        return instance;
    }

    private synchronized OSS client(Context context) {
        String now = RetrofitUtil.host() + "oss/";
        if (oss == null || !now.equals(endpoint)) {
            endpoint = now;
            ClientConfiguration conf = new ClientConfiguration();
            // the Host header the SDK sends when the endpoint is an IP address (its path then
            // starts with "//")
            conf.setIpWithHeader(Uri.parse(endpoint).getEncodedAuthority());
            oss = new OSSClient(context.getApplicationContext(), endpoint,
                    new MyOssAuthCreadentialsProvider(RetrofitUtil.host() + "sts"), conf);
        }
        return oss;
    }

    /**
     * Uploads the file at localPath; successImg gets its public URL once it is stored. A failed
     * upload is only shown as a toast.
     */
    public void upImage(Context context, OssUpCallback callback, String localPath) {
        String name = Uri.parse(localPath).getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String path = BUCKET + "/image/" + UUID.randomUUID() + (dot >= 0 ? name.substring(dot) : "");
        // 2.9.5 keeps only scheme, host and port of the endpoint and, for a host that is not
        // Aliyun's, puts no bucket into the URL, so the key carries the whole path below the host.
        PutObjectRequest put = new PutObjectRequest(BUCKET, "oss/" + path, localPath);
        put.setProgressCallback((request, currentSize, totalSize) -> callback.inProgress(currentSize, totalSize));
        client(context).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                callback.successImg(RetrofitUtil.host() + "oss/" + path);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showShortToast("图片上传失败"));
            }
        });
    }

    public interface OssUpCallback {
        void successImg(String url);

        void successVideo(String url);

        void inProgress(long currentSize, long totalSize);
    }
}
