// Stand-in for the JMessage IM SDK 2.x (not served here): only the members this app uses.
package cn.jpush.im.android.api.content;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import java.io.File;

/**
 * An image kept as a local file: the service here is this process, so the "downloaded" thumbnail
 * and original are that file. Callbacks come on the main thread.
 */
public class ImageContent extends MessageContent {
    private String localPath;
    private String localThumbnailPath;

    public ImageContent() {
        super(ContentType.image);
    }

    public String getLocalThumbnailPath() {
        return localThumbnailPath;
    }

    public void downloadThumbnailImage(Message message, final DownloadCompletionCallback callback) {
        download(true, callback);
    }

    public void downloadOriginImage(Message message, final DownloadCompletionCallback callback) {
        download(false, callback);
    }

    private void download(boolean thumbnail, final DownloadCompletionCallback callback) {
        final File file = localPath == null ? null : new File(localPath);
        final boolean ok = file != null && file.isFile();
        if (ok && thumbnail) localThumbnailPath = localPath;
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(ok ? 0 : 1,
                ok ? "Success" : "image file not found", ok ? file : null));
    }

    public static void createImageContentAsync(File file, final CreateImageContentCallback callback) {
        final ImageContent content = file != null && file.isFile() ? new ImageContent() : null;
        if (content != null) content.localPath = content.localThumbnailPath = file.getAbsolutePath();
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(content != null ? 0 : 1,
                content != null ? "Success" : "image file not found", content));
    }

    public abstract static class CreateImageContentCallback {
        public abstract void gotResult(int responseCode, String responseMessage, ImageContent imageContent);
    }
}
