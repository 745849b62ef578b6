package com.valvofen.nwapt.ui.activity.share;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class ShareService extends IntentService {
    public ShareService() {
        super("ShareService");
    }

    protected void onHandleIntent(Intent intent) {
        new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(1000);
                    handler.sendEmptyMessage(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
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
