// Stand-in for the JMessage IM service (not served here; no part of the SDK's API): the IM of this
// process, behind JMessageClient and the model classes.
//
// THE STAND-IN'S INBOUND DOOR: no other user exists here, so what the other side (a store, a group
// member) does comes in through the three "door" methods below, called by a run or a test on the
// main thread:
//   receive(conversation, fromUsername, content)  a message comes in: it is stored, counted unread,
//       posted as MessageEvent and, unless its conversation is the entered one, shown as a system
//       notification whose click posts NotificationClickEvent (App registers NotificationClickEventReceiver);
//   readBy(conversation)  the other side reads what was sent to it with a read receipt asked for:
//       the unreceipted counts go to 0 and MessageReceiptStatusChangeEvent is posted;
//   command(groupId, msg)  a group trans-command comes in as CommandNotificationEvent, e.g.
//       {"TransMessageTyp":{"END_CONVERSATION":"0"}} which ends the store chat.
// Everything is kept in memory; JMessageClient.init (App.onCreate) starts it afresh. Callbacks and
// events are delivered on the main thread, through Handler(Looper.getMainLooper()).
package cn.jpush.im.android.api.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.CommandNotificationEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.api.BasicCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ImServer {
    static final int ERROR = 1;
    static final String OK = "Success";
    /** The local user's name (the app never logs in to the IM). */
    private static final String MY_USERNAME = "nwapt";
    private static final String CLICK_ACTION = "cn.jpush.im.android.NOTIFICATION_CLICK";

    private static Context context;
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private static final Map<Long, GroupInfo> groups = new LinkedHashMap<>();
    private static final Map<Long, Message> sentOrReceived = new HashMap<>();
    private static final List<Object> receivers = new ArrayList<>();
    private static UserInfo me;
    private static String enteredKey;
    private static long nextServerId;
    private static long nextGroupId;

    static {
        reset();
    }

    private ImServer() {
    }

    private static void reset() {
        users.clear();
        conversations.clear();
        groups.clear();
        sentOrReceived.clear();
        receivers.clear();
        enteredKey = null;
        nextServerId = 1;
        nextGroupId = 10000;
        me = user(MY_USERNAME, null);
    }

    /** Starts the IM afresh for this process and listens for clicks on its notifications. */
    public static void init(Context appContext) {
        reset();
        context = appContext.getApplicationContext();
        BroadcastReceiver clicks = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Message message = sentOrReceived.get(intent.getLongExtra("serverId", 0));
                if (message != null) deliver(new NotificationClickEvent(message));
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(clicks, new IntentFilter(CLICK_ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(clicks, new IntentFilter(CLICK_ACTION));
        }
    }

    // ---- the inbound door ----

    /** A message from fromUsername (the single conversation's user, or a member of the group). */
    public static Message receive(Conversation conversation, String fromUsername, MessageContent content) {
        GroupInfo group = conversation.type == ConversationType.group ? group(Long.parseLong(conversation.targetId)) : null;
        UserInfo from = users.get(fromUsername);
        if (conversation.type == ConversationType.single ? !conversation.targetId.equals(fromUsername)
                : group == null || !group.members.contains(from)) {
            throw new IllegalArgumentException(fromUsername + " cannot send to " + conversation.key);
        }
        if (from == null) from = user(fromUsername, conversation.targetAppKey);
        Message message = new Message();
        message.conversation = conversation;
        message.content = content;
        message.direct = MessageDirect.receive;
        message.fromUser = from;
        message.createTime = System.currentTimeMillis();
        store(message);
        conversation.unreadCount++;
        deliver(new MessageEvent(message));
        if (!conversation.key.equals(enteredKey)) notify(message);
        return message;
    }

    /** The other side has read every message sent to it in this conversation. */
    public static void readBy(Conversation conversation) {
        boolean changed = false;
        for (Message message : conversation.messages) {
            if (message.direct == MessageDirect.send && message.unreceiptCnt > 0) {
                message.unreceiptCnt = 0;
                message.unreceiptMtime = System.currentTimeMillis();
                changed = true;
            }
        }
        if (changed) deliver(new MessageReceiptStatusChangeEvent(conversation));
    }

    /** A trans-command sent to the group by another member. */
    public static void command(long groupId, String msg) {
        if (group(groupId) == null) throw new IllegalArgumentException("no group " + groupId);
        deliver(new CommandNotificationEvent(CommandNotificationEvent.Type.group, msg));
    }

    // ---- for JMessageClient ----

    public static UserInfo getMyInfo() {
        return me;
    }

    public static Conversation conversation(ConversationType type, String targetId, String appKey, boolean create) {
        String key = type + ":" + targetId + ":" + (appKey == null ? "" : appKey);
        Conversation conversation = conversations.get(key);
        if (conversation == null && create) {
            conversation = new Conversation(key, type, targetId, appKey);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public static void enter(Conversation conversation) {
        enteredKey = conversation == null ? null : conversation.key;
    }

    /** Stores the message; its send-complete callback, if any, is then called on the main thread. */
    public static void send(final Message message, boolean needReadReceipt) {
        Conversation conversation = message.conversation;
        GroupInfo group = conversation.type == ConversationType.group ? group(Long.parseLong(conversation.targetId)) : null;
        String error = null;
        if (message.cancelled || message.serverMessageId != null) {
            error = "message cancelled or already sent";
        } else if (conversation.type == ConversationType.group && (group == null || !group.members.contains(me))) {
            error = "not a member of group " + conversation.targetId;
        } else {
            message.createTime = System.currentTimeMillis();
            message.unreceiptCnt = !needReadReceipt ? 0 : group == null ? 1 : group.members.size() - 1;
            store(message);
        }
        final int code = error == null ? 0 : ERROR;
        final String text = error == null ? OK : error;
        post(() -> {
            if (message.sendCompleteCallback != null) message.sendCompleteCallback.gotResult(code, text);
        });
    }

    public static void createGroup(String name, String desc, final CreateGroupCallback callback) {
        final GroupInfo group = new GroupInfo(nextGroupId++, name, desc);
        group.members.add(me);
        groups.put(group.groupID, group);
        post(() -> callback.gotResult(0, OK, group.groupID));
    }

    public static void addGroupMembers(long groupId, String appKey, List<String> usernames, final BasicCallback callback) {
        final GroupInfo group = group(groupId);
        if (group != null && group.members.contains(me)) {
            for (String username : usernames) {
                UserInfo user = users.containsKey(username) ? users.get(username) : user(username, appKey);
                if (!group.members.contains(user)) group.members.add(user);
            }
        }
        post(() -> callback.gotResult(group != null ? 0 : ERROR, group != null ? OK : "no such group"));
    }

    /** The groups the local user is a member of. */
    public static void getGroupIDList(final GetGroupIDListCallback callback) {
        final List<Long> ids = new ArrayList<>();
        for (GroupInfo group : groups.values()) if (group.members.contains(me)) ids.add(group.groupID);
        post(() -> callback.gotResult(0, OK, ids));
    }

    public static void getGroupInfo(long groupId, final GetGroupInfoCallback callback) {
        final GroupInfo group = group(groupId);
        post(() -> callback.gotResult(group != null ? 0 : ERROR, group != null ? OK : "no such group", group));
    }

    /** Succeeds for a group the local user is in; its other members are not in this process. */
    public static void sendGroupTransCommand(long groupId, String msg, final BasicCallback callback) {
        final GroupInfo group = group(groupId);
        final boolean ok = group != null && group.members.contains(me);
        post(() -> callback.gotResult(ok ? 0 : ERROR, ok ? OK : "not a member of group " + groupId));
    }

    public static void register(Object receiver) {
        if (!receivers.contains(receiver)) receivers.add(receiver);
    }

    public static void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    // ---- inside ----

    static GroupInfo group(long groupId) {
        return groups.get(groupId);
    }

    static UserInfo knownUser(String username) {
        return users.get(username);
    }

    private static UserInfo user(String username, String appKey) {
        UserInfo user = new UserInfo(users.size() + 1, username, appKey);
        users.put(username, user);
        return user;
    }

    private static void store(Message message) {
        message.serverMessageId = nextServerId++;
        message.conversation.messages.add(message);
        sentOrReceived.put(message.serverMessageId, message);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Calls onEvent(event) on each receiver registered when the main thread gets to it. */
    private static void deliver(final Object event) {
        post(() -> {
            for (Object receiver : new ArrayList<>(receivers)) {
                if (!receivers.contains(receiver)) continue;
                for (Method method : receiver.getClass().getMethods()) {
                    Class<?>[] params = method.getParameterTypes();
                    if (!method.getName().equals("onEvent") || params.length != 1 || !params[0].isInstance(event)) continue;
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver, event);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }

    private static void notify(Message message) {
        if (context == null) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("jmessage", "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "jmessage");
        } else {
            builder = new Notification.Builder(context);
        }
        int id = message.serverMessageId.intValue();
        Intent click = new Intent(CLICK_ACTION).setPackage(context.getPackageName()).putExtra("serverId", message.serverMessageId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        ContentType type = message.getContentType();
        String text = type == ContentType.text ? ((TextContent) message.content).getText() : type == ContentType.image ? "[图片]" : "[消息]";
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.conversation.getTitle())
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, click, flags));
        manager.notify(id, builder.build());
    }
}
