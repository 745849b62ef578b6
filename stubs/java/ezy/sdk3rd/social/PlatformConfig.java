// Stand-in for the ezy.sdk3rd.social share wrapper (not served here): only the members this app calls.
package ezy.sdk3rd.social;

/** App ids of the platform SDKs; the hand-off in {@link ShareSDK} needs none, so nothing is kept. */
public final class PlatformConfig {

    private PlatformConfig() {
    }

    public static void useQQ(String appId) {
    }

    public static void useWeixin(String appId) {
    }
}
