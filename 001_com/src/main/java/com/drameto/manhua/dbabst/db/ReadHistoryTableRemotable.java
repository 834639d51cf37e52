package com.drameto.manhua.dbabst.db;

import android.content.Context;

/**
 * The comic read records pulled from the server, kept apart from the local ones; same columns
 * and queries as ReadHistoryTable.
 */
public class ReadHistoryTableRemotable extends ReadHistoryTable {
	public static final String TABLE_NAME = "read_history_remote";

	private static ReadHistoryTableRemotable sInstance;

	private ReadHistoryTableRemotable(Context context) {
		super(context, TABLE_NAME);
	}

	public static synchronized ReadHistoryTableRemotable getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ReadHistoryTableRemotable(context);
		}
		return sInstance;
	}
}
