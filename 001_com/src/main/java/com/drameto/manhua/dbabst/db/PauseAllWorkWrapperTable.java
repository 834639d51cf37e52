package com.drameto.manhua.dbabst.db;

import android.content.Context;

/**
 * The works (comic type 0, novel type 1) the user paused with "pause all": while a work is
 * listed here a finished or failed download does not start its next chapter. Same columns as
 * the running queue.
 */
public class PauseAllWorkWrapperTable extends DownWorkWrapperTable {
	public static final String TABLE_NAME = "download_pause_all";

	private static PauseAllWorkWrapperTable sInstance;

	private PauseAllWorkWrapperTable(Context context) {
		super(context);
	}

	public static synchronized PauseAllWorkWrapperTable getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PauseAllWorkWrapperTable(context);
		}
		return sInstance;
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}
}
