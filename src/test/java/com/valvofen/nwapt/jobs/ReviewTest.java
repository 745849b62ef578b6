/*
 * Drives the review screen of a received order under Robolectric against the backend reached
 * through shop() and RetrofitUtil. reviewScreen signs a user in, stores a status-4 order of
 * product 3, taps 评价 in the order list and opens the screen that tap started. score clicks rating
 * icons in the order given. The first test sets scores and text, passes a picture through the
 * picker's result chain and sends. It then reads the review back from the comment API and
 * downloads its picture to compare bytes; the second test follows when the send button turns on
 * and off.
 */
package com.valvofen.nwapt.jobs;

import static com.valvofen.nwapt.jobs.OrdersTest.page;
import static com.valvofen.nwapt.jobs.OrdersTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelectorActivity;
import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.http.RetrofitUtil;
import com.valvofen.nwapt.model.CommentDetailBean;
import com.valvofen.nwapt.model.DTO.CommentCustomerDTO;
import com.valvofen.nwapt.ui.activity.MyOrderActivity;
import com.valvofen.nwapt.ui.activity.PublishCommentActivity;
import com.valvofen.nwapt.ui.activity.orderDetail.SignedActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** Publishing a review with three scores, text and a picture uploaded through MyOSSUtils. */
public class ReviewTest extends AppTest {

    /** A received order of product 3 (status 4) and the review screen its 评价 button opens. */
    private static PublishCommentActivity reviewScreen(String phone, int[] orderId) {
        // orderId is a one-slot out-parameter, so the caller gets the stored order's id together
        // with the screen.
        orderId[0] = putOrder(signIn(phone).getId(), 3, null, 1, 4);
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent().putExtra(Constants.ORDER_FLAG, 4));
        tap(page(orders), "评价");
        // nextStarted hands back the Intent the order list started, so the review screen opens
        // with the extras the list put on it.
        return open(PublishCommentActivity.class, nextStarted(orders));
    }

    private static void score(Activity a, int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
        }
    }

    @Test
    public void publishReviewWithPicture() throws Exception {
        int[] orderId = new int[1];
        PublishCommentActivity a = reviewScreen("13900040201", orderId);
        assertTrue(visibleTexts(a.getWindow().getDecorView()).contains("商务长袖衬衫"));
        // Picks one icon in each of the three rating rows, which the send button needs before it
        // turns on.
        score(a, R.id.iv_4, R.id.iv_attitue_5, R.id.iv_trans_3);
        ((EditText) a.findViewById(R.id.et_comment)).setText("版型很正，面料舒服");

        // the add-picture cell opens the picker; the picker hands back the file the system chooser gave it
        ((RecyclerView) a.findViewById(R.id.rv_images)).getChildAt(0).performClick();
        idle();
        Intent pick = nextStarted(a);
        // The picker gets a copy of the Intent, and pick itself is kept because the review
        // screen's reply is matched to it further down.
        PictureSelectorActivity picker = open(PictureSelectorActivity.class, new Intent(pick));
        // Writes a small fixed byte array as the picked file, so the downloaded copy can be
        // compared byte for byte at the end.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3, 4, 5};
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shirt.jpg");
        Files.write(file.toPath(), photo);
        // Answers the request the picker started with RESULT_OK and the file's Uri, as the system
        // chooser would.
        shadowOf(picker).receiveResult(nextStarted(picker), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Forwards whatever result the picker set for itself back to the review screen under the
        // original pick request.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        // The list held just the add cell when it was clicked, so two children means the picked
        // picture was added.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_images)).getChildCount());

        a.findViewById(R.id.btn_commit).performClick();
        // The screen finishes once the upload and the review post are done; the test allows 10 s
        // for that.
        waitFor(a::isFinishing, 10000);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Publishing the review moves the order from status 4 to 5.
        assertEquals(5, shop().order(orderId[0]).get("orderStatus").getAsInt());

        CommentCustomerDTO dto = new CommentCustomerDTO();
        dto.setProductId(3);
        dto.setPageNum(1);
        dto.setPageSize(10);
        // Reads the first page of product 3's reviews (page 1, size 10) straight from the API and
        // takes its first entry.
        CommentDetailBean review = RetrofitUtil.newInstance().getApiService().getCommentDetailPage(dto).blockingFirst().getData().getList().get(0);
        assertEquals("版型很正，面料舒服", review.getContent());
        List<String> pics = review.getPicList();
        assertEquals(1, pics.size());
        // The stored picture URL must point under the backend host's oss/ path.
        assertTrue(pics.get(0).startsWith(RetrofitUtil.host() + "oss/"));
        try (InputStream in = new URL(pics.get(0)).openStream()) {
            // The download must give back exactly the bytes written before the upload.
            assertArrayEquals(photo, readAll(in));
        }
    }

    /**
     * Opened from the received order's detail, it names the product; 发表评价 stays off until all
     * three scores and the text are set, and goes off again without text.
     */
    @Test
    public void unsendableUntilThreeScoresAndText() {
        SignedActivity signed = open(SignedActivity.class, new Intent().putExtra("orderId", putOrder(signIn("13900040202").getId(), 3, null, 1, 4)));
        signed.findViewById(R.id.btn_comment).performClick();
        PublishCommentActivity a = open(PublishCommentActivity.class, nextStarted(signed));
        assertTrue(visibleTexts(a.getWindow().getDecorView()).contains("商务长袖衬衫"));
        View send = a.findViewById(R.id.btn_commit);
        EditText text = a.findViewById(R.id.et_comment);
        assertFalse(send.isEnabled());
        text.setText("不错");
        score(a, R.id.iv_5, R.id.iv_attitue_2);
        assertFalse(send.isEnabled());
        score(a, R.id.iv_trans_1);
        assertTrue(send.isEnabled());
        text.setText("");
        assertFalse(send.isEnabled());
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies 4 KB chunks until read returns -1 at end of stream; closing the stream is left to
        // the caller's try-with-resources.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
