/*
 * Builds a picker for a product's spec values and purchase quantity and hands the confirmed SKU to
 * SkuContianerInterface. The constructor adds a header, a fixed-height scroll area and a confirm
 * bar; Layout then fills the scroll area once with a row of value buttons per spec and a quantity
 * editor. A tap goes through skuSelectEvent to selectEvent or cancleSelectEvent, which update
 * per-row selection maps keyed by row index, enable values by stock and pick a matching SKU.
 * selectedStatus then refreshes prompt, price and stock cap, and confirm forwards only when every
 * row has a value.
 */
package com.valvofen.nwapt.ui.activity.productDetail;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.ProductSkusBean;
import com.valvofen.nwapt.model.ProductSpec;
import com.valvofen.nwapt.model.ProductSpecsBean;
import com.valvofen.nwapt.model.SpecValuesBean;
import com.valvofen.nwapt.utils.DeailUtil;
import com.valvofen.nwapt.utils.TimeEvent;
import com.valvofen.nwapt.utils.ToastUtils;
import com.valvofen.nwapt.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 商品 sku 布局布局
 */
public class SkuContainer extends LinearLayout {

    /**
     * Holds the fixed-height scroll area and the confirm bar below it; the header is added
     * directly to this view, before it.
     */
    private LinearLayout container;
    private ScrollView scrollView;

    /**
     * sku选择布局
     */
    private LinearLayout skuSelectContainer;
    private TextView skuPrice;
    private TextView skuName;
    private ImageView goodImage;
    private ImageView skuClose;
    private SkuContianerInterface mInterface;


    /**
     * 保存选中的 product SKU  bean
     */
    private ProductSkusBean mSaveProductSkusBean = null;

    /**
     * Inflated spec rows in creation order; only appended to.
     */
    private List<View> mSkuItems;
    // 当前的所有item
    private HashMap<String, ArrayList<TextView>> items;
    // 临时的key 在view 值 主要是保存 点击时候的缓存view
    private HashMap<String, View> mTempSelectViews;
    // 保存 产品bean  当前布局的 bean
    private ProductSpec mProductSpec;
    // 标识符  布局是否加载
    private Boolean mFinishLoad;
    //保存没有库存的view
    private HashMap<String, ArrayList<TextView>> mDefaultEnabled;
    //key :0 作为规格的第一个  value:选中的规格值
    private HashMap<String, SpecValuesBean> mSelectSkuValues;
    /**
     * Per spec row (key is the row index as a string), maps each value's text to its button; if a
     * row repeats a value text, the later button wins. selectEvent looks buttons up here by a
     * SKU's value names.
     */
    private HashMap<String, HashMap<String, TextView>> mallItems;

    //编辑框件
    private EditText mEditText;
    //限制购买数量 文本
    private TextView mLimit;
    //实际库存
    private int mstock;
    //限购
    private int mLimitStock;
    /**
     * Shows the product_default placeholder while a SKU picture loads in selectEvent; the
     * no-selection picture in selectedStatus is loaded without these options.
     */
    private RequestOptions mRequestOptions;
    /**
     * Buy type passed to Layout: 1 shows single prices, any other value shows group prices.
     */
    private int mType;


