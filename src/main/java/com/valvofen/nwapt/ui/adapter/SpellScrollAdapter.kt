/*
 * Shows group-buy entries in a list that can scroll without end. Each row shows an avatar, a
 * nickname, the places still open, an action button and a live countdown. When a row is bound,
 * convert works out whether the logged-in user has already joined the entry. It sets the button
 * text, background and click action to match, then restarts that row's CountDownTimer. Once there
 * are more than two entries, getItemCount reports Integer.MAX_VALUE, and getItem and
 * getItemViewType map each position back into the data by modulo. cancelTimers stops every timer
 * that has been stored.
 */
package com.valvofen.nwapt.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.SparseArray
import android.view.View

import com.valvofen.nwapt.R
import com.valvofen.nwapt.model.SpellUserInfo
import com.valvofen.nwapt.ui.activity.productDetail.SpellInterface
import com.valvofen.nwapt.utils.AppDataUtil
import com.valvofen.nwapt.utils.TimeEvent
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class SpellScrollAdapter(val context: Context, val listener: SpellInterface, layores: Int, data: MutableList<SpellUserInfo>?) :
        BaseQuickAdapter<SpellUserInfo, SpellAdapter.SpellViewHolder>(layores, data) {

    /**
     * Timers are keyed by the hashCode of their leftTime view, so a recycled view holder reuses
     * its slot. Only the latest timer for each view is kept.
     */
    private val countDownMap = SparseArray<CountDownTimer>()
    @SuppressLint("SimpleDateFormat")
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    @SuppressLint("SetTextI18n", "ResourceAsColor")
    override fun convert(helper: SpellAdapter.SpellViewHolder, item: SpellUserInfo) {
        var shpper = helper.shpper
        var leftTime = helper.leftTime
        var maxMeetCount = item.meetCount

        var nickname = ""
        var avatarUrl = ""
        var joinCount = 0
        // By default the row shows the first participant's avatar and nickname. A null participant
        // list counts as zero joined.
        when (item.spellUserInfoVOList) {
            null -> {
                joinCount = 0
            }
            else -> {
                if (item.spellUserInfoVOList.isNotEmpty()) {
                    avatarUrl = item.spellUserInfoVOList[0].avatar
                    nickname = item.spellUserInfoVOList[0].nickname
                }
                joinCount = item.spellUserInfoVOList.size
            }
        }


        // This is the number of places still open. For example, a meetCount of 5 with 2
        // participants gives 3.
        var meetCount = maxMeetCount - joinCount
        var tv_meet_count = helper.tv_meet_count
        tv_meet_count.text = helper.getCountValue(mContext, meetCount)
        var spellBtn = helper.spellBtn

        //设置倒计时
        var cTime = item.cTime
        var currentTimeMillis = Date().time
        // A null or unparsable cTime becomes 0, the epoch, so the remaining time comes out
        // negative and the row shows as ended.
        var dateTime = try {
            cTime?.let { simpleDateFormat.parse(it)?.time } ?: 0L
        } catch (e: ParseException) {
            e.printStackTrace()
            0L
        }

        var btnText = "去拼单"
        var isIn = false
        // If the logged-in user is one of the participants, the row switches to that user's own
        // avatar and nickname. It also gets the invite text and the other button background, and
        // the click calls spellShare instead of checkSpell.
        if (AppDataUtil.getAppDataUtil().user != null) {
            if (item.spellUserInfoVOList != null && item.spellUserInfoVOList.isNotEmpty()) {
                var uid = AppDataUtil.getAppDataUtil().user.id
                for (bean in item.spellUserInfoVOList) {
                    if (bean.userId == uid) {
                        btnText = "邀请拼单"
                        avatarUrl = bean.avatar
                        nickname = bean.nickname
                        isIn = true
                        break
                    }
                }
            }
        }
        var tv_nickname = helper.tv_nickname
        tv_nickname.text = nickname
        spellBtn.text = btnText

        if(isIn){
            spellBtn.background = context.resources.getDrawable(R.drawable.btn_4yradius)
        }else{
            spellBtn.background = context.resources.getDrawable(R.drawable.btn_4radius)
        }

        Glide.with(context).applyDefaultRequestOptions(helper.requestOptions).load(avatarUrl).into(shpper)
        spellBtn.setOnClickListener(TimeEvent(View.OnClickListener {
            if (isIn) {
                listener.spellShare(item.id,item.productId)
            } else {
                listener.checkSpell(item.id,item.productId)
            }
        }))

        //开团时间+1天计算出剩余时间
        val millisInFuture = dateTime + 24 * 60 * 60 * 1000 - currentTimeMillis
        // The time left is the start time plus 24 hours minus now. Any earlier timer for this view
        // is cancelled before a new one replaces it, so that two timers never write to the same
        // text view.
        var mDownTimer = countDownMap.get(leftTime.hashCode())
        mDownTimer?.cancel()
        // Android's CountDownTimer calls onFinish at once when it starts with a time of zero or
        // less.
        mDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // 小时
                var hour = millisUntilFinished / (60 * 60 * 1000)
                // The variable named second holds whole minutes, and second2 holds seconds. For
                // example, 3,725,000 ms gives an hour of 1, a remainder of 125,000, minutes of 2
                // and seconds of 5, which displays as 01:02:05.
                var minute = millisUntilFinished - hour * 60 * 60 * 1000
                // 分钟与秒
                var second = minute / (60 * 1000)
                var second1 = minute - minute / (60 * 1000) * 60 * 1000
                var second2 = second1 / (1000)
                // 显示
                val hou = if (hour.toString().length == 1) "0$hour" else hour.toString()
                var min = if (second.toString().length == 1) "0$second" else second.toString()
                val ses = if (second2.toString().length == 1) "0$second2" else second2.toString()
                leftTime.text = "剩余$hou:$min:$ses"
            }

            override fun onFinish() {
                leftTime.text = "拼单已结束"
            }
        }
        mDownTimer?.start()
        countDownMap.put(leftTime.hashCode(), mDownTimer)

    }

    override fun getItemCount(): Int {
        // With three or more entries the list acts as endless. With two or fewer it shows them
        // once.
        return if (data.size > 2) Integer.MAX_VALUE else data.size
    }

    override fun getItem(position: Int): SpellUserInfo? {
        // The position wraps onto the data. For example, with 3 entries, position 7 maps to index
        // 1.
        return data[position % data.size]
    }

    override fun getItemViewType(position: Int): Int {
        var dataSize = headerLayoutCount + data.size
        if (dataSize == 0) {
            dataSize = 1
        }
        // Wrapping by header count plus data size keeps view types in range. The size is forced to
        // 1 when it is empty, to avoid a modulo by zero.
        return super.getItemViewType(position % dataSize)
    }

    fun cancelTimers() {
        if (countDownMap == null) return
        var size = countDownMap.size()
        for (i in 0 until size) {
            // Each stored timer is cancelled, but the entries stay in the map.
            var mDownTimer = countDownMap.get(countDownMap.keyAt(i))
            mDownTimer?.cancel()
        }
    }
}
