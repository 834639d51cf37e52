package cj.mobile.g;

import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Asks the user before an ad starts an app download.
 */
public class DownloadConfirm {
    public static DownloadConfirmListener listener = (activity, scenes, infoUrl, callBack) -> new AlertDialog.Builder(activity)
            .setMessage("确认下载应用？")
            .setPositiveButton("下载", (dialog, which) -> callBack.onConfirm())
            .setNegativeButton("取消", (dialog, which) -> callBack.onCancel())
            .setOnCancelListener(dialog -> callBack.onCancel())
            .show();
}
