/*
 * Facade over GYDownLoadManager and DownLoadWrapperTable: control calls (start, pause, resume,
 * cancel) go to the download manager, while progress and status reads look up the stored wrapper
 * by its local id. One shared instance is created lazily and keeps the application context.
 */
package com.drameto.manhua.download;

import android.content.Context;

import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;

import java.util.List;

public class GYDownLoadManagerPro {

	private static GYDownLoadManagerPro instance;
	private GYDownLoadManager donwLoadManager;
	private Context context;

	private GYDownLoadManagerPro(Context context) {
		this.context = context.getApplicationContext();
		this.donwLoadManager = GYDownLoadManager.get(context);
	}

	public static GYDownLoadManagerPro get(Context context) {
		if (instance == null) {
			instance = new GYDownLoadManagerPro(context);
		}
		return instance;

	}

	/**
	 * Returns [downloaded size, file size, status]; all three stay 0 when no record matches the
	 * id.
	 */
	public long[] getBytesAndStatus(long downloadid) {
		DownLoadWrapper wrapper = DownLoadWrapperTable.getInstance(context).publicGetByLocalId(downloadid);
		long[] bytes = new long[3];
		if (wrapper != null) {
			bytes[0] = wrapper.getDownloadsize();
			bytes[1] = wrapper.getFilesize();
			bytes[2] = wrapper.getStatus();
		}
		return bytes;
	}
	
	public int getStatusById(long downloadid){
		DownLoadWrapper wrapper = DownLoadWrapperTable.getInstance(context).publicGetByLocalId(downloadid);
		// A missing record reports status 1.
		return wrapper != null?wrapper.getStatus():1;
	}

	public long[] getBytes(int downloadid) {
		DownLoadWrapper wrapper = DownLoadWrapperTable.getInstance(context).publicGetByLocalId(downloadid);
		long[] bytes = new long[2];
		wrapper.getFilesize();
		// Order here is [file size, downloaded size], the reverse of getBytesAndStatus.
		bytes[0] = wrapper.getFilesize();
		bytes[1] = wrapper.getDownloadsize();
		return bytes;
	}

	public void start(DownLoadWrapper wrapper) {
		// The manager is started by the wrapper's own _id, whereas pause, resume and cancel pass
		// the caller's id straight through.
		donwLoadManager.startDownLoad(wrapper.get_id());
	}

	public void start(int downloadid) {
		DownLoadWrapper wrapper = DownLoadWrapperTable.getInstance(context).publicGetByLocalId(downloadid);
		start(wrapper);
	}

	public void puase(int downloadid) {
		donwLoadManager.pauseDownLoad(downloadid);
	}

	public void resume(int downloadid) {
		donwLoadManager.resumeDownLoad(downloadid);
	}

	public void cancel(int downloadid) {
		donwLoadManager.cancelDownLoad(downloadid);
	}

	public List<DownLoadWrapper> getContentChangedWrapper() {
		List<DownLoadWrapper> wrappers = DownLoadWrapperTable.getInstance(context).getWrapperByStatus(2);
		return wrappers;
	}

}
