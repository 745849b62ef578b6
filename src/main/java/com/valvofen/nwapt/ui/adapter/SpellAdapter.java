/*
 * Lists open group-buy orders for a product. Each row shows a member's avatar and nickname, how
 * many more people are needed, a join or invite button, and a 24-hour countdown from the group's
 * creation time. If the logged-in user is already a member, their own avatar and name are shown,
 * and the button calls spellShare. Otherwise the button calls checkSpell on the SpellInterface
 * supplied by the host. Each row's CountDownTimer is kept in countDownMap, so a rebind cancels
 * that row's previous timer and cancelTimers stops all of them.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.SpellUserInfo;
import com.valvofen.nwapt.ui.activity.productDetail.SpellInterface;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.disposables.CompositeDisposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SpellAdapter extends BaseQuickAdapter<SpellUserInfo, SpellAdapter.SpellViewHolder> {

private Context context;
protected CompositeDisposable compositeDisposable;
private SpellInterface spellInterface;
SimpleDateFormat simpleDateFormat;
// Each row's timer, keyed by its leftTime view, so a rebind or cancelTimers can stop it.
private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

public SpellAdapter(Context context, int layoutResId, List<SpellUserInfo> data, SpellInterface spellInterface) {
        super(layoutResId, data);
        this.context = context;
        compositeDisposable = new CompositeDisposable();
        this.spellInterface = spellInterface;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        }

@Override
protected void convert(SpellViewHolder helper, SpellUserInfo item) {
        // Marking the holder non-recyclable keeps each holder on one item, so its running timer
        // and hidden divider are not carried over to another row.
        helper.setIsRecyclable(false);
    //头像
        RoundedImageView shpper = helper.shpper;
    //倒计时
        TextView leftTime = helper.leftTime;
    //分割线
        View viewdiv = helper.viewdiv;
        // Only the last row hides its divider.
        if(helper.getLayoutPosition()==getData().size()-1){
        viewdiv.setVisibility(View.GONE);
        }
//  取得团长的头像
        //默认拼团状态
        Boolean pintuan=false;
    //显示是否拼团
    String btnName="去拼单";
    // With no members, the nickname and avatar stay empty. Otherwise they default to the first
    // entry in the member list.
    String nickname="";
    String avata="";
    List<SpellUserInfo.SpellUserInfoVOListBean> spellUserInfoVOList = item.getSpellUserInfoVOList();
    Integer userId = null;
    if(spellUserInfoVOList!=null&&spellUserInfoVOList.size()>0){
        avata=spellUserInfoVOList.get(0).getAvatar();
        nickname=spellUserInfoVOList.get(0).getNickname();
    }
    if(spellUserInfoVOList!=null){
        spellUserInfoVOList.size();
    }
        //防止没人时为空
        int size=0;
        // size falls back to 0 when the member list is null, so countReseve then equals the full
        // meetCount.
        if(spellUserInfoVOList!=null){
            size=spellUserInfoVOList.size();
        }
     // Remaining places are meetCount minus current members. For example, meetCount 3 with 1
     // member gives 2, shown as "还差2人拼成".
     int countReseve= item.getMeetCount()-size;
    helper.tv_meet_count.setText(helper.getCountValue(mContext,countReseve));
    TextView spellBtn = helper.spellBtn;
    // The membership check runs only when a user is logged in and a member list exists. The loop
    // stops at the first entry whose user id matches.
    if(AppDataUtil.getAppDataUtil().getUser()!=null && spellUserInfoVOList!=null) {
        userId = AppDataUtil.getAppDataUtil().getUser().getId();

        for (int i = 0; i < item.getSpellUserInfoVOList().size(); i++) {
            if (item.getSpellUserInfoVOList().get(i).getUserId() == userId) {
                btnName = "邀请拼单";
                pintuan = true;
                // 头像换上
                avata= item.getSpellUserInfoVOList().get(i).getAvatar();
                //名字换上
                nickname=item.getSpellUserInfoVOList().get(i).getNickname();
                break;
            }
        }
    }

    helper.tv_nickname.setText(nickname);


        spellBtn.setBackground(context.getResources().getDrawable(R.drawable.btn_4radius));
        // Members get the btn_4yradius background; everyone else gets btn_4radius.
        if (!pintuan) {
        spellBtn.setBackground(context.getResources().getDrawable(R.drawable.btn_4radius));
        } else {
        spellBtn.setBackground(context.getResources().getDrawable(R.drawable.btn_4yradius));
        }
        spellBtn.setText(btnName);

        //设置头像
        Glide.with(context).applyDefaultRequestOptions(helper.requestOptions).load(avata).into(shpper);

        // The group ends 24 hours after its create time: startTime is cTime plus 86,400,000 ms,
        // and leftTime2 is startTime minus now. If cTime fails to parse, startTime stays 0,
        // leftTime2 is negative and the row shows as ended.
        String cTime = item.getCTime();
        Date now = new Date();
        long endTime = now.getTime();
        long startTime = 0;
        try {
        Date date = simpleDateFormat.parse(cTime);
        startTime = date.getTime() + 1000 * 60 * 60 * 24;
        } catch (ParseException e) {
        e.printStackTrace();
        }
        long leftTime2 = startTime - endTime;
        // An ended group returns here, before the button listener and timer are set, so its button
        // gets no new click handler.
        if (leftTime2 < 0) {
        leftTime.setText("拼单已结束");
        return;
        }
        // pintuan is reassigned above, so the lambda needs a final copy to capture.
        Boolean finalPintuan = pintuan;
        //开始拼单按钮的点击事件
        spellBtn.setOnClickListener(view -> {
        if (finalPintuan) {
        if (spellInterface != null) {
        spellInterface.spellShare(item.getId(), item.getProductId());
        }

        } else {
        spellInterface.checkSpell(item.getId(),item.getProductId());
        }
        });
        // Timers are keyed by the TextView's hash code. Binding the same view again therefore
        // cancels its earlier timer before a new one starts.
        CountDownTimer countDownTimer = countDownMap.get(leftTime.hashCode());
        if (countDownTimer != null) {
        countDownTimer.cancel();
        }
        // Counts down from leftTime2 in one-second steps.
        countDownTimer = new CountDownTimer(leftTime2, 1000) {
public void onTick(long millisUntilFinished) {
        // Splits the remaining milliseconds into hours, minutes and seconds. For example,
        // 3,725,000 ms gives 1 h, 2 min and 5 s, shown as "剩余01:02:05".
        long hour = millisUntilFinished / (3600 * 1000);
        long minute = (millisUntilFinished - (3600 * 1000 * hour)) / (60 * 1000);
        long second = (millisUntilFinished - 3600 * 1000 * hour - 60 * 1000 * minute) / 1000;
        // Single-digit values get a leading zero; values with two or more digits are shown as they
        // are.
        String watchHour=String.valueOf(hour).length()==1?"0"+hour:String.valueOf(hour);
        String watchMinute=String.valueOf(minute).length()==1?"0"+minute:String.valueOf(minute);
        String watchSecond=String.valueOf(second).length()==1?"0"+second:String.valueOf(second);
        leftTime.setText("剩余"+watchHour+":"+watchMinute+":"+watchSecond);

        }

public void onFinish() {
        leftTime.setText("拼单已结束");
        }
        };
        countDownTimer.start();
        // The timer is stored after it starts so that a later rebind or cancelTimers can reach it.
        countDownMap.put(leftTime.hashCode(), countDownTimer);
        }

/**
 * Call this when the list goes away or gets new data. Until cancelled, each timer keeps ticking
 * and updating its TextView.
 */
