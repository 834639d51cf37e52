package com.drameto.manhua;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.drameto.manhua.ad.adv.channels.adHelper.bean.CpAdBean;
import com.drameto.manhua.ui.ad.HotAdActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app: sets up the image loader and offers the shared thread pool and main-thread posting. */
public class CApplication extends Application {

	private static CApplication instance;
	private static ExecutorService threadPool;

	private Handler mainHandler;
	/** When the hot-start splash last ended; the next hot splash counts its interval from here. */
	private long hotSplashResetTime;
	/** Back in the foreground this long after the last splash, the hot-start splash shows. */
	private static final long HOT_SPLASH_INTERVAL = 30 * 1000;
	/** Screens started and not yet stopped; 0 while the app is in the background. */
	private int startedScreens;
	/** Whether all screens have stopped, outside a configuration change: the next screen started brings the app back. */
	private boolean wasInBackground;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mainHandler = new Handler(Looper.getMainLooper());
		AppConfig.SCREEN_WID = getResources().getDisplayMetrics().widthPixels;
		AppConfig.SCREEN_HEI = getResources().getDisplayMetrics().heightPixels;
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(AppConfig.REMOTE_LOAD_IMG_THREAD_POOL_SIZE)
				.tasksProcessingOrder(AppConfig.REMOTE_IMAGE_PORCESS_TYPE)
				.build();
		ImageLoader.getInstance().init(config);
		// The cold start shows its own launch ad, so the interval counts from here.
		hotSplashCanResetTime();
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStarted(Activity activity) {
				if (startedScreens++ == 0 && wasInBackground && !(activity instanceof HotAdActivity)
						&& SystemClock.elapsedRealtime() - hotSplashResetTime >= HOT_SPLASH_INTERVAL) {
					CpAdBean splash = new CpAdBean();
					splash.setSlotId(524301);
					activity.startActivity(new Intent(activity, HotAdActivity.class).putExtra("ad_type", 1)
							.putExtra("splash_ad_bean", splash));
				}
			}

			@Override
			public void onActivityStopped(Activity activity) {
				wasInBackground = --startedScreens == 0 && !activity.isChangingConfigurations();
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	public static CApplication getInstance() {
		return instance;
	}

	public static synchronized ExecutorService getThreadPool() {
		if (threadPool == null)
			threadPool = Executors.newCachedThreadPool();
		return threadPool;
	}

	public void runOnUiTread(Runnable runnable) {
		mainHandler.post(runnable);
	}

	public void hotSplashCanResetTime() {
		hotSplashResetTime = SystemClock.elapsedRealtime();
	}
}
