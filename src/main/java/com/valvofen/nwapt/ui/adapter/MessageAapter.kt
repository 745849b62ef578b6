/*
 * Lists JMessage groups. Each row shows the group name and an avatar fetched asynchronously. When
 * the group's conversation ends with a text message, the row also shows that text and its time.
 * The avatar callback may arrive after the row has been reused, so the group ID is stored on the
 * image view as a tag and checked before drawing.
 */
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
        val ivUser = helper.getView<RoundedImageView>(R.id.ivUser)
        // Set before the request starts, so a later rebind for another group replaces the tag and
        // this callback then drops its result.
        ivUser.tag = item.groupID
        item.getAvatarBitmap(object : GetAvatarBitmapCallback() {
            override fun gotResult(responseCode: Int, responseMessage: String?, avatarBitmap: Bitmap?) {
                if (ivUser.tag != item.groupID) return
                // Code 0 means the bitmap arrived; any other code shows the app logo instead.
                if (responseCode == 0) {
                    ivUser.setImageBitmap(avatarBitmap)
                } else {
                    ivUser.setImageResource(R.mipmap.logo)
                }
            }
        })
        helper.setText(R.id.tvNickName,item.groupName)

        // The preview text and time are set only when the group has a conversation whose latest
        // message is text. Otherwise `tvState` and `tvTime` stay empty.
        helper.setText(R.id.tvState, "")
        helper.setText(R.id.tvTime, "")
        // Null when the user has no conversation with this group; the row then shows only the name
        // and avatar.
        val groupConversation = JMessageClient.getGroupConversation(item.groupID)
        when{
            groupConversation !=null ->{
                val message=groupConversation.latestMessage
                when{
                  message !=  null->{
                      when(message.contentType){
                          ContentType.text->{
                              // The cast relies on the text contentType check just above.
                              val messageContent=message.content as TextContent
                              helper.setText(R.id.tvState,messageContent.text)
                              val date = Date(message.createTime)
                              // `createTime` is read as epoch milliseconds. "HH" is a 24-hour
                              // clock, so 14:05:09 shows as "14.05.09 ".
                              helper.setText(R.id.tvTime,SimpleDateFormat("HH.mm.ss ").format(date))

                          }
                          else -> {}
                      }
                  }
                }



            }
        }


    }


}
