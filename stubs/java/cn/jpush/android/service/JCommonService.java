// Stand-in for the JPush SDK 3.x (not served here): the service the app's PushService extends. JPush
// hosts its push connection in it; with no push server here it has nothing to run and binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
