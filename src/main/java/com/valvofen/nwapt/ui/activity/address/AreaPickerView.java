package com.valvofen.nwapt.ui.activity.address;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.AreaBean;
import com.valvofen.nwapt.model.CityBean;
import com.valvofen.nwapt.model.PorvinceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Arrays;
import java.util.List;

/**
 * Bottom dialog that walks the area tree: province, city, area, then street where the area has
 * streets. The last pick reports one index per level (4, or 3 for an area without streets) and
 * closes the dialog. The tabs above the list show the picks so far; tapping one goes back to that
 * level.
 */
public class AreaPickerView extends Dialog {
    private List<PorvinceBean> data;
    private AreaPickerViewCallback callback;
    private RecyclerView recyclerView;
    private TextView[] tabs;
    /**
     * The picked index per level, -1 where nothing is picked yet.
     */
    private int[] selected = {-1, -1, -1, -1};
    private int level;

    public interface AreaPickerViewCallback {
        void callback(int... indices);
    }

    public AreaPickerView(@NonNull Context context, int themeResId, List<PorvinceBean> data) {
        super(context, themeResId);
        this.data = data;
        setContentView(R.layout.area_picker_view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tabs = new TextView[]{findViewById(R.id.area_tab0), findViewById(R.id.area_tab1),
                findViewById(R.id.area_tab2), findViewById(R.id.area_tab3)};
        for (int i = 0; i < tabs.length; i++) {
            int tabLevel = i;
            tabs[i].setOnClickListener(v -> showLevel(tabLevel));
        }
        findViewById(R.id.area_close).setOnClickListener(v -> dismiss());
        recyclerView = findViewById(R.id.area_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        showLevel(0);
    }

    public void setAreaPickerViewCallback(AreaPickerViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Opens the picker at an earlier pick (null: at the province list, nothing picked).
     */
    public void setSelect(int[] indices) {
        Arrays.fill(selected, -1);
        int count = indices == null ? 0 : Math.min(indices.length, selected.length);
        for (int i = 0; i < count; i++) {
            selected[i] = indices[i];
        }
        showLevel(Math.max(count - 1, 0));
    }

    /**
     * The entries of a level, under the picks of the levels above it; null where there are none.
     */
    private List<?> items(int level) {
        switch (level) {
            case 0:
                return data;
            case 1:
                return data.get(selected[0]).getChildren();
            case 2:
                return data.get(selected[0]).getChildren().get(selected[1]).getChildren();
            default:
                return data.get(selected[0]).getChildren().get(selected[1]).getChildren().get(selected[2]).getChildren();
        }
    }

    @SuppressWarnings("unchecked")
    private void showLevel(int level) {
        this.level = level;
        List<?> items = items(level);
        // The adapters colour the entry whose status is set, so status follows the pick.
        for (int i = 0; items != null && i < items.size(); i++) {
            Object item = items.get(i);
            boolean picked = i == selected[level];
            if (item instanceof PorvinceBean) {
                ((PorvinceBean) item).setStatus(picked);
            } else if (item instanceof CityBean) {
                ((CityBean) item).setStatus(picked);
            } else {
                ((AreaBean) item).setStatus(picked);
            }
        }
        BaseQuickAdapter adapter;
        if (level == 0) {
            adapter = new ProvinceAdapter(R.layout.area_picker_item, (List<PorvinceBean>) items);
        } else if (level == 1) {
            adapter = new CityAdapter(R.layout.area_picker_item, (List<CityBean>) items);
        } else if (level == 2) {
            adapter = new AreaAdapter(R.layout.area_picker_item, (List<AreaBean>) items);
        } else {
            adapter = new VillageAdapter(R.layout.area_picker_item, (List<AreaBean>) items);
        }
        adapter.setOnItemClickListener((a, view, position) -> pick(position));
        recyclerView.setAdapter(adapter);
        if (selected[level] >= 0) {
            recyclerView.scrollToPosition(selected[level]);
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setVisibility(i <= level ? View.VISIBLE : View.GONE);
            tabs[i].setText(selected[i] >= 0 && i <= level
                    ? ((IPickerViewData) items(i).get(selected[i])).getPickerViewText() : "请选择");
        }
    }

    private void pick(int position) {
        selected[level] = position;
        for (int i = level + 1; i < selected.length; i++) {
            selected[i] = -1;
        }
        List<?> next = level + 1 < selected.length ? items(level + 1) : null;
        if (next == null || next.isEmpty()) {
            showLevel(level);
            if (callback != null) {
                callback.callback(Arrays.copyOf(selected, level + 1));
            }
            dismiss();
        } else {
            showLevel(level + 1);
        }
    }
}
