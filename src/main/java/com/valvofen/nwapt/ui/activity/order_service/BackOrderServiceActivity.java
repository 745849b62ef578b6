/*
 * Runs the screen where a user applies for a refund, or a return and refund, on one order, then
 * submits the request to the server. The launch intent supplies the order and the type of request,
 * and initData loads two things: the list of return reasons and the order summary that caps the
 * refund amount. The user picks a reason, and optionally a goods state. They enter an amount, an
 * explanation and a phone number, and may attach pictures. On commit, checkContent validates the
 * form and fills the shared salesReturnDTO. The pictures, if any, are then uploaded one at a time
 * before addSalesReturn is sent. Success reopens the same intent on SeviceDetailActivity with the
 * new returnId.
 */
package com.valvofen.nwapt.ui.activity.order_service;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.CommonCallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.model.CustomerApplySalesReturnVO;
import com.valvofen.nwapt.model.DTO.SalesReturnDTO;
import com.valvofen.nwapt.model.ExpressChannel;
import com.valvofen.nwapt.model.SalesReturnReason;
import com.valvofen.nwapt.ui.adapter.ExpressAdapter;
import com.valvofen.nwapt.ui.adapter.GridImageAdapter;
import com.valvofen.nwapt.ui.adapter.StateAdapter;
import com.valvofen.nwapt.ui.adapter.TextAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.oss.MyOSSUtils;
import com.valvofen.nwapt.view.FullyGridLayoutManager;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.yanzhenjie.album.AlbumFile;

