// Stand-in for the JMessage IM SDK 2.x (not served here): only the members this app uses.
package cn.jpush.im.android.api.callback;

public abstract class GetAvatarBitmapCallback {
    public abstract void gotResult(int responseCode, String responseMessage, android.graphics.Bitmap avatarBitmap);
}
