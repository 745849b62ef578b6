// Stand-in for ConvenientBanner 2.1.x (not served here): only the members this app calls.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/**
 * A looping banner: pages made by the creator's holders over the data list, dots showing the
 * current page, clicks reported with the data index, and turning to the next page on a timer.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    private static final long TURNING_MS = 5000;

    public enum PageIndicatorAlign {
        ALIGN_PARENT_RIGHT
    }

    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final LinearLayout indicator;
    private final PageAdapter adapter = new PageAdapter();
    private CBViewHolderCreator creator;
    private List<T> data;
    private int[] indicatorRes;
    private OnItemClickListener onItemClickListener;
    private boolean turning;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (turning && adapter.getItemCount() > 1) {
                pager.smoothScrollToPosition(currentItem() + 1);
                postDelayed(this, TURNING_MS);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showIndicator();
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        int margin = (int) (10 * getResources().getDisplayMetrics().density);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicator, lp);
    }

    /** Keeps data by reference: change it, then call {@link #notifyDataSetChanged()}. */
    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data;
        pager.setAdapter(adapter);
        notifyDataSetChanged();
        return this;
    }

    /** Two drawables: a page not shown, and the page shown. */
    public ConvenientBanner<T> setPageIndicator(int[] drawableRes) {
        indicatorRes = drawableRes;
        showIndicator();
        return this;
    }

    /**
     * The align argument is ignored and the dots are always moved to the bottom right, unlike
     * ConvenientBanner, which places them by the given align; since ALIGN_PARENT_RIGHT is the only
     * value defined in this stub, callers end up with the same placement either way.
     */
    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.removeRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_RIGHT);
        indicator.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        int n = size();
        // Start mid-way so that the pages loop both ways.
        layoutManager.scrollToPosition(n > 1 ? Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % n : 0);
        showIndicator();
    }

    public ConvenientBanner<T> startTurning() {
        if (!turning) {
            turning = true;
            postDelayed(turn, TURNING_MS);
        }
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }

    private int size() {
        return data == null ? 0 : data.size();
    }

    private int currentItem() {
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        return position == RecyclerView.NO_POSITION ? layoutManager.findFirstVisibleItemPosition() : position;
    }

    private void showIndicator() {
        int n = size();
        indicator.removeAllViews();
        if (indicatorRes == null || n < 2) {
            return;
        }
        int current = Math.max(currentItem(), 0) % n;
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < n; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(indicatorRes[i == current ? 1 : 0]);
            dot.setPadding(gap, 0, gap, 0);
            indicator.addView(dot);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return creator.createHolder(LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final int index = position % size();
            holder.updateUI(data.get(index));
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            return size() > 1 ? Integer.MAX_VALUE : size();
        }
    }
}
