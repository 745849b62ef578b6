/*
 * Each handled intent starts a thread that sends empty message 100 to the handler once a second.
 * The thread stops when the service is destroyed or when it is interrupted. The handler only
 * passes the message on to default handling.
 */
package com.valvofen.nwapt.ui.activity.share;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class ShareService extends IntentService {
    /**
     * onDestroy writes this flag and worker threads read it, so it is volatile to make the write
     * visible to them.
     */
    private volatile boolean destroyed;

    public ShareService() {
        super("ShareService");
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    protected void onHandleIntent(Intent intent) {
        new Thread(() -> {
            while (!destroyed) {
                try {
                    Thread.sleep(1000);
                    handler.sendEmptyMessage(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
            }

        }).start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
        }
    };
}
