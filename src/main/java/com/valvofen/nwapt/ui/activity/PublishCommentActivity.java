/*
 * Screen where a user rates an order's product on three five-star scales, writes a text review,
 * optionally attaches up to six images, and submits it to the server. Star clicks and text edits
 * both go through initStoreProcuctComment, which copies the current scores and text into the
 * shared comment entity and enables the commit button only when all three scores and the text are
 * present. On commit, a non-empty image selection is first uploaded one file at a time through
 * MyOSSUtils, and the resulting URLs are attached before addComment is called; otherwise the
 * comment is sent with no picture list. Picker results and share-SDK results both come back
 * through onActivityResult, and the share popup fetches share content from the server before
 * handing it to ShareUtil.
 */
package com.valvofen.nwapt.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.CommonCallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.model.DTO.CustomerbrowseDTO;
import com.valvofen.nwapt.model.DTO.StoreLineProductComment;
import com.valvofen.nwapt.model.DTO.StoreLineProductCommentCustomer;
import com.valvofen.nwapt.model.DTO.StoreLineProductCommentPic;
import com.valvofen.nwapt.model.MessageEvent.WXEntryEntity;
import com.valvofen.nwapt.model.Order;
import com.valvofen.nwapt.model.ShareMsg;
import com.valvofen.nwapt.ui.adapter.GridImageAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.ShareUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.oss.MyOSSUtils;
import com.valvofen.nwapt.view.FullyGridLayoutManager;
import com.valvofen.nwapt.view.RecyclerViewGridDivider;
import com.valvofen.nwapt.view.ViewLoading;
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
import ezy.sdk3rd.social.PlatformConfig;
import ezy.sdk3rd.social.ShareSDK;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both addComment and shareMsg go through the repository from ProBaseActivity (mReposity).
 * initView reads order, so it relies on initIntent having run first.
 */
