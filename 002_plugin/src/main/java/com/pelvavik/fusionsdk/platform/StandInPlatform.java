// Stand-in for the ad platforms' own plug-ins that the fusion SDK host loads beside this plug-in (the
// platforms of sources 3, 10, 12 and 18, which the plug-in hands to a plug-in; see
// com.pelvavik.fusionsdk.PluginHost in stubs/, which registers this class for them). A full-screen load
// answers through the caller's listener a moment later: an error for an empty posId, else a loaded ad whose
// show opens a plain placeholder (广告 <posId>) in a dialog; a click on it and its close call back.
// It sits in 002_plugin, not in stubs/, because it must compile against the plug-in's FullScreenAdBase and
// FullScreenListener.
package com.pelvavik.fusionsdk.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelvavik.plugin.AdKeys;
import com.pelvavik.plugin.FullScreenAdBase;
import com.pelvavik.plugin.FullScreenListener;

import org.json.JSONObject;

import java.util.Map;

public class StandInPlatform {

    /** the plug-in entry: params as PluginInvoker builds them (context, ad json, listener) */
    public static void load(Map<String, Object> params) {
        final Activity activity = (Activity) params.get(AdKeys.KEY_CONTEXT);
        final FullScreenListener callbacks = (FullScreenListener) params.get(AdKeys.KEY_LISTENER);
        final JSONObject ad = (JSONObject) params.get(AdKeys.KEY_AD);
        final int type = ad.optInt("sourceType");
        final String posId = ad.optString("posId");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (posId.isEmpty()) {
                    callbacks.onError(type, -1, "empty posId");
                    return;
                }
                callbacks.onAdLoaded(new FullScreenAdBase(activity, null, callbacks) {
                    @Override
                    public void loadAd() {
                    }

                    @Override
                    public Object getAdObject() {
                        return null;
                    }

                    @Override
                    public int getAdType() {
                        return type;
                    }

                    @Override
                    public void showAd(Activity on) {
                        TextView view = new TextView(on);
                        view.setText("广告 " + posId);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callbacks.onAdClicked();
                            }
                        });
                        Dialog dialog = new Dialog(on);
                        dialog.setContentView(view);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface d) {
                                callbacks.onAdClosed();
                            }
                        });
                        dialog.show();
                        callbacks.onAdShow();
                    }
                });
            }
        });
    }
}
