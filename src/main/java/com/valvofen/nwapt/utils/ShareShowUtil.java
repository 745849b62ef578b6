/*
 * Runs three product-sharing paths from a bottom sheet that showSharePop opens, with each sheet
 * icon leading into one of them. The link path (RequestShareData then startShare) fetches a title,
 * URL, image and text from the server and passes them to ShareUtil with a platform key. The
 * command-word path (RequestCommand) fetches a text code, shows it and copies it to the clipboard,
 * then 1.5 s later opens a chooser aimed at WeChat. The poster path (RequestHbData, then createHb,
 * then showHb) renders the product image, name, price and a QR code into an off-screen layout and
 * saves it as an image. It then offers that file for WeChat sharing; showHb reads the file path
 * that createHb stored in picPath, so the two must run on the same instance in that order.
 */
package com.valvofen.nwapt.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.model.Command;
import com.valvofen.nwapt.model.CommondWordDTO;
import com.valvofen.nwapt.model.DTO.CustomerShareDTO;
import com.valvofen.nwapt.model.DTO.CustomerbrowseDTO;
import com.valvofen.nwapt.model.ShareMsg;
import com.valvofen.nwapt.model.ShareProductInfoVO;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.view.ViewLoading;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.example.zhouwei.library.CustomPopWindow;
import com.king.zxing.util.CodeUtils;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import ezy.sdk3rd.social.PlatformConfig;

import java.io.File;

public class ShareShowUtil {
    /**
     * Saved poster file path; it is null until createHb's save step assigns it, and showHb and its
     * two share buttons read it.
     */
    String picPath;

