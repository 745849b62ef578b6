/*
 * Builds the rows of a product detail screen inside one RecyclerView. Each row is an AdapterType
 * whose int type picks both the layout to inflate and how its payload is cast and bound. Rows
 * include the image carousel, prices, rules, group-buy list, comments, store, description,
 * pictures, a flash-sale countdown and product cards. Several holders keep the last bound
 * ProductDetail, list or adapter and compare by identity, so rebinding the same objects skips
 * rebuilding views, timers or scrolling. Taps go back to the host activity through
 * GoodsDeailInterface or through methods called on the activity directly.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.glide.GlideUtil;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.model.Product;
import com.valvofen.nwapt.model.ProductDetail;
import com.valvofen.nwapt.ui.activity.GoodsDeailActivity;
import com.valvofen.nwapt.ui.activity.productDetail.GoodsDeailInterface;
import com.valvofen.nwapt.ui.adapter.viewpage.MediaViewPagerAdapter;
import com.valvofen.nwapt.utils.DeailUtil;
import com.valvofen.nwapt.utils.TimeEvent;
import com.valvofen.nwapt.utils.ViewUtil;
import com.valvofen.nwapt.view.SpellMaxHeightRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Holds a single list of typed rows; getItemViewType reads each row's type, onCreateViewHolder
 * maps that type to a holder class, and onBindViewHolder casts the row's data to match.
 */
public class GoodsDeailAdapter extends RecyclerView.Adapter {
    /**
     * The host activity serves as the inflation Context, receives share and spell-list calls
     * directly, and is passed to initDate as its GoodsDeailInterface, so it must implement that
     * interface.
     */
    private GoodsDeailActivity mContext;
    /**
     * Callback for back, store, rules, comment and product-card taps.
     */
    private GoodsDeailInterface mEvent;
    /**
     * Row list read by position; setNewsData replaces it with the caller's own list, and addData
     * appends into that same list.
     */
    private List<AdapterType> mData = new ArrayList<>();
    /**
     * Full picture list given to the image viewer; a tapped picture is found in it by indexOf, so
     * it must be set before any picture row can be tapped.
     */
    private List<String> mImages;

    public GoodsDeailAdapter(GoodsDeailActivity mContext, GoodsDeailInterface mEvent) {
        this.mContext = mContext;
        this.mEvent = mEvent;
    }

    public void setImages(List<String> images) {
        this.mImages = images;
    }

    /**
     * Inflates each layout without attaching it to the parent, then wraps it in the holder class
     * that onBindViewHolder will cast to for the same type number.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Type 11 uses a plain BaseViewHolder because its row is never bound; only the types
        // listed here get a holder.
        switch (type) {
            case 1118481:
                return new GoodListViewHolder(holder(R.layout.topandbot_item, viewGroup));
            case 1:
                return new DeailTopViewHolder(holder(R.layout.activity_goods_deail_top, viewGroup));
            case 2:
                return new DeailPriceViewHolder(holder(R.layout.activity_goods_deail_price, viewGroup));
            case 3:
                return new DeailDescViewHolder(holder(R.layout.activity_goods_deail_desc, viewGroup));
            case 4:
                return new DeailRulesViewHolder(holder(R.layout.activity_goods_deail_rules, viewGroup));
            case 5:
                return new DeailSepllViewHolder(holder(R.layout.activity_goods_deail_spell, viewGroup));
            case 6:
                return new DeailCommentViewHolder(holder(R.layout.activity_goods_deail_comment, viewGroup));
            case 7:
                return new DeailStoreViewHolder(holder(R.layout.activity_goods_deail_store, viewGroup));
            case 8:
                return new DeailContentViewHolder(holder(R.layout.activity_goods_deail_content, viewGroup));
            case 9:
                return new DeailPicViewHodler(holder(R.layout.pic_item, viewGroup));
            case 10:
                return new DeailPriceExplainViewHolder(holder(R.layout.activity_goods_deail_explain, viewGroup));
            case 11:
                return new BaseViewHolder(holder(R.layout.goods_similar_head, viewGroup));
            case 12:
                return new DeailAcitivtyKillDescViewHolder(holder(R.layout.activity_goods_deail_killdesc, viewGroup));
        }
        return null;
    }

    /**
     * Passing the parent with attachToRoot false keeps the layout's own LayoutParams, and the
     * RecyclerView attaches the view itself.
     */
    private View holder(int layout, ViewGroup group) {
        return LayoutInflater.from(mContext).inflate(layout, group, false);
    }

