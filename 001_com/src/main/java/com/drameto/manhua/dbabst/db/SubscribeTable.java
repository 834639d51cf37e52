package com.drameto.manhua.dbabst.db;

import android.content.Context;

import com.drameto.manhua.beanv2.DownWorkWrapper;

/**
 * The works subscribed on this device (comic type 0, novel type 1), as the read history looks them
 * up to open a subscribed work's chapter directly. Same columns as the running download queue.
 */
public class SubscribeTable extends DownWorkWrapperTable {
	public static final String TABLE_NAME = "subscribe";

	private static SubscribeTable sInstance;

	private SubscribeTable(Context context) {
		super(context);
	}

	public static synchronized SubscribeTable getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new SubscribeTable(context);
		}
		return sInstance;
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	public DownWorkWrapper get(String workId, int type) {
		return findOne(FIELD_WORK_ID + " = ? AND " + FIELD_TYPE + " = ?", workId, String.valueOf(type));
	}
}
