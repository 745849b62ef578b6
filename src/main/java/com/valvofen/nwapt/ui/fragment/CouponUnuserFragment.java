/*
 * Shows unused coupons in a vertical list backed by a new empty string list, so the coupon_epmty
 * layout appears until items are added. initData relies on couponRv, which
 * CouponUnuserFragment_ViewBinding fills from the inflated layout.
 */
package com.valvofen.nwapt.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.view.BaseFragment;
import com.valvofen.nwapt.ui.adapter.CouponUnusedapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponUnuserFragment extends BaseFragment {
    RecyclerView couponRv;
    SmartRefreshLayout stl;

    private LinearLayoutManager linearLayoutManager;
    private CouponUnusedapter couponUnusedapter;
    private List<String> datas;

    @Override
    public void initData() {
        datas = new ArrayList<>();
        couponUnusedapter = new CouponUnusedapter(R.layout.unuser_coupon_item, datas);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        couponRv.setLayoutManager(linearLayoutManager);

        // The empty view is inflated against couponRv and shown whenever datas is empty. Rows use
        // unuser_coupon_item.
        couponUnusedapter.setEmptyView(R.layout.coupon_epmty, couponRv);
        couponRv.setAdapter(couponUnusedapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.coupon_common_layout;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initListener(View view) {

    }

}
