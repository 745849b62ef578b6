/*
 * Shows the user's collected products as a paged, pull-to-refresh list, and lets the user open an
 * entry or remove it. initData sets up the adapter and requests the first page. The
 * refresh/load-more listener resets or advances pageNo and calls getUserProductCollectionPage.
 * That method's callback reads the same pageNo to decide whether to replace the list or append to
 * it, and a failed load-more steps pageNo back so the same page is asked for again. Removing an
 * entry triggers an automatic refresh back to page one, and TraceEvents addressed to this screen
 * open the detail screen.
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
import android.widget.Toast;

import butterknife.BindView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.base.CallBack;
import com.valvofen.nwapt.base.view.ProBaseActivity;
import com.valvofen.nwapt.constant.Constants;
import com.valvofen.nwapt.model.CustomerProductCollectionVO;
import com.valvofen.nwapt.model.DTO.CustomerPageDTO;
import com.valvofen.nwapt.model.MessageEvent.TraceEvent;
import com.valvofen.nwapt.model.PageCommon;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.ui.adapter.GoodsCollectionAdapter;
import com.valvofen.nwapt.ui.repo.BaseObserverFactory;
import com.valvofen.nwapt.utils.AppDataUtil;
import com.valvofen.nwapt.utils.SmartRefreshHelper;
import com.valvofen.nwapt.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsCollectionActivity extends ProBaseActivity<BaseObserverFactory> implements GoodsCollectionAdapter.goodsInterface {
    @BindView(R.id.stl)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.goodsCollectionRv)
    RecyclerView goodsCollectionRv;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    private GoodsCollectionAdapter collectionAdapter;
    private Intent intent;
    private CustomerPageDTO customerPageDTO;
    private List<CustomerProductCollectionVO> datas;
    /**
     * Page to request next. 1 makes the success callback replace the list, and any higher value
     * makes it append. Starting at 1 means the first call from initData replaces the empty list.
     */
    private int pageNo = 1;
    private LinearLayoutManager manager;
    @BindView(R.id.toTop)
    LinearLayout toTop;
    @BindView(R.id.parent)
    LinearLayout parent;
    private View emptyView;

    @Override
    protected void initView() {
        tvTitle.setText("商品收藏");
        // Inflated without a parent because the adapter, not this activity, attaches it as the
        // placeholder shown while the list is empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.collection_empty, null);
        SmartRefreshHelper.loadSmart(smartRefreshLayout, this);//初始化下拉刷新控件的属性
    }

    @Override
    protected void initListener() {
        rlTitle.setOnClickListener(value -> finish());
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent, and onFailer undoes this if the
                // request fails.
                pageNo = pageNo + 1;
                getUserProductCollectionPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the success callback replace the adapter data instead
                // of adding to it.
                pageNo = 1;
                getUserProductCollectionPage();
            }
        });
        goodsCollectionRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset is the total distance scrolled in pixels, so the back-to-top button
                // appears past 1000: an offset of 1200 shows it and 800 hides it.
                int top = recyclerView.computeVerticalScrollOffset();
                if (top > 1000) {
                    toTop.setVisibility(View.VISIBLE);
                } else {
                    toTop.setVisibility(View.GONE);
                }
            }
        });
        /*去到顶部*/
        toTop.setOnClickListener(value -> {

            // The cast holds because initData installs a LinearLayoutManager, and offset 0 puts
            // the first item flush with the top edge.
            LinearLayoutManager layoutManager = (LinearLayoutManager) goodsCollectionRv.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_collection;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // One Intent is reused for every navigation from this screen, and its "id" extra is
        // overwritten before each start.
        intent = new Intent();
        customerPageDTO = new CustomerPageDTO();
        datas = new ArrayList<>();
        // datas is the adapter's starting backing list, and later pages are loaded through
        // setNewData and addData.
        collectionAdapter = new GoodsCollectionAdapter(getApplicationContext(), R.layout.goods_collection_item, datas, this);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        goodsCollectionRv.setLayoutManager(manager);
        goodsCollectionRv.setAdapter(collectionAdapter);
        collectionAdapter.setOnItemClickListener((adapter, view, position) -> {
            intent.setClass(this, GoodsDeailActivity.class);
            // The position indexes the adapter's current data, so the id sent to the detail screen
            // comes from whichever page set is shown now.
            intent.putExtra("id", collectionAdapter.getData().get(position).getId());
            startActivity(intent);
        });
        collectionAdapter.setEmptyView(emptyView);

        // pageNo is still 1 here, so this first response replaces the empty list.
        getUserProductCollectionPage();

        StatusBarUtil.changeStatusBar(this, parent);
    }


    /**
     * 用户商品收藏分页
     */
    public void getUserProductCollectionPage() {
        User user = AppDataUtil.getAppDataUtil().getUser();
        customerPageDTO.setPageNum(pageNo);
        customerPageDTO.setPageSize(Constants.PAGESIZE);
        // With no user the user id is not set, and the DTO keeps whatever value an earlier call
        // gave it.
        if (user != null) {
            customerPageDTO.setUserId(user.getId());
        }
        mReposity.observerRequest(mReposity.service().getUserProductCollectionPage(customerPageDTO), new CallBack<PageCommon<CustomerProductCollectionVO>>() {
            @Override
            public void onSuccessData(PageCommon<CustomerProductCollectionVO> data) {
                if (data == null) {
                    return;
                }
                // Page 1 (initial load or refresh) replaces the list and stops the indicators,
                // while later pages are appended and end only the load-more.
                if (pageNo == 1) {
                    collectionAdapter.setNewData(data.getList());
                    finisReresh();
                } else {
                    collectionAdapter.addData(data.getList());
                    smartRefreshLayout.finishLoadMore();
                }
                // A page shorter than PAGESIZE is treated as the last one: if PAGESIZE were 10 and
                // 4 items came back, further load-more is switched off.
                if (data.getList().size() < Constants.PAGESIZE) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }

            }

            @Override
            public void onSuccessMsg(String msg) {
                // A reply that carries only a message still ends the request, so both indicators
                // are stopped.
                finisReresh();
            }

            @Override
            public void onFailer(String msg) {
                // Only a load-more is rolled back, so the next pull asks for the same page again,
                // while a failed refresh keeps pageNo at 1.
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
                finisReresh();
            }
        });

    }


    @Override
    public void setActivity() {

    }

    @Override
    protected void initIntent() {

    }

    /**
     * Stops both indicators because the callbacks do not track which gesture started the request.
     */
    public void finisReresh() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    //取消收藏
    @Override
    public void cancleCollection(int Id) {
        // Success is reported through onSuccessMsg. autoRefresh there runs onRefresh, which resets
        // pageNo to 1 and reloads the list without the removed item.
        mReposity.observerRequest(mReposity.service().cancleCustomCollection(Id), new CallBack<Object>() {
            @Override
            public void onSuccessData(Object data) {

            }

            @Override
            public void onSuccessMsg(String msg) {
                smartRefreshLayout.autoRefresh();
                Toast.makeText(GoodsCollectionActivity.this, msg, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailer(String msg) {
                Toast.makeText(GoodsCollectionActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//ui线程
    public void onMessageEvent(TraceEvent event) {
        // Only events whose message equals this screen's name are acted on, and events meant for
        // other screens are ignored.
        if (event.getMsg().equals("GoodsCollectionActivity")) {
            intent.putExtra("id", event.getId());
            intent.setClass(this, GoodsDeailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, and EventBus throws if the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps the screen subscribed while it is stopped, so events can
        // still open the detail screen from the background.
        EventBus.getDefault().unregister(this);
    }

}
