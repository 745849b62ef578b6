/*
 * Shows the stores the signed-in user has saved, as a paged list with pull-to-refresh, load-more,
 * jump-to-top and removal of a store. The list is loaded from page 1 on every onResume. The
 * refresh listeners change pageNo before calling the same loader, whose callback replaces rows on
 * page 1 and appends them on later pages. The adapter calls back into cancleCollection to remove a
 * store, and that reloads page 1 on success. A TraceEvent posted over EventBus with this class's
 * name opens that store's detail screen, and the activity listens for such events from onStart
 * until onDestroy.
 */
package com.valvofen.nwapt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.model.CustomerStoreCollection;
import com.valvofen.nwapt.model.DTO.CustomerPageDTO;
import com.valvofen.nwapt.model.DTO.CustomerStoreDTO;
import com.valvofen.nwapt.model.MessageEvent.TraceEvent;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.ui.adapter.ShopCollectionAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.SmartRefreshHelper;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.valvofen.nwapt.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 店铺收藏界面
 */
public class ShopCollectionActivity extends ProBaseActivity<BaseObserverFactory> implements ShopCollectionAdapter.shopInterface {

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView goodsCollectionRv;
    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout rlTitle;
    LinearLayout parent;
    LinearLayout toTop;
    //加载空页面提示
    private View emptyView;
    /**
     * Only seeds the adapter; rows afterwards arrive through setNewData and addData.
     */
    private List<CustomerStoreCollection> datas;
    private ShopCollectionAdapter adapter;
    private LinearLayoutManager manager;
    private CustomerPageDTO customerPageDTO;
    /**
     * Shared by the listeners, onResume, cancleCollection and the request callback; 1 makes the
     * next reply replace the rows.
     */
    private int pageNo = 1;
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_collection;
    }

    @Override
    protected void initView() {
        tvTitle.setText("店铺收藏");
        emptyView = LayoutInflater.from(this).inflate(R.layout.collection_empty, null);
    }

    @Override
    protected void initListener() {
        rlTitle.setOnClickListener(view -> finish());
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Bumped before the request; only onFailer steps it back.
                pageNo++;
                getUserProductCollectionPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                getUserProductCollectionPage();
            }
        });

        goodsCollectionRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Visible once the vertical scroll offset passes 1000, hidden otherwise.
                if (recyclerView.computeVerticalScrollOffset() > 1000)
                    toTop.setVisibility(View.VISIBLE);
                else
                    toTop.setVisibility(View.GONE);
            }
        });
        toTop.setOnClickListener(v -> {
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) goodsCollectionRv.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        intent = new Intent();
        customerPageDTO = new CustomerPageDTO();
        datas = new ArrayList<>();
        // Passing this as the last argument lets the adapter call cancleCollection on this
        // activity; the adapter is given the application context rather than the activity.
        adapter = new ShopCollectionAdapter(getApplicationContext(), R.layout.shop_msg_item, datas, this);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsCollectionRv.setLayoutManager(manager);
        goodsCollectionRv.setAdapter(adapter);
        // The empty view is attached once, before any data arrives, rather than after an empty
        // reply.
        adapter.setEmptyView(emptyView);
        SmartRefreshHelper.loadSmart(smartRefreshLayout, this);
        StatusBarUtil.changeStatusBar(this, parent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is requested on every resume, not in initData, so coming back from a store page
        // reloads it from the first page.
        pageNo = 1;
        getUserProductCollectionPage();
    }

    public void getUserProductCollectionPage() {
        User user = AppDataUtil.getAppDataUtil().getUser();
        // The same request object is reused, so when no user is stored the user id stays from the
        // last call.
        customerPageDTO.setPageNum(pageNo);
        customerPageDTO.setPageSize(Constants.PAGESIZE);
        if (user != null)
            customerPageDTO.setUserId(user.getId());
        mReposity.observerRequest(mReposity.service().getUserStoreCollectionPage(customerPageDTO)
                , new CallBack<PageCommon<CustomerStoreCollection>>() {
                    @Override
                    public void onSuccessData(PageCommon<CustomerStoreCollection> customerStoreCollectionPageCommon) {

                        // Page 1 replaces the rows and any later page appends them, and both
                        // indicators are stopped afterwards. This callback sets no no-more-data
                        // flag, so load-more keeps asking for further pages.
                        if (pageNo == 1)
                            adapter.setNewData(customerStoreCollectionPageCommon.getList());
                        else
                            adapter.addData(customerStoreCollectionPageCommon.getList());
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccessMsg(String msg) {

                    }

                    @Override
                    public void onFailer(String message) {
                        // A failed load-more, say for page 4, returns pageNo to 3, so the next
                        // attempt asks for page 4 again.
                        if (pageNo > 1)
                            pageNo--;
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void cancleCollection(int storeId) {
        CustomerStoreDTO customerStoreDTO = new CustomerStoreDTO();
        // The user id comes straight from the stored user, and the store id is the one the adapter
        // passed in.
        customerStoreDTO.setUserId(AppDataUtil.getAppDataUtil().getUser().getId());
        customerStoreDTO.setStoreId(storeId);
        mReposity.observerRequest(mReposity.service().deleteCollection(customerStoreDTO)
                , new CallBack() {
                    @Override
                    public void onSuccessData(Object object) {

                    }

                    @Override
                    public void onSuccessMsg(String msg) {
                        // The removal is confirmed through the message callback. It reloads from
                        // page 1 so the removed store disappears, then shows the server's message.
                        pageNo = 1;
                        getUserProductCollectionPage();
                        ToastUtils.showShortToast(msg);
                    }

                    @Override
                    public void onFailer(String message) {
                        // On failure the list is left unchanged and only the message is shown.
                        ToastUtils.showShortToast(message);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TraceEvent event) {
        // Events are matched by their message text, so only TraceEvents carrying this class's
        // simple name open a store; the event id goes into the storeid extra.
        if (event.getMsg().equals("ShopCollectionActivity")) {
            Intent intent = new Intent(this, ShopDetailActivity.class);
            intent.putExtra("storeid", event.getId());
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the screen, so this check stops a second register call
        // for the same subscriber, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps events arriving while the activity is stopped but not yet
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setActivity() {

    }

    @Override
    protected void initIntent() {

    }
}
