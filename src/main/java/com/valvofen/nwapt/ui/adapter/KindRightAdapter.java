/*
 * Renders each top-level category as a titled section that holds a three-column grid of its
 * subcategories. Tapping the section's more control opens KindActivity with the category id and
 * title. Tapping a grid cell opens KindDetailActivity with that subcategory's id and title. Each
 * nested RecyclerView is set up only when it has no layout manager yet; on every later bind it
 * just receives new data and a new click listener.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.ProductSecondCategory;
import com.valvofen.nwapt.model.StoreLineProductCategory;
import com.valvofen.nwapt.ui.activity.KindActivity;
import com.valvofen.nwapt.ui.activity.KindDetailActivity;
import com.valvofen.nwapt.view.RecyclerViewGridDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class KindRightAdapter extends BaseQuickAdapter<StoreLineProductCategory, BaseViewHolder> {

    private Context mContext;
    private GridLayoutManager mGridLayoutManager;
    private HomeGridAdapter mHomeGridAdapter;
    private List<ProductSecondCategory> mProductSecondCategories;

    public KindRightAdapter(Context context, int layoutResId, List<StoreLineProductCategory> data) {
        super(layoutResId, data);
        mContext = context;
        mProductSecondCategories = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreLineProductCategory item) {
        helper.setText(2131231798, item.getCategory());
        helper.getView(R.id.tv_More).setOnClickListener((view) -> {
            Intent intent = new Intent(mContext, KindActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("title", item.getCategory());
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not an Activity
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        });
        mProductSecondCategories.clear();
        mHomeGridAdapter = new HomeGridAdapter(mContext, R.layout.kind_grid_item, mProductSecondCategories);
        RecyclerView recyclerView = helper.getView(R.id.contentRv);
        mGridLayoutManager = new GridLayoutManager(mContext, 3);
        mGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // A recycled holder keeps its layout manager, decoration and adapter, so this guard stops
        // a second divider from being stacked on the same grid.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.addItemDecoration(new RecyclerViewGridDivider(10, false));
            recyclerView.setLayoutManager(mGridLayoutManager);
            recyclerView.setAdapter(mHomeGridAdapter);
        }
        // This reads whichever adapter is attached. For a recycled view, that is the adapter set
        // on its first bind, not the instance built a few lines above.
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        if (item.getSonList() != null) {
            adapter.setNewData(item.getSonList());
        } else {
            adapter.setNewData(null);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, KindDetailActivity.class);
                // The cell is looked up by position in the sonList of the item captured at this
                // bind, so a click resolves against the data of the section the cell belongs to.
                intent.putExtra("id", ((ProductSecondCategory) item.getSonList().get(position)).getId());
                intent.putExtra("title", ((ProductSecondCategory) item.getSonList().get(position)).getCategory());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

}
