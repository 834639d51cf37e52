package com.drameto.manhua.download;

import android.content.Context;

import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;

import java.util.HashMap;
import java.util.Map;

/**
 * The download tasks of the download service, by row id. All instances share one set of tasks.
 */
public class DownLoadTaskManager {

	private static final Map<Integer, DownLoadTask> TASKS = new HashMap<Integer, DownLoadTask>();
	private static DownLoadTaskManager sInstance;

	public static synchronized DownLoadTaskManager getInstance() {
		if (sInstance == null) {
			sInstance = new DownLoadTaskManager();
		}
		return sInstance;
	}

	public DownLoadTask getTask(int id) {
		synchronized (TASKS) {
			return TASKS.get(id);
		}
	}

	public void addTask(Context context, DownLoadWrapper wrapper) {
		addTask(context, (int) wrapper.get_id());
	}

	/** starts the download of the row (again, when its task had ended and the row is not done) */
	public void addTask(Context context, int id) {
		DownLoadWrapper row = DownLoadWrapperTable.getInstance(context).publicGetByLocalId(id);
		if (row != null && row.getStatus() == DownLoadWrapperTable.STATUS_COMPLETE) {
			return; // a start command that comes after the restored task finished the row
		}
		DownLoadTask task;
		synchronized (TASKS) {
			task = TASKS.get(id);
			if (task == null) {
				task = new DownLoadTask(context, id);
				TASKS.put(id, task);
			}
		}
		task.start();
	}

	/** forgets an ended task, so the row can be started again */
	void removeTask(int id) {
		synchronized (TASKS) {
			TASKS.remove(id);
		}
	}

	public void pause(Context context, int id) {
		DownLoadTask task = getTask(id);
		if (task != null) {
			task.pause(context);
		}
	}

	public void resume(Context context, int id) {
		DownLoadTask task = getTask(id);
		if (task != null) {
			task.resume(context);
		} else {
			addTask(context, id);
		}
	}
}