public void cancelTimers() {
        for (int i = 0; i < countDownMap.size(); i++) {
        // Each stored timer is cancelled before the map is cleared, so later binds start with no
        // old entries.
        countDownMap.valueAt(i).cancel();
        }
        countDownMap.clear();
        }

/**
 * Holds the row views found once at creation, plus a RequestOptions used for every avatar load in
 * this row.
 */
public static class SpellViewHolder extends BaseViewHolder {
    RequestOptions requestOptions;
    TextView spellBtn;
    TextView tv_nickname;
    TextView tv_meet_count;
    /**
     * Caches the last built count text so getCountValue can reuse it while the count stays the
     * same.
     */
    SpannableString countValue;
    //头像
    RoundedImageView shpper;
    //分割线
    View viewdiv;
    //倒计时
    TextView leftTime;

    public SpellViewHolder(View view) {
        super(view);
        shpper = view.findViewById(R.id.iv_avatar);
        leftTime = view.findViewById(R.id.tv_pindantime);
        viewdiv = view.findViewById(R.id.viewdiv);
        tv_nickname = view.findViewById(R.id.tv_nickname);
        tv_meet_count = view.findViewById(R.id.tv_meet_count);
        spellBtn = view.findViewById(R.id.btn_spell);
        requestOptions = new RequestOptions();
        /**
         * 默认头像
         */
        requestOptions.error(R.mipmap.circle);
        requestOptions.placeholder(R.mipmap.circle);

    }

    /**
     * 设置 还有多少人拼成文字
     *
     * @param context
     * @param count
     */

    public SpannableString getCountValue(Context context, int count) {

        // Colors only the "N人" part. For count 2, the text is "还差2人拼成" and the span covers indexes
        // 2 to 4. The result is rebuilt whenever the count differs from the cached text.
        if (countValue == null || !countValue.toString().equals("还差" + count + "人拼成")) {
            String value = count + "人";
            String sourceText = "还差" + value + "拼成";
            int startValue = sourceText.indexOf(value);
            countValue = new SpannableString(sourceText);
            ForegroundColorSpan countSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.textColor));

            countValue.setSpan(countSpan, startValue, startValue + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return countValue;
    }
}

        }
