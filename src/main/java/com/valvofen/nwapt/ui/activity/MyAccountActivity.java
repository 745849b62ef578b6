/*
 * Shows and edits the signed-in user's account details: avatar, nickname, gender, account name,
 * bound phone, region and birthday, all read from the user held by AppDataUtil. initData fills the
 * views once and initListener wires the rows. Region and birthday edits go through bottom pickers.
 * setUserBase or setUserBirthBase then change the in-memory user first, send the change through
 * mReposity, and put the old value back if the request fails. initJsonData rebuilds the region
 * picker data from AppDataUtil's area list, and selectPlace turns the stored space-separated codes
 * back into labels.
 */
package com.valvofen.nwapt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.model.AreaBean;
import com.valvofen.nwapt.model.CityBean;
import com.valvofen.nwapt.model.DTO.AddressBean;
import com.valvofen.nwapt.model.DTO.BirthdayBean;
import com.valvofen.nwapt.model.MessageEvent.CloseEvent;
import com.valvofen.nwapt.model.PorvinceBean;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAccountActivity extends ProBaseActivity<BaseObserverFactory> {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_photo)
    RoundedImageView ivPhoto;
    @BindView(R.id.iv_enter1)
    ImageView ivEnter1;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.iv_enter2)
    ImageView ivEnter2;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.iv_enter3)
    ImageView ivEnter3;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.bind_iphone)
    TextView bindIphone;
    @BindView(R.id.iv_enter5)
    ImageView ivEnter5;
    @BindView(R.id.rl_account_contract)
    RelativeLayout rlAccountContract;
    @BindView(R.id.iv_enter6)
    ImageView ivEnter6;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.iv_enter7)
    ImageView ivEnter7;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.rl_birth)
    RelativeLayout rlBirth;
    @BindView(R.id.rl_AccountName)
    RelativeLayout accountName;
    @BindView(R.id.parent)
    LinearLayoutCompat parent;
    /**
     * Copy of the user taken in initData and refreshed in closeEvent; the birthday picker and the
     * account-name row read it, so both rely on initData having run first.
     */
    private User user;

    @Override
    public void setActivity() {
        super.setActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeEvent(CloseEvent event) {
        // Re-reads the user so a phone bound on another screen shows here; only login type 1
        // refreshes the phone row, matching the rule in initData.
        user = AppDataUtil.getAppDataUtil().getUser();
        if(user.getLoginType()==1){
            changeIphone();
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的账号");
    }

    @Override
    protected void initListener() {
        rlTitle.setOnClickListener(v -> finish());
        // A non-null mobile, even an empty one, counts as already bound and opens the finish
        // screen; otherwise the bind screen starts with type 2.
        rlAccountContract.setOnClickListener(v -> {
            //判断之前有没有绑定
            if(AppDataUtil.getAppDataUtil().getUser().getMobile()!=null){
                Intent intent=new Intent(this,BindIphoneFinishActivity.class);
                startActivity(intent);
            }else {
                Intent intent=new Intent(this,BindIphoneActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });
        rlAddress.setOnClickListener(v -> showArea());
        rlBirth.setOnClickListener(v -> {
            //时间选择器
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // The range ends at the current time, so no future date can be picked; the callback
            // formats the choice as yyyy-MM-dd, e.g. 1990-05-01, and hands it to setUserBirthBase,
            // which does the upload and rollback.
            TimePickerView pvTime = new TimePickerBuilder(this, (date, v1) -> {//选中事件回调
                String userBirthBase = format.format(date);
                setUserBirthBase(userBirthBase);
            }).setRangDate(null,Calendar.getInstance()).build();
            // With a stored birthday the wheel opens on it, parsed with the same pattern used for
            // writing; if parsing fails the stack trace is printed and the picker keeps its
            // default date.
            if(!TextUtils.isEmpty(user.getBirthday())){
                try{
                    //解析一个文本的时间格式
                    Date string2Date = format.parse(user.getBirthday());
                    //把日期转为日历格式
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(string2Date);
                    //设置年月日
                    pvTime.setDate(calendar);
                }catch (ParseException e){
                    e.printStackTrace();
                }
            }
            pvTime.show();
            // After show, the dialog window is moved to the bottom of the screen and given the
            // bottom animation style.
            Window window = pvTime.getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomAnimation);
        });

        accountName.setOnClickListener(v -> {
            // An account change count of 0 opens the edit screen with request code 0, handled in
            // onActivityResult; any other value only shows a toast.
            if(user.getAccountChange()==0){
                startActivityForResult(new Intent(this,UpdateAccountNameActivity.class), 0);
            }else {
                ToastUtils.showToastCenter("已经修改过不能再次修改");
            }
        });

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0 with an intent carrying a non-empty user_account is handled; the text
        // and the in-memory user change, but putUser is not called here.
        if(resultCode==0&&data!=null){
            String userAccount = data.getStringExtra("user_account");
            if(!TextUtils.isEmpty(userAccount)){
                tvAccount.setText(userAccount);
                User user = AppDataUtil.getAppDataUtil().getUser();
                user.setAccount(userAccount);
            }
        }

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this,parent);
        user = AppDataUtil.getAppDataUtil().getUser();
        String gender = user.getGender();
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.circle);
        Glide.with(this).applyDefaultRequestOptions(requestOptions).load(user.getAvatar()).into(ivPhoto);
        // An empty or null nickname falls back to the mobile number.
        if (TextUtils.isEmpty(user.getNickname())) {
            tvUserNickname.setText(user.getMobile());
        } else {
            tvUserNickname.setText(user.getNickname());
        }
        // Gender code "1" shows male, "2" female, and any other value none.
        if (gender.equals("1")) {
            tvSex.setText("男");
        } else if (gender.equals("2")) {
            tvSex.setText("女");
        } else {
            tvSex.setText("无");
        }
        tvAccount.setText(user.getAccount());
        tvBirth.setText(user.getBirthday());
        // Only login type 1 shows the phone row; for other types the row and the divider below it
        // are hidden.
        if(user.getLoginType()==1){
            changeIphone();
        }else {
            rlAccountContract.setVisibility(View.GONE);
            findViewById(R.id.lastLine).setVisibility(View.GONE);
        }
        // The region text is derived from the stored codes, not from stored labels; see
        // selectPlace.
        selectPlace();
    }

    //显示绑定的电话号码
    public void changeIphone(){
        // A null mobile shows the unbound text in red; the red color set here is not reset if a
        // later call finds a mobile.
        if(user.getMobile()!=null){
            bindIphone.setText(user.getMobile());
        }else {
            bindIphone.setTextColor(getResources().getColor(R.color.color_FF3434));
            bindIphone.setText("未绑定");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myaccount;
    }

    @Override
    protected void initIntent() {

    }

    public void showArea(){
        // The picker lists are rebuilt from AppDataUtil each time the region row is tapped.
        initJsonData();
        //条件选择器
        OptionsPickerView pvOptions=new OptionsPickerBuilder(this, (options1,option2,options3,v) -> {
            //返回的分别是三个级别的选中位置
            String opt1tx = options1Items.size() > 0 ?
                    options1Items.get(options1).getPickerViewText() : "";
            String opt1tx2="";
            if(options1Items.size()>0){
                options1Items.get(options1).getValue();
            }
            // Each level falls back to an empty string when its list is empty, so a province with
            // no cities yields only the province parts.
            String opt2tx = options2Items.size() > 0
                    && options2Items.get(options1).size() > 0 ?
                    options2Items.get(options1).get(option2).getPickerViewText() : "";
            opt1tx2=options1Items.size() > 0?options1Items.get(options1).getValue():"";
            String opt2tx2 = options2Items.size() > 0
                    && options2Items.get(options1).size() > 0 ?
                    options2Items.get(options1).get(option2).getValue(): "";
            // The display label joins the labels with no separator, while the uploaded string
            // joins the values with a space; a province with value p1 and label X plus a city with
            // value c1 and label Y gives XY and p1 c1.
            String tx = opt1tx + opt2tx;
            String tx2 = opt1tx2 +" "+ opt2tx2;//上传的string
            place=tx;
            // setUserBase takes the value string first and the label second; its success callback
            // shows the label.
            setUserBase(tx2,place);
            } )
                .build();
        // Only the first two levels are given to the picker, so the area lists in options3Items
        // are built but not shown.
        pvOptions.setPicker(options1Items,options2Items);
        pvOptions.show();
        Window window = pvOptions.getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomAnimation);
        }
    /**
     * Parallel lists indexed by position: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(n) holds the areas of city n in that province.
     */
    private List<PorvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaBean>>> options3Items = new ArrayList<>();
    //组装省市区选择器数据
    private void initJsonData() {
        // Each province's children are cast to CityBean, so the area data must hold CityBean
        // entries at the second level.
        ArrayList<PorvinceBean> porvinceBeanList=AppDataUtil.getAppDataUtil().getAreaData();
        //三级联动效果
        options1Items=porvinceBeanList;
        for (int i = 0; i < porvinceBeanList.size(); i++) {//遍历省份
            ArrayList<CityBean> cityList = new ArrayList<>();
            ArrayList<ArrayList<AreaBean>> areaList = new ArrayList<>();//该省所有地区列表(第三级)
            for (int n = 0; n< porvinceBeanList.get(i).getChildren().size(); n++) {//遍历城市
                CityBean cityBean =(CityBean) porvinceBeanList.get(i).getChildren().get(n);
                cityList.add(cityBean);
                ArrayList<AreaBean> cityAreaList = new ArrayList<>();
                cityAreaList.addAll(((CityBean) porvinceBeanList.get(i).getChildren().get(n)).getChildren());
                areaList.add(cityAreaList);
            }
            options2Items.add(cityList);
            options3Items.add(areaList);
        }
    }

    /**
     * Label text of the last picked region, read later by setUserBase's success callback.
     */
    private String place="";
    /**
     * Region codes held before the latest edit, restored on failure.
     */
    private String placeValue="";
    public void setUserBase(String place,String placeString){
        User user = AppDataUtil.getAppDataUtil().getUser();
        // The old codes are saved before they are overwritten so onFailer can restore them.
        placeValue=user.getDomicilePlace();
        user.setDomicilePlace(place);
        AddressBean addressBean=new AddressBean(place, AppDataUtil.getAppDataUtil().getUser().getId());
        // Kept in a field because the success callback runs later and shows this label.
        this.place=placeString;//中文存储显示在本地
        mReposity.observerRequest(mReposity.service().updateUserBase(addressBean), new CallBack<Object>() {
                @Override
                public void onSuccessMsg(String body) {
                    tvAddress.setText(MyAccountActivity.this.place);
                    ToastUtils.showLongToast(body);
                    // putUser is called only on success; on failure the codes are restored and the
                    // address text stays as it was.
                    AppDataUtil.getAppDataUtil().putUser();
                }

                @Override
                public void onSuccessData(Object data) {
                }
                @Override
                public void onFailer(String errorMsg) {
                        user.setDomicilePlace(placeValue);//存放之前的数据
                }
        });
    }
    public void setUserBirthBase(String string){
        // The birthday is set on the in-memory user before the request, while tvBirth still shows
        // the old date until success.
        AppDataUtil.getAppDataUtil().getUser().setBirthday(string);
        User user = AppDataUtil.getAppDataUtil().getUser();
        user.setBirthday(string);
        BirthdayBean birthdayBean=new BirthdayBean(string,AppDataUtil.getAppDataUtil().getUser().getId());
        mReposity.observerRequest(mReposity.service().updateUserBase(birthdayBean), new CallBack<Object>() {
                @Override
                public void onSuccessMsg(String body) {
                    ToastUtils.showLongToast(body);
                    tvBirth.setText(user.getBirthday());
                    AppDataUtil.getAppDataUtil().putUser();
                }

                @Override
                public void onSuccessData(Object data) {
                }
                @Override
                public void onFailer(String errorMsg) {
                    // The rollback reads tvBirth, which still holds the previous birthday because
                    // it is updated only on success.
                    user.setBirthday(tvBirth.getText().toString());
                }
        });
    }
    //根据本地返回保存的地区码显示地区字符串
    public void selectPlace(){
        //地区string的选择
        ArrayList<PorvinceBean> porvinceBeanList=AppDataUtil.getAppDataUtil().getAreaData();
        // The stored place is the province value, a space, then the city value, as built in
        // showArea; for p1 c1 the loops look up p1 among the provinces and c1 among that
        // province's cities.
        String place = AppDataUtil.getAppDataUtil().getUser().getDomicilePlace();
        String pick1="";
        String pick2="";
        if(!TextUtils.isEmpty(place)){
            String[] str = place.split(" ");
            String pick1Value=str[0];//省级
            // With a single token the city part stays empty.
            String pick2Value=str.length>1?str[1]:"";//市级
            for(int i=0;i<porvinceBeanList.size();i++){//遍历省份
                if(porvinceBeanList.get(i).getValue().equals(pick1Value)){
                    pick1=porvinceBeanList.get(i).getLabel();
                    for(int n=0;n < porvinceBeanList.get(i).getChildren().size(); n++){
                        if(((CityBean) porvinceBeanList.get(i).getChildren().get(n)).getValue().equals(pick2Value)){
                            pick2 = ((CityBean) porvinceBeanList.get(i).getChildren().get(n)).getLabel();
                        }
                    }
                }
            }
        }
        // The space is always added, so an empty place or codes that match nothing show just a
        // space.
        tvAddress.setText(pick1+" "+pick2);
    }
}
