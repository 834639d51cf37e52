/*
 * Turns package-added broadcasts into EventBus events: for an added package, the package name is
 * taken from the intent's data URI, wrapped in an ADApkInstallBean and posted on the default bus,
 * while any other action is ignored.
 */
package com.drameto.manhua.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drameto.manhua.bean.ADApkInstallBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackageReceiver extends BroadcastReceiver {
    List<String> packageNames = new ArrayList<>();


    @Override
    public void onReceive(Context context, Intent intent) {
        // For package broadcasts the data URI has the form package:<name>, so the scheme-specific
        // part is the bare package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        String action = intent.getAction();
        System.out.println("dev===PackageReceiver=");
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            ADApkInstallBean adApkInstallBean = new ADApkInstallBean();
            adApkInstallBean.setPackageName(packageName);
            EventBus.getDefault().post(adApkInstallBean);
        }

    }

}
