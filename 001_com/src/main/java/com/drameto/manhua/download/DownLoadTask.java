package com.drameto.manhua.download;

import android.content.Context;

import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one row of DownLoadWrapperTable from its webpath to its localpath on a thread of its
 * own, keeping status and sizes in the row (2 running, 4 paused, 8 done, 16 failed) and
 * announcing progress and the result through NotifyChangedHelper. A paused download resumes
 * where the file ends.
 */
public class DownLoadTask implements Runnable {

	private final Context mContext;
	private final int mId;
	private volatile boolean mPaused;
	private volatile Thread mThread;

	public DownLoadTask(Context context, int id) {
		mContext = context.getApplicationContext();
		mId = id;
	}

	public int getId() {
		return mId;
	}

	public synchronized void start() {
		mPaused = false;
		if (mThread == null) {
			mThread = new Thread(this, "download-" + mId);
			mThread.start();
		}
	}

	public void pause(Context context) {
		mPaused = true;
		DownLoadWrapper w = DownLoadWrapperTable.getInstance(mContext).publicGetByLocalId(mId);
		if (w != null && w.getStatus() != 8) {
			DownLoadWrapperTable.getInstance(mContext).publicUpdateProgressById(mId, w.getDownloadsize(), w.getFilesize(), 4);
			NotifyChangedHelper.notifyDownStatusAltered(mContext, mId, w.getType());
		}
	}

	public void resume(Context context) {
		start();
	}

	@Override
	public void run() {
		DownLoadWrapperTable table = DownLoadWrapperTable.getInstance(mContext);
		DownLoadWrapper w = table.publicGetByLocalId(mId);
		boolean success = false;
		boolean stopped = false;
		try {
			if (w == null || w.getWebpath() == null || w.getLocalpath() == null) {
				return;
			}
			File file = new File(w.getLocalpath());
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			long done = file.exists() ? file.length() : 0;
			HttpURLConnection conn = (HttpURLConnection) new URL(w.getWebpath()).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code);
			}
			if (code == HttpURLConnection.HTTP_OK) {
				done = 0;
			}
			long length = conn.getContentLengthLong();
			long total = length > 0 ? done + length : w.getFilesize();
			table.publicUpdateProgressById(mId, done, total, 2);
			NotifyChangedHelper.notifyDownStatusAltered(mContext, mId, w.getType());
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					if (mPaused) {
						stopped = true;
						break;
					}
					out.write(buf, 0, n);
					done += n;
					table.publicUpdateProgressById(mId, done, Math.max(total, done), 2);
					NotifyChangedHelper.notifyDownChanged(mContext, mId, w.getType());
				}
			}
			if (!stopped) {
				table.publicUpdateProgressById(mId, done, done, 8);
				success = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (w != null) {
				table.publicUpdateProgressById(mId, w.getDownloadsize(), w.getFilesize(), 16);
			}
		} finally {
			synchronized (this) {
				mThread = null;
				if (stopped && !mPaused) {
					start();
				}
			}
			if (!stopped) {
				DownLoadTaskManager.getInstance().removeTask(mId);
			}
			if (w != null && !stopped) {
				NotifyChangedHelper.notifyDownStatusAltered(mContext, mId, w.getType());
				if (success) {
					NotifyChangedHelper.notifyDownSuccess(mContext, mId);
				} else {
					NotifyChangedHelper.notifyDownFailed(mContext, mId);
				}
			}
		}
	}
}
