package com.drameto.manhua.db.dao;

import android.content.Context;

import com.drameto.manhua.beanv2.DownWorkWrapper;
import com.drameto.manhua.dbabst.db.SubscribeTable;

/**
 * The novels subscribed on this device, under the name the history screen uses; the data is SubscribeTable's.
 */
public class NovelSubscribeDao {

	private final SubscribeTable mTable;

	private NovelSubscribeDao(Context context) {
		mTable = SubscribeTable.getInstance(context);
	}

	public static NovelSubscribeDao getInstance(Context context) {
		return new NovelSubscribeDao(context);
	}

	public DownWorkWrapper queryById(String id) {
		return mTable.get(id, 1);
	}

	public void add(String id) {
		mTable.addRecord(Integer.parseInt(id), 1);
	}
}
