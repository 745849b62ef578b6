// Stand-in for the JMessage IM SDK 2.x (not served here): only the members this app uses.
package cn.jpush.im.api;

/** Result of an IM call, delivered on the main thread; code 0 is success. */
public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
