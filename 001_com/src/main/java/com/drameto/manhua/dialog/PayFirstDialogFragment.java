/*
 * Full-screen, non-cancelable dialog with an orientation-specific layout and two tap targets.
 * Tapping the close view reports false and tapping the image reports true to one optional
 * ResultCallback, and the dialog is dismissed before each report. A callback set with
 * setOnClickListener before the tap receives the choice; without one, the choice is dropped.
 */
package com.drameto.manhua.dialog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cj.mobile.R;

public class PayFirstDialogFragment extends BaseUIDialogFragment {

    private ResultCallback<Boolean> listener;

    public static PayFirstDialogFragment newInstance() {
        Bundle args = new Bundle();
        PayFirstDialogFragment fragment = new PayFirstDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //竖屏为true，横屏为false
        View view;
        // Portrait inflates the first layout, and landscape or an undefined orientation inflates
        // the second.
        if (true == (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
            view = inflater.inflate(2131558770, container, false);
        } else {
            view = inflater.inflate(2131558771, container, false);
        }
        // requestFeature has to run before the dialog's content is set, and the fragment sets that
        // content only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside touches do not close it, so the dialog ends only through one of
        // the two taps.
        setCancelable(false);
        view.findViewById(R.id.tv_close).setOnClickListener(v -> onCancelClick(v));
        view.findViewById(R.id.image).setOnClickListener(v -> onConfirmClick(v));
    }

    /**
     * Fills the whole screen and centres the content; the base class calls this on every resume.
     */
    @Override
    public void setDialogWindow(Window window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
    }

    public void setOnClickListener(ResultCallback<Boolean> listener) {
        this.listener = listener;
    }


    private void onConfirmClick(View v) {
        //确认
        dismiss();
        if (listener != null) {
            listener.onResult(true, "");
        }
    }

    private void onCancelClick(View v) {
        //取消
        dismiss();
        if (listener != null) {
            listener.onResult(false, "");
        }
    }


    /**
     * Both callers in this dialog pass an empty string as msg.
     */
    public interface ResultCallback<T> {
        void onResult(T result, String msg);
    }

}
