/*
 * Keeps one process-wide map from an ad type string to the adapter class that serves it. The first
 * getInstance call builds the registry and runs loadAdapters, which checks each of nine adapter
 * classes by name and calls that class's static load with this registry. registerClass is the way
 * entries get into the map, and adapterClassForAdType reads them back so a caller can pick the
 * class for a given type.
 */
package com.melratix;

import com.melratix.adapter.AdViewAdapter;
import com.melratix.banner.AdBaiduBannerAdapter;
import com.melratix.banner.AdGdtBannerAdapter;
import com.melratix.banner.AdcbxBannerAdapter;
import com.melratix.inters.AdBaiduIntersAdapter;
import com.melratix.inters.AdGdtIntersAdapter;
import com.melratix.inters.AdcbxIntersAdapter;
import com.melratix.splash.AdBaiduSplashAdapter;
import com.melratix.splash.AdGdtSplashAdapter;
import com.melratix.splash.AdcbxSplashAdapter;

import java.util.HashMap;

public class AdRegistry {

    /**
     * Created lazily by getInstance; null until the first call.
     */
    private static AdRegistry mInstance;

    /**
     * Keyed by ad type; a later registerClass with the same key replaces the earlier class.
     */
    private HashMap<String, Class<? extends AdViewAdapter>> mAdapterMap = null;

    private AdRegistry() {
        mAdapterMap = new HashMap<String, Class<? extends AdViewAdapter>>();
    }

    public static AdRegistry getInstance() {
        if (mInstance == null) {
            mInstance = new AdRegistry();
            // Adapter loading runs once, right after construction, so it has happened before the
            // instance is first returned.
            mInstance.loadAdapters();
        }
        return mInstance;
    }

    /**
     * Returns true when the named class can be loaded; any exception from the lookup, such as a
     * missing class, gives false instead of escaping.
     */
    private boolean checkClass(String className) {
        try {
            Class c = Class.forName(className);
            if (c != null) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Each adapter gets its own try block, so a failure while checking or loading one is printed
     * and the rest still load. If two loads register the same ad type, the later one in this order
     * wins.
     */
    private void loadAdapters() {
        try {
            if (checkClass("com.melratix.banner.AdBaiduBannerAdapter")) {
                AdBaiduBannerAdapter.load(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (checkClass("com.melratix.splash.AdBaiduSplashAdapter")) {
                AdBaiduSplashAdapter.load(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (checkClass("com.melratix.inters.AdBaiduIntersAdapter")) {
                AdBaiduIntersAdapter.load(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (checkClass("com.melratix.splash.AdGdtSplashAdapter")) {
                AdGdtSplashAdapter.load(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (checkClass("com.melratix.inters.AdGdtIntersAdapter")) {
                AdGdtIntersAdapter.load(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (checkClass("com.melratix.banner.AdGdtBannerAdapter")) {
                AdGdtBannerAdapter.load(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (checkClass("com.melratix.banner.AdcbxBannerAdapter")) {
                AdcbxBannerAdapter.load(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (checkClass("com.melratix.splash.AdcbxSplashAdapter")) {
                AdcbxSplashAdapter.load(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (checkClass("com.melratix.inters.AdcbxIntersAdapter")) {
                AdcbxIntersAdapter.load(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores or replaces the class for adType; HashMap allows a null key, so a null type is kept
     * as its own entry.
     */
    public void registerClass(String adType, Class<? extends AdViewAdapter> adapterClass) {
        mAdapterMap.put(adType, adapterClass);
    }

    /**
     * Returns null when nothing was registered for adType, which getAdapter in AdViewAdapter
     * treats as an unknown type.
     */
    public Class<? extends AdViewAdapter> adapterClassForAdType(String adType) {
        return mAdapterMap.get(adType);
    }
}
