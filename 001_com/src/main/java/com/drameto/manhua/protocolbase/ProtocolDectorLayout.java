/*
 * Provides an error placeholder: a RelativeLayout that builds, in code, a centered vertical column
 * holding an image and a retry button, then toggles its own visibility in answer to
 * ProtocolListener calls. show and showError make it visible, while hide and dismiss set it GONE.
 * The state, progress and cancel callbacks do nothing. Callers attach the retry action with
 * setRefreshViewListener and can reach both child views through their getters.
 */
package com.drameto.manhua.protocolbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drameto.manhua.R;

/**
 * 错误检测View
 */
public class ProtocolDectorLayout extends RelativeLayout implements ProtocolListener {

    private ImageView connectionView;
    private Button reconnectView;
    private LinearLayout container;

    public ProtocolDectorLayout(Context context, AttributeSet attrs , int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ProtocolDectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Converts dp to whole pixels, adding 0.5 before the int cast to round to nearest. At density
     * 1.5, 10 dp gives 15.5, which becomes 15; at density 2.75 it gives 27.5 + 0.5 = 28.
     */
    public static int dp2px(Context context , float dpVal)
    {
        return (int) (context.getResources().getDisplayMetrics().density * dpVal + 0.5f);
    }

    private void initViews() {
        // Builds the views only when the layout has no children yet. When this is skipped, the
        // three fields stay null and setRefreshViewListener would throw.
        if(getChildCount() == 0) {

            container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Centers the column in this layout both horizontally and vertically.
            layoutParams.addRule(CENTER_IN_PARENT);
            addView(container, layoutParams);

            //imageview
            connectionView = new ImageView(getContext());
            LinearLayout.LayoutParams innerParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            connectionView.setImageResource(R.drawable.protocol_res_v3);
            container.addView(connectionView, innerParams);

            //button
            reconnectView = new Button(getContext());
            innerParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            // Puts 10 dp between the image and the button, converted through dp2px for the current
            // screen density.
            innerParams.topMargin = dp2px(getContext() , 10);
            innerParams.gravity = Gravity.CENTER_HORIZONTAL;
            reconnectView.setText(getContext().getString(R.string.protocol_res_loading_refresh));
            container.addView(reconnectView, innerParams);
        }
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Only visibility is handled; state, progress and cancel notifications are ignored.
     */
    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onProgressChanged(long all, long down) {

    }

    @Override
    public void dismiss() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void showError() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onCancel() {

    }

    public ImageView getConnectionView() {
        return connectionView;
    }

    public Button getReconnectView() {
        return reconnectView;
    }

    /**
     * Needs initViews to have created the button. The listener replaces any previous one.
     */
    public void setRefreshViewListener(View.OnClickListener listener) {
        reconnectView.setOnClickListener(listener);
    }
}
