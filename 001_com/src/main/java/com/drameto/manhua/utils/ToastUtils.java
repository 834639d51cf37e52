package com.drameto.manhua.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts of the pay, redeem, report and captcha screens.
 */
public class ToastUtils {

    public enum ToastType {
        HT_SUCCESS, HT_FAILED
    }

    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showErrorToast(Context context) {
        show(context, "操作失败");
    }

    public static void showNetworkError(Context context) {
        show(context, "网络错误");
    }

    public void showToast(Context context, ToastType type, String msg) {
        show(context, msg);
    }
}
