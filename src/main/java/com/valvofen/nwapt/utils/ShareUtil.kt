/*
 * Shares a product page to WeChat chat, WeChat Moments, QQ or QQ Zone, chosen by the plat string
 * passed to share. share first builds one WeChat web-page message from the page URL, name and
 * description. The WeChat branches check that the app is installed, build a thumbnail on an IO
 * coroutine, then switch to the main thread to send the request. The QQ branches hand ShareSDK a
 * web item whose thumbnail comes from the picture URL, and ShareSDK reports back through
 * onSucceed. Nothing is shared unless the context is an Activity.
 */
package com.valvofen.nwapt.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils

import com.valvofen.nwapt.R

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import ezy.sdk3rd.social.ShareSDK
import ezy.sdk3rd.social.sdk.OnSucceed
import ezy.sdk3rd.social.share.image.resource.UrlResource
import ezy.sdk3rd.social.share.media.MoWeb

import java.io.IOException
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 分享util
 */
class ShareUtil {
    /**
     * share never reads or writes this field; it creates its own API handle on each call.
     */
    var mApi: IWXAPI? = null

    companion object {
        /**
         * A single instance held by the companion and reused by every call to share; each call
         * overwrites its imagePath with the picture URL.
         */
        val imgObj = WXImageObject()

        /**
         * productuPic is a picture URL that supplies the QQ thumbnail and the WeChat thumbnail
         * source, and productId is not read. An unknown plat value or a non-Activity context
         * returns without sharing or showing a toast.
         */
        fun share(
            context: Context,
            plat: String,
            pageUrl: String,
            productName: String,
            productuPic: String,
            des: String,
            onSucceed: OnSucceed<String>,
            productId: Int
        ) {
            val resource = UrlResource(productuPic)
            // A new WeChat API handle is made on each call and used for both the install check and
            // the send.
            val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
            imgObj.imagePath = productuPic
            val msg = WXMediaMessage()
            msg.mediaObject = imgObj
            msg.title = productName
            msg.description = des
            // This replaces the imgObj set above, so WeChat receives a web page whose link is
            // pageUrl as given, with no scheme added.
            msg.mediaObject = WXWebpageObject(pageUrl)
            if(context is Activity){
                when (plat) {
                    "haibao" -> {
                        // If WeChat is missing, only a toast is shown and onSucceed is not called.
                        if (!api.isWXAppInstalled) {
                            ToastUtils.showShortToast("您没有安装微信")
                        } else {
                            //解析海报的资源，资源是mipmap的图片
                            GlobalScope.launch(Dispatchers.IO) {
                                // The poster branch ignores productuPic and takes its thumbnail
                                // from the bundled logo resource.
                                val bmp = BitmapFactory.decodeResource(context.resources, R.mipmap.logo)
                                val imgObj = WXImageObject(bmp)
                                val imageMsg = WXMediaMessage()
                                imageMsg.mediaObject = imgObj
                                //设置并压缩缩略图
                                val thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true)
                                // The scaled copy already exists at this point, so the full-size
                                // bitmap is no longer needed.
                                bmp.recycle()
                                //为我们的消息设置封面图
                                msg.thumbData = ImageUtils.bmpToByteArray(thumbBmp, true)
                                // Sending moves to the main thread only after thumbData is set, so
                                // the request carries the thumbnail.
                                withContext(Dispatchers.Main) {
                                    val req = SendMessageToWX.Req()
                                    // The current time in milliseconds, as a string, tags this
                                    // request.
                                    req.transaction = System.currentTimeMillis().toString()
                                    req.message = msg
                                    // plat is always "haibao" in this branch, so the request
                                    // always targets the chat scene.
                                    if (plat == "haibao") {
                                        req.scene = SendMessageToWX.Req.WXSceneSession
                                    } else {
                                        req.scene = SendMessageToWX.Req.WXSceneTimeline
                                    }
                                    api.sendReq(req)
                                }
                            }
                        }
                    }
                    "qq" -> ShareSDK.make(context, MoWeb("http://$pageUrl")).withTitle(productName).withDescription(des).withThumb(resource).share(plat, onSucceed)
                    "qzone" -> ShareSDK.make(context, MoWeb("http://$pageUrl")).withTitle(productName).withDescription(des).withThumb(resource).share(plat, onSucceed)
                    "wxsession" -> {
                        if (!api.isWXAppInstalled) {
                            ToastUtils.showShortToast("您没有安装微信")
                        } else {
                            GlobalScope.launch(Dispatchers.IO) {
                                // An empty picture URL skips the download, and the message is sent
                                // without a thumbnail.
                                if (!TextUtils.isEmpty(productuPic)) {
                                    val bmp = try {
                                        // Downloads and decodes the picture on the IO thread; use
                                        // closes the stream even if decoding throws.
                                        URL(productuPic).openStream().use { BitmapFactory.decodeStream(it) }
                                    } catch (e: IOException) {
                                        // A malformed URL (MalformedURLException is an
                                        // IOException) or a network failure gives null, so the
                                        // share still goes out without a thumbnail.
                                        null
                                    }
                                    // decodeStream also returns null for data it cannot decode,
                                    // which takes the same no-thumbnail path. Chat thumbnails are
                                    // scaled to 100 by 100 pixels whatever the source aspect
                                    // ratio.
                                    if (bmp != null) {
                                        //设置并压缩缩略图
                                        val thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true)
                                        withContext(Dispatchers.IO) {
                                            bmp.recycle()
                                            //为我们的消息设置封面图
                                            msg.thumbData = ImageUtils.bmpToByteArray(thumbBmp, true)
                                        }
                                    }
                                }
                                withContext(Dispatchers.Main) {
                                    val req = SendMessageToWX.Req()
                                    req.transaction = System.currentTimeMillis().toString()
                                    req.message = msg
                                    // plat is always "wxsession" in this branch, so the chat scene
                                    // is always chosen.
                                    if (plat == "wxsession") {
                                        req.scene = SendMessageToWX.Req.WXSceneSession
                                    } else {
                                        req.scene = SendMessageToWX.Req.WXSceneTimeline
                                    }
                                    api.sendReq(req)
                                }
                            }
                        }
                    }
                    "wxtimeline" -> {
                        if (!api.isWXAppInstalled) {
                            ToastUtils.showShortToast("您没有安装微信")
                        } else {
                            GlobalScope.launch(Dispatchers.IO) {
                                if (!TextUtils.isEmpty(productuPic)) {
                                    val bmp = try {
                                        URL(productuPic).openStream().use { BitmapFactory.decodeStream(it) }
                                    } catch (e: IOException) {
                                        null
                                    }
                                    // Moments thumbnails are 300 by 300 pixels, three times the
                                    // chat size, and again ignore the source aspect ratio.
                                    if (bmp != null) {
                                        //设置并压缩缩略图
                                        val thumbBmp = Bitmap.createScaledBitmap(bmp, 300, 300, true)
                                        withContext(Dispatchers.IO) {
                                            bmp.recycle()
                                            //为我们的消息设置封面图
                                            msg.thumbData = ImageUtils.bmpToByteArray(thumbBmp, true)
                                        }
                                    }
                                }
                                withContext(Dispatchers.Main) {
                                    val req = SendMessageToWX.Req()
                                    req.transaction = System.currentTimeMillis().toString()
                                    req.message = msg
                                    // plat is "wxtimeline" in this branch, so this check fails and
                                    // the request always goes to Moments.
                                    if (plat == "wxsession") {
                                        req.scene = SendMessageToWX.Req.WXSceneSession
                                    } else {
                                        req.scene = SendMessageToWX.Req.WXSceneTimeline
                                    }
                                    api.sendReq(req)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
