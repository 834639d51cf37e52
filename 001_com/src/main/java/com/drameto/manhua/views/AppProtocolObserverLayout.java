/*
 * A status overlay for network requests. In code it builds a centred vertical group holding a
 * connection image and a refresh button, plus a centred spinner, and the ProtocolListener
 * callbacks switch between them. showLoading shows only the spinner, while showContent and
 * showNetworkError both show the image and button and hide the spinner. hide makes the whole
 * layout gone. Callers supply the refresh button's click handler through setRefreshViewListener,
 * and the progress and refresh callbacks do nothing.
 */
package com.drameto.manhua.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drameto.manhua.R;
import com.drameto.manhua.protocolbase.ProtocolListener;

public class AppProtocolObserverLayout extends RelativeLayout implements ProtocolListener {
    private LinearLayout container;
    private ImageView connectionView;
    private Button reconnectButton;
    private KImageView loadingView;

    public AppProtocolObserverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Multiplies by screen density and adds 0.5 before the int cast so the result rounds to
     * nearest, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(Context mContext, float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initViews() {
        // Builds the children and the white background only when the layout is still empty.
        if (getChildCount() == 0) {
            setBackgroundColor(Color.WHITE);
        } else {
            return;
        }
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // Centring the group in the parent keeps the image and button in the middle of the overlay
        // whatever its size.
        LayoutParams container$lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        container$lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(container, container$lp);

        connectionView = new ImageView(getContext());
        LinearLayout.LayoutParams connection$lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        connectionView.setImageResource(R.drawable.protocol_res_v3);
        container.addView(connectionView, connection$lp);

        reconnectButton = new Button(getContext());
        reconnectButton.setBackgroundResource(R.drawable.selector_img_cartoon_transbac);
        LinearLayout.LayoutParams refresh$lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        refresh$lp.topMargin = dpToPx(getContext(), 10);
        refresh$lp.gravity = Gravity.CENTER_HORIZONTAL;
        reconnectButton.setText(getContext().getString(R.string.protocol_res_loading_refresh));
        container.addView(reconnectButton, refresh$lp);

        // Added after the group as a direct child and centred too, so it sits on top of the same
        // spot; the show methods keep only one of the two visible.
        loadingView = new KImageView(getContext());
        loadingView.setImageResource(R.drawable.abdraw_http_spinner);
        LayoutParams loadingView$lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingView$lp.addRule(CENTER_IN_PARENT);
        addView(loadingView, loadingView$lp);
    }

    @Override
    public void showLoading() {
        container.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    @Override
    public void setProgress(int progress) {

    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {

    }

    @Override
    public void hide() {
        this.setVisibility(GONE);
    }

    @Override
    public void showContent() {
        container.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
    }

    @Override
    public void showNetworkError() {
        // Same visible state as showContent: the image and refresh button, no spinner.
        container.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
    }

    @Override
    public void onRefresh() {

    }

    public ImageView getConnectionView() {
        return connectionView;
    }

    public Button getReconnectView() {
        return reconnectButton;
    }

    /**
     * Replaces any click listener set earlier on the refresh button.
     */
    public void setRefreshViewListener(OnClickListener listener) {
        reconnectButton.setOnClickListener(listener);
    }
}
