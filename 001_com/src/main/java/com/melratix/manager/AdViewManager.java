/*
 * Base for the ad managers. The static init call parses the cached, encrypted ad configuration
 * into adRationMap, then posts app, device and stored location data to the configuration endpoint;
 * the reply is cached for the next init. The listener, adapter and layout maps are static, so
 * every subclass singleton shares them, keyed by ad key plus a type suffix such as "_banner". A
 * load starts in loadRunnable on a ThreadManager worker, which checks the configuration and
 * reports failures to listeners by reflection, then moves to RequestPlatformAd on the main thread,
 * which calls the subclass's handle. Adapter events come back through InnerCallBack to the same
 * listeners.
 */
package com.melratix.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.melratix.adapter.AdViewAdapter;
import com.melratix.callback.AdBannerListener;
import com.melratix.callback.AdInnerCallBack;
import com.melratix.callback.AdIntersListener;
import com.melratix.callback.AdNativeListener;
import com.melratix.callback.AdSplashListener;
import com.melratix.callback.OnResultListener;
import com.melratix.config.Configuration;
import com.melratix.config.Constant;
import com.melratix.model.AdInfo;
import com.melratix.model.AdRation;
import com.melratix.model.Build;
import com.melratix.model.ConDevice;
import com.melratix.model.natives.NativeModel;
import com.melratix.net.HttpHelper;
import com.melratix.utils.ComUtils;
import com.melratix.utils.DesUtils;
import com.melratix.utils.SPUtils;
import com.melratix.view.AdViewLayout;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class AdViewManager {
	/**
	 * Set by the static init; loadRunnable treats null here as init never having been called.
	 */
	protected static Configuration mCoreCofig;
	/**
	 * Ad configuration per suffixed ad key (for example "abc_banner"), filled in init from the
	 * decrypted CONFIG_INFO cache; a newly fetched configuration does not update it until init
	 * runs again.
	 */
	protected static HashMap<String, AdRation> adRationMap;
	/**
	 * These listener maps, like the adapter and layout maps, are static and created only on the
	 * first init, so all subclasses share one set, and all are null before init.
	 */
	protected static HashMap splashListenerMap;
	protected static HashMap bannerListenerMap;
	/**
	 * Values are SoftReference wrappers around AdViewAdapter, so a stored adapter can vanish under
	 * memory pressure.
	 */
	protected static HashMap adapterMap;
	/**
	 * Values are SoftReference wrappers around AdViewLayout, keyed by the ad key passed to
	 * getView.
	 */
	protected static HashMap adLayoutMap;
	protected static HashMap nativeListenerMap;
	protected static HashMap intersListenerMap;
	/**
	 * Bound to the main looper in the constructor, so work posted here, including every handle
	 * call, runs on the UI thread.
	 */
	protected Handler handler = null;
	private Context mContext;

	public AdViewManager(Context context) {
		// Keeps the application context rather than the caller's context.
		this.mContext = context.getApplicationContext();
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
	}

	/**
	 * Must run before any load because it creates the shared maps; a second call keeps the
	 * existing maps and replaces only the configuration and, when parsing succeeds, adRationMap.
	 */
	public static void init(Configuration mCoreCofig1, final Context mContext) {
		mCoreCofig = mCoreCofig1;
		//存放广告
		if (adapterMap == null) {
			adapterMap = new HashMap<>();
		}
		//存放监听
		if (bannerListenerMap == null) {
			bannerListenerMap = new HashMap<>();
		}
		if (adLayoutMap == null) {
			adLayoutMap = new HashMap<>();
		}
		if (splashListenerMap == null) {
			splashListenerMap = new HashMap<>();
		}

		if (nativeListenerMap == null) {
			nativeListenerMap = new HashMap<>();
		}

		if (intersListenerMap == null) {
			intersListenerMap = new HashMap<>();
		}
        //存放数据
		if (adRationMap == null) {
			adRationMap = new HashMap<>();
		}
		// The stored value is the reply saved by an earlier fetchConfiguration, encrypted with
		// DesUtils; on first launch the default empty string is used.
		String data = (String) SPUtils.getData(mContext, Constant.CONFIG_INFO, "");
		try {
			data = DesUtils.decrypt(data);
		} catch (Exception e) {
			// A decrypt failure marks CONFIG_RIGHT as "404", and parsing still runs on whatever
			// data holds.
			SPUtils.setData(mContext, Constant.CONFIG_RIGHT, "404");
		}
		HashMap<String, AdRation> map = ComUtils.fetchData(mContext, data);
		// A null or empty parse leaves adRationMap unchanged and marks "404", though
		// fetchConfiguration below overwrites CONFIG_RIGHT with "0" before its request.
		if (map != null && map.size() > 0) {
			adRationMap = map;
		}else {
			SPUtils.setData(mContext, Constant.CONFIG_RIGHT, "404");
		}
		// The body nests app, device and location objects beside the SDK fields; location uses the
		// province and city ids stored by loadCity, which stay empty until a lookup succeeds.
		Map<String, Object> headParams = new HashMap<>();
		Map<String, String> app = new HashMap<>();
		app.put("pkgName", ConDevice.instance(mContext).getPkgName());
		app.put("appVersion", ConDevice.instance(mContext).getVersionName());
		app.put("appName", ConDevice.instance(mContext).getAppName());
		app.put("appKey", String.valueOf(mCoreCofig.getAppKey()));
		Map<String, String> device = new HashMap<>();
		device.put("deId", ConDevice.instance(mContext).getAndroidId());
		device.put("deImei", ConDevice.instance(mContext).getImei());
		device.put("deImsi", ConDevice.instance(mContext).getImsi());
		device.put("ua", ConDevice.instance(mContext).getUserAgent());
		device.put("net", String.valueOf(ConDevice.instance(mContext).getNetWorkState()));
		device.put("mac", ConDevice.instance(mContext).getMac());
		device.put("deVersion", ConDevice.instance(mContext).getSystemVersion());
		device.put("deBrand", ConDevice.instance(mContext).getDeBrand());
		device.put("deModel", ConDevice.instance(mContext).getDeModel());
		device.put("osRom", ConDevice.instance(mContext).getOsRom());
		Map<String, Object> location = new HashMap<>();
		location.put("provinceId", SPUtils.getData(mContext, "province", ""));
		location.put("cityId", SPUtils.getData(mContext, "city", ""));

		headParams.put("sdkVersion", Build.VERSION);
		headParams.put("sdkHave", Build.SDKTYPE);
		headParams.put("app", app);
		headParams.put("device", device);
		headParams.put("location", location);

		// JSONObject serialises the nested maps as nested JSON objects; the request itself
		// completes asynchronously through the listener.
		fetchConfiguration(Constant.CONFIG_LINK, new JSONObject(headParams).toString(), mContext);
	}

	/**
	 * Posts params to the configuration link and caches the raw reply, encrypted, under
	 * CONFIG_INFO; the reply takes effect only when init next decrypts it.
	 */
	private static void fetchConfiguration(String mCoreCofig_link, String params, final Context mContext) {
		try {
		  // Written synchronously before the request, so any "404" set by init is replaced here.
		  SPUtils.setData(mContext, Constant.CONFIG_RIGHT, "0");
			HashMap<String, String> sign = new HashMap<>();
			sign.put("url", mCoreCofig_link);
			sign.put("method", "POST");
			sign.put("params", params);
			// The second argument is true here and false for the location lookups; its meaning
			// lies in HttpHelper.
			HttpHelper.getInstance().fetch(sign, true, new OnResultListener() {
				@Override
				public void onSuccess(String result) {
					try {
						// An encryption failure is swallowed, leaving the previously cached
						// configuration in place.
						String info = DesUtils.encrypt(result);
						SPUtils.setData(mContext, Constant.CONFIG_INFO, info);
					} catch (Exception e) {
					}
					// The location lookup runs only when the stored app_version differs from the
					// current version name; because loadCity writes app_version only after a
					// successful lookup, a failed lookup is retried after every successful
					// configuration fetch.
					String version = (String) SPUtils.getData(mContext, "app_version", "");
					if (!version.equals(ConDevice.instance(mContext).getVersionName())) {
						loadIp(mContext);
					}
				}
				@Override
				public void onFail(String message) {
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the device's public IP from a reply that wraps JSON in other text, then passes the
	 * "cip" field to loadCity.
	 */
	private static void loadIp(final Context mContext) {
		HashMap<String, String> sign = new HashMap<>();
		sign.put("url", "https://pv.sohu.com/cityjson");
		sign.put("method", "GET");
		HttpHelper.getInstance().fetch(sign, false, new OnResultListener() {
			@Override
			public void onSuccess(String result) {
				// Cuts the reply to start at the first brace, e.g. "x = {...};" becomes "{...};";
				// a reply with no brace is ignored.
				int index = result.indexOf("{");
				if (index < 0) {
					return;
				}
				String info = result.substring(index);

				try {
					JSONObject object = new JSONObject(info);
					String ip = object.optString("cip");
					if (ip != null) {
						loadCity(mContext, ip);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFail(String message) {
			}
		});
	}

	/**
	 * Resolves the IP to region and city ids and stores them with the current version name, which
	 * stops further lookups until the app version changes.
	 */
	private static void loadCity(final Context mContext, String ip) {
		HashMap<String, String> sign = new HashMap<>();
		sign.put("url", "https://ip.taobao.com/service/getIpInfo.php?ip=" + ip);
		sign.put("method", "GET");
		HttpHelper.getInstance().fetch(sign, false, new OnResultListener() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject object1 = new JSONObject(result);
					JSONObject object = object1.optJSONObject("data");
					// optJSONObject returns null when "data" is missing; the exception that
					// follows is caught, so nothing is stored.
					String region = object.optString("region_id");
					String city = object.optString("city_id");
					// Written together with the ids, so app_version marks a completed lookup for
					// this version.
					SPUtils.setData(mContext, "app_version", ConDevice.instance(mContext).getVersionName());
					SPUtils.setData(mContext, "city", city);
					SPUtils.setData(mContext, "province", region);
				} catch (Exception e) {
				}
			}

			@Override
			public void onFail(String message) {

			}
		});

	}

	/**
	 * @param adKey
	 * @param adtype
	 * @param listener 设置监听
	 */
	protected void setAdListener(String adKey, String adtype, Object listener) {
		// A null listener is ignored, so any listener already registered for the key stays in
		// place.
		if (listener == null) {
			return;
		}
		try {
			// Listeners are keyed by key plus suffix, e.g. "abc" with "_banner" is stored as
			// "abc_banner"; a later listener for the same key and type replaces the earlier one.
			adKey = adKey + adtype;
			if ("_banner".equals(adtype)) {
				bannerListenerMap.put(adKey, listener);
			} else if ("_native".equals(adtype)) {
				nativeListenerMap.put(adKey, listener);
			} else if ("_splash".equals(adtype)) {
				splashListenerMap.put(adKey, listener);
			} else if ("_insters".equals(adtype)) {
				intersListenerMap.put(adKey, listener);
			} else {
				Log.e("CBX_SDK", "error adType!");
			}

		} catch (Exception e) {
			// If init has not run, the maps are null and the resulting exception is only printed.
			e.printStackTrace();

		}

	}

	/**
	 * Returns null both when no adapter was stored and when its soft reference has been cleared;
	 * keys carry the type suffix, as in "abc_insters".
	 */
	public AdViewAdapter getAdViewAdapter(String unitKey) {
		return adapterMap.get(unitKey) == null ? null : (AdViewAdapter) ((SoftReference) adapterMap.get(unitKey)).get();
	}

	/**
	 * @param adKey
	 * @param adtype 类型
	 * @return 获取监听
	 */
	protected Object getAdListener(String adKey, String adtype) {
		// Any null map means init has not run.
		if (!(bannerListenerMap == null || intersListenerMap == null || splashListenerMap == null || nativeListenerMap == null)) {
			if (!TextUtils.isEmpty(adtype)) {
				// Accepts the key with or without its suffix: for type "_banner", both "abc" and
				// "abc_banner" look up "abc_banner".
				if (!adKey.endsWith("_banner") && !adKey.endsWith("_insters") && !adKey.endsWith("_native") && !adKey.endsWith("_splash")) {
					adKey = adKey + adtype;
				}
			}
			if ("_banner".equals(adtype)) {
				return bannerListenerMap.get(adKey);
			} else if ("_insters".equals(adtype)) {
				return intersListenerMap.get(adKey);
			} else if ("_splash".equals(adtype)) {
				return splashListenerMap.get(adKey);
			} else if ("_native".equals(adtype)) {
				return nativeListenerMap.get(adKey);
			} else {
				Log.i("CBX_SDK", "error adType!");
				return null;
			}
		} else {
			Log.e("CBX_SDK", "you didn't init,please invoke init before load ad!");
			return null;
		}
	}

	/**
	 * Reuses the layout cached for adKey while its soft reference holds; otherwise it builds a new
	 * one for registry and caches it. Calls on one manager are serialised.
	 */
	public synchronized AdViewLayout getView(Context context, AdViewManager registry, String adKey) {
		AdViewLayout adViewLayout = null;
		try {
			if (adLayoutMap != null && adLayoutMap.containsKey(adKey) && adLayoutMap.get(adKey) != null) {
				adViewLayout = (AdViewLayout) ((SoftReference) adLayoutMap.get(adKey)).get();
			}
			if (adViewLayout != null) {
				return adViewLayout;
			}
			adViewLayout = new AdViewLayout(context, registry);
		} catch (Exception e) {
			// If construction throws, null is returned and nothing is cached.
			return adViewLayout;

		}

		try {
			// With a null adLayoutMap the put fails silently, but the new layout is still
			// returned.
			adLayoutMap.put(adKey, new SoftReference<>(adViewLayout));
		} catch (Exception e) {
		}
		return adViewLayout;
	}

	/**
	 * Maps the configuration state to a status for loadRunnable. With an empty map the result is
	 * 1004 if CONFIG_RIGHT is "1002", 1006 if it is "404", and 1003 otherwise; with data it is
	 * 1005 if the key has no entry and 1002 if it has one.
	 */
	private int init(String key) {
		if (adRationMap == null || adRationMap.size() == 0) {
			if (SPUtils.getData(mContext, Constant.CONFIG_RIGHT, "0").equals("1002")) {
				return 1004;
			} else if (SPUtils.getData(mContext, Constant.CONFIG_RIGHT, "0").equals("404")) {
				return 1006;
			}
			return 1003;
		} else {
			// The key must carry its suffix, e.g. "abc_splash".
			AdRation adRation = adRationMap.get(key);
			if (adRation == null) {
				return 1005;
			}
			return 1002;
		}
	}

	/**
	 * An unknown suffix gives null, which makes invokeCallBack do nothing.
	 */
	protected Class getListenerType(String adType) {
		if ("_banner".equals(adType)) {
			return AdBannerListener.class;
		} else if ("_insters".equals(adType)) {
			return AdIntersListener.class;
		} else if ("_native".equals(adType)) {
			return AdNativeListener.class;
		} else if ("_splash".equals(adType)) {
			return AdSplashListener.class;
		} else {
			return null;
		}
	}

	/**
	 * Finds the listener registered on registry for key and adType, then calls methodName on it
	 * through that type's interface; an unknown type or a missing listener is skipped silently.
	 */
	protected void invokeCallBack(AdViewManager registry, String key, String adType, String methodName, Object[] args) {
		Class clazz = getListenerType(adType);
		if (clazz == null) {
			return;
		}

		Object o = registry.getAdListener(key, adType);
		if (o == null) {
			return;
		}

		invokeMethod(clazz, methodName, o, args);

	}

	/**
	 * Any failure, such as a method that clazz does not declare, is printed and swallowed, so
	 * listener errors never reach the caller.
	 */
	protected void invokeMethod(Class clazz, String methodName, Object object, Object[] args) {

		if (object == null) {
			return;
		}
		try {
			if (args != null) {
				// The parameter types are the runtime classes of args, so getMethod matches only a
				// method declared with exactly those classes; a null element throws and is caught
				// below.
				Class[] args1 = new Class[args.length];
				for (int i = 0; i < args.length; i++) {
					args1[i] = args[i].getClass();
				}

				clazz.getMethod(methodName, args1).invoke(object, args);
			} else {
				clazz.getMethod(methodName).invoke(object);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Wraps the adapter in a SoftReference, so getAdViewAdapter may later return null for this
	 * key.
	 */
	protected void storeAdapter(String cacheKey, AdViewAdapter adapter) {
		adapterMap.put(cacheKey, new SoftReference<>(adapter));

	}

	/**
	 * Called on the main thread by RequestPlatformAd with the suffixed key, after loadRunnable has
	 * found ad info for it.
	 */
	protected abstract void handle(String adKey);

	/**
	 * Attaches the caller's context to the key's AdRation so getAdRationContext can return it;
	 * unknown keys are skipped.
	 */
	private void setAdRationContext(String adKey, Context context) {
		if (adRationMap.size() != 0) {
			AdRation adRation = adRationMap.get(adKey);
			if (adRation != null) {
				adRation.setContext(context);
			}
		}
	}

	/**
	 * 获取Context
	 *
	 * @return
	 */
	public Context getAdRationContext(String adKey) {
		// The key must exist in adRationMap; the result is the context last stored by
		// setAdRationContext, or null.
		AdRation adRation = adRationMap.get(adKey);
		Context context = adRation.getContext();
		if (context == null) {
			return null;
		}
		return context;
	}

	/**
	 * @return 获取app内的context
	 */
	public Context getContext() {
		return mContext;
	}

	/**
	 * Derives the suffix by removing the key from the suffixed key, e.g. key "abc" and suffixed
	 * key "abc_native" give "_native".
	 */
	private static String getAdType(AdInfo adInfo) {
		if (adInfo == null) {
			return null;
		}
		return adInfo.getKeySuffix().replace(adInfo.getKey(), "");
	}

	protected AdInfo getAdInfo(AdRation adRation) {
		if (adRation != null) {
			return adRation.getAdConfig();
		}
		return null;
	}

	/**
	 * Removes every type suffix anywhere in the key, e.g. "abc_native" becomes "abc".
	 */
	protected String removeAdType(String adKey) {
		return adKey.replace("_banner", "").replace("_insters", "").replace("_splash", "").replace("_native", "");
	}

	/**
	 * Passes adapter events to the registered listener by reflection, turning each event into a
	 * method name on the listener interface; the key comes from adInfo and the type from
	 * getAdType.
	 */
	public static class InnerCallBack implements AdInnerCallBack {

		@Override
		public final void onAdReceived(AdViewManager registry, AdInfo adInfo, String cacheKey) {
			// Banner and native managers get no onAdReceived call through this path.
			if (registry instanceof AdViewBannerManager || registry instanceof AdNativeManager) {
				return;
			}
			registry.invokeCallBack(registry, adInfo.getKey(), getAdType(adInfo), "onAdReceived", null);
		}

		@Override
		public final void onAdFailed(AdViewManager registry, AdInfo adInfo, String cacheKey) {
			// The listener's onAdFailed receives cacheKey as its single String argument.
			registry.invokeCallBack(registry, adInfo.getKey(), getAdType(adInfo), "onAdFailed", new String[]{cacheKey});


		}

		@Override
		public final void onAdReady(AdViewManager registry, AdInfo adInfo, String cacheKey) {
			registry.invokeCallBack(registry, adInfo.getKey(), getAdType(adInfo), "onAdReady", null);

		}

		@Override
		public final void onAdDisplayed(AdViewManager registry, AdInfo adInfo, String cacheKey) {
			// Here and in onAdClosed, the listener method names differ from the event names:
			// "onAdDisplay" and "onAdClose".
			registry.invokeCallBack(registry, adInfo.getKey(), getAdType(adInfo), "onAdDisplay", null);

		}

		@Override
		public final void onAdClick(AdViewManager registry, AdInfo adInfo, String cacheKey) {
			registry.invokeCallBack(registry, adInfo.getKey(), getAdType(adInfo), "onAdClick", null);

		}

		@Override
		public final void onAdClosed(AdViewManager registry, AdInfo adInfo, String cacheKey) {
			registry.invokeCallBack(registry, adInfo.getKey(), getAdType(adInfo), "onAdClose", null);

		}

		@Override
		public final void onAdReturned(AdViewManager registry, AdInfo adInfo, String cacheKey, List<NativeModel> result) {
			// The listener gets the key without its suffix, plus the returned native models.
			registry.invokeCallBack(registry, adInfo.getKey(), getAdType(adInfo), "onAdReturned", new Object[]{registry.removeAdType(cacheKey), result});
		}

		@Override
		public final void onAdStatusChanged(AdViewManager registry, AdInfo adInfo, String cacheKey, int action) {
			registry.invokeCallBack(registry, adInfo.getKey(), getAdType(adInfo), "onAdStatusChanged", new Object[]{registry.removeAdType(cacheKey), action});
		}

	}

	/**
	 * Holds its manager only through a SoftReference, so a queued request does not keep the
	 * manager alive; if the reference has been cleared, run does nothing.
	 */
	protected static class RequestPlatformAd implements Runnable {

		private String cacheKey;
		private SoftReference<AdViewManager> adViewManagerSoftReference;

		public RequestPlatformAd(AdViewManager registry, String cacheKey) {
			this.cacheKey = cacheKey;
			this.adViewManagerSoftReference = new SoftReference<>(registry);
		}

		@Override
		public final void run() {
			// 获取当前对象
			AdViewManager adViewManager = adViewManagerSoftReference.get();

			if (adViewManager != null) {
				adViewManager.handle(cacheKey);
			}
		}

	}

	/**
	 * Runs on a ThreadManager worker. It checks init and the configuration for the suffixed key,
	 * reports each problem to the listener as onAdFailed with a message, then posts
	 * RequestPlatformAd to the main thread.
	 */
	protected class loadRunnable implements Runnable {

		private WeakReference<AdViewManager> adViewManagerWeakReference;
		private String keyType;
		private String adKey;
		private String adType;
		private Context context;

		public loadRunnable(AdViewManager registry,
		                    Context context, String adKey, String type) {
			this.adViewManagerWeakReference = new WeakReference<>(registry);
			this.context = context;
			this.adKey = adKey;
			this.adType = type;

		}

		@Override
		public void run() {
			try {
				if (mCoreCofig == null) {
					Log.e("CBX_SDK", "please init in your application!");
					return;
				}
				// E.g. adKey "abc" with type "_splash" gives "abc_splash", the key used for the
				// configuration, the context and the request.
				keyType = adKey + adType;

				// Held weakly; if the manager has been collected, the next line throws and the
				// catch below prints it.
				final AdViewManager registry = adViewManagerWeakReference.get();
				// Codes 1004 and 1002 both pass the checks below.
				int config = registry.init(keyType);

				if (config == 1003) {
					registry.invokeCallBack(registry, adKey, adType, "onAdFailed", new String[]{"no data return"});
					return;
				}
				if (config == 1005) {
					registry.invokeCallBack(registry, adKey, adType, "onAdFailed", new String[]{"appKey or packageName wrong!"});
					return;
				}
				if (config == 1006) {
					registry.invokeCallBack(registry, adKey, adType, "onAdFailed", new String[]{"ad request timeOut,please try again!"});
					return;
				}
				if (config == 1005) {
					registry.invokeCallBack(registry, adKey, adType, "onAdFailed", new String[]{"adKey is no exist!"});
					return;
				}
				// A null context leaves any context stored earlier on the AdRation.
				if (context != null) {
					registry.setAdRationContext(keyType, context);
				}
				AdInfo adInfo = registry.getAdInfo(adRationMap.get(keyType));
				if (adInfo == null) {
					registry.invokeCallBack(registry, adKey, adType, "onAdFailed", new String[]{"no data return , please try later"});
					return;
				}

				// handle must run on the main thread, so the request is posted rather than called
				// here.
				handler.post(new RequestPlatformAd(registry, keyType));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Reloads a key by posting to the main thread, which then starts a fresh loadRunnable on a
	 * ThreadManager worker, so the reload repeats every configuration check.
	 */
	protected class RotatePriAd implements Runnable {

		private SoftReference adViewManagerReference;
		private String adKey;
		private String adType;
		private Context context;

		public RotatePriAd(AdViewManager adMogoManager, String unitKey, String type, Context context) {
			adViewManagerReference = new SoftReference<>(adMogoManager);
			this.adKey = unitKey;
			this.adType = type;
			this.context = context;
		}

		@Override
		public final void run() {
			final AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
			if (adViewManager != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						ThreadManager.getInstance().start(new loadRunnable(adViewManager, context, adKey, adType), 102);
					}
				});
			}
		}
	}

}
