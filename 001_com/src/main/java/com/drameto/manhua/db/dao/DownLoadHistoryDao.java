package com.drameto.manhua.db.dao;

import android.content.Context;

import com.drameto.manhua.dbabst.db.PauseAllWorkWrapperTable;

/**
 * Whether a work was paused with "pause all" (then its next chapter is not started), under the
 * name the download receiver uses; the data is PauseAllWorkWrapperTable's.
 */
public class DownLoadHistoryDao {

	private final PauseAllWorkWrapperTable mTable;

	private DownLoadHistoryDao(Context context) {
		mTable = PauseAllWorkWrapperTable.getInstance(context);
	}

	public static DownLoadHistoryDao getInstance(Context context) {
		return new DownLoadHistoryDao(context);
	}

	public boolean isJoinedReadHistory(int workId, int type) {
		return mTable.containsRecord(workId, type);
	}
}
