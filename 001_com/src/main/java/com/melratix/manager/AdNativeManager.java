/*
 * Singleton manager that fetches native ads. fetchAd validates its inputs, records the listener
 * under the key with a "_native" suffix and schedules loading on ThreadManager. handle() later
 * turns the resolved ad info into a stored adapter, or reports failure to that listener.
 */
package com.melratix.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melratix.adapter.AdViewAdapter;
import com.melratix.callback.AdNativeListener;
import com.melratix.model.AdInfo;

public final class AdNativeManager extends AdViewManager {

   private static AdNativeManager adNativeManager;

    private final Context mContext;

    private AdNativeManager(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public static AdNativeManager getInstance(Context context) {

        // Only the context from the first call is kept; later calls return the same instance
        // whatever context they pass.
        if (adNativeManager == null) {
            adNativeManager = new AdNativeManager(context);

        }

        return adNativeManager;

    }

    public void fetchAd(String key, AdNativeListener adListener) {
        if (TextUtils.isEmpty(key)) {
            Log.e("CBX_SDK", "key is null");
            return;
        }

        if (adListener == null) {
            Log.e("CBX_SDK", "adListener is null");
            return;
        }

        setAdListener(key, "_native", adListener);

        ThreadManager.getInstance().start(new loadRunnable(this,mContext, key, "_native"), 102);

    }





    @Override
     protected void handle(String adrationType) {
         AdInfo adInfo = getAdInfo(adRationMap.get(adrationType));
         if(adInfo != null){
             AdViewAdapter adAdapter = AdViewAdapter.handleAd(this, adInfo, new InnerCallBack());
            if(adAdapter != null){
                storeAdapter(adrationType, adAdapter);
            }
         }else{
             AdNativeListener adListener =
                     (AdNativeListener) getAdListener(adrationType, "_native");
             if(adListener != null){
                 // Strips the suffix before notifying, so for adrationType "abc_native" the
                 // listener receives "abc".
                 adListener.onAdFailed(adrationType.replace("_native",""));
             }
         }
    }

    /**
     * 销毁Adapter
     */
    public void destroy(String keyWithPrefix){
        // Appends "_native" to the given key before looking up the adapter, so "abc" is looked up
        // as "abc_native".
        AdViewAdapter adViewAdapter = getAdViewAdapter(keyWithPrefix + "_native");
        if(adViewAdapter != null){
            adViewAdapter.clean();
        }
    }
}
