package com.valvofen.nwapt.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback
import cn.jpush.im.android.api.content.TextContent
import cn.jpush.im.android.api.enums.ContentType
import cn.jpush.im.android.api.model.GroupInfo
import com.valvofen.nwapt.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import java.text.SimpleDateFormat
import java.util.Date

class MessageAapter(val context: Context, layoutRes: Int, datas: MutableList<GroupInfo>) : BaseQuickAdapter<GroupInfo,BaseViewHolder>(layoutRes, datas){
    override fun convert(helper: BaseViewHolder, item: GroupInfo) {
        // The avatar arrives through a callback. Any non-zero response code shows the logo
        // instead.
        item.getAvatarBitmap(object : GetAvatarBitmapCallback() {
            override fun gotResult(responseCode: Int, responseMessage: String?, avatarBitmap: Bitmap?) {
                if (responseCode == 0) {
                    helper.getView<RoundedImageView>(R.id.ivUser).setImageBitmap(avatarBitmap)
                } else {
                    helper.getView<RoundedImageView>(R.id.ivUser).setImageResource(R.mipmap.logo)
                }
            }
        })
        helper.setText(R.id.tvNickName,item.groupName)

        // The preview text and time are set only when the group has a conversation whose latest
        // message is text. Otherwise `tvState` and `tvTime` are left unset.
        val groupConversation = JMessageClient.getGroupConversation(item.groupID)
        when{
            groupConversation !=null ->{
                val message=groupConversation.latestMessage
                when{
                  message !=  null->{
                      when(message.contentType){
                          ContentType.text->{
                              val messageContent=message.content as TextContent
                              helper.setText(R.id.tvState,messageContent.text)
                              val date = Date(message.createTime)
                              // `createTime` is read as epoch milliseconds. "hh" is a 12-hour
                              // clock with no AM/PM marker, so 14:05:09 shows as "02.05.09 ".
                              helper.setText(R.id.tvTime,SimpleDateFormat("hh.mm.ss ").format(date))

                          }
                          else -> {}
                      }
                  }
                }



            }
        }


    }


}
