/*
 * Confirmation dialog that shows an app's icon, name, version and developer before a download, and
 * reports the user's choice to a DownloadConfirmCallBack. The download button sends onConfirm and
 * the give-up button sends onCancel. Any other dismissal, such as back or an outside touch, sends
 * onCancel through onDismiss. The handled flag ensures that at most one of the two callbacks fires
 * per dialog. Privacy and detail links open in a viewer activity without closing the dialog.
 */
package com.pelvavik.plugin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

public class AppInfoDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * 下载按钮
     */
    public final View downloadView;

    /**
     * 残忍拒绝按钮
     */
    public final View giveUpView;

    /**
     * 应用图标
     */
    public final ImageView iconView;

    /**
     * 应用名称
     */
    public final TextView nameView;

    /**
     * 应用版本
     */
    public final TextView versionView;

    /**
     * 应用开发者
     */
    public final TextView developerView;

    /**
     * 应用功能
     */
    public final TextView detailView;

    /**
     * 隐私协议
     */
    public final TextView privacyView;

    /**
     * 应用信息
     */
    public AppInfo appInfo;

    /**
     * 回调是否已处理
     */
    public boolean handled = false;

    /**
     * 下载确认回调
     */
    public DownloadConfirmCallBack confirmCallback;

    public AppInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The layout and view ids are resolved by name at runtime. The layout must contain all
        // eight ids, or setting the click listeners fails.
        setContentView(AdUtils.getLayoutId(context, "adx_downloader_dialog_appinfo"));
        iconView = (ImageView) findViewById(AdUtils.getViewId("iv_app_icon"));

        nameView = (TextView) findViewById(AdUtils.getViewId("tv_app_name"));

        versionView = (TextView) findViewById(AdUtils.getViewId("tv_app_version"));

        developerView = (TextView) findViewById(AdUtils.getViewId("tv_app_developer"));

        detailView = (TextView) findViewById(AdUtils.getViewId("tv_app_detail"));

        privacyView = (TextView) findViewById(AdUtils.getViewId("tv_app_privacy"));

        downloadView = findViewById(AdUtils.getViewId("ll_download"));

        giveUpView = findViewById(AdUtils.getViewId("tv_give_up"));

        downloadView.setOnClickListener(this);
        giveUpView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        detailView.setOnClickListener(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);
    }

    /**
     * Needs a non-null appInfo, since its fields are read directly. Returns this so the call can
     * be chained before show.
     */
    public AppInfoDialog setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
        getContext();
        //加载图标
        IconLoader iconLoader = new IconLoader();
        iconLoader.url = this.appInfo.iconUrl;
        iconLoader.into(iconView);
        //应用名称
        nameView.setText(this.appInfo.appName);
        //版本号
        versionView.setText("版本号：" + appInfo.version);
        //开发者
        developerView.setText("开发者：" + appInfo.developer);
        return this;
    }

    @Override
    public void onClick(View v) {
        // handled is set before dismiss, so the onDismiss that follows does not send a second
        // callback. With no callback set, handled stays false and dismiss reports nothing.
        if (v == downloadView) {
            if (confirmCallback != null) {
                confirmCallback.onConfirm();
                handled = true;
            }
            dismiss();
        } else if (v == giveUpView) {
            if (confirmCallback != null) {
                confirmCallback.onCancel();
                handled = true;
            }
            dismiss();
        } else if (v == this.privacyView) {

            if (appInfo == null || appInfo.privacyUrl == null) {
                return;
            }
            // Parse and launch errors, such as no app able to view the URL, are swallowed and the
            // dialog stays open.
            try {
                Uri uri = Uri.parse(appInfo.privacyUrl);
                Intent browser = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(browser);
            } catch (Exception e) {
            }
        } else if (v == this.detailView) {
            if (appInfo == null || appInfo.detailUrl == null) {
                return;
            }
            try {
                Uri uri = Uri.parse(appInfo.detailUrl);
                Intent browser = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(browser);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including those started from onClick, so it acts only when no
        // choice has been reported yet.
        if (handled) {
            return;
        }
        if (confirmCallback != null) {
            confirmCallback.onCancel();
            handled = true;
        }
    }
}
