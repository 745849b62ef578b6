/* Stand-in for StatusLayout (com.f1reking.library.statuslayout, not served here): only the members this app calls. */
package com.f1reking.library.statuslayout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a loading or error view in the place of a content view, and the content again. The
 * content stays in its parent, hidden, so its views can still be found; the status view is put
 * next to it with the content's size.
 */
public class StatusLayout {

    private final View contentLayout;
    /**
     * Only onErrorClick is ever called, because this stub has no empty view; the library's empty
     * view reports its taps through onEmptyClick.
     */
    private final StatusClickListener listener;
    private View loadingView;
    private View errorView;
    private View shown;

    private StatusLayout(Builder builder) {
        contentLayout = builder.contentLayout;
        listener = builder.listener;
    }

    public void showContentLayout() {
        removeShown();
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void showLoadingLayout() {
        if (loadingView == null) {
            LinearLayout box = new LinearLayout(context());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setBackgroundColor(Color.WHITE);
            box.setClickable(true);
            box.addView(new ProgressBar(context()));
            box.addView(label("加载中..."));
            loadingView = box;
        }
        showStatus(loadingView);
    }

    public void showErrorLayout() {
        if (errorView == null) {
            errorView = label("加载失败，点击重试");
            errorView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onErrorClick(v);
                }
            });
        }
        showStatus(errorView);
    }

    private void showStatus(View status) {
        ViewGroup parent = (ViewGroup) contentLayout.getParent();
        if (parent == null || shown == status) {
            return;
        }
        removeShown();
        ViewGroup.LayoutParams own = contentLayout.getLayoutParams();
        ViewGroup.LayoutParams params = own instanceof ViewGroup.MarginLayoutParams
                ? new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) own)
                : new ViewGroup.LayoutParams(own == null ? ViewGroup.LayoutParams.MATCH_PARENT : own.width,
                own == null ? ViewGroup.LayoutParams.MATCH_PARENT : own.height);
        parent.addView(status, parent.indexOfChild(contentLayout) + 1, params);
        contentLayout.setVisibility(View.GONE);
        shown = status;
    }

    private void removeShown() {
        if (shown != null && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        shown = null;
    }

    private Context context() {
        return contentLayout.getContext();
    }

    private TextView label(String text) {
        TextView view = new TextView(context());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(Color.GRAY);
        view.setBackgroundColor(Color.WHITE);
        return view;
    }

    /** Names the content view to stand in for and who hears the taps. */
    public static class Builder {

        private final View contentLayout;
        private StatusClickListener listener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setOnStatusClickListener(StatusClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayout build() {
            return new StatusLayout(this);
        }
    }
}
