// Stand-in for the JMessage SDK's bundled Gson (not served here): a thin wrapper handing on to com.google.gson.
package cn.jmessage.support.google.gson;

public class JsonObject extends JsonElement {
    public JsonObject(com.google.gson.JsonObject delegate) {
        super(delegate);
    }

    /** The member as an object, null when absent; throws when it is not an object. */
    public JsonObject getAsJsonObject(String memberName) {
        com.google.gson.JsonObject member = ((com.google.gson.JsonObject) delegate).getAsJsonObject(memberName);
        return member == null ? null : new JsonObject(member);
    }
}
