// Stand-in for the ezy.sdk3rd.social share wrapper (not served here): only the members this app calls.
package ezy.sdk3rd.social.share.media;

/** A web page to share. */
public class MoWeb {
    public final String url;

    public MoWeb(String url) {
        this.url = url;
    }
}
