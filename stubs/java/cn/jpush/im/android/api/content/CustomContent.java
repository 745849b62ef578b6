// Stand-in for the JMessage IM SDK 2.x (not served here): only the members this app uses.
package cn.jpush.im.android.api.content;

import cn.jmessage.support.google.gson.JsonElement;
import cn.jpush.im.android.api.enums.ContentType;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/** Key/value content (the app's order card); values keep their types, so an Integer comes back as one. */
public class CustomContent extends MessageContent {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public CustomContent() {
        super(ContentType.custom);
    }

    public Map<String, ?> getAllValues() {
        return values;
    }

    public void setAllValues(Map<String, ?> values) {
        if (values != null) this.values.putAll(values);
    }

    /** The value under key if it is a number, else null. */
    public Number getNumberValue(String key) {
        Object value = values.get(key);
        return value instanceof Number ? (Number) value : null;
    }

    /** The values as a JSON object. */
    public JsonElement toJsonElement() {
        return new JsonElement(new Gson().toJsonTree(values));
    }
}
