// Stand-in for the ezy.sdk3rd.social share wrapper (not served here): only the members this app calls.
package ezy.sdk3rd.social.sdk;

public interface OnSucceed<T> {
    void onSucceed(T result);
}
