/*
 * Builds a Dialog from an inflated layout through a fluent Builder, which collects the view,
 * texts, click listeners, gravity, style and cancel behaviour and then copies them into the
 * dialog. Builder.view must be called before settext, setLeftButton, setRightButton or
 * addViewOnclick, since those look up children inside that view. When the dialog is first created,
 * onCreate installs the view and stretches the window to full width at wrap-content height with
 * the chosen gravity.
 */
package com.valvofen.nwapt.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.text.NumberFormat;

public class DialogUtils extends Dialog {
    private Context context;

    private boolean cancelTouchout;
    private boolean cancelable = true;
    private View view;
    private int gravity;

    /**
     * This constructor is used when no style was set, so the dialog takes the default theme.
     */
    private DialogUtils(Builder builder) {
        super(builder.context);
        context = builder.context;
        cancelTouchout = builder.cancelTouchout;
        cancelable = builder.cancelable;
        view = builder.view;
        this.gravity = builder.gravity;
    }

    /**
     * This constructor is used when Builder.style supplied a theme resource, which is passed
     * straight to the Dialog constructor.
     */
    private DialogUtils(Builder builder, int resStyle) {
        super(builder.context, resStyle);
        this.context = builder.context;
        cancelTouchout = builder.cancelTouchout;
        cancelable = builder.cancelable;
        view = builder.view;
        gravity = builder.gravity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window attributes are applied after setContentView, so the full-width, wrap-height
        // sizing and the gravity act on the inflated content. Gravity.CENTER is used unless
        // Builder.gravity changed it.
        setContentView(view);
        setCanceledOnTouchOutside(cancelTouchout);
        setCancelable(cancelable);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public static final class Builder {
        private Context context;
        private boolean cancelTouchout;
        private boolean cancelable = true;
        private View view;
        private TextView textView;
        /**
         * -1 marks that no style was chosen; build checks for it to pick the constructor.
         */
        private int resStyle = -1;
        private int gravity = Gravity.CENTER;
        private TextView leftButton;
        private TextView rightButton;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder view(int resView) {
            // The layout is inflated without a parent, so its root layout params are dropped and
            // the window sizing in onCreate decides the size.
            view = LayoutInflater.from(context).inflate(resView, null, false);
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder settext(String string, int id) {
            // Finds the TextView by id inside the inflated view; if view was never set, this
            // throws a NullPointerException.
            textView = view.findViewById(id);
            textView.setText(string);
            return this;
        }

        public Builder setLeftButton(String string, int id) {
            leftButton = view.findViewById(id);
            leftButton.setText(string);
            return this;
        }

        public Builder setRightButton(String string, int id) {
            rightButton = view.findViewById(id);
            rightButton.setText(string);
            return this;
        }


        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        public Builder cancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        public Builder cancelable(boolean val) {
            cancelable = val;
            return this;
        }

        public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            view.findViewById(viewRes).setOnClickListener(listener);
            return this;
        }

        /**
         * Any style value other than -1 goes through the two-argument constructor; otherwise the
         * default-theme constructor is used.
         */
        public DialogUtils build() {
            if (resStyle != -1) {
                return new DialogUtils(this, resStyle);
            } else {
                return new DialogUtils(this);
            }
        }

        /**
         * Numbers are formatted with at most two fraction digits, so 3.14159 becomes 3.14.
         */
        protected NumberFormat getNumberFormat() {
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(2);
            return format;
        }
    }
}
