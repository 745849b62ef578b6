// Stand-in for the JMessage IM SDK 2.x (not served here): only the members this app uses.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.GetReceiptDetailsCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;

/**
 * A message of a conversation. Made by Conversation.createSendMessage (sent by the local user) or by
 * ImServer.receive (from the other side); a send stores it and gives it a server id.
 */
public class Message {
    Conversation conversation;
    MessageContent content;
    MessageDirect direct;
    UserInfo fromUser;
    long createTime;
    Long serverMessageId;
    boolean read;
    boolean cancelled;
    int unreceiptCnt;
    long unreceiptMtime;
    BasicCallback sendCompleteCallback;
    ProgressUpdateCallback downloadProgressCallback;
    ProgressUpdateCallback uploadProgressCallback;

    protected Message() {
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content == null ? null : content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** Null until sent. */
    public Long getServerMessageId() {
        return serverMessageId;
    }

    public ConversationType getTargetType() {
        return conversation.type;
    }

    /** The conversation's target: the other user's name, or the group id. */
    public String getTargetID() {
        return conversation.targetId;
    }

    public Object getTargetInfo() {
        return conversation.getTargetInfo();
    }

    public String getTargetAppKey() {
        return conversation.targetAppKey;
    }

    public String getTargetName() {
        return conversation.getTitle();
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public String getFromAppKey() {
        return fromUser.appKey;
    }

    public boolean haveRead() {
        return read;
    }

    /** Marks a received message read, which takes it off its conversation's unread count. */
    public void setHaveRead(final BasicCallback callback) {
        if (!read && conversation.unreadCount > 0) conversation.unreadCount--;
        read = true;
        if (callback != null) ImServer.post(() -> callback.gotResult(0, ImServer.OK));
    }

    /** How many receivers have not yet read a message sent with a read receipt asked for. */
    public int getUnreceiptCnt() {
        return unreceiptCnt;
    }

    public void setUnreceiptCnt(int unreceiptCnt) {
        this.unreceiptCnt = unreceiptCnt;
    }

    public long getUnreceiptMtime() {
        return unreceiptMtime;
    }

    public void setUnreceiptMtime(long unreceiptMtime) {
        this.unreceiptMtime = unreceiptMtime;
    }

    /** No message here mentions anyone (there is no way to make one that does). */
    public boolean isAtMe() {
        return false;
    }

    public boolean isAtAll() {
        return false;
    }

    public void getAtUserList(final GetUserInfoListCallback callback) {
        ImServer.post(() -> callback.gotResult(0, ImServer.OK, new ArrayList<UserInfo>()));
    }

    /** A message not sent yet will fail to send. */
    public void cancelSend() {
        if (serverMessageId == null) cancelled = true;
    }

    public void setOnContentDownloadProgressCallback(ProgressUpdateCallback callback) {
        downloadProgressCallback = callback;
    }

    public boolean isContentDownloadProgressCallbackExists() {
        return downloadProgressCallback != null;
    }

    public void setOnContentUploadProgressCallback(ProgressUpdateCallback callback) {
        uploadProgressCallback = callback;
    }

    public boolean isContentUploadProgressCallbackExists() {
        return uploadProgressCallback != null;
    }

    /** Called once the send ends; may be set before or after JMessageClient.sendMessage. */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        sendCompleteCallback = callback;
    }

    public boolean isSendCompleteCallbackExists() {
        return sendCompleteCallback != null;
    }

    /** Fails for a message not sent yet. */
    public void getReceiptDetails(final GetReceiptDetailsCallback callback) {
        final boolean sent = serverMessageId != null;
        ImServer.post(() -> callback.gotResult(sent ? 0 : ImServer.ERROR, sent ? ImServer.OK : "message not sent",
                sent ? new ArrayList<GetReceiptDetailsCallback.ReceiptDetails>() : null));
    }
}
