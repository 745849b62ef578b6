// Stand-in for the JMessage IM SDK 2.x (not served here): only the members this app uses.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.util.HashMap;
import java.util.Map;

/** What a message carries; every kind may carry string extras besides its own data. */
public abstract class MessageContent {
    private final ContentType contentType;
    private Map<String, String> extras = new HashMap<>();

    protected MessageContent(ContentType contentType) {
        this.contentType = contentType;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public Map<String, String> getStringExtras() {
        return extras;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras == null ? new HashMap<String, String>() : new HashMap<>(extras);
    }
}
