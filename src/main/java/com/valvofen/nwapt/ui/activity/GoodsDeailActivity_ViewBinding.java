/*
 * Fills GoodsDeailActivity's layout fields from the source view and routes clicks on the back view
 * to target.backEvent(). Some fields are looked up with a type check and others as plain Views.
 * unbind reverses the constructor: it nulls every field and detaches the click listener, and it
 * can run only once.
 */
package com.valvofen.nwapt.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvofen.nwapt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsDeailActivity_ViewBinding<T extends GoodsDeailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener set in the constructor.
   */
  private View navigationBarBackView;

  @UiThread
  public GoodsDeailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contianer = Utils.findRequiredViewAsType(source, R.id.goods_container, "field 'contianer'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.goods_recyclerview, "field 'recyclerView'", RecyclerView.class);
    // Plain required lookup: the field is a generic View, so no class check is made.
    target.navigationBar = Utils.findRequiredView(source, R.id.navigationbar, "field 'navigationBar'");
    target.deail_botom_tool = Utils.findRequiredView(source, R.id.deail_botom_tool, "field 'deail_botom_tool'");
    target.tool_event_container_view = Utils.findRequiredView(source, R.id.tool_right_container, "field 'tool_event_container_view'");
    target.tool_killWait_container_view = Utils.findRequiredView(source, R.id.tool_right_killWait_container, "field 'tool_killWait_container_view'");
    target.tool_right_killTime_container_view = Utils.findRequiredView(source, R.id.tool_right_killTime_container, "field 'tool_right_killTime_container_view'");
    target.tool_right_sold_container_view = Utils.findRequiredView(source, R.id.tool_right_sold_container, "field 'tool_right_sold_container_view'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.goods_deail_refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.goods_deail_top_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The description names the bound method, so a missing view produces an error pointing at the
    // backEvent binding.
    view = Utils.findRequiredView(source, R.id.navigationbar_back, "method 'backEvent'");
    navigationBarBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not call
    // backEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backEvent();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contianer = null;
    target.recyclerView = null;
    target.navigationBar = null;
    target.deail_botom_tool = null;
    target.tool_event_container_view = null;
    target.tool_killWait_container_view = null;
    target.tool_right_killTime_container_view = null;
    target.tool_right_sold_container_view = null;
    target.refreshLayout = null;
    target.swipeRefreshLayout = null;

    // Removing the listener drops the anonymous class's reference to target, so the back view no
    // longer keeps the activity reachable.
    navigationBarBackView.setOnClickListener(null);
    navigationBarBackView = null;

    this.target = null;
  }
}
