/*
 * Lets the user write an explanation and attach pictures as evidence for the return request whose
 * id arrives in the "returnId" intent extra. The trimmed reason text and the picture list
 * selectList together decide whether submit is enabled; updateSubmitButton checks them after every
 * text edit and after every gallery result. On submit, putCommentWithPic uploads the pictures one
 * at a time through MyOSSUtils, joins the returned URLs with commas and posts a SalesReturnFlowDTO
 * through addWordWritter; a success message closes the screen. The upload subscription is held in
 * uploadDisposable so that onDestroy can stop it.
 */
package com.valvofen.nwapt.ui.activity.order_service;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.CommonCallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.model.DTO.StoreLineProductComment;
import com.valvofen.nwapt.model.DTO.StoreLineProductCommentPic;
import com.valvofen.nwapt.model.Order;
import com.valvofen.nwapt.model.SalesReturnFlowDTO;
import com.valvofen.nwapt.ui.adapter.GridImageAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.oss.MyOSSUtils;
import com.valvofen.nwapt.view.FullyGridLayoutManager;
import com.valvofen.nwapt.view.ViewLoading;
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

import ezy.sdk3rd.social.ShareSDK;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProofActivity extends ProBaseActivity<BaseObserverFactory> {
    EditText etReason;
    RecyclerView picRv;
    TextView tvSubmit;
    LinearLayout parent;
    ImageView ivBack;
    RelativeLayout rlTitle;
    TextView tvTitle;
    TextView tvRight;
    private ArrayList<AlbumFile> mAlbumFiles;
    private GridImageAdapter adapter;
    private List<String> commentUrls;
    private ProgressDialog dialog;
    private CustomPopWindow sharePopWindow;
    private int themeId;
    /**
     * Current picture selection, shared by the grid adapter, the picker (passed as
     * selectionMedia), the preview and the upload; onActivityResult replaces it with a new list
     * object.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private StoreLineProductComment storeLineProductComment;
    /**
     * Stays 0 when the intent carries no "returnId" extra, and is copied into each request DTO.
     */
    private int returnId = 0;
    private Intent intent;
    private SalesReturnFlowDTO salesReturnFlowDTO;
    private int type = 0;
    private Order order;
    /**
     * Subscription of the running upload chain, kept only so onDestroy can dispose it.
     */
    private Disposable uploadDisposable;

    @Override
    protected void initIntent() {
        intent = getIntent();
        returnId = intent.getIntExtra("returnId", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_proof;
    }

    @Override
    public void setActivity() {

    }

    /**
     * Returns true when AppDataUtil holds a user; otherwise it shows a toast asking the user to
     * log in first and returns false.
     */
    @Override
    public boolean isLogin() {
        if (AppDataUtil.getAppDataUtil().getUser() != null){
            return true;
        }else {
            ToastUtils.showLongToast("请先登录");
        }
        return false;
    }

    @Override
    protected void initView() {
        dialog = new ProgressDialog(this);
        themeId = R.style.picture_default_style;
        tvTitle.setText("申请客服介入");
        // Submit stays disabled until updateSubmitButton sees both a reason and a picture.
        tvSubmit.setEnabled(false);
    }

    @Override
    protected void initListener() {
        rlTitle.setOnClickListener(v -> {
            finish();
        });
        // These checks repeat updateSubmitButton's conditions with a toast for each. Past them
        // selectList is non-empty, so the first branch below is the one that runs.
        tvSubmit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(etReason.getText().toString().trim())) {
                ToastUtils.showShortToast("请输入举证说明");
                return;
            }
            if (selectList.size() == 0) {
                ToastUtils.showShortToast("请选择图片凭证");
                return;
            }
            // The loading view shown here is dismissed on each success or failure path of
            // putCommentWithPic and its callbacks.
            ViewLoading.show(this);
            if (selectList.size() > 0) {
                putCommentWithPic();
            } else {
                putComment();
            }
        });
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checking again on every edit means clearing the text disables the button again.
                updateSubmitButton();
            }
        });
    }
    /**
     * Enables submit with the btn_bg_pin background only when the trimmed reason is non-empty and
     * at least one picture is chosen; otherwise it disables it and uses update_nick_bg. Text made
     * only of whitespace counts as empty because of the trim.
     */
    public void updateSubmitButton() {
        if (!TextUtils.isEmpty(etReason.getText().toString().trim()) && selectList.size() != 0) {
            tvSubmit.setEnabled(true);
            tvSubmit.setBackgroundResource(R.drawable.btn_bg_pin);
        } else {
            tvSubmit.setEnabled(false);
            tvSubmit.setBackgroundResource(R.drawable.update_nick_bg);
        }
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this,parent);
        storeLineProductComment = new StoreLineProductComment();
        salesReturnFlowDTO = new SalesReturnFlowDTO();
        mAlbumFiles = new ArrayList<>();
        commentUrls = new ArrayList<>();
        // The adapter shares selectList, and its maximum of 6 matches the picker's
        // maxSelectNum(6), so the grid and the gallery agree on the limit.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        picRv.setLayoutManager(manager);
        adapter.setList(selectList);
        adapter.setSelectMax(6);
        picRv.setAdapter(adapter);
        // Tapping a picture already chosen first asks for camera and storage permissions; the
        // preview opens only if all of them are granted, and a refusal only shows a toast.
        adapter.setOnItemClickListener((position, v) -> {
            Permissions permissions = Permissions.build(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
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

    }


    /**
     * Opens the gallery in multiple-selection mode for 1 to 6 images, with a camera button and no
     * compression. The current selectList is passed in so earlier choices come up checked, and the
     * result returns to onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> PictureSelector.create(ProofActivity.this)
            .openGallery(PictureConfig.TYPE_IMAGE)
            .theme(themeId)
            .maxSelectNum(6)
            .minSelectNum(1)// 最小选择数量
            .imageSpanCount(3)// 每行显示个数
            .selectionMode(PictureConfig.MULTIPLE)
            .previewImage(true)// 是否可预览图片
            .isCamera(true)// 是否显示拍照按钮
            .isZoomAnim(true)// 图片列表点击 缩放效果
            .compress(false)// 是否压缩
            .synOrAsy(true)//同步true或异步false 压缩
            .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
            .withAspectRatio(16, 9)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
            .hideBottomControls(false)// 是否显示uCrop工具栏
            .isGif(false)// 是否显示gif图片
            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
            .selectionMedia(selectList)// 是否传入已选图片
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .forResult(PictureConfig.CHOOSE_REQUEST);


    /**
     * Previews the tapped item with the image, video or audio viewer, chosen by the value 1, 2 or
     * 3 from PictureMimeType.pictureToVideo; any other value does nothing. position must be a
     * valid index into selectList.
     */
    public void openPicSelect(int position) {
        if (selectList.size() > 0) {
            LocalMedia media = selectList.get(position);
            String pictureType = media.getPictureType();
            int mediaType = PictureMimeType.pictureToVideo(pictureType);
            switch (mediaType) {
                case 1:
                    // 预览图片
                    PictureSelector.create(ProofActivity.this).themeStyle(themeId).openExternalPreview(position, selectList);
                    break;
                case 2:
                    // 预览视频
                    PictureSelector.create(ProofActivity.this).externalPictureVideo(media.getPath());
                    break;
                case 3:
                    // 预览音频
                    PictureSelector.create(ProofActivity.this).externalPictureAudio(media.getPath());
                    break;
            }
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the earlier selection as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("", "压缩---->" + media.getCompressPath());
                        Log.i("", "原图---->" + media.getPath());
                        Log.i("", "裁剪---->" + media.getCutPath());
                    }
                    // The adapter must be given the list again, because selectList now refers to a
                    // new object.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    updateSubmitButton();
                    break;
                default:
                    // Request codes other than the picker's are passed to ShareSDK.
                    ShareSDK.onHandleResult(this, requestCode, resultCode, data);
            }
        }

    }



    /**
     * Uploads every selected picture and then sends one request with all their URLs. For the URLs
     * a, b and c the loop builds "a,b,c": the comma is left off at the last index, so a single
     * picture gives its URL alone. The DTO uses activeFrom "1", operationType 2 and type 20, with
     * the trimmed reason as remark.
     */
    public void putCommentWithPic() {

        putImgs(selectList, new CallBack<List<StoreLineProductCommentPic>>() {
            @Override
            public void onSuccessData(List<StoreLineProductCommentPic> data) {
                SalesReturnFlowDTO dto = new SalesReturnFlowDTO();
                dto.setActiveFrom("1");
                dto.setOperationType(2);
                String pic="";
                for (int i = 0; i < data.size(); i++) {
                    if (i!=data.size()-1){
                        pic=pic+data.get(i).getPicUrl()+",";
                    }else {
                        pic=pic+data.get(i).getPicUrl();
                    }
                }
                dto.setPicUrl(pic);
                dto.setRemark(etReason.getText().toString().trim());
                dto.setReturnId(returnId);
                dto.setType(20);
                // A success message shows a toast and finishes the activity; a failure shows the
                // message and removes the loading view, which onLast also removes.
                mReposity.observerRequest(mReposity.service().addWordWritter(dto), new CommonCallBack<Object>() {
                    @Override
                    public void onSuccessData(Object data) {
                        ViewLoading.dismiss(ProofActivity.this);
                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        ToastUtils.showShortToast(msg);
                        finish();
                    }

                    @Override
                    public void onFailer(String msg) {
                        ToastUtils.showShortToast(msg);
                        ViewLoading.dismiss(ProofActivity.this);
                    }

                    @Override
                    public void onLast() {
                        ViewLoading.dismiss(ProofActivity.this);
                    }
                });
            }

            // A message-only result from the upload step just removes the loading view without
            // sending the request.
            @Override
            public void onSuccessMsg(String msg) {
                ViewLoading.dismiss(ProofActivity.this);
            }

            @Override
            public void onFailer(String msg) {
                ToastUtils.showShortToast(msg);
                ViewLoading.dismiss(ProofActivity.this);
            }
        });

    }


    /**
     * concatMap subscribes to the next upload only after the previous one completes, so URLs reach
     * targetPics in selection order. Each upload wraps the MyOSSUtils callback in an Observable
     * that emits one URL and completes, runs on the io scheduler and is observed on the main
     * thread. callBack.onSuccessData fires once the count matches the input: with 3 pictures, the
     * third URL triggers it. Any error ends the chain with onFailer("上传失败"). An empty list emits
     * nothing, so the callback is never called.
     */
    public void putImgs(List<LocalMedia> laArrayList, CallBack<List<StoreLineProductCommentPic>> callBack) {
        List<StoreLineProductCommentPic> targetPics = new ArrayList<>();
        try {
            // upload images one after another, keeping the selection order
            uploadDisposable = Observable.fromIterable(laArrayList).concatMap(new Function<LocalMedia, ObservableSource<String>>() {
                @Override
                public ObservableSource<String> apply(LocalMedia s) {
                    // The upload reads the original file at getPath(), not the compressed or
                    // cropped path.
                    return Observable.<String>create(emitter -> MyOSSUtils.getInstance().upImage(ProofActivity.this, new MyOSSUtils.OssUpCallback() {
                        @Override
                        public void successImg(String urlImg) {
                            emitter.onNext(urlImg);
                            emitter.onComplete();
                        }

                        @Override
                        public void successVideo(String url) {

                        }

                        @Override
                        public void inProgress(long currentSize, long totalSize) {

                        }
                    }, s.getPath())).subscribeOn(Schedulers.io());
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(imgUrl -> {
                StoreLineProductCommentPic pic = new StoreLineProductCommentPic();
                pic.setPicUrl(imgUrl);
                targetPics.add(pic);
                if (targetPics.size() == laArrayList.size()) {
                    callBack.onSuccessData(targetPics);
                }
            }, throwable -> callBack.onFailer("上传失败"));
        } catch (Exception e) {
            callBack.onFailer("上传失败");
            ViewLoading.dismiss(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops uploads still in progress, so their results are not delivered after the
        // activity is destroyed.
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
        super.onDestroy();
    }


    /**
     * Sends the same request as putCommentWithPic with a null picUrl. A success message shows a
     * toast and finishes; onLast closes the ProgressDialog created in initView if it is showing.
     */
    public void putComment(){
        SalesReturnFlowDTO dto = new SalesReturnFlowDTO();
        dto.setActiveFrom("1");
        dto.setOperationType(2);
        dto.setPicUrl(null);
        dto.setRemark(etReason.getText().toString().trim());
        dto.setReturnId(returnId);
        dto.setType(20);
        mReposity.observerRequest(mReposity.service().addWordWritter(dto), new CommonCallBack<Object>() {
            @Override
            public void onSuccessData(Object data) {

            }

            @Override
            public void onSuccessMsg(String msg) {
                ToastUtils.showShortToast(msg);
                finish();
            }

            @Override
            public void onFailer(String msg) {

            }

            @Override
            public void onLast() {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }

}
