// Stand-in for the JMessage IM SDK 2.x (not served here): only the members this app uses.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;

import java.util.ArrayList;
import java.util.List;

/** A single or group conversation; holds its sent and received messages, oldest first, and its unread count. */
public class Conversation {
    final String key;
    final ConversationType type;
    final String targetId;
    final String targetAppKey;
    final List<Message> messages = new ArrayList<>();
    int unreadCount;

    Conversation(String key, ConversationType type, String targetId, String targetAppKey) {
        this.key = key;
        this.type = type;
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
    }

    /** The stored conversation with this group, made if there is none yet. */
    public static Conversation createGroupConversation(long groupId) {
        return ImServer.conversation(ConversationType.group, String.valueOf(groupId), null, true);
    }

    /** The stored conversation with this user, made if there is none yet. */
    public static Conversation createSingleConversation(String username, String appKey) {
        return ImServer.conversation(ConversationType.single, username, appKey, true);
    }

    /** A message from the local user to this conversation; it is stored when sent. */
    public Message createSendMessage(MessageContent content) {
        Message message = new Message();
        message.conversation = this;
        message.content = content;
        message.direct = MessageDirect.send;
        message.fromUser = ImServer.getMyInfo();
        message.createTime = System.currentTimeMillis();
        message.read = true;
        return message;
    }

    /** The group's name (its id while the group is unknown), or the other user's name. */
    public String getTitle() {
        GroupInfo group = type == ConversationType.group ? ImServer.group(Long.parseLong(targetId)) : null;
        return group != null ? group.groupName : targetId;
    }

    /** The group's GroupInfo, or the other user's UserInfo; null while the IM does not know it. */
    public Object getTargetInfo() {
        return type == ConversationType.group ? ImServer.group(Long.parseLong(targetId)) : ImServer.knownUser(targetId);
    }

    public List<Message> getMessagesFromNewest(int offset, int limit) {
        List<Message> result = new ArrayList<>();
        for (int i = messages.size() - 1 - offset; i >= 0 && result.size() < limit; i--) result.add(messages.get(i));
        return result;
    }

    public List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public int getUnReadMsgCnt() {
        return unreadCount;
    }

    public boolean resetUnreadCount() {
        unreadCount = 0;
        return true;
    }

    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public long getLastMsgDate() {
        Message latest = getLatestMessage();
        return latest == null ? 0 : latest.createTime;
    }
}
