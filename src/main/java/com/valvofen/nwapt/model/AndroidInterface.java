/*
 * Exposes callAndroid to page JavaScript and relays each string it receives to the call listener
 * on the main thread.
 */
package com.valvofen.nwapt.model;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

public class AndroidInterface {
    private AgentWeb agent;
    private call callback;
    private Handler deliver = new Handler(Looper.getMainLooper());

    public AndroidInterface(AgentWeb agent, call callback) {
        this.agent = agent;
        this.callback = callback;
    }

    @JavascriptInterface
    public void callAndroid(final String msg) {
        // Bridge calls arrive off the UI thread, so posting here runs the callback on the main
        // looper instead.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                callback.call(msg);
            }
        });

    }

    public  interface call{
        void call(String msg);
    }
}
