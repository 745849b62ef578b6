/*
 * Exercises the JMessage chat screens against ImServer: the test makes ImServer deliver messages
 * or commands, clicks the notification the app posts, opens the chat the resulting Intent names,
 * and checks the message list, the conversation's stored messages and the extras passed between
 * screens. shown and laidOut lay a chat list out at 1080 px wide and up to 4000 px high so its
 * rows exist for visibleTexts, and send types into etContent and fires the keyboard's send action.
 * The group test depends on order: the store chat creates the conversation and its group and is
 * destroyed, then a signed-in user reaches that same conversation from the message list and again
 * from a notification.
 */
package com.valvofen.nwapt.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.valvofen.nwapt.App;
import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.DTO.ImStoreToUserVO;
import com.valvofen.nwapt.ui.activity.im.EnterpriseChatActivity;
import com.valvofen.nwapt.ui.activity.im.GroupChatActivity;
import com.valvofen.nwapt.ui.activity.im.MessageActivity;
import com.valvofen.nwapt.ui.activity.im.SingleChatActivity;
import com.valvofen.nwapt.ui.activity.im.provider.PhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImServer;
import cn.jpush.im.android.api.model.Message;

/** The in-app chat (JMessage), entered by a notification click, and the store chat. */
public class ChatTest extends AppTest {

