// Stand-in for the JMessage IM SDK 2.x (not served here): only the members this app uses. The work
// is done in process by model.ImServer, which is also the stand-in's inbound door (messages, read
// receipts and trans-commands from the other side).
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImServer;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import java.util.List;
import java.util.Map;

/** Callbacks and onEvent calls all come on the main thread. */
public final class JMessageClient {
    private JMessageClient() {
    }

    /** Starts the IM (afresh) for this process; App.onCreate calls it. */
    public static void init(Context context) {
        ImServer.init(context);
    }

    /** receiver's public onEvent(X) methods get the events of type X. */
    public static void registerEventReceiver(Object receiver) {
        ImServer.register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImServer.unregister(receiver);
    }

    public static UserInfo getMyInfo() {
        return ImServer.getMyInfo();
    }

    /** The stored conversation, or null. */
    public static Conversation getGroupConversation(long groupId) {
        return ImServer.conversation(ConversationType.group, String.valueOf(groupId), null, false);
    }

    /** The stored conversation, or null. */
    public static Conversation getSingleConversation(String username, String appKey) {
        return ImServer.conversation(ConversationType.single, username, appKey, false);
    }

    /** Messages coming in to the entered conversation show no notification. */
    public static void enterGroupConversation(long groupId) {
        ImServer.enter(Conversation.createGroupConversation(groupId));
    }

    public static void exitConversation() {
        ImServer.enter(null);
    }

    public static Message createSingleTextMessage(String username, String appKey, String text) {
        return Conversation.createSingleConversation(username, appKey).createSendMessage(new TextContent(text));
    }

    public static Message createSingleCustomMessage(String username, String appKey, Map<String, String> valuesMap) {
        CustomContent content = new CustomContent();
        content.setAllValues(valuesMap);
        return Conversation.createSingleConversation(username, appKey).createSendMessage(content);
    }

    public static void sendMessage(Message message) {
        ImServer.send(message, false);
    }

    public static void sendMessage(Message message, MessageSendingOptions options) {
        ImServer.send(message, options != null && options.isNeedReadReceipt());
    }

    public static void sendGroupTransCommand(long groupId, String msg, BasicCallback callback) {
        ImServer.sendGroupTransCommand(groupId, msg, callback);
    }

    /** A new group with the local user in it. */
    public static void createGroup(String groupName, String groupDesc, CreateGroupCallback callback) {
        ImServer.createGroup(groupName, groupDesc, callback);
    }

    public static void addGroupMembers(long groupId, String appKey, List<String> usernameList, BasicCallback callback) {
        ImServer.addGroupMembers(groupId, appKey, usernameList, callback);
    }

    public static void getGroupIDList(GetGroupIDListCallback callback) {
        ImServer.getGroupIDList(callback);
    }

    public static void getGroupInfo(long groupId, GetGroupInfoCallback callback) {
        ImServer.getGroupInfo(groupId, callback);
    }
}
