package com.drameto.manhua.db.dao;

import android.content.Context;

import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;

import java.util.List;

/**
 * The download rows by status, comic and novel rows alike (DownLoadWrapperTable's own status
 * queries read one type each); the data is DownLoadWrapperTable's.
 */
public class DownLoadDao {

	private final DownLoadWrapperTable mTable;

	private DownLoadDao(Context context) {
		mTable = DownLoadWrapperTable.getInstance(context);
	}

	public static DownLoadDao getInstance(Context context) {
		return new DownLoadDao(context);
	}

	public List<DownLoadWrapper> getByStatus(int status) {
		return getByStatuses(new int[]{status});
	}

	public List<DownLoadWrapper> getByStatuses(int[] statuses) {
		StringBuilder where = new StringBuilder(DownLoadWrapperTable.FIELD_STATUS).append(" IN (");
		String[] args = new String[statuses.length];
		for (int i = 0; i < statuses.length; i++) {
			where.append(i == 0 ? "?" : ", ?");
			args[i] = String.valueOf(statuses[i]);
		}
		return mTable.find(where.append(")").toString(), DownLoadWrapperTable.FIELD_ID + " ASC", null, args);
	}
}
