/*
 * Screen where a user writes a text message about an after-sales return and can attach up to six
 * images before sending it. The return is identified by the "returnId" extra. The submit button is
 * enabled only while the text box is non-empty, and on submit a loading view is shown. With no
 * images, putComment sends the message at once. With images, putCommentWithPic first runs putImgs,
 * which uploads each picked file in order and returns the URLs, then sends them in one request as
 * a comma-joined string. selectList is shared state: each picker result replaces it, and both the
 * grid adapter and the upload read it.
 */
package com.valvofen.nwapt.ui.activity.order_service;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址: com.valvofen.nwapt.ui.activity.order_service//MessageActivity
 * 简述: 售后留言
 */
public class MessageActivity extends ProBaseActivity<BaseObserverFactory> {
    ImageView ivBack;
    RelativeLayout rlTitle;
    TextView tvTitle;
    TextView tvRight;
    EditText etReason;
    RecyclerView picRv;
    TextView tvSubmit;
    LinearLayout parent;
    private Intent intent;
    /**
     * Picked media, shown in the grid and uploaded on submit. It starts empty and each picker
     * result replaces it as a whole, so items deselected in the picker also drop out here.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    private StoreLineProductComment storeLineProductComment;
    private List<String> commentUrls;
    private ArrayList<AlbumFile> mAlbumFiles;
    /**
     * Picker and preview style, set in initView and passed to every PictureSelector call that
     * takes a theme.
     */
    private int themeId;
    private SalesReturnFlowDTO salesReturnFlowDTO;
    /**
     * Return record the message is attached to; stays 0 when the launching intent has no
     * "returnId" extra.
     */
    private int returnId = 0;
    private ProgressDialog dialog;
    private Order order;
    private CustomPopWindow sharePopWindow;
    /**
     * Subscription of the running image upload, kept so onDestroy can stop it if the screen closes
     * mid-upload.
     */
    private Disposable uploadDisposable;

    @Override
    protected void initIntent() {
        intent = getIntent();
        // Read once when the screen starts; every request built in this class reuses this value.
        returnId = intent.getIntExtra("returnId", 0);
    }

    @Override
    protected void initView() {
        dialog = new ProgressDialog(this);
        themeId = R.style.picture_default_style;
        tvTitle.setText("留言");
        // Starts disabled because the text box starts empty; only the text watcher below turns it
        // on.
        tvSubmit.setEnabled(false);

    }

