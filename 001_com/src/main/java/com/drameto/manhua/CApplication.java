package com.drameto.manhua;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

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
		hotSplashResetTime = System.currentTimeMillis();
	}
}