    /**
     * Full-width, wrap-content params shared by the pieces added to this view and its inner
     * layouts.
     */
    private LinearLayout.LayoutParams createParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The header is added first, then the container, so the header sits above the scroll area; the
     * confirm bar goes into container after the scroll view, so it stays visible below the 289dp
     * scroll area. The collections created here stay empty until Layout runs.
     */
    public SkuContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        createTopLayout();
        container = new LinearLayout(getContext());
        container.setBackgroundColor(getContext().getResources().getColor(R.color.color_theme_bg));
        container.setOrientation(VERTICAL);
        scrollView = new ScrollView(getContext());
        LinearLayout.LayoutParams scrollViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(getContext(), 289));
        LinearLayout.LayoutParams skuContainerLayoutParams = createParams();
        skuSelectContainer = new LinearLayout(getContext());
        skuSelectContainer.setOrientation(VERTICAL);
        scrollView.addView(skuSelectContainer, skuContainerLayoutParams);
        container.addView(scrollView, scrollViewLayoutParams);
        LinearLayout.LayoutParams topLayoutParams = createParams();
        addView(container, topLayoutParams);

        createBottom();
        mSkuItems = new ArrayList<>();
        items = new HashMap<>();
        mTempSelectViews = new HashMap<>();
        // Lets Layout fill the picker only once per instance.
        mFinishLoad = false;
        mDefaultEnabled = new HashMap<>();
        mSelectSkuValues = new HashMap<>();
        mallItems = new HashMap<>();
        mRequestOptions = new RequestOptions();
        mRequestOptions.placeholder(R.mipmap.product_default);
    }

    /**
     * Builds one spec row: a title and one button per value, each disabled unless some SKU with
     * nonzero stock has that value at this row index. The row's buttons are then recorded in
     * items, mallItems and mDefaultEnabled under the row index key.
     */
    private void createLayout(int index, ProductSpecsBean bean) {
        String key = String.valueOf(index);
        View skuItem = LayoutInflater.from(getContext()).inflate(R.layout.activity_goods_deail_skucontainer, null);
        TextView title = skuItem.findViewById(R.id.sku_title);
        title.setText(bean.getSpecName());
        ArrayList<TextView> views = new ArrayList<>();
        // Ends up holding only this row's buttons that no in-stock SKU uses; cancleSelectEvent
        // turns exactly these back off.
        ArrayList<TextView> mTempViews = new ArrayList<>();
        HashMap<String, TextView> textViewHashMap = new HashMap<>();
        FlexboxLayout linearLayout = skuItem.findViewById(R.id.sku_select_container);
        for (int i = 0; i < bean.getSpecValues().size(); i++) {
            SpecValuesBean specValuesBean = bean.getSpecValues().get(i);
            String skuSelectString = specValuesBean.getValue();
            // 在创建sku Item layout
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tv_flow_item, null);
            tv.setClickable(true);
            tv.setText(skuSelectString);
            linearLayout.addView(tv);
            // The lambda captures the row index and value bean, so selections are keyed by
            // position, not by text.
            tv.setOnClickListener((View v) -> skuSelectEvent(v, index, specValuesBean));
            views.add(tv);

            tv.setEnabled(false);
            textViewHashMap.put(skuSelectString, tv);

            mTempViews.add(tv);

            // Each SKU's getGroundSpecNames list is read at the row index, so it must hold one
            // name per spec row, in spec order.
            for (ProductSkusBean skuList : mProductSpec.getProductSkus()) {
                String name = skuList.getGroundSpecNames().get(index);
                if (skuSelectString.equals(name) && skuList.getStock() != 0) {
                    tv.setEnabled(true);
                    // Removing a button that is already gone just returns false, so several
                    // in-stock SKUs sharing this value are harmless.
                    mTempViews.remove(tv);
                }
            }

            // A single-value row is selected automatically. This runs before the row's maps are
            // stored, so the enable pass in selectEvent only touches earlier rows, and getCount
            // returns 0 because the quantity editor does not exist yet.
            if (bean.getSpecValues().size() == 1) {
                skuSelectEvent(tv, index, specValuesBean);
            }
        }
        mallItems.put(key, textViewHashMap);
        items.put(key, views);
        mDefaultEnabled.put(key, mTempViews);
        LinearLayout.LayoutParams layoutParams = createParams();
        layoutParams.setMargins(0, AutoSizeUtils.dp2px(getContext(), 7), 0, 0);
        skuSelectContainer.addView(skuItem, layoutParams);
        mSkuItems.add(skuItem);
    }



    /**
     * 创建 创建 购买数量控件
     */
    private void createCountLayout() {
        // Inflated after all spec rows so the quantity editor comes last in the scroll area;
        // mLimit and mEditText stay null until here, which is why setLimitText and getCount check
        // for null.
        View skuCount = LayoutInflater.from(getContext()).inflate(R.layout.activity_goods_deail_sku_count, null);
        mLimit = skuCount.findViewById(R.id.tv_limit);
        mEditText = skuCount.findViewById(R.id.tv_number);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text is checked against stock and limit at once; setText inside
                // validationEdit re-enters this watcher until the value passes.
                if (!TextUtils.isEmpty(editable)) {
                    validationEdit();
                } else {
                    // 1 秒后仍为空则恢复为 1
                    Timer timer = new Timer();
                    // Timer runs its task on a background thread, so the view change is posted to
                    // the main looper; the task cancels its own timer after one run, and each
                    // emptying of the field starts a new timer.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            {
                                new Handler(getContext().getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again on the main thread because the user may
                                        // have typed during the one-second wait.
                                        if (TextUtils.isEmpty(mEditText.getText())) {
                                            mEditText.setText(String.valueOf(1));
                                            if (!TextUtils.isEmpty(mEditText.getText())) {
                                                mEditText.setSelection(mEditText.getText().toString().length());
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }, 1000l);
                }
            }
        });
        // Tapping only asks for focus; cursor visibility is handled by the focus listener below.
        mEditText.setOnClickListener((View v) -> {
            EditText editText = (EditText) v;
            editText.requestFocus();
        });
        mEditText.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            EditText editText = (EditText) v;
            if (hasFocus) {
                editText.setCursorVisible(true);
                if (!TextUtils.isEmpty(editText.getText())) {
                    // Moves the caret to the end of the current number when the field gains focus.
                    editText.setSelection(editText.getText().toString().length());
                }
            } else {
                editText.setCursorVisible(false);
            }
        });
        View add = skuCount.findViewById(R.id.ivMore);
        // Plus goes through validation, so it stops at stock or limit and shows the toast or limit
        // note instead.
        add.setOnClickListener((v) -> {
            addCount(skuCount);
        });
        View less = skuCount.findViewById(R.id.ivLess);
        less.setOnClickListener(v -> {
            deleteCount(skuCount);
        });
        LinearLayout.LayoutParams layoutParams = createParams();
        layoutParams.setMargins(0, AutoSizeUtils.dp2px(getContext(), 16), 0, 0);
        skuSelectContainer.addView(skuCount, layoutParams);
    }

    /**
     * Shows the limit note; does nothing before createCountLayout has run.
     */
    private void setLimitText(int count) {
        if (mLimit != null) {
            mLimit.setVisibility(VISIBLE);
            mLimit.setText("(限购" + String.valueOf(count) + "件)");

        }
    }


    /**
     * 创建头部布局
     */
    private void createTopLayout() {
        View sku_top = LayoutInflater.from(getContext()).inflate(R.layout.activity_goods_deail_sku_top, null);
        skuPrice = sku_top.findViewById(R.id.sku_good_price);
        skuName = sku_top.findViewById(R.id.sku_good_name);
        goodImage = sku_top.findViewById(R.id.sku_good_image);
        // Opens the saved SKU's picture, or the product picture while none is saved, as a single
        // image at index 0; a null picture does nothing.
        goodImage.setOnClickListener(new TimeEvent((View v) -> {
            String pic;
            if (mSaveProductSkusBean != null) {
                pic = mSaveProductSkusBean.getPic();
            } else {
                pic = mProductSpec.getPic();
            }
            if (pic == null) {
                return;
            }
            List<String> images = new ArrayList<>();
            images.add(pic);
            DeailUtil.showImages(getContext(), 0, images, v);
        }));
        skuClose = sku_top.findViewById(R.id.sku_close);
        addView(sku_top);
    }

    /**
     * Attaches the listener to the header's close icon only.
     */
    public void setCloseOnClickListener(OnClickListener closeOnClickListener) {
        if (skuClose != null) {
            skuClose.setOnClickListener(closeOnClickListener);
        }
    }

    /**
     * The whole inflated bottom layout is the confirm target; every tap runs sureEvent.
     */
    private void createBottom() {
        View bottomLayout = LayoutInflater.from(getContext()).inflate(R.layout.activity_goods_deail_sku_bottom, null);
        LinearLayout.LayoutParams layoutParams = createParams();
        layoutParams.setMargins(0, AutoSizeUtils.dp2px(getContext(), 10), 0, AutoSizeUtils.dp2px(getContext(), 20));

        bottomLayout.setOnClickListener(v -> {
            sureEvent();
        });
        container.addView(bottomLayout, layoutParams);
    }

    /**
     * skuPoint 是Specs 的sku 描点  key
     */
    private void skuSelectEvent(View v, int skuPoint, SpecValuesBean specValuesBean) {
        // mTempSelectViews holds the highlighted button per row: tapping it again clears the row
        // and runs cancleSelectEvent, while tapping another value moves the highlight and runs
        // selectEvent.
        String key = String.valueOf(skuPoint);
        View view = mTempSelectViews.get(key);
        if (view != null) {
            if (view == v) {
                view.setSelected(false);
                // Stored as null rather than removed; the next tap in this row finds null and is
                // treated as a fresh selection.
                mTempSelectViews.put(key, null);
                cancleSelectEvent(skuPoint, specValuesBean);
                return;
            }
            view.setSelected(false);
        }
        v.setSelected(true);
        mTempSelectViews.put(key, v);
        selectEvent(skuPoint, specValuesBean);
    }

    /**
     * Clears this row's value and resets every other row to its stock-only state from
     * mDefaultEnabled, without regard to values still chosen in those rows; the cleared row keeps
     * its current enabled states. Nothing happens if the row had no recorded value.
     */
    private void cancleSelectEvent(int skuPoint, SpecValuesBean specValuesBean) {
        String key = String.valueOf(skuPoint);
        if (mSelectSkuValues.containsKey(key)) {
            mSelectSkuValues.remove(key);
            // Rows are visited as 0 to items.size()-1, matching how createLayout keys them.
            for (int i = 0; i < items.size(); i++) {
                if (i != skuPoint) {
                    String rkey = String.valueOf(i);
                    ArrayList<TextView> rTempViews = mDefaultEnabled.get(rkey);
                    ArrayList<TextView> views = items.get(rkey);
                    for (TextView view : views) {
                        if (!rTempViews.contains(view)) {
                            view.setEnabled(true);
                        } else {
                            view.setEnabled(false);
                        }
                    }
                }
            }
            selectedStatus();
        }
    }

    /**
     * 选择事件
     */
    private void selectEvent(int skuPoint, SpecValuesBean specValuesBean) {
        // Records the value for this row, then scans every SKU once: SKUs with this value are
        // split by stock into enabledBean and disEnabledBean, and a match count against all
        // current selections decides the SKU shown in the header.
        ArrayList<ProductSkusBean> enabledBean = new ArrayList<>();
        ArrayList<ProductSkusBean> disEnabledBean = new ArrayList<>();
        ProductSkusBean select = null;
        String key = String.valueOf(skuPoint);
        mSelectSkuValues.put(key, specValuesBean);

        for (ProductSkusBean skuList : mProductSpec.getProductSkus()) {
            String skuString = skuList.getGroundSpecNames().get(skuPoint);

            if (skuString.equals(specValuesBean.getValue()) && skuList.getStock() != 0) {
                enabledBean.add(skuList);
            } else if (skuString.equals(specValuesBean.getValue()) && skuList.getStock() == 0) {
                disEnabledBean.add(skuList);
            }
            // 统计该 sku 与已选规格值相同的个数
            int eq_count = 0;
            // Example: with selections {0: Red, 1: M}, SKU Red/M scores 2 and Red/L scores 1.
            for (int i = 0; i < skuList.getGroundSpecNames().size(); i++) {
                String name = skuList.getGroundSpecNames().get(i);
                String tempKey = String.valueOf(i);
                SpecValuesBean selected = mSelectSkuValues.get(tempKey);
                if (selected != null && (selected.getValue().equals(name) )) {
                    eq_count++;
                }
            }

            //所有规格都已选择
            if (mProductSpec.getProductSpecs().size() == mSelectSkuValues.size()) {
                // 全部选择完成
                if (eq_count == mSelectSkuValues.size() && skuList.getStock() != 0) {
                    // With every row chosen, only an in-stock SKU matching all selections is kept.
                    select = skuList;
                }
            } else {
                //部分选择完成
                if (eq_count != 0) {
                    // With rows still open, any SKU sharing at least one chosen value is taken,
                    // and the loop keeps the last such SKU in list order, so the header shows that
                    // SKU's picture and price.
                    select = skuList;
                }
            }
        }

        // 设置可点
        for (int i = 0; i < items.size(); i++) {
            // Disabling runs before enabling, so a value used by both an out-of-stock and an
            // in-stock matching SKU ends up enabled. Example: with Red chosen, SKUs Red/S (stock
            // 0) and Red/M (stock 5) leave S disabled and M enabled, and Red is disabled then
            // re-enabled.
            for (ProductSkusBean bean : disEnabledBean) {
                String rkey = String.valueOf(i);
                // Only rows already in mallItems are visited, since the loop bound is
                // items.size().
                TextView view = mallItems.get(rkey).get(bean.getGroundSpecNames().get(i));
                view.setEnabled(false);
            }

            for (ProductSkusBean bean : enabledBean) {
                String rkey = String.valueOf(i);
                TextView view = mallItems.get(rkey).get(bean.getGroundSpecNames().get(i));
                view.setEnabled(true);
            }
        }

        // A match is saved even while rows are still open, but sureEvent only uses it once
        // selectedStatus reports every row chosen.
        if (select != null) {
            mSaveProductSkusBean = select;
            double price;
            if (mType == 1) {
                price = select.getSinglePrice();
            } else {
                price = select.getGroupPrice();
            }
            Glide.with(getContext()).load(select.getPic()).apply(mRequestOptions).into(goodImage);

            skuPrice.setText(ViewUtil.Companion.convertPrice(price));
        } else if (mProductSpec.getProductSpecs().size() == mSelectSkuValues.size()) {
            mSaveProductSkusBean = null;
        }
        selectedStatus();
    }


    /**
     * 选择是否完成
     */
    private Boolean selectedStatus() {
        // No selection: the header returns to the product picture, the lowest price for the buy
        // type and a prompt naming every spec; the stock cap is the total stock.
        if (mSelectSkuValues.size() == 0) {
            mSaveProductSkusBean = null;
            Glide.with(getContext()).load(mProductSpec.getPic()).into(goodImage);
            double minPrice;
            if (mType == 1) {
                minPrice = mProductSpec.getMinSinglePrice();
            } else {
                minPrice = mProductSpec.getMinGroupPrice();
            }
            skuPrice.setText(ViewUtil.Companion.convertPrice(minPrice));
            StringBuffer buffer = new StringBuffer();
            buffer.append("请选择：");
            for (ProductSpecsBean bean : mProductSpec.getProductSpecs()) {
                buffer.append(bean.getSpecName());
            }
            skuName.setText(buffer);
            setValidationStock(mProductSpec.getTotalStock());
            validationEdit();

        } else if (mSelectSkuValues.size() > 0 && mSelectSkuValues.size() != mProductSpec.getProductSpecs().size()) {
            // Some rows chosen: the prompt names only the specs still open, while price and
            // picture keep what selectEvent last set.
            StringBuffer buffer = new StringBuffer();
            buffer.append("请选择：");
            for (int i = 0; i < mProductSpec.getProductSpecs().size(); i++) {
                ProductSpecsBean bean = mProductSpec.getProductSpecs().get(i);
                String key = String.valueOf(i);
                SpecValuesBean select = mSelectSkuValues.get(key);
                if (select == null) {
                    buffer.append(bean.getSpecName());
                }
            }
            skuName.setText(buffer);
            setValidationStock(mProductSpec.getTotalStock());
            validationEdit();
        } else if (mSelectSkuValues.size() == mProductSpec.getProductSpecs().size()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("已选择：");
            Iterator<Map.Entry<String, SpecValuesBean>> it = mSelectSkuValues.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, SpecValuesBean> entry = it.next();
                buffer.append(entry.getValue().getValue());
            }
            skuName.setText(buffer);
            setValidationStock(mSaveProductSkusBean != null ? mSaveProductSkusBean.getStock() : 0);
            validationEdit();
            return true;
        }
        return false;
    }

    /**
     * Also re-reads the product's single-purchase limit, so every stock update refreshes both
     * caps.
     */
    private void setValidationStock(int stock) {
        mstock = stock;
        mLimitStock = mProductSpec.getSingleLimited();
    }


    /**
     * 修改输入框的值验证
     */
    private void validationEdit() {
        {
            // A count that fails validation is clamped first to stock and then to the limit; each
            // setText re-enters this method through the text watcher. Example: stock 5, limit 3,
            // typed 8 becomes 5, then 3.
            int count = getCount();
            if (!validation(count)) {
                if (count > mstock) {
                    mEditText.setText(String.valueOf(mstock));
                    if (!TextUtils.isEmpty(mEditText.getText())) {
                        mEditText.setSelection(mEditText.getText().toString().length());
                    }
                }
                if (count > mLimitStock) {
                    mEditText.setText(String.valueOf(mLimitStock));
                    if (!TextUtils.isEmpty(mEditText.getText())) {
                        mEditText.setSelection(mEditText.getText().toString().length());
                    }
                }
            }
        }
    }

    //库存和限购
    private Boolean validation(int count) {
        // Stock is checked first, so an over-stock count toasts without touching the limit note.
        // Returns true only when the count fits both stock and limit.
        if (mstock < count) {
            ToastUtils.showShortToast("库存不足");
            return false;
        } else {
            // 限购数量不超过 10 时始终显示限购提示
            if (mLimitStock <= 10) {
                if (count > mLimitStock) {
                    setLimitText(mLimitStock);
                    return false;
                } else {
                    setLimitText(mLimitStock);
                    return true;
                }
            } else {
                // Above 10, the note appears only once the count exceeds the limit and is hidden
                // otherwise.
                if (count > mLimitStock) {
                    setLimitText(mLimitStock);
                    return false;
                }
            }

            if (mLimit != null) {
                mLimit.setVisibility(GONE);
            }
        }
        return true;
    }

    /**
     * Returns 0 before the editor exists or while it is empty; Integer.parseInt throws on text
     * that is not a whole number.
     */
    private int getCount() {
        if (mEditText == null) {
            return 0;
        }
        if (!TextUtils.isEmpty(mEditText.getText())) {
            return Integer.parseInt(mEditText.getText().toString());
        }
        return 0;
    }

    /**
     * Writes count plus one only when validation accepts it; on rejection the text stays as it
     * was.
     */
    private void addCount(View v) {
        int count = getCount();
        {
            count = count + 1;
            Boolean result = validation(count);
            if (result) {
                mEditText.setText(String.valueOf(count));
            }
        }
    }

    /**
     * Stops at 1 and does not call validation itself; the text watcher still checks the new value.
     */
    private void deleteCount(View v) {
        int count = getCount();
        if (count > 1) {
            count = count - 1;
            mEditText.setText(String.valueOf(count));
        }
    }

    /**
     * Receives the confirmed choice from sureEvent; while unset, confirm does nothing after a
     * complete selection.
     */
    public void setOnSkuContianerInterface(SkuContianerInterface skuContianerInterface) {
        this.mInterface = skuContianerInterface;
    }

    /**
     * Forwards only when every row is chosen and an in-stock SKU matched, raising the count to at
     * least 1. Otherwise the current prompt text is toasted, such as the specs still to choose.
     */
    private void sureEvent() {
        Boolean result = selectedStatus();
        if (result && mSaveProductSkusBean != null) {
            int count = getCount();
            if (count < 1) {
                count = 1;
            }
            if (mInterface != null) {
                mInterface.sureEvent(mProductSpec, mSaveProductSkusBean, count, mType);
            }
        } else {
            ToastUtils.showShortToast(skuName.getText());
        }

    }

    /**
     * 填充数据
     *
     * @param mProductSpec
     */
    public void Layout(int buyType, ProductSpec mProductSpec) {
        // A second call is logged and ignored, even with a different spec or buy type.
        if (mFinishLoad) {
            Log.i("sku contianer", "布局已经加载过");
            return;
        }
        this.mProductSpec = mProductSpec;
        mType = buyType;
        // With null or empty specs no rows or quantity editor are built, yet the instance is still
        // marked as loaded.
        if (mProductSpec.getProductSpecs() != null && !mProductSpec.getProductSpecs().isEmpty()) {
            for (int i = 0; i < mProductSpec.getProductSpecs().size(); i++) {
                ProductSpecsBean bean = mProductSpec.getProductSpecs().get(i);
                createLayout(i, bean);
            }
            createCountLayout();
            // When single-value rows were auto-selected, this may set a SKU's stock as the cap,
            // which the next line replaces with the total stock.
            selectedStatus();
            setValidationStock(this.mProductSpec.getTotalStock());
            // Checks a count of 1, so the limit note shows at once when the limit is 10 or less,
            // and a stock of 0 toasts the out-of-stock message.
            validation(1);
        }
        mFinishLoad = true;
    }

    // sku 校验结果回调

    public interface SkuContianerInterface {
        /**
         * Receives the product, the chosen SKU, a count of at least 1 and the buy type given to
         * Layout.
         */
        void sureEvent(ProductSpec productSpec, ProductSkusBean bean, int count, int type);
    }

}
