package com.drameto.manhua.db.dao;

import android.content.Context;

import com.drameto.manhua.beanv2.DownWorkWrapper;
import com.drameto.manhua.dbabst.db.DownWorkWrapperTable;

import java.util.List;

/**
 * The running queue under the name the network receiver uses; the data is DownWorkWrapperTable's.
 */
public class DownWorkDao {

	private final DownWorkWrapperTable mTable;

	private DownWorkDao(Context context) {
		mTable = DownWorkWrapperTable.getInstance(context);
	}

	public static DownWorkDao getInstance(Context context) {
		return new DownWorkDao(context);
	}

	public List<DownWorkWrapper> getWorks() {
		return mTable.getWorks();
	}
}
