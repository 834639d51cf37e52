package com.drameto.manhua.mineloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.drameto.manhua.utils.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads the reader's page pictures off the main thread: "http..." addresses through the network
 * (kept in a disk cache), "file://<zip>@<entry>" from a downloaded chapter zip. The listener hears
 * start, success and failure on the main thread; the picture is set on the view only when the
 * listener's isDisplay() is true. While paused (during a fling) no load starts.
 */
public class ImageWorker {

	public interface LoadListener {
		void onLoadStart(Object data, ImageView imageView);

		void onLoadSuccess(Object data, ImageView imageView, BitmapDrawable drawable);

		void onLoadFailed(Object data, ImageView imageView);

		boolean isDisplay();
	}

	private static final String TAG = "ImageWorker";

	private final Context mContext;
	private final File mCacheDir;
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final Object mPauseLock = new Object();
	private boolean mPauseWork;

	public ImageWorker(Context context) {
		mContext = context.getApplicationContext();
		mCacheDir = new File(mContext.getCacheDir(), "mineloader");
	}

	private File cacheFile(String uri) {
		return new File(mCacheDir, MD5.MD5Encode(uri));
	}

	public boolean isBitmapCachedInDisk(String uri) {
		return cacheFile(uri).exists();
	}

	public void setPauseWork(boolean pause) {
		synchronized (mPauseLock) {
			mPauseWork = pause;
			if (!pause) {
				mPauseLock.notifyAll();
			}
		}
	}

	public void loadImage(final Object data, final ImageView imageView, final LoadListener listener) {
		if (listener != null) {
			listener.onLoadStart(data, imageView);
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (mPauseLock) {
					while (mPauseWork) {
						try {
							mPauseLock.wait();
						} catch (InterruptedException e) {
							return;
						}
					}
				}
				Bitmap bitmap = null;
				try {
					byte[] bytes = readBytes(String.valueOf(data));
					bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				} catch (IOException e) {
					Log.w(TAG, "load failed: " + data, e);
				}
				final Bitmap result = bitmap;
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result == null) {
							if (listener != null) {
								listener.onLoadFailed(data, imageView);
							}
							return;
						}
						BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), result);
						if (listener == null || listener.isDisplay()) {
							imageView.setImageDrawable(drawable);
						}
						if (listener != null) {
							listener.onLoadSuccess(data, imageView, drawable);
						}
					}
				});
			}
		});
	}

	private byte[] readBytes(String uri) throws IOException {
		if (uri.startsWith("file://") && uri.contains("@")) {
			int at = uri.lastIndexOf('@');
			try (ZipFile zip = new ZipFile(uri.substring("file://".length(), at))) {
				ZipEntry entry = zip.getEntry(uri.substring(at + 1));
				if (entry == null) {
					throw new IOException("no entry " + uri);
				}
				try (InputStream in = zip.getInputStream(entry)) {
					return readAll(in);
				}
			}
		}
		if (uri.startsWith("file://")) {
			try (InputStream in = new FileInputStream(uri.substring("file://".length()))) {
				return readAll(in);
			}
		}
		File cached = cacheFile(uri);
		if (cached.exists()) {
			try (InputStream in = new FileInputStream(cached)) {
				return readAll(in);
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		byte[] bytes;
		try (InputStream in = conn.getInputStream()) {
			bytes = readAll(in);
		}
		mCacheDir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(bytes);
		}
		return bytes;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
