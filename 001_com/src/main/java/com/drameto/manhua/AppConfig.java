/*
 * Holds app-wide settings as static fields. Fixed constants cover timeouts, storage thresholds,
 * image-loader thread pools and API base addresses. Mutable statics (screen size, counters,
 * message and password flags) are written and read by other code at runtime, and they reset to
 * their initial values whenever the process restarts. TMP_IMG_PIC_DIR is taken from
 * ApplicationData once, when this class is first initialized. APP_VERSION reads the installed
 * package's version name and falls back to a fixed string when the lookup fails.
 */
package com.drameto.manhua;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.drameto.manhua.base.ApplicationData;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class AppConfig {
	
	// 收费渠道
	public static final boolean VERSION_HD = false;

	// 正式版本标识
	public static boolean RELEASE = true;
	
	// 是否有广告，有为true，无为false
	public static boolean HAS_BRIDGE_AD = true;
	//获取版本号
	public static String APP_VERSION(Context context)
	{
		// Stays null if the lookup throws, which selects the fallback on the return line.
		PackageInfo pinfo = null;
		try {
			pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A failed lookup yields "2.0.001"; otherwise the manifest's versionName is returned as
		// is.
		return null == pinfo ? "2.0.001" : pinfo.versionName;
	}
	
	// 内置资源下载时 connectionTimeout，10分钟
	public static final int DONWLOAD_CONNECTION_TIME = 10 * 60 * 1000;
	
	// 屏幕宽高
	public static int SCREEN_WID = 0;
	/**
	 * Both start at 0 and stay 0 until runtime code assigns measured values, so 0 means not yet
	 * known.
	 */
	public static int SCREEN_HEI = 0;
	
	// UM_NUMBER
	public static int UM_NUMBER = 0;
	// UM_REPLY_NUMBER
	public static int UM_REPLY_NUMBER = 0;
	// UM_NUMBER_TO_ID
	public static String UM_NUMBER_TO_ID = "";
	// 是否是从消息界面返回
	public static boolean IS_FROM_MESSAGE_BACK = false;
	// 是否已设置登录密码（"1" 已设置）
	public static String passwordSetFlag = "";
	
	// 线上API
	public static final String API_RELASE_BASE = "http://v2.api.drameto.com/";
	/**
	 * These extend the release base with path segments, and each keeps a trailing slash so
	 * relative paths can be appended directly.
	 */
	public static final String API_NEW_BASE = "http://v2.api.drameto.com/v3/";
	public static final String API_NEWS_BASE = "http://v2.api.drameto.com/v3/article/show/";
	public static final String API_USER_BASE = "http://user.drameto.com/";
	
	// 网络图片加载线程池数量及队列处理方式
	public static int REMOTE_LOAD_IMG_THREAD_POOL_SIZE = 4;
	/**
	 * LIFO serves the most recently queued remote image first, so newly requested images load
	 * ahead of older queued ones.
	 */
	public static QueueProcessingType REMOTE_IMAGE_PORCESS_TYPE = QueueProcessingType.LIFO;
	
	// 本地图片加载线程池数量
	public static int LOCAL_LOAD_IMG_THREAD_POOL_SIZE = 3;
	/**
	 * FIFO serves local image requests in the order they were queued.
	 */
	public static QueueProcessingType LOCAL_IMAGE_PORCESS_TYPE = QueueProcessingType.FIFO;
	
	//----网络配置---- 
	public static final int TIMEOUT = 60 * 1000;//网络连接超时,
	
	// 下拉刷新listview
	public static final int PULL_REFRESH_VIEW_COMPLETE_REFRESH_UI_DELAY = 500;//下拉刷新完成后停留的时间

	//----文件管理---- 
	/** 文件最小容量,default 10M(超过该大小，则不继续保存章节)*/
	public static final long MIN_NOVEL_STORAGE_SPACE_SIZE = 10 * 1024 * 1024;
	
	// 本地阅读历史最大条数
	public static final int LOCAL_READHISTORY_AMOUNT = 10;
	
	// 离线阅读缓存目录
	public static final int OFFLINE_READ_CACHE_DIRECTORY_SIZE = 20 * 1024 * 1024;
	
	//----图片下载----
	// 阅读页面图片延迟加载时间
	public static final int IMG_BROWSE_DELAYBEFORELOADING = 200; 
	
	// 最小的漫画压缩文件大小倍数
	public static final int MIN_CARTOON_ZIP_SIZE_MULTIPLE = 3; 
	
	// 过程图片
	public static final String TMP_IMG_PIC_DIR = ApplicationData.getPicDir();
	public static final int TMP_IMG_PIC_COUNT = 500;
	/**
	 * 20 * 1024 * 1024 = 20,971,520 bytes, the same amount as the offline read cache size.
	 */
	public static final int TMP_IMG_PIC_MIN_SPACE = 20 *1024 * 1024;
	
	// 阅读漫画加载图片连接服务器的超时为5s
	public static final int LOAD_IMG_CONNECT_TIMEOUT = 5000;
	/**
	 * 20,000 ms read timeout, four times the 5,000 ms connect timeout above, so a slow transfer is
	 * given longer than a slow connect.
	 */
	public static final int LOAD_IMG_READ_TIMEOUT = 20000;
}
