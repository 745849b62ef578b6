package com.valvofen.nwapt

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.TextUtils
import cn.jpush.im.android.api.JMessageClient
import com.valvofen.nwapt.http.OkHttpClient
import com.valvofen.nwapt.ui.activity.im.NotificationClickEventReceiver
import com.valvofen.nwapt.utils.AppDataUtil
import com.valvofen.nwapt.utils.MediaLoader
import com.valvofen.nwapt.utils.SPUtils
import com.valvofen.nwapt.utils.statusUtil.GsonUtil
import com.qw.soul.permission.SoulPermission
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig

/**
 * Starts the chat service with its notification-click receiver, the permission helper, the album loader and the area
 * data, and restores the logged-in user stored under "user" before the first screen opens.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        JMessageClient.init(this)
        SoulPermission.init(this)
        NotificationClickEventReceiver(applicationContext)
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(MediaLoader()).build())
        AppDataUtil.getAppDataUtil().initData(this)
        val stored = SPUtils.getInstance().getString("user")
        if (!TextUtils.isEmpty(stored)) {
            val user = GsonUtil.getUser(stored)
            if (user != null) {
                AppDataUtil.getAppDataUtil().user = user
                Companion.userId = user.id
            }
        }
        // Built after the user is restored, so its requests carry the stored identity.
        OkHttpClient.getInstance().setOkHttp()
    }

    companion object {
        /** Intent-extra key for a single-chat username. */
        const val TARGET_ID = "targetId"
        /** The chat service app key; also the intent-extra key for a single chat's app key. */
        const val TARGET_APP_KEY = "YOUR_JPUSH_APPKEY"
        /** Intent-extra key for a Long group id. */
        const val GROUP_ID = "groupId"
        /** Intent-extra key for the conversation title. */
        const val CONV_TITLE = "conv_title"

        /** Id of the logged-in user, 0 when nobody is logged in. */
        var userId: Int = 0

        /** Application context for helpers that take none (toasts, preferences, spans). */
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }
}
