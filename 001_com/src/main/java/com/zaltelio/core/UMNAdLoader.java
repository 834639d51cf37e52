package com.zaltelio.core;

import android.content.Context;

import com.zaltelio.adtype.banner.custom.UMNCustomBannerAdapter;
import com.zaltelio.adtype.interstital.custom.UMNCustomInterstitalAdapter;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.adtype.reward.custom.UMNCustomRewardAdapter;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdEventListener;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.adapter.AbsBaseAdapter;
import com.zaltelio.core.utils.error.AdError;
import com.zaltelio.utils.ContextHolder;
import com.zaltelio.utils.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The mediation core: picks the adapter of the slot's network for an ad format, hands it the
 * caller's listeners and starts its load. The adapter inits its network through its init manager
 * and answers through the load listener; the returned adapter then shows the ad
 * (show / regist, isValid, destory).
 */
public class UMNAdLoader {
    public static final String SPLASH = "Splash";
    public static final String NATIVE_RENDER_SPLASH = "NativeRenderSplash";
    public static final String BANNER = "Banner";
    public static final String INTERSTITAL = "Interstital";
    public static final String REWARD = "Reward";
    public static final String NATIVE = "Native";
    public static final String PASTER = "Paster";

    /** Error code of a slot no adapter can serve. */
    public static final String ERROR_NO_ADAPTER = "500301";

    private static final Map<String, String> ADAPTER_PREFIX = new HashMap<>();

    static {
        ADAPTER_PREFIX.put("huawei", "huawei.Hw");
        ADAPTER_PREFIX.put("lenovo", "lenovo.Lx");
        ADAPTER_PREFIX.put("oppo", "oppo.Oppo");
        ADAPTER_PREFIX.put("gromore", "gromore.GM");
    }

    /**
     * Loads one ad of the format for the slot; extras go to native and paster loads. Returns the
     * adapter, or null (after reporting the error) when the slot's network has no such adapter.
     */
    public static AbsBaseAdapter load(Context context, String format, BaseAdConfig config,
                                      AdLoadListener loadListener, AdEventListener eventListener, Object... extras) {
        ContextHolder.init(context);
        String platform = config.mSdkConfig == null ? null : config.mSdkConfig.platform;
        AbsBaseAdapter adapter = createAdapter(platform, format);
        if (adapter == null) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError(ERROR_NO_ADAPTER, "不支持的广告平台 " + platform + " " + format));
            }
            return null;
        }
        adapter.setLoadListener(loadListener);
        adapter.setEventListener(eventListener);
        adapter.setBiddingPriceConfig(config.biddingPriceConfig);
        if (adapter instanceof UMNCustomSplashAdapter) {
            ((UMNCustomSplashAdapter) adapter).loadSplashAd(context, config);
        } else if (adapter instanceof UMNCustomBannerAdapter) {
            ((UMNCustomBannerAdapter) adapter).loadBannerAd(context, config);
        } else if (adapter instanceof UMNCustomInterstitalAdapter) {
            ((UMNCustomInterstitalAdapter) adapter).loadInterstitalAd(context, config);
        } else if (adapter instanceof UMNCustomRewardAdapter) {
            ((UMNCustomRewardAdapter) adapter).loadRewardAd(context, config);
        } else if (adapter instanceof UMNCustomNativeAdapter) {
            ((UMNCustomNativeAdapter) adapter).loadCustomAd(context, config, extras);
        }
        return adapter;
    }

    private static AbsBaseAdapter createAdapter(String platform, String format) {
        String prefix = platform == null ? null : ADAPTER_PREFIX.get(platform);
        if (prefix == null) {
            return null;
        }
        String name = "com.zaltelio.network." + prefix + format + "Adapter";
        try {
            return (AbsBaseAdapter) Class.forName(name).newInstance();
        } catch (Exception e) {
            LogUtil.debug(AbsBaseAdapter.TAG, "no adapter " + name + ": " + e);
            return null;
        }
    }
}