    /** Clicks the IM notification posted last; App's NotificationClickEventReceiver starts the chat. */
    private static Intent clickLastNotification() throws Exception {
        // Takes the last notification in the manager shadow's list and sends its contentIntent. No
        // activity launches the chat, so the started Intent is read from the application shadow.
        Application app = RuntimeEnvironment.getApplication();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        shown.get(shown.size() - 1).contentIntent.send();
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Types a message and presses the keyboard's send key. */
    private static void send(Activity chat, String text) {
        EditText et = chat.findViewById(R.id.etContent);
        et.setText(text);
        // onEditorAction with IME_ACTION_SEND calls the field's editor-action listener as the
        // keyboard's send key would, so the send path under test is that listener and not a
        // button.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }

    private static List<String> shown(Activity chat) {
        return visibleTexts(laidOut(chat.findViewById(R.id.chatRV)));
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // The height is AT_MOST 4000, so every message laid out in these tests becomes a child
        // row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    @Test
    public void notificationClickOpensTheChatWhereTheUserReplies() throws Exception {
        Conversation conv = Conversation.createSingleConversation("store01", App.TARGET_APP_KEY);
        ImServer.receive(conv, "store01", new TextContent("您好，您的订单已发货"));
        idle();

        Intent open = clickLastNotification();
        assertEquals(SingleChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("store01", open.getStringExtra(App.TARGET_ID));
        // The unread count is already 0 when the Intent is returned, before the chat screen is
        // even created.
        assertEquals(0, conv.getUnReadMsgCnt());
        SingleChatActivity chat = open(SingleChatActivity.class, open);
        assertTrue(shown(chat).contains("您好，您的订单已发货"));

        send(chat, "好的，谢谢");
        assertTrue(shown(chat).contains("好的，谢谢"));
        Message sent = conv.getLatestMessage();
        assertEquals("好的，谢谢", ((TextContent) sent.getContent()).getText());
        assertEquals("store01", sent.getTargetID());
    }

    @Test
    public void storeChatMakesAGroupAndSendsTextOrderCardAndImageButNoBlank() throws Exception {
        EnterpriseChatActivity chat = open(EnterpriseChatActivity.class,
                new Intent().putExtra("user", new ImStoreToUserVO("示例门店", 0, "store02")));
        assertEquals("示例门店", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        Conversation conv = chat.getMConv();
        assertEquals("商家会话", conv.getTitle());

        // Whitespace-only text is not sent: the conversation still has zero messages.
        send(chat, "   ");
        assertEquals(0, conv.getAllMessage().size());
        send(chat, "这件有货吗");
        assertEquals("", ((EditText) chat.findViewById(R.id.etContent)).getText().toString());
        // A sent message shows "未读" until ImServer.readBy marks the conversation read, then "已读".
        assertTrue(shown(chat).containsAll(Arrays.asList("这件有货吗", "未读")));
        ImServer.readBy(conv);
        idle();
        assertTrue(shown(chat).contains("已读"));

        // The order card goes through the add panel, then the order icon, then the popup held in
        // the field orderPop. Its first row sends a custom message with productName.
        chat.findViewById(R.id.ivAdd).performClick();
        chat.findViewById(R.id.ivOrder).performClick();
        idle();
        View orders = ReflectionHelpers.getField(chat, "orderPop");
        laidOut(orders.findViewById(R.id.recycler)).getChildAt(0).performClick();
        idle();
        Message card = conv.getLatestMessage();
        assertEquals(ContentType.custom, card.getContentType());
        assertEquals("中国制造", ((CustomContent) card.getContent()).getAllValues().get("productName"));

        chat.findViewById(R.id.ivPicture).performClick();
        // The image is answered like a PictureSelector result; tapping the image in the last row
        // starts PhotoActivity with a file extra equal to the picked file.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        File png = File.createTempFile("chat", ".png");
        ArrayList<LocalMedia> picked = new ArrayList<>(Collections.singletonList(new LocalMedia(png.getPath(), "image/png")));
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        idle();
        assertEquals(ContentType.image, conv.getLatestMessage().getContentType());
        RecyclerView rv = laidOut(chat.findViewById(R.id.chatRV));
        rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.ivSendContent).performClick();
        idle();
        Intent photo = nextStarted(chat);
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(png.getAbsoluteFile(), ((File) photo.getSerializableExtra("file")).getAbsoluteFile());
        open(PhotoActivity.class, photo);
    }

    @Test
    public void groupChatFromTheListAndFromANotificationReceivesAndEnds() throws Exception {
        // Built through a controller so the store screen can be destroyed after setup; only its
        // conversation and groupId are kept for the rest of the test.
        ActivityController<EnterpriseChatActivity> store = Robolectric.buildActivity(EnterpriseChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnterpriseChatActivity.class)
                        .putExtra("user", new ImStoreToUserVO("示例门店", 0, "store03"))).setup();
        idle();
        Conversation conv = store.get().getMConv();
        long groupId = ReflectionHelpers.getField(store.get(), "groupId");
        store.pause().stop().destroy();

        signIn("13900080001");
        MeTest.me().findViewById(R.id.ivMessage).performClick(); // the Me page's message icon
        MessageActivity list = open(MessageActivity.class, MeTest.started(MeTest.home, MessageActivity.class));
        RecyclerView rows = laidOut(list.findViewById(R.id.recycler));
        assertTrue(visibleTexts(rows).contains("商家会话"));
        // Expects the store conversation in the last row; its Intent must carry the groupId that
        // the store screen created.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Intent fromList = nextStarted(list);
        assertEquals(groupId, fromList.getLongExtra(App.GROUP_ID, 0));

        ImServer.receive(conv, "store03", new TextContent("有货的"));
        idle();
        Intent fromNotification = clickLastNotification();
        assertEquals(GroupChatActivity.class.getName(), fromNotification.getComponent().getClassName());
        assertEquals(groupId, fromNotification.getLongExtra(App.GROUP_ID, 0));
        GroupChatActivity group = open(GroupChatActivity.class, fromNotification);
        assertTrue(shown(group).contains("有货的"));

        // A message that arrives while the group chat is open is marked read right away and added
        // to the list.
        Message reply = ImServer.receive(conv, "store03", new TextContent("还需要别的吗"));
        idle();
        assertTrue(reply.haveRead());
        assertTrue(shown(group).contains("还需要别的吗"));
        send(group, "不用了");
        assertTrue(shown(group).contains("不用了"));

        // An END_CONVERSATION command sent to the group finishes the open group chat.
        ImServer.command(groupId, "{\"TransMessageTyp\":{\"END_CONVERSATION\":\"0\"}}");
        idle();
        assertTrue(group.isFinishing());
    }
}
