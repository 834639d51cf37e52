package com.drameto.manhua.db.dao;

import android.content.Context;

import com.drameto.manhua.beanv2.DownWorkWrapper;
import com.drameto.manhua.dbabst.db.SubscribeTable;

/**
 * The comics subscribed on this device, under the name the history screen uses; the data is SubscribeTable's.
 */
public class CartoonSubscribeDao {

	private final SubscribeTable mTable;

	private CartoonSubscribeDao(Context context) {
		mTable = SubscribeTable.getInstance(context);
	}

	public static CartoonSubscribeDao getInstance(Context context) {
		return new CartoonSubscribeDao(context);
	}

	public DownWorkWrapper queryById(String id) {
		return mTable.get(id, 0);
	}

	public void add(String id) {
		mTable.addRecord(Integer.parseInt(id), 0);
	}
}
