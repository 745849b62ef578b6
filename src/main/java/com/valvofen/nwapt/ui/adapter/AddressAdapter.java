/*
 * Binds each UserAddress into a swipeable row with name, phone, a composed address line and
 * default-address markers, and wires the row's buttons. Edit opens EditAddressActivity with the
 * item as the "obj" extra. Delete and set-default post an AddressBean over EventBus with code 2 or
 * 1 and the address id, then close the swipe menu. Tapping the row body posts code 3 with the row
 * position, but only when setFrom(1) has been called. Otherwise the tap just closes the menu. The
 * click reads the from field when it fires, so calling setFrom after binding still takes effect.
 */
package com.valvofen.nwapt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.MessageEvent.AddressBean;
import com.valvofen.nwapt.model.UserAddress;
import com.valvofen.nwapt.ui.activity.address.EditAddressActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressAdapter extends BaseQuickAdapter<UserAddress, BaseViewHolder> {

    /**
     * Used only to start EditAddressActivity from the edit button.
     */
    private Context context;
    /**
     * 启动方式
     * 1：点击条目时回传所选位置
     * 其它：点击条目时只收起侧滑菜单
     */
    private int from = 0;

    public AddressAdapter(Context context, int layoutResId, @Nullable List<UserAddress> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /***
     * 设置页面启动方式
     * @param from
     * 1：点击条目时回传所选位置
     * 其它：点击条目时只收起侧滑菜单
     */
    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserAddress item) {
        helper.setText(R.id.tv_user_name, item.getRealname());
        helper.setText(R.id.tv_tele_phone, item.getTelephone());
        // A null provinceName shows only the street, whatever streetName holds. Otherwise the
        // parts are joined with single spaces, and streetName goes before street when it is
        // present, giving "province city area streetName street".
        if (item.getStreetName() == null) {
            if (item.getProvinceName() == null) {
                helper.setText(R.id.tv_user_address, item.getStreet());
            } else {
                helper.setText(R.id.tv_user_address, item.getProvinceName() + " " + item.getCityName() + " "
                        + item.getAreaName() + " " + item.getStreet());
            }
        } else {
            if (item.getProvinceName() == null) {
                helper.setText(R.id.tv_user_address, item.getStreet());
            } else {
                helper.setText(R.id.tv_user_address, item.getProvinceName() + " " + item.getCityName() + " "
                        + item.getAreaName() + " " + item.getStreetName() + " " + item.getStreet());
            }
        }

        // A defaultSign of 1 shows the default label and hides the set-default button; any other
        // value does the reverse. Both views are set in each branch because a recycled row may
        // still carry the previous item's state.
        if (item.getDefaultSign() == 1) {
            helper.getView(R.id.tvDefault).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_set).setVisibility(View.GONE);

        } else {
            helper.getView(R.id.tvDefault).setVisibility(View.GONE);
            helper.getView(R.id.tv_set).setVisibility(View.VISIBLE);
        }


        helper.getView(R.id.tv_edit).setOnClickListener(v -> {
            Intent intent = new Intent(context, EditAddressActivity.class);
            intent.putExtra("obj", item);
            context.startActivity(intent);
        });

        // The listeners below capture this layout so each action can snap the swipe menu closed
        // after it runs.
        EasySwipeMenuLayout esm = helper.getView(R.id.esm);
        helper.getView(R.id.tv_delete).setOnClickListener(v -> {
            EventBus.getDefault().post(new AddressBean(2, item.getId()));
            esm.resetStatus();
        });
        helper.getView(R.id.tv_set).setOnClickListener(v -> {
            EventBus.getDefault().post(new AddressBean(1, item.getId()));
            esm.resetStatus();
        });
        helper.getView(R.id.content).setOnClickListener(v -> {
            if (from == 1) {
                // getAdapterPosition is read at click time, not bind time, so the posted index
                // matches the row's current place after insertions or removals.
                EventBus.getDefault().post(new AddressBean(3, helper.getAdapterPosition()));
            } else {
                esm.resetStatus();
            }

        });


    }

}