public class PublishCommentActivity extends ProBaseActivity<BaseObserverFactory> {
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.iv_4)
    ImageView iv4;
    @BindView(R.id.iv_5)
    ImageView iv5;
    @BindView(R.id.iv_attitue_1)
    ImageView ivAttitue1;
    @BindView(R.id.iv_attitue_2)
    ImageView ivAttitue2;
    @BindView(R.id.iv_attitue_3)
    ImageView ivAttitue3;
    @BindView(R.id.iv_attitue_4)
    ImageView ivAttitue4;
    @BindView(R.id.iv_attitue_5)
    ImageView ivAttitue5;
    @BindView(R.id.iv_trans_1)
    ImageView ivTrans1;
    @BindView(R.id.iv_trans_2)
    ImageView ivTrans2;
    @BindView(R.id.iv_trans_3)
    ImageView ivTrans3;
    @BindView(R.id.iv_trans_4)
    ImageView ivTrans4;
    @BindView(R.id.iv_trans_5)
    ImageView ivTrans5;
    @BindView(R.id.parent)
    LinearLayout parent;
    private ArrayList<AlbumFile> mAlbumFiles;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Scores for description, service attitude and logistics. 0 means not yet rated, and a star
     * click sets a value from 1 to 5. Submission stays disabled while any of the three is 0.
     */
    private int desStar, serStar = 0, transStar;
    /**
     * Wrapper sent by putComment; putCommentWithPic builds its own local wrapper instead.
     */
    private StoreLineProductCommentCustomer storeLineProductCommentCustomer;
    //构建实体类对象参数
    private StoreLineProductComment storeLineProductComment;
    private Order order;
    private Intent intent;
    /**
     * sharePop is inflated once in initView and reused by every showSharePop call. sharePopWindow
     * keeps the latest popup so getShareMsg can dismiss it after a successful fetch.
     */
    private View sharePop;
    private CustomPopWindow sharePopWindow;
    /**
     * Subscription of the sequential upload chain. It is disposed in onDestroy so upload results
     * stop reaching a destroyed activity.
     */
    private Disposable uploadDisposable;

    @Override
    protected void initIntent() {
        intent = getIntent();
        // order is left null when the extra is absent; initView checks for that before showing the
        // product.
        order = (Order) intent.getSerializableExtra("order");
    }

    @Override
    protected void initView() {
        // Starts disabled; only initStoreProcuctComment turns it on, once all ratings and text
        // exist.
        btnCommit.setEnabled(false);
        // Inflated here with no parent so the same view can be handed to each share popup.
        sharePop = LayoutInflater.from(this).inflate(R.layout.share_bottom_pop,null);

        // themeId is read later by the picker and by the external preview, so it must be set
        // before either can open.
        themeId = R.style.picture_default_style;
        tvTitle.setText("发表评价");
        if (order != null) {
            Glide.with(this).load(order.getProductPic()).into(ivPhoto);
            tvName.setText(order.getProductName());
        }
    }

    @Override
    protected void initListener() {
        // Each star sets its score field before handleButton runs, because handleButton
        // immediately calls initStoreProcuctComment, which must see the new value. The service and
        // logistics rows follow the same pattern with their own field and icons.
        iv1.setOnClickListener(view -> {
            desStar = 1;
            handleButton(1, iv1, iv2, iv3, iv4, iv5);
        });
        iv2.setOnClickListener(view -> {
            desStar = 2;
            handleButton(2, iv1, iv2, iv3, iv4, iv5);

        });
        iv3.setOnClickListener(view -> {
            desStar = 3;
            handleButton(3, iv1, iv2, iv3, iv4, iv5);

        });
        iv4.setOnClickListener(view -> {
            desStar = 4;
            handleButton(4, iv1, iv2, iv3, iv4, iv5);

        });
        iv5.setOnClickListener(view -> {
            desStar = 5;
            handleButton(5, iv1, iv2, iv3, iv4, iv5);

        });
        ivAttitue1.setOnClickListener(view -> {
            serStar = 1;
            handleButton(1, ivAttitue1, ivAttitue2, ivAttitue3, ivAttitue4, ivAttitue5);

        });
        ivAttitue2.setOnClickListener(view -> {
            serStar = 2;
            handleButton(2, ivAttitue1, ivAttitue2, ivAttitue3, ivAttitue4, ivAttitue5);

        });
        ivAttitue3.setOnClickListener(view -> {
            serStar = 3;
            handleButton(3, ivAttitue1, ivAttitue2, ivAttitue3, ivAttitue4, ivAttitue5);

        });
        ivAttitue4.setOnClickListener(view -> {
            serStar = 4;
            handleButton(4, ivAttitue1, ivAttitue2, ivAttitue3, ivAttitue4, ivAttitue5);

        });
        ivAttitue5.setOnClickListener(view -> {
            serStar = 5;
            handleButton(5, ivAttitue1, ivAttitue2, ivAttitue3, ivAttitue4, ivAttitue5);

        });
        ivTrans1.setOnClickListener(view -> {
            transStar = 1;
            handleButton(1, ivTrans1, ivTrans2, ivTrans3, ivTrans4, ivTrans5);

        });
        ivTrans2.setOnClickListener(view -> {
            transStar = 2;
            handleButton(2, ivTrans1, ivTrans2, ivTrans3, ivTrans4, ivTrans5);

        });
        ivTrans3.setOnClickListener(view -> {
            transStar = 3;
            handleButton(3, ivTrans1, ivTrans2, ivTrans3, ivTrans4, ivTrans5);

        });
        ivTrans4.setOnClickListener(view -> {
            transStar = 4;
            handleButton(4, ivTrans1, ivTrans2, ivTrans3, ivTrans4, ivTrans5);

        });
        ivTrans5.setOnClickListener(view -> {
            transStar = 5;
            handleButton(5, ivTrans1, ivTrans2, ivTrans3, ivTrans4, ivTrans5);

        });
        // Tapping anywhere in the title bar closes the screen, not only the back icon.
        rlTitle.setOnClickListener(view -> finish());
        // The loading dialog is shown before branching, and the submission paths dismiss it from
        // their callbacks. With images selected the upload runs first; otherwise the comment is
        // posted directly.
        btnCommit.setOnClickListener(view -> {
            ViewLoading.show(this);
            if (selectList.size() > 0) {
                putCommentWithPic();
            } else {
                putComment();

            }
        });
        etComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Re-validating after every edit means that clearing the text disables the button
            // again.
            @Override
            public void afterTextChanged(Editable s) {
                initStoreProcuctComment();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Both entities are created once here and then changed in place for the lifetime of the
        // screen.
        storeLineProductComment = new StoreLineProductComment();
        storeLineProductCommentCustomer = new StoreLineProductCommentCustomer();




        mAlbumFiles = new ArrayList<>();
        commentUrls = new ArrayList<>();
        adapter = new GridImageAdapter(PublishCommentActivity.this, onAddPicClickListener);
        // 设置recyclerView
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerViewGridDivider(10, false));
        // The adapter holds the same list object as selectList until onActivityResult replaces
        // selectList and passes the new list in.
        adapter.setList(selectList);
        adapter.setSelectMax(6);
        recyclerView.setAdapter(adapter);

        // Tapping a thumbnail requests camera and both storage permissions first. The preview
        // opens only after all three are granted; a refusal just shows a toast.
        adapter.setOnItemClickListener((position, v) -> {
            Permissions permissions = Permissions.build(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );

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

        StatusBarUtil.changeStatusBar(this,parent);
    }

    /**
     * Previews the item at adapterPosition in selectList and does nothing when the selection is
     * empty. The position comes from the adapter, so it indexes the same list the grid shows.
     */
    public void openPicSelect(int adapterPosition) {
        if (selectList.size() > 0) {
            LocalMedia media = selectList.get(adapterPosition);

            // A result other than 1, 2 or 3 matches no case, so nothing opens.
            int mimeType = PictureMimeType.pictureToVideo(media.getPictureType());
            switch (mimeType) {
                case 1:
                    // 预览图片
                    PictureSelector.create(PublishCommentActivity.this).themeStyle(themeId).openExternalPreview(adapterPosition, selectList);
                    break;
                case 2:
                    // 预览视频
                    PictureSelector.create(PublishCommentActivity.this).externalPictureVideo(media.getPath());
                    break;
                case 3:
                    // 预览音频
                    PictureSelector.create(PublishCommentActivity.this).externalPictureAudio(media.getPath());
                    break;
            }
        }

    }

    /**
     * Redraws one row of five star icons: the first star icons get ic_score_s and the rest get
     * ic_score_n. For example, star 3 marks iv1 to iv3 selected and iv4 and iv5 unselected. A star
     * outside 1 to 5 matches no case, so the icons stay as they were, but the validation at the
     * top still runs.
     */
    public void handleButton(int star, ImageView iv1, ImageView iv2, ImageView iv3, ImageView iv4, ImageView iv5) {
        initStoreProcuctComment();
        switch (star) {
            case 1:
                iv1.setBackgroundResource(R.mipmap.ic_score_s);
                iv2.setBackgroundResource(R.mipmap.ic_score_n);
                iv3.setBackgroundResource(R.mipmap.ic_score_n);
                iv4.setBackgroundResource(R.mipmap.ic_score_n);
                iv5.setBackgroundResource(R.mipmap.ic_score_n);
                break;
            case 2:
                iv1.setBackgroundResource(R.mipmap.ic_score_s);
                iv2.setBackgroundResource(R.mipmap.ic_score_s);
                iv3.setBackgroundResource(R.mipmap.ic_score_n);
                iv4.setBackgroundResource(R.mipmap.ic_score_n);
                iv5.setBackgroundResource(R.mipmap.ic_score_n);
                break;
            case 3:
                iv1.setBackgroundResource(R.mipmap.ic_score_s);
                iv2.setBackgroundResource(R.mipmap.ic_score_s);
                iv3.setBackgroundResource(R.mipmap.ic_score_s);
                iv4.setBackgroundResource(R.mipmap.ic_score_n);
                iv5.setBackgroundResource(R.mipmap.ic_score_n);
                break;
            case 4:
                iv1.setBackgroundResource(R.mipmap.ic_score_s);
                iv2.setBackgroundResource(R.mipmap.ic_score_s);
                iv3.setBackgroundResource(R.mipmap.ic_score_s);
                iv4.setBackgroundResource(R.mipmap.ic_score_s);
                iv5.setBackgroundResource(R.mipmap.ic_score_n);
                break;
            case 5:
                iv1.setBackgroundResource(R.mipmap.ic_score_s);
                iv2.setBackgroundResource(R.mipmap.ic_score_s);
                iv3.setBackgroundResource(R.mipmap.ic_score_s);
                iv4.setBackgroundResource(R.mipmap.ic_score_s);
                iv5.setBackgroundResource(R.mipmap.ic_score_s);
                break;
        }
    }

    /**
     * Builds a centered popup over a dimmed background. Its comment button moves on to the share
     * popup only for a logged-in user, while cancel just closes it.
     */
    public void showPop() {
        View commentPop = LayoutInflater.from(this).inflate(R.layout.comment_success_pop, parent, false);
        Button btn = commentPop.findViewById(R.id.btn_comment);
        TextView tvCancle = commentPop.findViewById(R.id.btn_cancle);

        CustomPopWindow customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(commentPop)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.4f)
                .create()
                .showAtLocation(parent, Gravity.CENTER, 0, 0);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isLogin()){
                    return;
                }
                // Closes this popup before opening the share popup, so the two are not shown
                // together.
                customPopWindow.dissmiss();
                showSharePop();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPopWindow.dissmiss();
            }
        });
    }

    @Override
    public void setActivity() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results are handled, so a cancelled pick keeps the previous selection.
        if (resultCode == RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) {
            // Results for any other request code reach the default branch whatever their result
            // code. They are passed to ShareSDK so it can process share callbacks delivered
            // through onActivityResult.
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 打印压缩、原图、裁剪三种path
                    for (LocalMedia media : selectList) {
                        Log.i("", "压缩---->" + media.getCompressPath());
                        Log.i("", "原图---->" + media.getPath());
                        Log.i("", "裁剪---->" + media.getCutPath());
                    }
                    // The adapter must receive the new list object, because selectList now points
                    // to a different list than the one passed in initData.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    ShareSDK.onHandleResult(this, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Only called when selectList is non-empty, which putImgs needs in order to ever deliver its
     * success callback.
     */
    public void putCommentWithPic() {
        /**
         *  1.先上传图片到 OSS，返回图片的url字符串，并赋值到StoreLineProductCommentPic对象
         *  2.再构建 StoreLineProductCommentCustomer实体类对象，并执行网络提交
         */
        putImgs(selectList, new CallBack<List<StoreLineProductCommentPic>>() {

            @Override
            public void onSuccessData(List<StoreLineProductCommentPic> list) {
                // A fresh wrapper is built here, so the field wrapper used by putComment is
                // untouched. The comment entity itself is the shared, already-validated one.
                StoreLineProductCommentCustomer storeLineProductCommentCustomer = new StoreLineProductCommentCustomer();
                storeLineProductCommentCustomer.setStoreLineProductComment(storeLineProductComment);
                storeLineProductCommentCustomer.setStoreLineProductCommentPicList(list);
                mReposity.observerRequest(mReposity.service().addComment(storeLineProductCommentCustomer), new CommonCallBack<Object>() {
                    @Override
                    public void onSuccessData(Object o) {

                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShortToast(msg);
                        finish();
                    }

                    @Override
                    public void onFailer(String msg) {
                        ToastUtils.showShortToast(msg);
                    }

                    @Override
                    public void onLast() {
                        ViewLoading.dismiss(PublishCommentActivity.this);
                    }
                });
            }


            // This path only closes the loading dialog; putImgs itself reports only through
            // onSuccessData or onFailer.
            @Override
            public void onSuccessMsg(String msg) {
                ViewLoading.dismiss(PublishCommentActivity.this);
            }

            @Override
            public void onFailer(String msg) {
                ToastUtils.showShortToast(msg);
                ViewLoading.dismiss(PublishCommentActivity.this);
            }
        });
    }

    /**
     * Uploads each media path in list order and reports the resulting picture entities once all
     * have arrived. concatMap subscribes to the next upload only after the previous inner
     * observable completes, so URLs arrive in selection order. Each upload is subscribed on the io
     * scheduler, and results are collected on the main thread.
     */
    public void putImgs(List<LocalMedia> urls, CallBack<List<StoreLineProductCommentPic>> callBack) {

        List<StoreLineProductCommentPic> pics = new ArrayList<>();


        try {
            uploadDisposable = Observable.fromIterable(urls).concatMap(localMedia -> Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) {
                    MyOSSUtils.getInstance().upImage(PublishCommentActivity.this, new MyOSSUtils.OssUpCallback() {
                        @Override
                        public void successImg(String url) {
                            // Emitting the URL and then completing is what lets concatMap move on
                            // to the next file. An inner upload completes only through successImg.
                            emitter.onNext(url);
                            emitter.onComplete();
                        }


                        @Override
                        public void inProgress(long currentSize, long totalSize) {


                        }

                        @Override
                        public void successVideo(String url) {

                        }
                    }, localMedia.getPath());
                }
            }).subscribeOn(Schedulers.io())).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {

                // Completion is decided by comparing the result count with the input size. With
                // three images, the third URL makes pics.size() equal 3 and triggers onSuccessData
                // once. An empty list emits nothing, so the callback never fires.
                StoreLineProductCommentPic StoreLineProductCommentPic = new StoreLineProductCommentPic();
                StoreLineProductCommentPic.setPicUrl(s);
                pics.add(StoreLineProductCommentPic);
                if (pics.size() == urls.size()) {
                    callBack.onSuccessData(pics);
                }

            }, throwable -> callBack.onFailer("上传失败"));
        } catch (Exception e) {
            // Covers exceptions thrown while assembling and subscribing the chain, as opposed to
            // errors emitted later.
            callBack.onFailer("上传失败");
            ViewLoading.dismiss(PublishCommentActivity.this);


        }
    }

    /**
     * Validates the form and returns whether it is complete, setting the commit button's enabled
     * state and background to match. Scores are stored whenever all three are non-zero, even while
     * the text is still empty. Content, order and product ids, user id and an anonymous flag of 0
     * are written only on the valid path, which reads order and the stored user, so both must be
     * present by then.
     */
    public boolean initStoreProcuctComment() {
        if (desStar != 0 && transStar != 0 && serStar != 0) {
            storeLineProductComment.setLogisticsSpeedScore(transStar);
            storeLineProductComment.setProductDescribeScore(desStar);
            storeLineProductComment.setServiceAttitudeScore(serStar);
            if (TextUtils.isEmpty(etComment.getText().toString())) {
                btnCommit.setEnabled(false);
                btnCommit.setBackgroundResource(R.drawable.update_nick_bg);
                return false;
            } else {
                btnCommit.setEnabled(true);
                btnCommit.setBackgroundResource(R.drawable.btn_bg_pin);
                storeLineProductComment.setAnonymous(0);
                storeLineProductComment.setContent(etComment.getText().toString());
                storeLineProductComment.setOrderId(order.getOrderId());
                storeLineProductComment.setProductId(order.getProductId());
                storeLineProductComment.setUserId(AppDataUtil.getAppDataUtil().getUser().getId());
                return true;
            }
        } else {
            btnCommit.setEnabled(false);
            btnCommit.setBackgroundResource(R.drawable.update_nick_bg);
            return false;
        }
    }

    /**
     * Sends the comment without pictures, reusing the wrapper created in initData; the picture
     * list is reset to null on each call.
     */
    public void putComment() {
        storeLineProductCommentCustomer.setStoreLineProductComment(storeLineProductComment);
        storeLineProductCommentCustomer.setStoreLineProductCommentPicList(null);
        mReposity.observerRequest(mReposity.service().addComment(storeLineProductCommentCustomer), new CommonCallBack<Object>() {
            @Override
            public void onSuccessData(Object customer) {
            }

            // A success message closes the screen after the toast. A failure keeps the screen open
            // so the user can try again, and onLast closes the loading dialog shown by the commit
            // click.
            @Override
            public void onSuccessMsg(String msg) {
                ToastUtils.showShortToast(msg);
                finish();
            }

            @Override
            public void onFailer(String msg) {
                ToastUtils.showShortToast(msg);
            }

            @Override
            public void onLast() {
                ViewLoading.dismiss(PublishCommentActivity.this);

            }
        });
    }
    /**
     * Looks up the share targets in the reused sharePop view and shows it at the bottom at full
     * width. Its listeners are rebound each time it opens. Each platform icon passes its own key,
     * such as wxsession or qzone, on to getShareMsg and ShareUtil.
     */
    private void showSharePop() {
        TextView cancel = sharePop.findViewById(R.id.tv_cancle);
        ImageView wxsession = sharePop.findViewById(R.id.iv_wx);
        ImageView wxtimeline = sharePop.findViewById(R.id.iv_pyq);
        ImageView qq = sharePop.findViewById(R.id.iv_qq);
        ImageView qzone = sharePop.findViewById(R.id.iv_kj);

        sharePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(sharePop)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.3f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(parent, Gravity.BOTTOM,0,0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dissmiss();
            }
        });

        // Registers the QQ and WeChat app ids with the share SDK before any share button can be
        // tapped.
        PlatformConfig.useQQ("YOUR_QQ_APP_ID");//初始化
        PlatformConfig.useWeixin("YOUR_WECHAT_APP_ID");//初始化

        wxsession.setOnClickListener(v -> getShareMsg("wxsession"));
        wxtimeline.setOnClickListener(v -> getShareMsg("wxtimeline"));
        qq.setOnClickListener(v -> getShareMsg("qq"));
        qzone.setOnClickListener(v -> getShareMsg("qzone"));
    }

    private List<String> commentUrls;
    private int themeId;
    /**
     * Current picked media, shared by the grid adapter, the preview, the picker's preselection and
     * the commit path, where a non-empty list selects the upload path.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * Opens the gallery for images only, allowing 1 to 6 picks with the camera option and no
     * compression. It passes the current selection so those items show as already chosen. The
     * result comes back to onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(PublishCommentActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(themeId)
                    .maxSelectNum(6)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .compress(false)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .withAspectRatio(16, 9)
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    @Override
    public boolean isLogin(){
        if(AppDataUtil.getAppDataUtil().getUser()==null){
            ToastUtils.showLongToast("请先登录");
            return false;
        }
        return true;
    }

    /**
     * Fetches share content for this order's product and the current user, then starts the share
     * for platName and closes the share popup. The login check runs first because the request
     * reads the stored user's id.
     */
    public void getShareMsg(String platName) {
        if(!isLogin()){
            return;
        }
        CustomerbrowseDTO dto=new CustomerbrowseDTO();
        dto.setProductId(order.getProductId());
        dto.setUserId(AppDataUtil.getAppDataUtil().getUser().getId());
        mReposity.observerRequest(mReposity.service().shareMsg(dto), new CallBack<ShareMsg>() {
            @Override
            public void onSuccessData(ShareMsg data) {
                startShare(platName,data);
                if(sharePopWindow!=null){
                    sharePopWindow.dissmiss();
                }
            }

            @Override
            public void onSuccessMsg(String msg) {
                ToastUtils.showLongToast(msg);
            }

            @Override
            public void onFailer(String msg) {

            }
        });

    }

    /**
     * Unpacks the server's share message and hands it, with the product id, to ShareUtil. The
     * lambda shows a toast when a share result is delivered.
     */
    public void startShare(String platName, ShareMsg body) {
        String content = body.getContent();
        String title = body.getTitle();
        String url = body.getUrl();
        String waterPic = body.getWaterPic();
        ShareUtil.Companion.share(this, platName, url, title, waterPic, content,
                result -> ToastUtils.showShortToast("分享成功"), order.getProductId());
    }
    /**
     * Receives WeChat share results posted on the EventBus. Only code 0 produces a toast; other
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXEntryEntity entity){
        if(entity.getCode().intValue() == 0){//分享成功
            ToastUtils.showShortToast("分享成功");
        }
    }

    /**
     * onStart runs each time the screen returns to the foreground, so the isRegistered check
     * prevents registering twice. Unregistering happens only in onDestroy.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);//注册eventbus
        }
    }
    @Override
    protected void onDestroy() {
        // Disposing the upload chain before teardown keeps late upload results from calling back
        // into the finished activity.
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);//解除注册
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }
}
