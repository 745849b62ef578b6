// Stand-in for the ezy.sdk3rd.social share wrapper (not served here): only the members this app calls.
package ezy.sdk3rd.social.share.image.resource;

/** An image given by its URL. */
public class UrlResource {
    public final String url;

    public UrlResource(String url) {
        this.url = url;
    }
}