    /**
     * Each case casts the holder and the row's data to the types onCreateViewHolder and the row
     * builder used for that type number; a mismatch there ends in a ClassCastException.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final AdapterType type = mData.get(position);
        switch (type.type) {
            case 9:
                // Picture rows carry a plain image URL as their data.
                final String data = (String) type.data;
                final DeailPicViewHodler hodler = (DeailPicViewHodler) viewHolder;
                Glide.with(mContext).load(data).apply(hodler.requestOptions).into(hodler.imageView);
                hodler.imageView.setOnClickListener(new TimeEvent(v -> {
                    // indexOf returns the first match, so when the same URL appears twice the
                    // viewer opens at the first copy; a URL missing from mImages gives -1.
                    final int index = mImages.indexOf(data);
                    DeailUtil.showImages(mContext, index, mImages, v);
                }));
                break;
            // The similar-goods heading is static layout and needs no binding.
            case 11:
                break;
            // Product card row: the data is a Product, shown with its picture, name, group price
            // and sales count.
            case 1118481:
                GoodListViewHolder holder = (GoodListViewHolder) viewHolder;
                final Product product = (Product) type.data;
                GlideUtil.loadRadiusTop(holder.iv_thing, product.getPic(),0);
                holder.tv_title.setText(product.getProductName());
                // The group price is turned into a string and passed through deleteZeroAndPoint
                // before display.
                holder.tv_price.setText(ViewUtil.Companion.deleteZeroAndPoint(String.valueOf(product.getGroupPrice())));
                String text = ViewUtil.Companion.handleCount(product.getGroupSales());
                holder.tv_number.setText(text);
                holder.itemView.setOnClickListener(new TimeEvent(v -> mEvent.goodItemEvent(product)));
                break;
            case 1:
                DeailTopViewHolder holder1 = (DeailTopViewHolder) viewHolder;
                final ProductDetail data1 = (ProductDetail) type.data;
                // Without carousel pictures the pager keeps whatever adapter it already had.
                if (data1.getCarouselPics() != null) {
                    holder1.setAdapter(mContext, data1.getCarouselPics());
                    // Holders are reused, so the previous listener is removed before adding a new
                    // one; otherwise every rebind would stack another listener on the pager.
                    if (holder1.pageListener != null) {
                        holder1.viewPager.removeOnPageChangeListener(holder1.pageListener);
                    }
                    holder1.viewPager.addOnPageChangeListener(holder1.pageListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // ViewPager positions start at 0, while the counter shows pages from
                            // 1, so page 0 of 5 reads "1/5".
                            holder1.setCurrentPage(position + 1);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
                // A status above 1 shows the underCarry overlay across the carousel.
                if (data1.getStatus() > 1) {
                    holder1.none.setVisibility(View.VISIBLE);
                    // Setting a listener, even an empty one, makes the overlay clickable, so taps
                    // on it are consumed instead of reaching the views beneath.
                    holder1.none.setOnClickListener(v -> {
                    });
                } else {
                    // Clearing the listener leaves the hidden overlay without a click handler when
                    // the holder is reused for an active product.
                    holder1.none.setOnClickListener(null);
                    holder1.none.setVisibility(View.GONE);
                }
                holder1.back.setOnClickListener(new TimeEvent(v -> mEvent.backEvent()));
                break;
            // The price explanation row starts collapsed and expands once on the first tap; the
            // open flag lives on the holder, so a reused holder that was opened stays expanded.
            case 10:
                DeailPriceExplainViewHolder holder2 = (DeailPriceExplainViewHolder) viewHolder;
                if (!holder2.isOpen()) {
                    holder2.itemView.setOnClickListener(v -> {
                        // Marking the holder open and dropping the listener makes the expansion
                        // one-shot; the next bind sees isOpen and installs no new listener.
                        holder2.setOpen(true);
                        holder2.itemView.setOnClickListener(null);
                        StringBuffer buffer = new StringBuffer();
                        // The pieces alternate between a label (even index) and its explanation
                        // (odd index); all are joined into one string and then coloured piece by
                        // piece.
                        String[] texts = new String[]{"单独购买价：", "是您单独购买商品的价格\n", "发起拼单价：", "是您拼单购买商品的价格\n", "划线价：", "可能是商品的专柜价、吊牌价、零售价、指导价或该商品曾经展示过的销售价等，”，", "并非《价格法》、《禁止价格欺诈行为的规定》规定的“原价”，", "仅供您参考化，最终以订单结算页的价格为准。若商家单独对价格进行说明的，以商家的表述为准"};
                        for (String str : texts) {
                            buffer.append(str);
                        }
                        SpannableString spannableString = new SpannableString(buffer);
                        Resources resource = mContext.getResources();
                        int color = resource.getColor(R.color.black);
                        int color2 = resource.getColor(R.color.colorTextGray);
                        int textColor;
                        // Even indexes get the black colour and odd ones the gray text colour;
                        // each piece is handed to setRangeSpannableColor with the full buffer and
                        // the shared SpannableString.
                        for (int i = 0; i < texts.length; i++) {
                            String str = texts[i];
                            if (i % 2 == 0) {
                                textColor = color;
                            } else {
                                textColor = color2;
                            }
                            ViewUtil.Companion.setRangeSpannableColor(str, buffer, textColor, spannableString);
                        }

                        holder2.content.setText(spannableString);
                        // Expanding swaps the tappable header for the content container.
                        holder2.top.setVisibility(View.GONE);
                        holder2.container.setVisibility(View.VISIBLE);
                    });
                }
                break;
            // The price row binds only when a different ProductDetail object arrives: a differing
            // cached reference is cleared first, and a null cache then triggers the fill.
            case 2:
                DeailPriceViewHolder holder3 = (DeailPriceViewHolder) viewHolder;
                final ProductDetail data2 = (ProductDetail) type.data;
                if (holder3.productDetail != null) {
                    if (holder3.productDetail != data2) {
                        holder3.productDetail = null;
                    }
                }
                if (holder3.productDetail == null) {
                    holder3.productDetail = data2;
                    // The qi label is hidden when skuStatus is 0 and shown for any other value.
                    if (data2.getSkuStatus() == 0) {
                        holder3.qi.setVisibility(View.GONE);
                    } else {
                        holder3.qi.setVisibility(View.VISIBLE);
                    }

                    holder3.groupPrice.setText(ViewUtil.Companion.convertPrice(data2.getGroupPrice()));
                    String price = ViewUtil.Companion.convertPrice(data2.getMarketPrice());
                    SpannableString string = new SpannableString(price);
                    StrikethroughSpan span = new StrikethroughSpan();
                    // The strikethrough spans the whole converted market price, from 0 to its
                    // length.
                    string.setSpan(span, 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder3.marketPrice.setText(string);

                    String count = ViewUtil.Companion.handleCount(data2.getGroupSales());
                    // The sales count from handleCount, a "*", the bulk number and a fixed suffix
                    // are concatenated; for count "10" and bulk number 3 this gives "10*3人拼单".
                    String content = count + "*" + data2.getBulkNumber() + "人拼单";
                    holder3.spell.setText(content);

                }

                break;
            // The click listener is set on every bind, while setValues rebuilds the rule chips
            // only when the ProductDetail object changes.
            case 4:
                DeailRulesViewHolder holder4 = (DeailRulesViewHolder) viewHolder;
                holder4.itemView.setOnClickListener(new TimeEvent(v -> mEvent.showRulesEvent()));
                ProductDetail data3 = (ProductDetail) type.data;
                holder4.setValues(data3, mContext);
                break;
            case 3:
                final ProductDetail data4 = (ProductDetail) type.data;
                DeailDescViewHolder holder5 = (DeailDescViewHolder) viewHolder;
                holder5.goodName.setText(data4.getProductName());
                TextPaint textPaint = holder5.goodName.getPaint(); //获取画笔
                textPaint.setFakeBoldText(true); //设置加粗

                // Share goes to the activity's own shareEvent, not through mEvent.
                holder5.shareBtn.setOnClickListener(new TimeEvent(v -> mContext.shareEvent()));
                break;
            // Flash-sale row: a large sale price, a struck-through market price, stock counts and
            // a countdown whose target depends on the activity status.
            case 12:
                DeailAcitivtyKillDescViewHolder holder6 = (DeailAcitivtyKillDescViewHolder) viewHolder;
                final ProductDetail productDetail = (ProductDetail) type.data;
                // Same identity cache as the price row, so the countdown is only set up when a
                // different ProductDetail arrives or the row is attached to the window again.
                if (holder6.productDetail != null) {
                    if (holder6.productDetail != productDetail) {
                        holder6.productDetail = null;
                    }
                }
                if (holder6.productDetail == null) {
                    // Any running countdown from a previous ProductDetail is cancelled and dropped
                    // before a new one is started, so two timers never write to the same TextView.
                    if (holder6.timer != null) {
                        holder6.timer.cancel();
                        holder6.timer = null;
                    }
                    holder6.productDetail = productDetail;
                    holder6.spannableStringByPrice(productDetail.getGroupPrice());//设置秒杀价格
                    String marketPrice = ViewUtil.Companion.convertPrice(productDetail.getMarketPrice());
                    SpannableString string = new SpannableString(marketPrice);
                    StrikethroughSpan span = new StrikethroughSpan();
                    string.setSpan(span, 0, marketPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder6.activity_original_price.setText(string);//设置原市场价格
                    // Both count texts are built up front; status 0 uses only the stock text,
                    // other statuses use the sales text plus a remaining-stock line.
                    String content = "限时" + productDetail.getTotalStock() + "件";
                    String group_sales = "已抢" + productDetail.getGroupSales() + "件";
                    // Before the sale starts the remaining-count line is hidden and initDate
                    // counts down to the start time.
                    if (productDetail.getActivityStatus() == 0) {//0待开售
                        holder6.activity_good_count.setText(content);
                        holder6.activity_remaining_count.setVisibility(View.GONE);
                        holder6.initDate(productDetail.getActivityStatus(), productDetail.getProductActivityStartTime(), productDetail.getProductActivityEndTime(), mContext);

                    } else {
                        if (productDetail.getActivityStatus() == 1) {//当前状态是1进行中
                            holder6.initDate(productDetail.getActivityStatus(), productDetail.getProductActivityStartTime(), productDetail.getProductActivityEndTime(), mContext);

                        } else {
                            // For any status other than 0 or 1 no countdown is started from here
                            // and the time line shows a fixed ended text.
                            holder6.activity_time.setText("已结束");//2已结束
                        }
                        // Once a sale has started or ended, the remaining line shows the total
                        // stock and the count line shows sales.
                        holder6.activity_remaining_count.setVisibility(View.VISIBLE);
                        String remaining_count = "仅剩" + productDetail.getTotalStock() + "件";
                        holder6.activity_remaining_count.setText(remaining_count);//剩余数量
                        holder6.activity_good_count.setText(group_sales);//已抢数量

                    }
                }
                break;
            // Store row: a logo with rounded corners of radius 4, the name, a product and sold
            // summary, and an enter-shop button routed to storeToGoEvent.
            case 7:
                final ProductDetail data5 = (ProductDetail) type.data;
                DeailStoreViewHolder holder7 = (DeailStoreViewHolder) viewHolder;
                GlideUtil.loadRadiusRound(holder7.logo, data5.getStoreLogo(),4);
                holder7.storeName.setText(data5.getStoreName());
                String msg = "商品数量:" + data5.getProductCount() + "  " + "已拼:" + data5.getSaleProductCount();
                holder7.spellNumber.setText(msg);
                holder7.enterShop.setOnClickListener(new TimeEvent(v -> mEvent.storeToGoEvent()));

                break;
            // Description row shows the product description text unchanged.
            case 8:
                ProductDetail data6 = (ProductDetail) type.data;
                DeailContentViewHolder holder10 = (DeailContentViewHolder) viewHolder;
                holder10.textView.setText(data6.getProductDesc());
                break;
            // Comment row: a header with the total count and a nested vertical list of comments;
            // tapping the container asks for more comments.
            case 6:
                DeailCommentViewHolder holder8 = (DeailCommentViewHolder) viewHolder;
                PageCommon data7 = (PageCommon) type.data;
                holder8.commentMore.setText("商品评价(" + data7.getTotal() + ")");
                // The layout manager is set only once per holder, and getLayoutManager returns the
                // same cached instance each time.
                if (holder8.comment_list.getLayoutManager() == null) {
                    holder8.comment_list.setLayoutManager(holder8.getLayoutManager(mContext));
                }
                // A new CommentAdapter is built only for the first bind or when the comment list
                // is a different object; the same list reference keeps the existing adapter.
                if (holder8.commentAdapter == null) {
                    CommentAdapter adapter = new CommentAdapter(mContext, R.layout.produtct_comment, data7.getList(), 0);
                    holder8.comment_list.setAdapter(adapter);
                    holder8.commentAdapter = adapter;
                } else {
                    if (holder8.commentAdapter.getData() != data7.getList()) {
                        CommentAdapter adapter = new CommentAdapter(mContext, R.layout.produtct_comment, data7.getList(), 0);
                        holder8.comment_list.setAdapter(adapter);
                        holder8.commentAdapter = adapter;
                    }
                }
                holder8.container.setOnClickListener(new TimeEvent(v -> mEvent.showMoreCommendEvent()));
                break;
            // Group-buy row: the ProductDetail in data supplies the spell count, and data1 carries
            // the list of open group orders that feeds the auto-scrolling list.
            case 5:
                DeailSepllViewHolder holder9 = (DeailSepllViewHolder) viewHolder;
                ProductDetail data8 = (ProductDetail) type.data;
                // The spell count is followed by a fixed invitation text.
                String content = data8.getSpellCount() + "人在拼单，可直接参与";
                holder9.spellMore.setText(content);
                List data12 = (List) type.data1;
                // With two or fewer entries, including null or empty, the container is disabled so
                // it takes no taps; the size check alone already covers the empty case.
                if (data12 == null || data12.isEmpty() || data12.size() <= 2) {
                    holder9.container.setEnabled(false);
                } else {

                    // The listener is attached only when there are more than two entries and goes
                    // to the activity's showMoreSpellEvent.
                    holder9.container.setOnClickListener(new TimeEvent(v -> mContext.showMoreSpellEvent()));
                    holder9.container.setEnabled(true);
                }
                // The vertical layout manager from getLayoutManager is created once and then
                // reused.
                if (holder9.spell_list.getLayoutManager() == null) {
                    holder9.spell_list.setLayoutManager(holder9.getLayoutManager(mContext));
                }
                // A new SpellScrollAdapter is created on the first bind or when data1 is a
                // different list object, and start then restarts the auto-scroll for it; the same
                // list reference leaves the running scroll alone.
                if (holder9.spellAdapter == null) {
                    SpellScrollAdapter adapter = new SpellScrollAdapter(mContext, mContext, R.layout.pindan_item, data12);
                    holder9.spellAdapter = adapter;
                    holder9.spell_list.setAdapter(adapter);
                    holder9.start(mContext);
                } else {
                    if (holder9.spellAdapter.getData() != data12) {
                        SpellScrollAdapter adapter = new SpellScrollAdapter(mContext, mContext, R.layout.pindan_item, data12);
                        holder9.spellAdapter = adapter;
                        holder9.spell_list.setAdapter(adapter);
                        holder9.start(mContext);
                    }
                }

                break;
        }

    }

    /**
     * The row's own type number is the view type, so these numbers must match the cases in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).type;
    }


    /**
     * Product card rows return 1 and every other row returns 2; under a span count of 2 that puts
     * two product cards side by side while every other row fills the full width.
     */
    public int getSpanSize(int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 1118481:
                return 1;
            default:
                return 2;
        }
    }

    /**
     * A null list counts as zero rows.
     */
    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }


    /**
     * Stores the given list itself and redraws everything; later addData calls append into that
     * same list.
     */
    public void setNewsData(List<AdapterType> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * On a null list the given rows become the whole list; otherwise they are appended and the new
     * range, starting at the old size, is announced.
     */
    public void addData(List<AdapterType> other) {
        if (mData == null) {
            setNewsData(other);
        } else {
            // For 5 existing rows and 3 new ones, mData becomes 8 and the inserted range starts at
            // 8 - 3 = 5 with count 3.
            mData.addAll(other);
            notifyItemRangeInserted(mData.size() - other.size(), other.size());
            notifyDataSetChanged();
        }

    }

    /**
     * Carousel holder: a square ViewPager of product media with a page counter, a back button and
     * an underCarry overlay.
     */
    public class DeailTopViewHolder extends RecyclerView.ViewHolder {
        ViewPager viewPager;
        ImageView back;
        TextView page;
        View none;
        /**
         * Page count shown after the slash in the counter; it is set whenever the picture list is
         * set or replaced.
         */
        int total;
        MediaViewPagerAdapter adapter;
        /**
         * Last listener added to the pager, kept so onBindViewHolder can remove it before adding a
         * new one.
         */
        ViewPager.OnPageChangeListener pageListener;

        public DeailTopViewHolder(@NonNull View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.vp_photos);
            // Width and height are both set to the screen width from AutoSizeConfig, making the
            // pager a square the full width of the screen.
            int width = AutoSizeConfig.getInstance().getScreenWidth();
            viewPager.getLayoutParams().width = width;
            viewPager.getLayoutParams().height = width;
            // Keeps up to 3 pages on each side of the current one alive, so media already loaded
            // near the current page is not recreated when swiping back.
            viewPager.setOffscreenPageLimit(3);
            back = itemView.findViewById(R.id.iv_close);
            page = itemView.findViewById(R.id.tvPage);
            none = itemView.findViewById(R.id.underCarry);
        }


        /**
         * The picture list is cast to ArrayList, so callers must pass an ArrayList or this throws
         * ClassCastException.
         */
        public void setAdapter(Context context, List<String> carouselPics) {
            if (adapter == null) {
                // The first call creates the adapter, records the total and resets the counter to
                // page 1.
                adapter = new MediaViewPagerAdapter((ArrayList<String>) carouselPics, context);
                total = carouselPics.size();
                viewPager.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                setCurrentPage(1);
            } else {
                // Later calls swap the list only when it is a different object, then reset the
                // counter to "1/total" and refresh the pager.
                if (adapter.picList != carouselPics) {
                    adapter.picList = (ArrayList<String>) carouselPics;
                    total = carouselPics.size();
                    setCurrentPage(1);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * The counter reads num "/" total, for example "2/5".
         */
        public void setCurrentPage(int num) {
            page.setText(num + "/" + total);
        }

    }

    /**
     * Price row holder; productDetail is the last bound object and serves as the identity check
     * that skips rebinding the same data.
     */
    public class DeailPriceViewHolder extends RecyclerView.ViewHolder {
        ProductDetail productDetail;
        TextView groupPrice, marketPrice, spell, qi;

        public DeailPriceViewHolder(@NonNull View itemView) {
            super(itemView);
            groupPrice = itemView.findViewById(R.id.tv_group_price);
            marketPrice = itemView.findViewById(R.id.tv_market_price);
            qi = itemView.findViewById(R.id.tv_qi);
            spell = itemView.findViewById(R.id.tv_spell_group);
        }
    }

    /**
     * Rules holder: one chip view per rule string, laid out in a horizontal row inside
     * rules_container.
     */
    public static class DeailRulesViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        List<View> items = new ArrayList<>();
        /**
         * ProductDetail the chips were built from; a different object clears the chips so they are
         * rebuilt.
         */
        ProductDetail mproductDetail;

        public DeailRulesViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.rules_container);
        }

        /**
         * Changing the ProductDetail clears the chip list and the container; the chips are then
         * built only while the list is empty, so the same ProductDetail leaves them as they are.
         */
        public void setValues(ProductDetail productDetail, Context context) {
            if (mproductDetail != null) {
                if (mproductDetail != productDetail) {
                    mproductDetail = null;
                    items = null;
                    items = new ArrayList<>();
                    linearLayout.removeAllViews();
                }
            }
            // If DeailUtil.Rules returns an empty list, items stays empty and every bind runs this
            // block again, building nothing.
            if (items.isEmpty()) {
                mproductDetail = productDetail;
                final List<String> data = DeailUtil.Rules(productDetail);
                for (String value : data) {
                    LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.activity_goods_deail_rules_item, null);
                    items.add(item);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // After each add, items.size() is below data.size() for every chip except the
                    // last; with 3 rules, chips 1 and 2 get a 17dp right margin and chip 3 gets
                    // none.
                    if (items.size() < data.size()) {
                        params.setMargins(0, 0, AutoSizeUtils.dp2px(context, 17), 0);
                    }
                    item.setLayoutParams(params);
                    ((TextView) (item.findViewById(R.id.rule_text))).setText(value);
                    linearLayout.addView(item);
                }
            }

        }
    }


    /**
     * Title row holder: product name and share button.
     */
    public class DeailDescViewHolder extends RecyclerView.ViewHolder {
        TextView goodName;
        LinearLayout shareBtn;

        public DeailDescViewHolder(@NonNull View itemView) {
            super(itemView);
            goodName = itemView.findViewById(R.id.tvGoodsName);
            shareBtn = itemView.findViewById(R.id.share_btn);
        }
    }

    /**
     * Group-buy holder that auto-scrolls its nested list on a timer while attached to the window.
     */
    public class DeailSepllViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView spellMore;
        SpellMaxHeightRecyclerView spell_list;
        LinearLayout seekMore;
        /**
         * Smooth scroller built once on the first start that has more than two entries, then
         * reused for every scroll step.
         */
        LinearSmoothScroller mSmoothScroller;
        SpellScrollAdapter spellAdapter;
        LinearLayoutManager spellManager;
        /**
         * Subscription driving the auto-scroll; null when no scroll is running.
         */
        private Disposable mAutoTask = null;
        /**
         * Next target position for the scroller; reset to 0 on each start and advanced by 2 per
         * tick.
         */
        private int j = 0;

        public DeailSepllViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.spell_more);
            spellMore = itemView.findViewById(R.id.spell_count);
            spell_list = itemView.findViewById(R.id.spell_list);
            seekMore = itemView.findViewById(R.id.seek_more);
            // Scrolling stops on detach and resumes on attach, so an off-screen row does not keep
            // a timer running; resuming needs an adapter, since start reads its data.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (spellAdapter != null) {
                        start(mContext);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    stop();
                }
            });

        }

        /**
         * Requires spellAdapter to be set, because its data size decides whether scrolling and the
         * more indicator are enabled.
         */
        public void start(Context context) {
            // Stopping first disposes any previous subscription, so repeated starts never run two
            // intervals at once.
            stop();
            // More than two entries show the more indicator and start scrolling; two or fewer hide
            // it and leave the list still.
            if (spellAdapter.getData().size() > 2) {
                seekMore.setVisibility(View.VISIBLE);
                if (mSmoothScroller == null) {
                    mSmoothScroller = new LinearSmoothScroller(context) {
                        @Override
                        protected int getVerticalSnapPreference() {
                            return LinearSmoothScroller.SNAP_TO_START;
                        }

                        // Returns milliseconds per pixel; 1 / density works out to 1 ms per dp, so
                        // on a density-3 screen each pixel takes about 0.33 ms.
                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            //返回：滑过1px时经历的时间(ms)。
                            return 1f / displayMetrics.density;
                        }
                    };
                }
                // Restarting always scrolls from the top again.
                j = 0;
                if (mAutoTask == null) {
                    // The first tick comes after 1 second and then one every 5 seconds; observeOn
                    // moves each tick to the main thread, where views may be touched.
                    mAutoTask = Observable.interval(1, 5, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())//安排在主线程
                            .subscribe(t -> {
                                // SNAP_TO_START aligns the target item with the top of the list,
                                // so the ticks scroll to positions 0, 2, 4 and so on.
                                mSmoothScroller.setTargetPosition(j);//position即接下来要显示的item位置
                                spell_list.getLayoutManager().startSmoothScroll(mSmoothScroller);
                                j++;
                                j++;
                            });
                }
            } else {
                seekMore.setVisibility(View.GONE);
            }

        }

        /**
         * Disposes a live subscription and clears the field, so a later start creates a new
         * interval.
         */
        public void stop() {
            if (mAutoTask != null) {
                if (!mAutoTask.isDisposed()) {
                    mAutoTask.dispose();
                }
                mAutoTask = null;
            }
        }

        /**
         * Creates the vertical layout manager once and returns the same instance afterwards, so
         * repeated binds keep the list's scroll state.
         */
        public LinearLayoutManager getLayoutManager(Context context) {

            if (spellManager == null) {
                spellManager = new LinearLayoutManager(context);
                spellManager.setOrientation(LinearLayoutManager.VERTICAL);
            }
            return spellManager;
        }
    }

    /**
     * Comment row holder; commentAdapter is compared by its data list to decide whether to
     * rebuild.
     */
    public class DeailCommentViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView commentMore;
        RecyclerView comment_list;
        CommentAdapter commentAdapter;
        LinearLayoutManager commentManager;

        public DeailCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.comment_more);
            commentMore = itemView.findViewById(R.id.comment_count);
            comment_list = itemView.findViewById(R.id.comment_list);
        }

        /**
         * Creates one vertical layout manager per holder and reuses it.
         */
        public LinearLayoutManager getLayoutManager(Context context) {
            if (commentManager == null) {
                commentManager = new LinearLayoutManager(context);
                commentManager.setOrientation(LinearLayoutManager.VERTICAL);
            }
            return commentManager;
        }
    }

    /**
     * Store row holder.
     */
    public class DeailStoreViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView storeName;
        TextView spellNumber;
        LinearLayout enterShop;

        public DeailStoreViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.shopLogo);
            storeName = itemView.findViewById(R.id.shopName);
            spellNumber = itemView.findViewById(R.id.shopNumber);
            enterShop = itemView.findViewById(R.id.enterShop);
        }
    }

    /**
     * Description row holder.
     */
    public class DeailContentViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public DeailContentViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvGoodsDes);
        }
    }

    /**
     * Picture row holder with one shared set of Glide options per holder.
     */
    public class DeailPicViewHodler extends RecyclerView.ViewHolder {
        ImageView imageView;
        RequestOptions requestOptions;

        public DeailPicViewHodler(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_pic);
            // The options load each image at its original size, cache it on disk under Glide's ALL
            // strategy, and show product_default while loading and on error.
            requestOptions = new RequestOptions();
            requestOptions.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestOptions.error(R.mipmap.product_default);
            requestOptions.placeholder(R.mipmap.product_default);
        }
    }

    /**
     * Price explanation holder; open records whether this holder has already been expanded.
     */
    public class DeailPriceExplainViewHolder extends RecyclerView.ViewHolder {
        LinearLayout top;
        LinearLayout container;
        TextView content;
        /**
         * Never reset once set to true.
         */
        boolean open;

        public DeailPriceExplainViewHolder(View itemView) {
            super(itemView);
            top = itemView.findViewById(R.id.top);
            container = itemView.findViewById(R.id.content_contaner);
            content = itemView.findViewById(R.id.content);
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public boolean isOpen() {
            return open;
        }
    }

    /**
     * Flash-sale holder holding the bound ProductDetail and its running countdown.
     */
    public class DeailAcitivtyKillDescViewHolder extends RecyclerView.ViewHolder {
        /**
         * Last bound ProductDetail, used both for the identity check in binding and to restart the
         * countdown on re-attach.
         */
        ProductDetail productDetail;
        /**
         * Current countdown; cancelled but kept on detach, and set to null only in onFinish or
         * when a new ProductDetail is bound.
         */
        CountDownTimer timer;
        TextView activity_price, activity_original_price, activity_time, activity_remaining_count, activity_good_count;

        SpannableString spannableString;

        public DeailAcitivtyKillDescViewHolder(@NonNull View itemView) {
            super(itemView);
            activity_price = itemView.findViewById(R.id.activity_price);
            activity_original_price = itemView.findViewById(R.id.activity_original_price);
            activity_time = itemView.findViewById(R.id.activity_time);
            activity_remaining_count = itemView.findViewById(R.id.activity_remaining_count);
            activity_good_count = itemView.findViewById(R.id.activity_good_count);
            // Detach cancels the countdown, and re-attach rebuilds it from the current time, so
            // the display stays correct after the row has been off screen.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // A null timer means the countdown already finished or none was started, so
                    // nothing is restarted.
                    if (timer != null && productDetail != null) {
                        initDate(productDetail.getActivityStatus(), productDetail.getProductActivityStartTime(), productDetail.getProductActivityEndTime(), mContext);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            });
        }

        /**
         * Splits the formatted price at the dot and gives each part its own size: the sign 22dp,
         * the whole part with the dot 36dp, and the decimals 24dp.
         */
        public void spannableStringByPrice(double price) {
            String groupPrice = ViewUtil.Companion.deleteZeroAndPoint(String.valueOf(price));
            // The dot is escaped because split takes a regular expression; "12.5" becomes ["12",
            // "5"] and a price with no dot yields one element.
            String[] priceTemp = groupPrice.split("\\.");
            StringBuffer var = new StringBuffer();
            var.append("¥").append(groupPrice);//设置文本
            AbsoluteSizeSpan big = new AbsoluteSizeSpan(36, true);//主标题新增的绝对大小
            AbsoluteSizeSpan small = new AbsoluteSizeSpan(22, true);//副标题新增的绝对大小
            spannableString = new SpannableString(var);
            spannableString.setSpan(small, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//利用setSpan设置文字大小
            // Without a dot, everything after the sign gets the 36dp span, for example indices 1
            // to 3 for "¥12".
            if (priceTemp.length < 2) {
                spannableString.setSpan(big, 1, 1 + groupPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                String sub = priceTemp[1];
                String main = priceTemp[0];
                // For "12.5" this is 1 + 2 + 1 = 4; the big span covers indices 1 to 4 ("12.") and
                // the 24dp span covers 4 to 5 ("5").
                int index = 1 + main.length() + 1;

                AbsoluteSizeSpan sub_size = new AbsoluteSizeSpan(24, true);//副标题新增的绝对大小
                spannableString.setSpan(big, 1, 1 + main.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(sub_size, index, index + sub.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            }
            activity_price.setText(spannableString);
        }


        /**
         * Parses both times as yyyy-MM-dd HH:mm:ss in the default time zone, picks how long to
         * count down from the status, and starts a one-second CountDownTimer that writes the
         * remaining time into activity_time.
         */
        public void initDate(int status, String start, String end, GoodsDeailInterface mEvent) {
            Date date = new Date();
            long now_time = date.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long start_time = 0;
            long end_time = 0;
            // If either string fails to parse, both times stay 0, because the assignments come
            // only after both parses succeed.
            try {
                Date date2 = simpleDateFormat.parse(start);
                Date date1 = simpleDateFormat.parse(end);
                start_time = date2.getTime();
                end_time = date1.getTime();

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Time left until 24 hours after the start time; with a start 2 hours ago this is 22
            // hours in milliseconds.
            long left_time = 60 * 60 * 24 * 1000 + start_time - now_time;
            long result_time = 0;

            // Status 0 counts to the start and status 1 counts to the end; any other status counts
            // to 24 hours after the start, or to the end once that point has passed.
            if (status == 0) {
                result_time = start_time - now_time;
            } else {
                if (status == 1) {
                    result_time = end_time - now_time;
                } else {
                    if (left_time < 0) {
                        result_time = end_time - now_time;
                    } else {
                        result_time = left_time;
                    }
                }
            }
            // Cancels an earlier timer so only one countdown drives the TextView.
            if (timer != null) {
                timer.cancel();
            }
            // Ticks every 1000 ms over result_time milliseconds.
            timer = new CountDownTimer(result_time, 1000) {
                @Override
                public void onTick(long l) {
                    // Hours are not wrapped at 24; 90061000 ms gives hour 25, minute 1 and second
                    // 1.
                    long hour = (l / (60 * 60 * 1000));
                    long minute = ((l - hour * 60 * 60 * 1000) / (60 * 1000));
                    long second = ((l - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000);
                    String hr;
                    String min;
                    String sec;
                    // A single digit is padded with a leading zero, so the example above shows
                    // "25:01:01".
                    if (String.valueOf(hour).length() == 1) {
                        hr = "0" + hour;

                    } else {
                        hr = String.valueOf(hour);
                    }
                    if (String.valueOf(minute).length() == 1) {
                        min = "0" + minute;

                    } else {
                        min = String.valueOf(minute);
                    }
                    if (String.valueOf(second).length() == 1) {
                        sec = "0" + second;

                    } else {
                        sec = String.valueOf(second);
                    }
                    // Status 0 labels the time as counting to the start; every other status labels
                    // it as counting to the end.
                    if (status == 0) {
                        activity_time.setText("即将开始" + hr + ":" + min + ":" + sec);
                    } else {
                        activity_time.setText("距结束" + hr + ":" + min + ":" + sec);
                    }
                }

                // Clearing the timer first keeps the attach listener from restarting a finished
                // countdown.
                @Override
                public void onFinish() {
                    timer = null;
                    // An ended sale shows the ended text; when a start countdown runs out the
                    // callback is notified instead, and other statuses only clear the timer.
                    if (status == 1) {
                        activity_time.setText("已结束");

                    } else {
                        if (status == 0) {
                            mEvent.killAcitivityStartTimeFinish();
                        }
                    }
                }
            };
            timer.start();
        }

    }

    /**
     * One row of the detail list: type chooses layout and binding, data is the main payload cast
     * per type, and data1 holds extra data, which the group-buy row uses for its list.
     */
    public static class AdapterType<T> {
        public int type;
        public T data;
        /**
         * Extra payload kept apart from data; the group-buy row casts it to a List.
         */
        public Object data1;

        public void setData(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setData1(Object data1) {
            this.data1 = data1;
        }

        public Object getData1() {
            return data1;
        }
    }
}
