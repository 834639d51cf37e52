/*
 * Base for dialog fragments that sets one fixed style on creation and lets each subclass shape the
 * dialog's window once the fragment resumes. Showing and dismissing both use state-loss-tolerant
 * commits, so they do not throw when they run after the host has saved its state.
 */
package com.drameto.manhua.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseUIDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 2131952716);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog and its window are built after onCreate, so the window is adjusted here,
        // where getDialog can already return it.
        applyDialogWindow();
    }

    /**
     * 使用 add 添加本页面，并允许状态丢失时提交
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    /**
     * Called only from applyDialogWindow, and only with a non-null window.
     */
    public abstract void setDialogWindow(Window window);

    private void applyDialogWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                setDialogWindow(window);
            }
        }
    }

}
