package com.drameto.manhua.protocolbase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog that follows a protocol run: shown on start, dismissed when the run ends.
 */
public class ProtocolDectorDialog extends Dialog implements ProtocolStatusObserver {

    public enum STYLE {
        /** a spinner and the loading text, without a close button */
        NO_CLOSE_TXT
    }

    private final TextView mContentView;

    private ProtocolDectorDialog(Context context, STYLE style, String content) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = ProtocolDectorLayout.dp2px(context, 16);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        mContentView = new TextView(context);
        mContentView.setPadding(pad, 0, 0, 0);
        mContentView.setText(content);
        layout.addView(mContentView);
        setContentView(layout);
    }

    public static ProtocolDectorDialog getDector(Context context, STYLE style) {
        return getDector(context, style, null, null);
    }

    public static ProtocolDectorDialog getDector(Context context, STYLE style, String content,
                                                 OnDismissListener listener) {
        ProtocolDectorDialog dialog = new ProtocolDectorDialog(context, style, content);
        dialog.setOnDismissListener(listener);
        return dialog;
    }

    private void close() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onObserverStart() {
        Context context = getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        show();
    }

    @Override
    public void onObserverCancel() {
        close();
    }

    @Override
    public void onObserverFinish() {
        close();
    }

    @Override
    public void onObserverFailure() {
        close();
    }

    @Override
    public void onObserverSuccess() {
        close();
    }

    @Override
    public void onObserverRetry(int retryNo) {
    }

    @Override
    public void onObserverProgress(long bytesWritten, long totalSize) {
    }
}
