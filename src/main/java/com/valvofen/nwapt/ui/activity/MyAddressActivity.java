/*
 * Shows the signed-in user's saved addresses in a pull-to-refresh list and handles setting a
 * default, deleting, and (when started with "from" = 1) picking one address to hand back to the
 * caller. Every server call goes through mReposity.observerRequest with a CallBack, and each
 * successful add, edit, default change or delete reloads the list through getUserAddressList. Row
 * actions arrive as EventBus AddressBean events rather than adapter click listeners. A separately
 * inflated form view (name, phone, street and a three-level region picker) creates a new address
 * when itemuserAddress is null and edits that object otherwise. initListener attaches to views
 * that initView finds, so initView must run first.
 */
package com.valvofen.nwapt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.model.AreaBean;
import com.valvofen.nwapt.model.CityBean;
import com.valvofen.nwapt.model.DTO.UserAddressDTO;
import com.valvofen.nwapt.model.MessageEvent.AddressBean;
import com.valvofen.nwapt.model.PorvinceBean;
import com.valvofen.nwapt.model.SetDefaultSignDTO;
import com.valvofen.nwapt.model.UserAddress;
import com.valvofen.nwapt.ui.activity.address.AddAddressActivity;
import com.valvofen.nwapt.ui.adapter.AddressAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.TimeEvent;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.ViewUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.zhouwei.library.CustomPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAddressActivity extends ProBaseActivity<BaseObserverFactory> {


    /**
     * These views are assigned by MyAddressActivity_ViewBinding and set back to null by its
     * unbind, so they stay non-private.
     */
    RecyclerView goodsCollectionRv;
    ImageView ivBack;

    TextView tvRight;
    RelativeLayout rlTitle;
    LinearLayout parent;
    SmartRefreshLayout smartRefreshLayout;
    RelativeLayout addAddressRl;
    private LinearLayoutManager manager;
    private AddressAdapter adapter;
    private List<UserAddress> datas;
    private View emptyView;
    /**
     * One request object reused for every default change; updateDefaultAddress overwrites both its
     * fields before each send.
     */
    private SetDefaultSignDTO setDefaultSignDTO;
    private UserAddress itemuserAddress;
    /**
     * 1 means the caller wants an address picked and returned; read from the "from" extra in
     * initIntent, 0 otherwise.
     */
    private int from = 0;
    /**
     * The launching intent, reused as the result intent so a returned address is carried on the
     * caller's own extras.
     */
    private Intent intent;

    @Override
    public void setActivity() {
        super.setActivity();

    }

    @Override
    protected void initIntent() {
        intent = getIntent();
        from = intent.getIntExtra("from", 0);
    }

    /**
     * tvTitle is bound from the activity layout by MyAddressActivity_ViewBinding; the form fields
     * below are looked up in the address_pop view by initView.
     */
    TextView tvTitle;
    private View view;
    EditText etTel;
    EditText etName;
    TextView tvAddress;
    TextView tvCancle;
    TextView tvSubmit;
    EditText etStreet;

    @Override
    protected void initView() {
        tvTitle.setText("我的地址");
        // Handed to the adapter in initData, which shows it when the list has no rows.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        // The form view is inflated without a parent; its fields are found here, and rlAddress and
        // addressTitle are declared further down.
        view = LayoutInflater.from(this).inflate(R.layout.address_pop, null);
        etName = view.findViewById(R.id.et_name);
        etTel = view.findViewById(R.id.et_tel);
        tvAddress = view.findViewById(R.id.tv_address);
        rlAddress = view.findViewById(R.id.rl_address);
        etStreet = view.findViewById(R.id.et_detail_address);
        tvCancle = view.findViewById(R.id.tv_cancel);
        tvSubmit = view.findViewById(R.id.tv_submit);
        addressTitle = view.findViewById(R.id.tv_title);
        tvRight.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initListener() {

        // No result is awaited from AddAddressActivity; the new entry appears because onResume
        // reloads the list on return.
        tvRight.setOnClickListener(new TimeEvent(v -> startActivity(new Intent(this, AddAddressActivity.class))));
        // Tapping the title bar takes the same exit path as the back key.
        rlTitle.setOnClickListener(new TimeEvent(v -> keyFinish()));
        rlAddress.setOnClickListener(new TimeEvent(v -> showArea()));

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> getUserAddressList());
        // Submission stops silently when ViewUtil's phone check rejects the number. With
        // itemuserAddress null a new UserAddressDTO is built and sent through addUserAddress;
        // otherwise the existing object is changed in place and sent through editUserAddress.
        tvSubmit.setOnClickListener(new TimeEvent(v -> {
            if (!ViewUtil.Companion.isPhone(etTel.getText().toString())) {
                return;
            }
            if (itemuserAddress == null) {
                UserAddressDTO userAddressDTO = new UserAddressDTO();
                String street = etStreet.getText().toString();
                String name = etName.getText().toString();
                String tel = etTel.getText().toString();
                userAddressDTO.setRealname(name);
                userAddressDTO.setTelephone(tel);
                userAddressDTO.setStreet(street);
                userAddressDTO.setUserId(AppDataUtil.getAppDataUtil().getUser().getId());
                // An empty street or name stops submission with a toast before any request is
                // made.
                if (TextUtils.isEmpty(street) || TextUtils.isEmpty(name) || TextUtils.isEmpty(street)) {
                    Toast.makeText(this, "数据不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The label still showing the placeholder written by init means no region was
                // picked; the region values come from showArea.
                if (!tvAddress.getText().toString().equals("选择地区")) {
                    userAddressDTO.setProvince(province);
                    userAddressDTO.setProvinceName(provinceName);
                    userAddressDTO.setCity(city);
                    userAddressDTO.setCityName(cityName);
                    userAddressDTO.setArea(area);
                    userAddressDTO.setAreaName(areaName);
                    addUserAddress(userAddressDTO);
                } else {
                    Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show();
                }

            } else {
                String street = etStreet.getText().toString();
                String name = etName.getText().toString();
                String tel = etTel.getText().toString();
                itemuserAddress.setRealname(name);
                itemuserAddress.setTelephone(tel);
                itemuserAddress.setStreet(street);
                itemuserAddress.setUserId(AppDataUtil.getAppDataUtil().getUser().getId());
                if (TextUtils.isEmpty(street) || TextUtils.isEmpty(name) || TextUtils.isEmpty(street)) {
                    Toast.makeText(this, "数据不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!tvAddress.getText().toString().equals("选择地区")) {
                    // When no pick has set provinceName, the edited address keeps the region codes
                    // and names it already had.
                    if (!TextUtils.isEmpty(provinceName)) {
                        itemuserAddress.setProvince(province);
                        itemuserAddress.setProvinceName(provinceName);
                        itemuserAddress.setCity(city);
                        itemuserAddress.setCityName(cityName);
                        itemuserAddress.setArea(area);
                        itemuserAddress.setAreaName(areaName);
                    }

                    editUserAddress(itemuserAddress);
                } else {
                    Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show();
                }
            }

        }));
        // Each of the three watchers re-runs setSubmit after any change, so the submit button
        // tracks all fields together.
        etStreet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                setSubmit();
            }
        });
        etTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                setSubmit();
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSubmit();
            }
        });
    }

    /**
     * Clears the form and puts back the region placeholder that the submit handler compares
     * against.
     */
    private void init() {
        etTel.setText("");
        etName.setText("");
        tvAddress.setText("选择地区");
        etStreet.setText("");

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
        // Starts as null, so the submit handler sends a new address. The submit handler treats
        // any non-null value as editing an existing address.
        itemuserAddress = null;
        setDefaultSignDTO = new SetDefaultSignDTO();
        datas = new ArrayList<>();
        // The adapter starts on the empty datas list; getUserAddressList later replaces its
        // contents through setNewData.
        adapter = new AddressAdapter(this, R.layout.address_item, datas);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsCollectionRv.setLayoutManager(manager);
        goodsCollectionRv.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        // Tells the adapter the screen is in picking mode.
        if (from == 1) {
            adapter.setFrom(1);
        }
    }

    /**
     * Returns without a request when no user is stored. The response body is ignored; the success
     * message triggers a reload so the new default shows, and a failure only stops the refresh
     * indicator.
     */
    public void updateDefaultAddress(int addressId) {
        if (AppDataUtil.getAppDataUtil().getUser() == null) {
            return;
        }
        int id = AppDataUtil.getAppDataUtil().getUser().getId();
        setDefaultSignDTO.setUserId(id);
        setDefaultSignDTO.setId(addressId);
        mReposity.observerRequest(mReposity.service().setDefaultAddress(setDefaultSignDTO), new CallBack<List<UserAddress>>() {

            @Override
            public void onSuccessData(List<UserAddress> data) {

            }

            @Override
            public void onSuccessMsg(String msg) {
                getUserAddressList();

            }

            @Override
            public void onFailer(String msg) {
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Returns without a request when no user is stored. Null data keeps the current rows, and both
     * success and failure end the refresh so the pull-to-refresh spinner stops.
     */
    public void getUserAddressList() {
        if (AppDataUtil.getAppDataUtil().getUser() == null) {
            return;
        }
        int id = AppDataUtil.getAppDataUtil().getUser().getId();
        mReposity.observerRequest(mReposity.service().getUserAddressList(id), new CallBack<List<UserAddress>>() {

            @Override
            public void onSuccessData(List<UserAddress> data) {
                if (data != null) {

                    adapter.setNewData(data);
                }
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccessMsg(String msg) {

            }

            @Override
            public void onFailer(String msg) {
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Sends the edited object as is; on success the list is reloaded and the form popup, if one
     * exists, is dismissed.
     */
    public void editUserAddress(UserAddress userAddress) {
        mReposity.observerRequest(mReposity.service().editUserAddress(userAddress), new CallBack<List<UserAddress>>() {

            @Override
            public void onSuccessData(List<UserAddress> data) {

            }

            @Override
            public void onSuccessMsg(String msg) {
                getUserAddressList();
                if (popWindow != null) popWindow.dissmiss();
            }

            @Override
            public void onFailer(String msg) {
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * On success shows the server's message, reloads the list and dismisses the form popup if one
     * exists.
     */
    public void addUserAddress(UserAddressDTO userAddressDTO) {
        mReposity.observerRequest(mReposity.service().addUserAddress(userAddressDTO), new CallBack<List<UserAddress>>() {

            @Override
            public void onSuccessData(List<UserAddress> data) {

            }

            @Override
            public void onSuccessMsg(String msg) {
                ToastUtils.showShortToast(msg);
                getUserAddressList();
                if (popWindow != null) popWindow.dissmiss();
            }

            @Override
            public void onFailer(String msg) {
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    private CustomPopWindow popWindow;
    TextView addressTitle;
    RelativeLayout rlAddress;
    /**
     * Parallel picker data built by initJsonData: options2Items.get(p) holds the cities of
     * province p, and options3Items.get(p).get(c) the areas of city c in province p.
     */
    private List<PorvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaBean>>> options3Items = new ArrayList<>();
    /**
     * Codes and names from the last region pick; a level with no entries leaves its code 0 and its
     * name "".
     */
    private int province, city, area;
    private String cityName, areaName, provinceName;

    /**
     * Rebuilds the picker data on every call, then opens a three-level picker whose choice updates
     * the region fields and the label.
     */
    public void showArea() {

        initJsonData();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(MyAddressActivity.this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置

            String tx = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
            // The size checks give "" for a level with no entries. Example: choosing a province at
            // index 2 whose city list is empty yields tx2 = "" and vcode2 = "", so city becomes 0.
            String tx2 = (options2Items.size() > 0
                    && options2Items.get(options1).size() > 0) ? options2Items.get(options1).get(option2).getPickerViewText()
                    : "";
            String tx3 = (options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(option2).size() > 0) ?
                    options3Items.get(options1).get(option2).get(options3).getPickerViewText() : "";
            String vcode = options1Items.size() > 0 ? options1Items.get(options1).getValue() : "";
            String vcode2 = (options2Items.size() > 0
                    && options2Items.get(options1).size() > 0) ? options2Items.get(options1).get(option2).getValue()
                    : "";
            String vcode3 = (options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(option2).size() > 0) ?
                    options3Items.get(options1).get(option2).get(options3).getValue() : "";


            // The label shows the three names joined with no separator.
            String tx1 = tx + tx2 + tx3;
            String vcode1 = vcode + " " + vcode2 + vcode2;
            // The codes are stored as ints. A level with no entries leaves its code as "", which
            // is stored as 0.
            province = parseCode(vcode);
            provinceName = tx;
            city = parseCode(vcode2);
            cityName = tx2;
            area = parseCode(vcode3);
            areaName = tx3;
            tvAddress.setText(tx1);
        })
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }


    /**
     * options1Items becomes the list returned by AppDataUtil, while options2Items and
     * options3Items are cleared first so repeated calls do not append duplicates. Example: two
     * provinces with 3 and 1 cities give city lists of sizes [3, 1] and one area list per city,
     * indexed the same way.
     */
    private void initJsonData() {
        List<PorvinceBean> provinceBeanList = AppDataUtil.getAppDataUtil().getAreaData();
        options1Items = provinceBeanList;
        options2Items.clear();
        options3Items.clear();
        for (int i = 0; i < provinceBeanList.size(); i++) {
            ArrayList<CityBean> cityList = new ArrayList<>();
            ArrayList<ArrayList<AreaBean>> province_AreaList = new ArrayList<>();
            for (int c = 0; c < provinceBeanList.get(i).getChildren().size(); c++) {
                cityList.add(provinceBeanList.get(i).getChildren().get(c));
                ArrayList<AreaBean> city_Area = new ArrayList<>();
                city_Area.addAll(provinceBeanList.get(i).getChildren().get(c).getChildren());
                province_AreaList.add(city_Area);
            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }
    }

    /**
     * Empty gives 0; anything else goes to Integer.parseInt, so a non-empty code must be decimal
     * digits.
     */
    private static int parseCode(String code) {
        return TextUtils.isEmpty(code) ? 0 : Integer.parseInt(code);
    }

    /**
     * Fields are trimmed first, so spaces alone count as empty; the button is enabled and red only
     * when phone, name and street are all filled, otherwise disabled and pink.
     */
    public void setSubmit() {
        String tel = etTel.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String street = etStreet.getText().toString().trim();
        if (!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(street)) {
            tvSubmit.setEnabled(true);
            tvSubmit.setTextColor(getResources().getColor(R.color.colorRed));
        } else {
            tvSubmit.setEnabled(false);
            tvSubmit.setTextColor(getResources().getColor(R.color.colorPink));
        }
    }

    /**
     * Runs on the main thread. Type 1 sets a default and type 2 asks before deleting, both using
     * bean.getId() as the address id; any other type treats getId() as a row index, so 0 returns
     * the first row with result code 200.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressBean bean) {
        if (bean.getType() == 1) {
            updateDefaultAddress(bean.getId());
        } else if (bean.getType() == 2) {
            shoTips(bean.getId());
        } else {
            UserAddress userAddress = adapter.getData().get(bean.getId());
            intent.putExtra("userAddress", userAddress);
            setResult(200, intent);
            finish();
        }
    }

    /**
     * Builds a fresh confirmation popup each time; deleteAddress runs only after the delete button
     * is pressed, and the popup closes either way.
     */
    public void shoTips(int id) {
        View v1 = LayoutInflater.from(this).inflate(R.layout.cancle_order_pop, null);
        CustomPopWindow popWindow1;
        TextView tvCancle = v1.findViewById(R.id.tv_cancel);
        TextView tvConfirm = v1.findViewById(R.id.tv_delete_sure);
        TextView tvContent = v1.findViewById(R.id.tv_delete);
        tvContent.setText("确定删除该地址？");
        tvConfirm.setText("删除");
        popWindow1 = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(v1).
                        enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setOutsideTouchable(true)
                .setBgDarkAlpha(0.3f) // 控制亮度
                .create()
                .showAtLocation(parent, Gravity.CENTER, 0, 0);

        tvCancle.setOnClickListener(view -> popWindow1.dissmiss());
        tvConfirm.setOnClickListener(view -> {
            popWindow1.dissmiss();
            deleteAddress(id);

        });
    }

    /**
     * Shows the server's message on both success and failure; only success reloads the list.
     */
    public void deleteAddress(int id) {
        mReposity.observerRequest(mReposity.service().deleteUserAddress(id), new CallBack<Object>() {

            @Override
            public void onSuccessData(Object data) {

            }

            @Override
            public void onSuccessMsg(String msg) {
                ToastUtils.showShortToast(msg);
                getUserAddressList();
            }

            @Override
            public void onFailer(String msg) {
                ToastUtils.showShortToast(msg);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground but unregistering happens
        // only in onDestroy, and EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also covers returning from AddAddressActivity.
        getUserAddressList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through keyFinish so picking mode can set a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * In picking mode with no addresses, an empty UserAddress is returned with result code 200;
     * with addresses, or outside picking mode, the screen closes without setting a result.
     */
    public void keyFinish() {
        if (from == 1) {
            List<UserAddress> userAddresses = adapter.getData();
            if (userAddresses == null || userAddresses.size() == 0) {
                intent.putExtra("userAddress", new UserAddress());
                setResult(200, intent);
                finish();

            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_my_address;
    }
}