    @Override
    protected void initListener() {
        // The whole title bar acts as the back control and closes the screen.
        rlTitle.setOnClickListener((view) -> {finish();});
        tvSubmit.setOnClickListener((view) -> {
            // The watcher enables the button for any non-empty raw text, including spaces only, so
            // this trimmed check is what rejects whitespace-only messages.
            if(TextUtils.isEmpty(etReason.getText().toString().trim())){
                ToastUtils.showShortToast("请输入留言内容");
                return;
            }
            // The loading view shown here is dismissed by the request callbacks in putComment or
            // putCommentWithPic, or by the upload error paths in putImgs.
            ViewLoading.show(this);
            if(selectList.size()>0){   //如果有图片，先上传图片
                putCommentWithPic();
            }else{
                putComment();
            }
        });
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Changes the enabled state and the background together, so the button looks
                // inactive exactly when it cannot be pressed.
                if(TextUtils.isEmpty(editable)){
                    tvSubmit.setEnabled(false);
                    tvSubmit.setBackgroundResource(R.drawable.update_nick_bg);
                }else{
                    tvSubmit.setEnabled(true);
                    tvSubmit.setBackgroundResource(R.drawable.btn_bg_pin);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.changeStatusBar(this,parent);
        storeLineProductComment = new StoreLineProductComment();
        salesReturnFlowDTO=new SalesReturnFlowDTO();
        mAlbumFiles = new ArrayList();
        commentUrls=new ArrayList();
        adapter=new GridImageAdapter(this,onAddPicClickListener);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        picRv.setLayoutManager(manager);
        // The adapter holds this same list object. Because onActivityResult assigns a new list to
        // selectList, it has to call setList again there.
        adapter.setList(selectList);
        // Matches maxSelectNum(6) in the picker, so the grid and the picker agree on the limit.
        adapter.setSelectMax(6);
        picRv.setAdapter(adapter);
        // Tapping a thumbnail first asks for camera and storage permissions. It previews only when
        // all of them are granted; any refusal just shows a toast.
        adapter.setOnItemClickListener((position, v) -> {
            Permissions permissions = Permissions.build(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            SoulPermission.getInstance().checkAndRequestPermissions(permissions
                    , new CheckRequestPermissionsListener() {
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
     * Previews the item at position according to its media type and does nothing when nothing is
     * picked. position must be a valid index into selectList, and type values other than 1 to 3
     * match no case and do nothing.
     */
    public void openPicSelect(int position){
        if (selectList.size() > 0) {
            LocalMedia media = selectList.get(position);
            String pictureType = media.getPictureType();
            int mediaType = PictureMimeType.pictureToVideo(pictureType);
            switch (mediaType) {
                case 1:
                    //预览图片
                    PictureSelector.create(MessageActivity.this).themeStyle(themeId).openExternalPreview(position, selectList);
                    break;
                case 2:
                    //预览视频
                    PictureSelector.create(MessageActivity.this).externalPictureVideo(media.getPath());
                    break;
                case 3:
                    //预览音频
                    PictureSelector.create(MessageActivity.this).externalPictureAudio(media.getPath());
                    break;
            }
        }
    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens an image-only gallery in multi-select mode. selectionMedia pre-checks the
            // current picks, so the result is the whole new selection rather than an addition to
            // it. The result arrives in onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(MessageActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(themeId)//主题样式设置，具体参考 values/styles
                    .maxSelectNum(6)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(2)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .compress(false)// 是否压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(16, 9)// 裁剪比例
                    .hideBottomControls(false)// 是否隐藏裁剪菜单栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                    .selectionMedia(selectList)// 覆盖当前的图片选择返回值
                    .synOrAsy(true)// 同步false或异步true 压缩 默认同步
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code, so the existing selection and grid stay
        // as they were.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST :
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    for (LocalMedia media : selectList) {
                        Log.i("", "压缩---->" + media.getCompressPath());
                        Log.i("", "原图---->" + media.getPath());
                        Log.i("", "裁剪---->" + media.getCutPath());
                    }
                    // setList is needed again because selectList now refers to a new list object
                    // that the adapter has not seen.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    // Results of any other request code are passed to ShareSDK's result handler.
                    ShareSDK.onHandleResult(MessageActivity.this, requestCode, resultCode, data);
            }
        }

    }


    /**
     * Uploads every picked image through putImgs and then sends one message request carrying the
     * joined URLs, the trimmed text and returnId. The fixed fields are the same as in putComment,
     * so the two requests differ only in picUrl.
     */
    public void putCommentWithPic(){
        putImgs(selectList, new CallBack<List<StoreLineProductCommentPic>>() {
            @Override
            public void onSuccessData(List<StoreLineProductCommentPic> data) {
                SalesReturnFlowDTO comment = new SalesReturnFlowDTO();
                comment.setActiveFrom("0");
                comment.setOperationType(2);
                String picurl="";
                // Worked example: URLs a, b, c give "a," then "a,b," then "a,b,c". Every URL but
                // the last is appended with a comma, and the last is appended alone. A single URL
                // yields just that URL with no comma.
                for(int i=0;i<data.size();i++){
                    if(i!=data.size()-1){
                        picurl+=data.get(i).getPicUrl()+",";
                    }else {
                        picurl+=data.get(i).getPicUrl();
                    }
                }
                comment.setPicUrl(picurl);
                comment.setRemark(etReason.getText().toString().trim());
                comment.setReturnId(returnId);
                comment.setType(19);
                // On success the server's message is shown as a toast and the screen closes. On
                // failure only the loading view is dismissed, so the typed text stays for another
                // try.
                mReposity.observerRequest(mReposity.service().addWordWritter(comment), new CommonCallBack<Object>() {
                    @Override
                    public void onLast() {
                        ViewLoading.dismiss(MessageActivity.this);
                    }

                    @Override
                    public void onSuccessMsg(String code) {
                        ViewLoading.dismiss(MessageActivity.this);
                        ToastUtils.showShortToast(code);
                        finish();
                    }

                    @Override
                    public void onSuccessData(Object data) {

                    }

                    @Override
                    public void onFailer(String msg) {
                        ViewLoading.dismiss(MessageActivity.this);
                    }
                });
            }

            @Override
            public void onSuccessMsg(String msg) {
                ViewLoading.dismiss(MessageActivity.this);
            }

            // Upload failures show the error text and stop the loading view without sending any
            // message.
            @Override
            public void onFailer(String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
                ViewLoading.dismiss(MessageActivity.this);
            }
        });
    }


    /**
     * Uploads files one at a time in list order, because concatMap waits for each inner Observable
     * to complete before starting the next file. Each inner upload is subscribed on the io
     * scheduler, results are handled on the main thread, and each URL is wrapped in a
     * StoreLineProductCommentPic. onSuccessData fires once, when the count collected equals the
     * input count; with 3 images it fires on the third URL. Any stream error reports "上传失败" and
     * dismisses the loading view.
     */
    public void putImgs(List<LocalMedia> commentImgs, CallBack<List<StoreLineProductCommentPic>> callBack){
        List<StoreLineProductCommentPic> commentPics=new ArrayList();
        try{
            uploadDisposable = Observable.fromIterable(commentImgs)
                    .concatMap((file)->{
                        // Turns the callback-based upload into an Observable: successImg emits the
                        // URL and then completes, which lets concatMap move on to the next file.
                        return Observable.create((emitter)->{
                            MyOSSUtils.getInstance().upImage(this, new MyOSSUtils.OssUpCallback() {
                                @Override
                                public void successVideo(String url) {

                                }
                                @Override
                                public void successImg(String url) {
                                    emitter.onNext(url);
                                    emitter.onComplete();
                                }
                                @Override
                                public void inProgress(long currentSize, long totalSize) {

                                }
                            },file.getPath());
                        }).subscribeOn(Schedulers.io());
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(path->{
                        StoreLineProductCommentPic commentPic=new StoreLineProductCommentPic();
                        commentPic.setPicUrl((String) path);
                        commentPics.add(commentPic);
                        // Comparing sizes holds the callback back until every file has produced a
                        // URL.
                        if(commentPics.size()==commentImgs.size()){
                            callBack.onSuccessData(commentPics);
                        }
                    }, throwable->{
                        callBack.onFailer("上传失败");
                        ViewLoading.dismiss(this);
                    });
        }catch (Exception e){
            callBack.onFailer("上传失败");
            ViewLoading.dismiss(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops further uploads and keeps callbacks from touching the views after the
        // screen is gone.
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
        super.onDestroy();
    }


    /**
     * 发表评论
     */
    public void putComment(){
        // Builds the same request as the image path but sets picUrl to null explicitly, because
        // there is nothing to upload.
        SalesReturnFlowDTO comment = new SalesReturnFlowDTO();
        comment.setActiveFrom("0");
        comment.setOperationType(2);
        comment.setPicUrl(null);
        comment.setRemark(etReason.getText().toString().trim());
        comment.setReturnId(returnId);
        comment.setType(19);
        mReposity.observerRequest(mReposity.service().addWordWritter(comment), new CommonCallBack<Object>() {
            @Override
            public void onLast() {
                ViewLoading.dismiss(MessageActivity.this);
            }

            @Override
            public void onSuccessMsg(String code) {
                ViewLoading.dismiss(MessageActivity.this);
                ToastUtils.showShortToast(code);
                finish();
            }
            @Override
            public void onSuccessData(Object data) {

            }

            @Override
            public void onFailer(String msg) {
                // The screen stays open with its text on failure; only the loading view goes away.
                ViewLoading.dismiss(MessageActivity.this);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    /**
     * Returns whether a user is stored. When none is, it also shows a toast asking the user to log
     * in.
     */
    @Override
    public boolean isLogin() {
        if (AppDataUtil.getAppDataUtil().getUser() != null) {
            return true;
        }
        ToastUtils.showLongToast("请先登录");
        return false;
    }

    @Override
    public void setActivity() {

    }
}
