/*
 * Binds CommentDetailBean rows through CommentViewHolder, which finds its views once and lazily
 * builds a three-column grid for the comment's pictures. convert stores the trimmed text and the
 * reformatted time on the bean in changeContent and changeTime, so a later rebind skips that work.
 * When from is 1, the product description and the picture grid appear if they have data. Tapping a
 * picture then opens MNImageBrowser at that index, with an overlay showing the comment text and
 * description. Any other from hides both. ImageRecyclerViewGridDivider spaces the picture grid.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.CommentDetailBean;
import com.valvofen.nwapt.utils.GlideImageEngine;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CommentAdapter extends BaseQuickAdapter<CommentDetailBean, CommentAdapter.CommentViewHolder> {
    /**
     * 启动页面数设置:
     * 1：显示评论图片和描述
     * 其它：隐藏评论图片和描述
     */
    private int from = 0;

    private Context context;
    /**
     * Inflated afresh on every picture tap and handed to the browser as its shade overlay; the
     * field only holds the latest one.
     */
    private View customView;
    /**
     * Public and read when a picture is tapped, so callers may change the indicator or orientation
     * after binding.
     */
    public ImageBrowserConfig.IndicatorType indicatorType = ImageBrowserConfig.IndicatorType.Indicator_Number;
    public ImageBrowserConfig.ScreenOrientationType screenOrientationType = ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait;

    //图片加载引擎
    private ImageEngine imageEngine = new GlideImageEngine();
    private int openAnim = R.anim.mn_browser_enter_anim;//进入的动画
    private int exitAnim = R.anim.mn_browser_exit_anim;//退出的动画
    private boolean isFulScreenMode = false;//是否全屏沉浸式
    private boolean isOpenPullDownGestureEffect = true;//是否开启下拉手势效果

    /**
     * Parsing with this pattern and formatting back keeps only the leading year-month-day. parse
     * reads only the text the pattern matches, so a trailing time of day is dropped, and format
     * pads month and day to two digits.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public CommentAdapter(Context context, int layoutResId, @Nullable List<CommentDetailBean> data, int from) {
        super(layoutResId, data);
        this.context = context;
        this.from = from;
    }

    @Override
    protected void convert(CommentViewHolder helper, CommentDetailBean item) {

        TextView commentContent = helper.commentContent;
        TextView userNickName = helper.userNickName;
        TextView userCommentTime = helper.userCommentTime;
        TextView userDsc = helper.userDsc;
        RoundedImageView userHead = helper.userHead;
        RecyclerView recyclerView = helper.recyclerView; //评论的图片


        // A null changeContent means it has not been worked out yet. Null or empty content becomes
        // "" so that the next bind skips this block.
        if (item.changeContent == null) {
            if (TextUtils.isEmpty(item.getContent())) {
                item.changeContent = "";
            } else {
                item.changeContent = item.getContent().trim();
            }
        }


        // If parsing fails, changeTime stays null, so the parse is tried again on each rebind of
        // this item.
        if (item.changeTime == null) {
            if ((!TextUtils.isEmpty(item.getCTime()))) {
                try {
                    Date date = dateFormat.parse(item.getCTime());
                    item.changeTime = dateFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                item.changeTime = "";
            }
        }


        commentContent.setText(item.changeContent); // 评论的文字
        userCommentTime.setText(item.changeTime);
        userNickName.setText(item.getNickname());
        // The holder's options give the avatar a placeholder and an error image of
        // product_default.
        Glide.with(context).applyDefaultRequestOptions(helper.requestOptions).load(item.getAvatar()).into(userHead);

        if (from == 1) {
            if (TextUtils.isEmpty(item.getProductModeDesc())) {
                userDsc.setVisibility(View.GONE);
            } else {
                userDsc.setVisibility(View.VISIBLE);
                userDsc.setText(item.getProductModeDesc());
            }


            if (item.getPicList() != null && item.getPicList().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                // A holder with no layout manager has never shown pictures. The manager, divider
                // and adapter are attached only this once so that the spacing decoration is not
                // stacked again on each rebind.
                if (recyclerView.getLayoutManager() == null) {
                    recyclerView.setLayoutManager(helper.getImageLayoutManager(context));
                    recyclerView.addItemDecoration(helper.getImageGridDivider());
                    recyclerView.setAdapter(helper.getImageAdapter(context, item.getPicList()));
                }
                // The holder keeps its picture adapter across recycling, so this item's list is
                // swapped in every time.
                BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
                adapter.setNewData(item.getPicList());
                // The listener is replaced on each bind so the lambda captures the item now shown.
                // The cast to ArrayList below requires getPicList to return an ArrayList.
                adapter.setOnItemClickListener((a, v, position) -> {
                    customView = LayoutInflater.from(context).inflate(R.layout.comment_photo_item, null);
                    TextView textview_custom = customView.findViewById(R.id.tv_comment);
                    TextView dsc_custom = customView.findViewById(R.id.tv_des);
                    textview_custom.setText(item.getContent());
                    dsc_custom.setText(item.getProductModeDesc());
                    MNImageBrowser.with(context)
                            .setIndicatorType(indicatorType)
                            .setIndicatorHide(false)
                            .setCustomShadeView(customView)
                            .setCurrentPosition(position)
                            .setImageEngine(imageEngine)
                            .setImageList((ArrayList<String>) item.getPicList())
                            .setScreenOrientationType(screenOrientationType)
                            .setFullScreenMode(isFulScreenMode)
                            .setActivityOpenAnime(openAnim)
                            .setActivityExitAnime(exitAnim)
                            .setOpenPullDownGestureEffect(isOpenPullDownGestureEffect)
                            .show(v);

                });
            } else {
                recyclerView.setVisibility(View.GONE);
            }


        } else {
            // With any from other than 1, a recycled row must hide both views, since an earlier
            // bind may have shown them.
            recyclerView.setVisibility(View.GONE);
            userDsc.setVisibility(View.GONE);
        }

    }

    /**
     * Caches the row's views and its own lazily created picture adapter, grid manager and divider,
     * so each recycled holder reuses them instead of building new ones.
     */
    static class CommentViewHolder extends BaseViewHolder {
        TextView commentContent, userNickName, userCommentTime, userDsc;
        RoundedImageView userHead;
        RecyclerView recyclerView;
        RequestOptions requestOptions;
        CommentPicAdapter adapter;
        ImageRecyclerViewGridDivider recyclerViewGridDivider;
        GridLayoutManager manager;

        public CommentViewHolder(View itemView) {
            super(itemView);
            commentContent = itemView.findViewById(R.id.tc_comment_content);
            userNickName = itemView.findViewById(R.id.tv_user_nickname);
            userCommentTime = itemView.findViewById(R.id.tv_comment_time);
            userDsc = itemView.findViewById(R.id.tv_des);
            userHead = itemView.findViewById(R.id.iv_user_photo);
            recyclerView = itemView.findViewById(R.id.recyclerView_pic);
            requestOptions = new RequestOptions();
            requestOptions.placeholder(R.mipmap.product_default).error(R.mipmap.product_default);
        }

        /**
         * The list is used only when the adapter is first created; later calls return the existing
         * adapter unchanged, which is why convert calls setNewData.
         */
        public CommentPicAdapter getImageAdapter(Context mContext, List<String> list) {
            if (adapter == null) {
                adapter = new CommentPicAdapter(mContext, R.layout.pic_comment_item, list);
            }
            return adapter;
        }


        public GridLayoutManager getImageLayoutManager(Context mContext) {
            if (manager == null) {
                manager = new GridLayoutManager(mContext, 3);
                manager.setOrientation(GridLayoutManager.VERTICAL);
            }
            return manager;
        }

        public ImageRecyclerViewGridDivider getImageGridDivider() {
            if (recyclerViewGridDivider == null) {
                recyclerViewGridDivider = new ImageRecyclerViewGridDivider(5);
            }
            return recyclerViewGridDivider;
        }
    }

    /**
     * Adds spacing inside the picture grid: right spacing for every column but the last, and top
     * spacing for every row but the first, with no left or bottom spacing. With 3 spans, position
     * 4 is row 1, column 1, so it gets both right and top spacing. Position 2 is row 0, column 2,
     * so it gets neither.
     */
    static class ImageRecyclerViewGridDivider extends RecyclerView.ItemDecoration {
        private int space;
        private int offset;

        /**
         * @param dpValue Dp value of the decoration interval
         */
        public ImageRecyclerViewGridDivider(int dpValue) {
            // Converts the dp value to pixels using the application found through AutoSizeUtils; 5
            // dp becomes 5 times the screen density in pixels.
            this.space = AutoSizeUtils.dp2px(AutoSizeUtils.getApplicationByReflect(), dpValue);
            this.offset = space / 2;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            // A span index of -1 means the span has not been assigned yet, and then the rect is
            // left as passed in.
            if (layoutParams.getSpanIndex() != -1) {
                outRect.top = 0;
                outRect.right = 0;
                outRect.bottom = 0;
                outRect.left = 0;
                // Lines start with the first line
                int currentRows = layoutParams.getViewLayoutPosition() / gridLayoutManager.getSpanCount();
                // column
                int column = layoutParams.getViewLayoutPosition() % gridLayoutManager.getSpanCount();
                // The last column is not spaced
                if ((column < gridLayoutManager.getSpanCount() - 1)) {
                    outRect.right = space;

                }
                if (currentRows > 0) {
                    outRect.top = space;
                }
            }
        }
    }
}
