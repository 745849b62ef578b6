// Stand-in for the ezy.sdk3rd.social share wrapper (not served here): only the members this app calls.
package ezy.sdk3rd.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import ezy.sdk3rd.social.sdk.OnCallback;
import ezy.sdk3rd.social.sdk.OnSucceed;
import ezy.sdk3rd.social.share.image.resource.UrlResource;
import ezy.sdk3rd.social.share.media.MoWeb;

/**
 * Hands a web-page share to the platform app ("qq" and "qzone" both go to the QQ app) as a text
 * share, and reports a failure when that app is not installed.
 */
public final class ShareSDK {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static OnCallback<?> defaultCallback;

    private final Activity activity;
    private final MoWeb media;
    private String title;
    private String description;

    private ShareSDK(Activity activity, MoWeb media) {
        this.activity = activity;
        this.media = media;
    }

    public static void setDefaultCallback(OnCallback<?> callback) {
        defaultCallback = callback;
    }

    /** The hand-off reports its outcome at once, so no result is waited for here. */
    public static void onHandleResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static ShareSDK make(Activity activity, MoWeb media) {
        return new ShareSDK(activity, media);
    }

    public ShareSDK withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareSDK withDescription(String description) {
        this.description = description;
        return this;
    }

    /** A text share carries no thumbnail. */
    public ShareSDK withThumb(UrlResource thumb) {
        return this;
    }

    @SuppressWarnings("unchecked")
    public void share(String platform, OnSucceed<String> onSucceed) {
        OnCallback<Object> callback = (OnCallback<Object>) defaultCallback;
        if (callback != null) {
            callback.onStarted(activity);
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, description, media.url}) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(QQ_PACKAGE)
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(send);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onFailed(activity, -1, "请先安装QQ");
                callback.onCompleted(activity);
            } else {
                Toast.makeText(activity, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (callback != null) {
            callback.onSucceed(activity, platform);
        }
        if (onSucceed != null) {
            onSucceed.onSucceed(platform);
        }
        if (callback != null) {
            callback.onCompleted(activity);
        }
    }
}
