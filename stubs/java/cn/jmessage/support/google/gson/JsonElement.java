// Stand-in for the JMessage SDK's bundled Gson (not served here): a thin wrapper handing on to com.google.gson.
package cn.jmessage.support.google.gson;

public class JsonElement {
    final com.google.gson.JsonElement delegate;

    public JsonElement(com.google.gson.JsonElement delegate) {
        this.delegate = delegate;
    }

    /** Throws IllegalStateException when this is not a JSON object. */
    public JsonObject getAsJsonObject() {
        return new JsonObject(delegate.getAsJsonObject());
    }
}