import butterknife.BindView;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackOrderServiceActivity extends ProBaseActivity<BaseObserverFactory> {
    @BindView(R.id.productState)
    RelativeLayout productState;
    @BindView(R.id.parent)
    LinearLayoutCompat parent;
    @BindView(R.id.ivShop)
    ImageView ivShop;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.ivGoods)
    ImageView ivGoods;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvGoodsType)
    TextView tvGoodsType;
    @BindView(R.id.ivEnter)
    ImageView ivEnter;
    @BindView(R.id.rlReason)
    RelativeLayout rlReason;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tvMostMoney)
    TextView tvMostMoney;
    @BindView(R.id.tvReson)
    TextView tvReson;
    @BindView(R.id.btnCommit)
    TextView btnCommit;
    @BindView(R.id.etBackMoney)
    EditText etBackMoney;
    @BindView(R.id.etIntro)
    EditText etIntro;
    @BindView(R.id.tvTel)
    EditText tvTel;
    @BindView(R.id.picRv)
    RecyclerView picRv;
    @BindView(R.id.tvState)
    TextView tvState;

    /**
     * Inflated once in initView; each call to showStatePop builds a new adapter and popup around
     * this same view.
     */
    private View stateView;
    private RecyclerView recyclerView;
    private View expressView;
    private ExpressChannel expressChannel;

    /**
     * Kept so it can be reused to start SeviceDetailActivity, so that screen receives every extra
     * this one was launched with, plus returnId.
     */
    private Intent intent;
    private int orderId;

    //售后类型  0仅退款  1退货退款
    private int afterSaleStatus = 0;
    /**
     * Shown when commit starts and dismissed by the submit callbacks, or by putImgs when an upload
     * fails.
     */
    private ProgressDialog dialog;
    private int userId;

    private GridImageAdapter adapter;
    /**
     * Holds the pictures picked in the gallery; onActivityResult replaces the whole list. A
     * non-empty list sends the commit through the upload path.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private ArrayList<AlbumFile> mAlbumFiles;
    private List<String> commentUrls;
    /**
     * A single instance is reused for every commit attempt; checkContent rewrites its fields each
     * time before a request is sent.
     */
    private SalesReturnDTO salesReturnDTO;
    /**
     * The same list object is handed to TextAdapter in showReasonPop, so getSaleList refills it in
     * place rather than replacing it.
     */
    private List<SalesReturnReason> salesReturnReasons;
    private List<ExpressChannel> expressChannels;
    /**
     * Stays null until getSalesReturn succeeds; until then the amount watcher and checkContent
     * skip the upper limit on the refund.
     */
    CustomerApplySalesReturnVO customerApplySalesReturnVO;
    /**
     * Has exactly two entries; the tapped index plus one becomes deliverStatus.
     */
    private List<String> productStates;
    /**
     * 0 means no goods state was chosen, 1 the first entry of productStates and 2 the second.
     */
    private int deliverStatus = 0;
    /**
     * Holds the running picture upload so onDestroy can dispose it if the screen closes
     * mid-upload.
     */
    private Disposable uploadDisposable;

    @Override
    protected void initIntent() {
        intent = getIntent();
        // Missing extras fall back to defaults: orderId 0, afterSaleStatus 0 (refund only),
        // returnId 0 and isGoods false.
        orderId = intent.getIntExtra("orderId", 0);
        afterSaleStatus = intent.getIntExtra("afterSaleStatus", 0);//1 退货   ，  0 退款
        returnId = intent.getIntExtra("returnId", 0);
        isGoods = intent.getBooleanExtra("isGoods", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actiiviyt_back_order_service;
    }

    @Override
    public void setActivity() {

    }


    @Override
    protected void initView() {
        dialog = new ProgressDialog(this);
        // Stays disabled until updateSubmitButton sees amount, explanation and phone all non-empty.
        btnCommit.setEnabled(false);
        // A null stored order phone becomes an empty string, so setSelection can place the cursor
        // after the last character without failing.
        String tel = AppDataUtil.getAppDataUtil().getOrderTel() == null ? "" : AppDataUtil.getAppDataUtil().getOrderTel();
        tvTel.setText(tel);
        tvTel.setSelection(tel.length());
        tvTitle.setText("退款申请");
        // Used both by the gallery picker and by the image preview, so the two share one style.
        themeId = R.style.picture_default_style;
        reasonView = LayoutInflater.from(this).inflate(R.layout.reason_pop, null);
        stateView = LayoutInflater.from(this).inflate(R.layout.reason_pop, null);
        // A refund-only request (status 0) that is not for goods has no goods state to choose, so
        // the row is disabled and deliverStatus stays 0.
        if (afterSaleStatus == 0 && !isGoods) {
            tvState.setEnabled(false);
            productState.setEnabled(false);
        } else {
            tvState.setText("请选择");
        }
    }

    @Override
    protected void initListener() {
        // A click only does something if checkContent passes; that check also fills
        // salesReturnDTO, so it must run before either submit method.
        btnCommit.setOnClickListener(v -> {
            if (checkContent()) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                // With at least one picture, the pictures are uploaded before the request is sent;
                // without any, the request is sent at once with no picture list.
                if (selectList.size() > 0) {
                    putCommentWithPic();
                } else {
                    putComment();
                }
            }
        });

        productState.setOnClickListener(v -> showStatePop());
        rlReason.setOnClickListener(v -> {
            showReasonPop();
        });
        rlTitle.setOnClickListener(v -> {
            finish();
        });
        etBackMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes the text in place, and each setText fires this watcher again, so each
                // nested pass sees the corrected text. Worked example: with orderAmount 99.5,
                // typing 120 is replaced by "99.5". Typing 12.345 gives the fraction ".345", which
                // is longer than 3 characters, so the text becomes "12" + ".34" = "12.34".
                if (customerApplySalesReturnVO != null && !TextUtils.isEmpty(s.toString())) {
                    String textMoney = etBackMoney.getText().toString();//用户输入 的金额
                    double yueMoney = customerApplySalesReturnVO.getOrderAmount();//可用的金额
                    //第一个不可以是小数点
                    if (textMoney.startsWith(".")) {
                        etBackMoney.setText("");
                        return;
                    }
                    //不大于最大余额
                    if (Double.parseDouble(textMoney) > yueMoney) {
                        etBackMoney.setText("" + yueMoney);
                    }

                    //小数点后只能有两位浮点数
                    String text = etBackMoney.getText().toString().trim();
                    if (text.contains(".") && !text.startsWith(".")) {
                        String dian = text.substring(text.indexOf("."));
                        if (dian.length() > 3) {
                            String subZs = text.substring(0, text.indexOf("."));
                            String subDs = dian.substring(0, 3);
                            etBackMoney.setText(subZs + subDs);
                        }
                    }
                }
                // Runs on every change, even before the order summary has loaded, so the button
                // state always follows the three fields.
                updateSubmitButton();
            }
        });
        etIntro.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        tvTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
    }

    /**
     * Only checks that amount, explanation and phone are non-empty after trimming; the value
     * checks are left to checkContent at commit time.
     */
    public void updateSubmitButton() {
        String s1 = etBackMoney.getText().toString().trim();
        String s2 = etIntro.getText().toString().trim();
        String s3 = tvTel.getText().toString().trim();
        if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2) || TextUtils.isEmpty(s3)) {
            btnCommit.setEnabled(false);
            btnCommit.setBackgroundResource(R.drawable.update_nick_bg);
        } else {
            btnCommit.setEnabled(true);
            btnCommit.setBackgroundResource(R.drawable.btn_4radius);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this, parent);
        salesReturnDTO = new SalesReturnDTO();
        salesReturnReasons = new ArrayList<>();
        expressChannels = new ArrayList<>();
        // The stored user's id is used to load the order summary; checkContent reads it again when
        // it fills the DTO.
        userId = AppDataUtil.getAppDataUtil().getUser().getId();

        mAlbumFiles = new ArrayList<>();
        commentUrls = new ArrayList<>();
        productStates = new ArrayList<>();
        productStates.add("未收到货");
        productStates.add("已收到货");
        expressAdapter = new ExpressAdapter(R.layout.tv_reason_item, expressChannels);
        // The add-picture listener opens the gallery, and setList shares selectList itself with
        // the grid, so the grid shows the current picks.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // Lays the picture thumbnails out in four columns.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(BackOrderServiceActivity.this, 4, GridLayoutManager.VERTICAL, false);
        picRv.setLayoutManager(manager);

        adapter.setList(selectList);
        adapter.setSelectMax(3);
        picRv.setAdapter(adapter);
        // Tapping a thumbnail first checks or requests the camera and storage permissions; the
        // preview opens only once all three are granted.
        adapter.setOnItemClickListener((position, v) -> {
            //动态权限申请
            Permissions permissions = Permissions.build(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            SoulPermission.getInstance().checkAndRequestPermissions(permissions, new CheckRequestPermissionsListener() {
                @Override
                public void onAllPermissionOk(Permission[] allPermissions) {
                    openPicSelect(position);
                }

                @Override
                public void onPermissionDenied(Permission[] refusedPermissions) {
                    ToastUtils.showLongToast("您已决绝了相机权限，请在设置中设置");
                }
            });
        });
        // Both requests start here without any order between them; the reason list and the order
        // summary each fill their own fields when they arrive.
        getSaleList(afterSaleStatus);
        getSalesReturn();
    }

    public void openPicSelect(int position) {
        // An empty list is skipped, since there is nothing at the position to preview. Media types
        // 1, 2 and 3 open the image, video or audio preview; any other value does nothing.
        if (selectList.size() > 0) {
            LocalMedia media = selectList.get(position);
            String pictureType = media.getPictureType();
            int mediaType = PictureMimeType.pictureToVideo(pictureType);
            switch (mediaType) {
                case 1:
                    // 预览图片
                    PictureSelector.create(BackOrderServiceActivity.this).themeStyle(themeId).openExternalPreview(position, selectList);
                    break;
                case 2:
                    // 预览视频
                    PictureSelector.create(BackOrderServiceActivity.this).externalPictureVideo(media.getPath());
                    break;
                case 3:
                    // 预览音频
                    PictureSelector.create(BackOrderServiceActivity.this).externalPictureAudio(media.getPath());
                    break;
            }
        }
    }

    public void getSaleList(int type) {
        // The server's type is the reverse of afterSaleStatus: refund only (0) asks for
        // salesReturnList(1), and any other status asks for 0. A failure leaves the list as it
        // was, so the reason popup can be empty.
        mReposity.observerRequest(mReposity.service().salesReturnList(type == 0 ? 1 : 0), new CallBack<List<SalesReturnReason>>() {
            @Override
            public void onSuccessData(List<SalesReturnReason> data) {
                salesReturnReasons.clear();
                salesReturnReasons.addAll(data);
            }

            @Override
            public void onSuccessMsg(String data) {
            }

            @Override
            public void onFailer(String data) {
            }
        });
    }

    public void getSalesReturn() {
        // Besides filling the header, this stores the summary that later caps the refund. Worked
        // example: orderAmount 58.0 and logisticsFee 0.0 show "实付：¥58.0(免运费)" and "最多金额¥58.0".
        mReposity.observerRequest(mReposity.service().applySalesReturn(orderId, userId), new CallBack<CustomerApplySalesReturnVO>() {
            @Override
            public void onSuccessData(CustomerApplySalesReturnVO data) {
                customerApplySalesReturnVO = data;
                tvGoodsName.setText(data.getProductName());
                tvShopName.setText(data.getStoreName());
                Glide.with(BackOrderServiceActivity.this).load(data.getStoreLogo()).into(ivShop);
                Glide.with(BackOrderServiceActivity.this).load(data.getProductPic()).into(ivGoods);
                double orderAmount = data.getOrderAmount();
                if (data.getLogisticsFee() == 0.0) {
                    tvPrice.setText("实付：¥" + orderAmount + "(免运费)");
                } else {
                    tvPrice.setText("实付：¥" + orderAmount + "(含运费：¥" + data.getLogisticsFee() + ")");
                }
                tvShopName.setText(data.getStoreName());
                tvGoodsName.setText(data.getProductName());
                tvGoodsType.setText(data.getProductModeDesc());

                tvMostMoney.setText("最多金额" + "¥" + orderAmount);
            }

            @Override
            public void onSuccessMsg(String data) {
            }

            @Override
            public void onFailer(String data) {
            }
        });

    }

    private ExpressAdapter expressAdapter;
    //原因弹窗
    private View reasonView;

    /**
     * Builds a fresh StateAdapter over productStates each time. Picking the first row writes its
     * label to tvState, sets deliverStatus to 1 and closes the popup.
     */
    public void showStatePop() {
        RecyclerView recyclerView = stateView.findViewById(R.id.reasonRv);
        StateAdapter stateAdapter = new StateAdapter(R.layout.tv_reason_item, productStates);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(stateAdapter);
        CustomPopWindow popUpWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(stateView)
                .enableBackgroundDark(true) //弹出popWindow时，是否让界面变暗
                .setBgDarkAlpha(0.3f) //界面的变暗程度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).create()
                .showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        stateAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            tvState.setText(stateAdapter.getData().get(position));
            deliverStatus = position + 1;
            popUpWindow.dissmiss();
        });

    }

    /**
     * The chosen reason is shown by its name in tvReson. checkContent reads the reason back from
     * that text and treats the literal "请选择" as no choice made.
     */
    public void showReasonPop() {
        RecyclerView recyclerView = reasonView.findViewById(R.id.reasonRv);
        TextAdapter adapter1 = new TextAdapter(R.layout.tv_reason_item, salesReturnReasons);
        recyclerView.setAdapter(adapter1);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        CustomPopWindow popUpWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(reasonView)
                .enableBackgroundDark(true) //弹出popWindow时，是否让界面变暗
                .setBgDarkAlpha(0.3f) //界面的变暗程度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).create()
                .showAtLocation(parent, Gravity.BOTTOM, 0, 0);


        adapter1.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            tvReson.setText(adapter1.getData().get(i).getName());
            popUpWindow.dissmiss();
        });
    }

    private boolean isGoods;
    // 设置主题样式
    private int themeId;
    private int returnId = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for CHOOSE_REQUEST is handled. The picker is given the current
        // picks through selectionMedia, so its result is the full new selection, and it replaces
        // selectList outright.
        if (resultCode == Activity.RESULT_OK) {
// 图片、视频、音频选择结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectList = PictureSelector.obtainMultipleResult(data);
                // 打印压缩、原图、裁剪三种路径
                for (LocalMedia media : selectList) {
                    Log.i("", "压缩---->" + media.getCompressPath());
                    Log.i("", "原图---->" + media.getPath());
                    Log.i("", "裁剪---->" + media.getCutPath());
                }
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens the gallery for images only, in multiple-select mode with a camera button, and with
     * compression turned off.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(BackOrderServiceActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(themeId)
                    .maxSelectNum(6)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(3)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 放大效果
                    .compress(false)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高
                    .withAspectRatio(16, 9)// 裁剪比例
                    .hideBottomControls(false)// 是否隐藏uCrop工具栏 true or false
                    .isGif(false)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .selectionMedia(selectList)// 传入已选图片 List<LocalMedia> list
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    /**
     * Uploads the pictures first, then sends addSalesReturn with their URLs. The progress dialog
     * is closed by onLast or onSuccessMsg, or by putImgs if an upload fails.
     */
    public void putCommentWithPic() {
        //先上传图片获取图片路径
        putImgs(selectList, new CallBack<List<String>>() {
            @Override
            public void onSuccessData(List<String> data) {
                salesReturnDTO.setReturnPicList(data);
                mReposity.observerRequest(mReposity.service().addSalesReturn(salesReturnDTO), new CommonCallBack<Integer>() {
                    @Override
                    public void onSuccessData(Integer data) {
                        // Reuses the launch intent, so SeviceDetailActivity gets the original
                        // extras with returnId overwritten by the id the server returned.
                        intent.putExtra("returnId", (int) data);
                        intent.setClass(BackOrderServiceActivity.this, SeviceDetailActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onSuccessMsg(String data) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showShortToast(data);
                    }

                    @Override
                    public void onFailer(String data) {
                    }

                    @Override
                    public void onLast() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onSuccessMsg(String data) {
            }

            @Override
            public void onFailer(String data) {
                // putImgs has already dismissed the dialog by the time this runs, so only the
                // message is shown here.
                ToastUtils.showShortToast(data);
            }
        });
    }

    /**
     * 上传图片
     *
     * @param selectList 待上传的图片
     * @param callBack   全部上传完成后回调图片地址
     */
    public void putImgs(List<LocalMedia> selectList, CallBack<List<String>> callBack) {
        // This local list is separate from the commentUrls field, so each call collects only its
        // own URLs. concatMap uploads the files one after another, and each upload emits the URL
        // from successImg and then completes, so URLs arrive in selection order.
        List<String> commentUrls = new ArrayList<>();
        try {
            uploadDisposable = Observable
                    .fromIterable(selectList)
                    .concatMap(localMedia -> Observable.create(
                            (ObservableOnSubscribe<String>) emitter -> MyOSSUtils.getInstance().upImage(BackOrderServiceActivity.this, new MyOSSUtils.OssUpCallback() {
                                @Override
                                public void successImg(String url) {
                                    emitter.onNext(url);
                                    emitter.onComplete();
                                }

                                @Override
                                public void inProgress(long currentSize, long totalSize) {
                                }

                                @Override
                                public void successVideo(String url) {
                                }
                            }, localMedia.getPath())).subscribeOn(Schedulers.io()))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(s0 -> {
                commentUrls.add(s0);
                // The callback fires once, when the URL count reaches the number of pictures; for
                // three pictures it fires on the third URL. An empty list would never fire, but
                // putCommentWithPic is only reached with at least one picture.
                if (commentUrls.size() == selectList.size()) {//图片全部上传完成
                    callBack.onSuccessData(commentUrls);
                }
            }, throwable -> {
                callBack.onFailer("上传失败");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            callBack.onFailer("上传失败");
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: reason,
     * amount, amount range, explanation, phone. The DTO is written only after all of them pass.
     */
    public boolean checkContent() {
        String phone = tvTel.getText().toString().trim();
        if ("请选择".equals(tvReson.getText().toString())) {
            ToastUtils.showShortToast("请选择申请原因");
            return false;
        }
        // An empty amount fails here first, so the parse below only sees text the user actually
        // typed.
        if (TextUtils.isEmpty(etBackMoney.getText())) {
            ToastUtils.showShortToast("请输入退款金额");
            return false;
        }
        double s1;
        try {
            s1 = Double.parseDouble(etBackMoney.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtils.showShortToast("请输入退款金额");
            return false;
        }
        // Worked example: "0" fails because it is not above zero. With orderAmount 100, "150"
        // fails the upper limit, which is skipped while customerApplySalesReturnVO is still null.
        if (s1 > 0) {
            double applyMoney = Double.parseDouble(etBackMoney.getText().toString());
            if (this.customerApplySalesReturnVO != null && applyMoney > this.customerApplySalesReturnVO.getOrderAmount()) {
                ToastUtils.showShortToast("不能超过最大退款金额");
                return false;
            }
        } else {
            ToastUtils.showShortToast("退款金额大于0");
            return false;
        }
        if (TextUtils.isEmpty(etIntro.getText())) {
            ToastUtils.showShortToast("请输入申请说明");
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast("请输入联系电话");
            return false;
        }
        // isPhone shows its own toast, so no message is added here.
        if (!isPhone(phone)) {
            return false;
        }
        salesReturnDTO.setApplyExplain(etIntro.getText().toString());
        salesReturnDTO.setOrderId(orderId);
        salesReturnDTO.setRefund(Double.parseDouble(etBackMoney.getText().toString()));
        salesReturnDTO.setType(afterSaleStatus);
        salesReturnDTO.setUserId(AppDataUtil.getAppDataUtil().getUser().getId());
        salesReturnDTO.setReturnReason(tvReson.getText().toString());
        // Stays 0 when no goods state was chosen, including refund-only requests where the state
        // row is disabled.
        salesReturnDTO.setDeliverStatus(deliverStatus);
        salesReturnDTO.setPhoneNum(phone);
        // A stored returnId of 0 sends a null id, marking a new request; any other value sends
        // that stored id.
        if (AppDataUtil.getAppDataUtil().getReturnId() == 0) {
            salesReturnDTO.setId(null);
        } else {
            salesReturnDTO.setId(AppDataUtil.getAppDataUtil().getReturnId());
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops an upload still in progress so its callbacks cannot touch this finished screen.
        // The stored returnId is then reset to 0, so a later request starts with a null id.
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
        super.onDestroy();
        AppDataUtil.getAppDataUtil().setReturnId(0);
    }

    public void putComment() {
        // Because the DTO is reused, this clears any picture list left from an earlier attempt
        // that had pictures.
        salesReturnDTO.setReturnPicList(null);
        mReposity.observerRequest(mReposity.service().addSalesReturn(salesReturnDTO), new CommonCallBack<Integer>() {
            @Override
            public void onSuccessData(Integer data) {
                intent.putExtra("returnId", (int) data);
                intent.setClass(BackOrderServiceActivity.this, SeviceDetailActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onSuccessMsg(String data) {
                ToastUtils.showShortToast(data);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailer(String data) {
            }

            @Override
            public void onLast() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 判断是不是正常手机号
     *
     * @param phone 输入的手机号
     * @return 是否为合法手机号
     */
    public boolean isPhone(String phone) {
        boolean bool;
        // A number must be exactly 11 characters and then match the prefix pattern. An 11-digit
        // number starting with 138 passes, while one starting with 120 fails, because no branch of
        // the pattern covers 12.
        if (phone.length() != 11) {
            Toast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
            bool = false;
        } else {
            Pattern p = Pattern.compile("^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])|(18[0-9])|(19[89]))\\d{8}$");
            Matcher m = p.matcher(phone);
            if (m.matches()) {
                bool = true;
            } else {
                Toast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
                bool = false;
            }
        }
        return bool;
    }
}
