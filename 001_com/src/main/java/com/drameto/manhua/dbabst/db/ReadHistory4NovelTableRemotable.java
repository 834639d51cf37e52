package com.drameto.manhua.dbabst.db;

import android.content.Context;

/**
 * The novel read records pulled from the server, kept apart from the local ones; same columns and
 * queries as ReadHistory4NovelTable.
 */
public class ReadHistory4NovelTableRemotable extends ReadHistory4NovelTable {
	public static final String TABLE_NAME = "read_history_novel_remote";

	private static ReadHistory4NovelTableRemotable sInstance;

	private ReadHistory4NovelTableRemotable(Context context) {
		super(context, TABLE_NAME);
	}

	public static synchronized ReadHistory4NovelTableRemotable getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ReadHistory4NovelTableRemotable(context);
		}
		return sInstance;
	}
}
