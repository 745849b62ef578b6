// Stand-in for the JMessage IM SDK 2.x (not served here): only the members this app uses.
package cn.jpush.im.android.api.callback;

/** Only kept on a message (set/exists); sends and downloads here are local, so there is no progress to report. */
public abstract class ProgressUpdateCallback {
}