    /**
     * shareType both picks which rows the sheet shows and is forwarded to RequestShareData as
     * shareCode; productId and userOrderId feed the link path, and secondId is used only as the
     * product group id for the command word.
     */
    public void showSharePop(Context context, View view, int shareType, Integer productId, Integer userOrderId, Integer secondId) {

        View main = LayoutInflater.from(context).inflate(R.layout.share_bottom_pop, null);
        TextView cancel = (TextView) main.findViewById(R.id.tvCancel);
        ImageView wechat = main.findViewById(R.id.ivWechat);
        ImageView pyq = main.findViewById(R.id.ivPyq);
        ImageView qq = main.findViewById(R.id.ivQQ);
        ImageView qzone = main.findViewById(R.id.ivQzone);
        ImageView wechatKL = main.findViewById(R.id.iv_wechat_Kl);
        ImageView wechatHb = main.findViewById(R.id.iv_wechat_hb);
        LinearLayout llhb = main.findViewById(R.id.llHb);
        LinearLayout llkl = main.findViewById(R.id.llkl);
        // Both extra rows start visible, so a shareType other than 1 or 2 leaves them shown.
        llhb.setVisibility(View.VISIBLE);
        llkl.setVisibility(View.VISIBLE);
        CustomPopWindow popup = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(main)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.3f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.CustomPopWindowCommonStyle)
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);
        cancel.setOnClickListener(view12 -> {
            popup.dissmiss();
        });
        PlatformConfig.useQQ("YOUR_QQ_APP_ID");
        PlatformConfig.useWeixin("YOUR_WECHAT_APP_ID");
        // For example, shareType 2 (order sharing) hides the command-word and poster rows, leaving
        // only the four platform icons.
        if (shareType == 2) {
            llkl.setVisibility(View.GONE);
            llhb.setVisibility(View.GONE);
        } else if (shareType == 1) {
            llkl.setVisibility(View.VISIBLE);
            llhb.setVisibility(View.VISIBLE);
        }
        // Each platform icon closes the sheet first and then requests share data with its own
        // platform key: "wxsession", "wxtimeline", "qq" or "qzone".
        wechat.setOnClickListener(view1 -> {
            popup.dissmiss();
            RequestShareData(context, productId
                    , "wxsession", shareType, userOrderId);
        });
        pyq.setOnClickListener(view13 -> {
            popup.dissmiss();
            RequestShareData(context, productId, "wxtimeline", shareType, userOrderId);
        });
        qq.setOnClickListener(view14 -> {
            popup.dissmiss();
            RequestShareData(context, productId, "qq", shareType, userOrderId);
        });
        qzone.setOnClickListener(view15 -> {
            popup.dissmiss();
            RequestShareData(context, productId, "qzone", shareType, userOrderId);
        });
        wechatKL.setOnClickListener(v -> {
            popup.dissmiss();
            RequestCommand(context, view, productId, secondId);

        });
        wechatHb.setOnClickListener(view16 -> {
            popup.dissmiss();
            RequestHbData(context, view, productId);
        });
    }


    /**
     * shareCode 1 asks shareMsg for product share data using the product and the current user;
     * shareCode 2 asks orderShareMsg using the product, the order and the user; any other value
     * does nothing. On success the result goes to startShare, onSuccessMsg only toasts the server
     * text without sharing, and every callback dismisses the loading view.
     */
    public void RequestShareData(Context context, int productId, String shareType, int shareCode, Integer userOrderId) {
        if (shareCode == 1) {
            ViewLoading.show(context);
            BaseObserverFactory factory = new BaseObserverFactory();
            CustomerbrowseDTO customerbrowseDTO = new CustomerbrowseDTO();
            customerbrowseDTO.setProductId(productId);
            // Dereferences the stored user, so a user must be logged in before sharing.
            customerbrowseDTO.setUserId(AppDataUtil.getAppDataUtil().getUser().getId());
            factory.observerRequest(factory.service().shareMsg(customerbrowseDTO), new CallBack<ShareMsg>() {
                @Override
                public void onSuccessData(ShareMsg shareMsg) {
                    ViewLoading.dismiss(context);
                    startShare(shareType, shareMsg, productId, context);
                    ViewLoading.dismiss(context);

                }

                @Override
                public void onSuccessMsg(String s) {
                    ViewLoading.dismiss(context);
                    ToastUtils.showShortToast(s);
                    ViewLoading.dismiss(context);
                }

                @Override
                public void onFailer(String failMsg) {
                    ViewLoading.dismiss(context);

                    ViewLoading.dismiss(context);
                }
            });
        } else if (shareCode == 2) {
            // Returns before ViewLoading.show, so a missing order id leaves no loading view on
            // screen.
            if (userOrderId == null) return;
            ViewLoading.show(context);

            int id = AppDataUtil.getAppDataUtil().getUser().getId();
            BaseObserverFactory factory = new BaseObserverFactory();
            CustomerShareDTO customerShareDTO = new CustomerShareDTO(productId, userOrderId, id);
            factory.observerRequest(factory.service().orderShareMsg(customerShareDTO), new CallBack<ShareMsg>() {
                @Override
                public void onSuccessData(ShareMsg shareMsg) {
                    ViewLoading.dismiss(context);
                    startShare(shareType, shareMsg, productId, context);
                    ViewLoading.dismiss(context);
                }

                @Override
                public void onSuccessMsg(String s) {
                    ViewLoading.dismiss(context);
                    ToastUtils.showShortToast(s);
                    ViewLoading.dismiss(context);
                }

                @Override
                public void onFailer(String failMsg) {
                    ViewLoading.dismiss(context);
                }
            });
        }

    }

    /**
     * shareType here is the platform key chosen in showSharePop; ShareUtil's callback only shows a
     * success toast.
     */
    public void startShare(String shareType, ShareMsg shareMsg, Integer productId, Context context) {
        String content = shareMsg.getContent();
        String title = shareMsg.getTitle();
        String url = shareMsg.getUrl();
        String waterPic = shareMsg.getWaterPic();
        ShareUtil.Companion.share(context, shareType, url, title, waterPic, content, o -> ToastUtils.showShortToast("分享成功"), productId);
    }

    /**
     * Sends the product, the product group and the current user id to creatCommandWord; only a
     * successful result opens the code popup, and onSuccessMsg just hides the loading view.
     */
    public void RequestCommand(Context context, View view, Integer productId, Integer productGroupId) {
        ViewLoading.show(context);
        BaseObserverFactory factory = new BaseObserverFactory();
        CommondWordDTO command = new CommondWordDTO(productId, productGroupId, AppDataUtil.getAppDataUtil().getUserId());
        factory.observerRequest(factory.service().creatCommandWord(command), new CallBack<Command>() {
            @Override
            public void onSuccessData(Command command1) {
                ViewLoading.dismiss(context);
                View copyView = LayoutInflater.from(context).inflate(R.layout.share_kouling_pop, null);
                TextView share = copyView.findViewById(R.id.tv_product_kouling);
                RelativeLayout rl_kl = copyView.findViewById(R.id.rlKl);
                CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(context)
                        .setView(copyView)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.3f)
                        .enableOutsideTouchableDissmiss(false)
                        .create()
                        .showAtLocation(view, Gravity.CENTER, 0, 0);
                share.setText(command1.getCommandStr());
                // Copies the text from the view, so the code is on the clipboard even if the user
                // cancels the chooser later.
                ClipBoardUtil.copy(context, share.getText().toString());
                rl_kl.setOnClickListener(view -> {
                    popWindow.dissmiss();

                });
                // After 1500 ms the code stays visible; the popup is closed if still showing, and
                // the command string is then sent as plain text through a chooser wrapping an
                // intent aimed at WeChat's ShareImgUI activity.
                new Handler().postDelayed(() -> {
                    if (popWindow != null && popWindow.getPopupWindow().isShowing()) {
                        popWindow.dissmiss();
                    }
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, command1.getCommandStr());
                    shareIntent.setType("text/plain");
                    shareIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    context.startActivity(Intent.createChooser(shareIntent, "分享到 "));
                }, 1500);


            }

            @Override
            public void onSuccessMsg(String s) {
                ViewLoading.dismiss(context);
            }

            @Override
            public void onFailer(String failMsg) {
                ViewLoading.dismiss(context);
                ToastUtils.showLongToast(failMsg);
            }
        });

    }

    /**
     * Fetches poster data for the product and hands it, along with the same anchor view, to
     * createHb; failures show the server message as a long toast.
     */
    public void RequestHbData(Context context, View view, Integer productId) {
        ViewLoading.show(context);
        BaseObserverFactory factory = new BaseObserverFactory();
        factory.observerRequest(factory.service().creatShareByPic(productId), new CallBack<ShareProductInfoVO>() {
            @Override
            public void onSuccessData(ShareProductInfoVO shareProductInfoVO) {
                ViewLoading.dismiss(context);
                createHb(shareProductInfoVO, context, view);
            }

            @Override
            public void onSuccessMsg(String s) {
                ViewLoading.dismiss(context);
            }

            @Override
            public void onFailer(String failMsg) {
                ViewLoading.dismiss(context);
                ToastUtils.showLongToast(failMsg);
            }
        });


    }

    /**
     * Fills in the name and price, then loads the product image into picProduct with Glide. Only
     * once that image is ready does it check the storage permissions, build the QR code on a
     * worker thread, and lay out and save the poster on the main thread. A failed image load
     * returns false and goes no further, so no poster is produced.
     */
    public void createHb(ShareProductInfoVO data, Context context, View view) {
        View hbView = LayoutInflater.from(context).inflate(R.layout.hb_product_pop, null);
        ImageView picProduct = hbView.findViewById(R.id.ivPicProduct);
        ImageView imgCode = hbView.findViewById(R.id.ivCode);
        TextView tvName = hbView.findViewById(R.id.tvProductName);
        TextView tvPrice = hbView.findViewById(R.id.tvProductPrice);
        RequestOptions requestOptions = new RequestOptions();
        String s = String.valueOf(System.currentTimeMillis());
        requestOptions.signature(new ObjectKey(s));
        tvName.setText(data.getProductName());
        // Appending "" turns the price into a String, so setText treats it as text.
        tvPrice.setText(data.getProductGroupPrice() + "");
        ToastUtils.showLongToast("图片生成中...");
        Glide.with(context).load(data.getProductPic()).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Runs inside onResourceReady, so the poster is only built after the
                        // product image has loaded; the save itself happens later on the main
                        // looper, after Glide has placed the drawable.
                        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] grantedPermissions) {
                                // QR generation runs off the main thread; the share URL is encoded
                                // at 600 px and the bitmap is posted back to the main looper
                                // because views may only be changed there.
                                new Thread(() -> {
                                    //生成二维码bitmap
                                    Bitmap bitmap = CodeUtils.createQRCode(data.getShareUrl(),
                                            600);
                                    //使用Handler确保在主线程修改ImageView
                                    new Handler(context.getMainLooper())
                                            .post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    imgCode.setImageBitmap(bitmap);
                                                    DisplayMetrics dm = new DisplayMetrics();
                                                    ((GoodsDeailActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                                                    // hbView is never attached to a window, so it is
                                                    // sized to 375 by 551 here before its ScrollView is
                                                    // saved to an image.
                                                    ImageUtils.layoutView(hbView, 375, 551);
                                                    ScrollView scrollView = hbView.findViewById(R.id.textView);
                                                    ImageUtils.initPhotoError();
                                                    Runnable runnable = () -> {
                                                        ToastUtils.cancelToast();
                                                        // Cancels the "generating" toast, stores the saved
                                                        // file path in picPath, and only then calls showHb,
                                                        // which reads it.
                                                        picPath = ImageUtils.viewSaveToImage(scrollView, "hb");
                                                        showHb(context, view);
                                                    };
                                                    runnable.run();

                                                }
                                            });
                                })
                                        .start();
                            }

                            @Override
                            public void onPermissionDenied(Permission[] refusedPermissions) {
                                // When permission is refused, only a toast is shown and no poster
                                // is made.
                                ToastUtils.showShortToast("您已决绝了文件权限，请在设置中设置");
                            }
                        });


                        // Returning false lets Glide still set the drawable into picProduct.
                        return false;
                    }
                }
        ).into(picProduct);

    }

    /**
     * Opens a full-screen popup that shows the poster saved at picPath, with buttons that send the
     * file to a WeChat chat or to WeChat Moments.
     */
    public void showHb(Context context, View view) {
        View viewShare = LayoutInflater.from(context).inflate(R.layout.share_haibao, null);
        ImageView imageView = viewShare.findViewById(R.id.iv_share);
        TextView cancel = viewShare.findViewById(R.id.tvCancel);
        CustomPopWindow popup = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(viewShare)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.3f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);
        LinearLayout llWechat = viewShare.findViewById(R.id.llWechat);
        LinearLayout llPyq = viewShare.findViewById(R.id.llWechatFriend);
        // The timestamp signature changes on each call, so Glide does not reuse a cached image for
        // the same path string.
        String string = String.valueOf(System.currentTimeMillis());
        RequestOptions options = new RequestOptions();
        options.signature(new ObjectKey(string));
        options.placeholder(R.mipmap.product_default);
        Glide.with(context).load(picPath).apply(options).into(imageView);

        llWechat.setOnClickListener(v -> {
            Uri imageUri;
            imageUri = Uri.fromFile(new File(picPath));

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/*");
            intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            context.startActivity(Intent.createChooser(intent, "分享到 "));
            popup.dissmiss();
        });
        // Same as the chat button, except it targets ShareToTimeLineUI for Moments.
        llPyq.setOnClickListener(v -> {
            Uri imageUri;
            imageUri = Uri.fromFile(new File(picPath));

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/*");
            intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            context.startActivity(Intent.createChooser(intent, "分享到 "));
            popup.dissmiss();
        });
        cancel.setOnClickListener(view1 -> {
            popup.dissmiss();
        });

    }
}
