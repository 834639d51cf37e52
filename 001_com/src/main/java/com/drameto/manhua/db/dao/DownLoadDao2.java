package com.drameto.manhua.db.dao;

import android.content.Context;

import com.drameto.manhua.bean.DownLoadWrapper;

import java.util.List;

/**
 * The downloads the download service restores when it starts: the pending and running rows of
 * DownLoadWrapperTable.
 */
public class DownLoadDao2 {

	private final DownLoadDao mDao;

	private DownLoadDao2(Context context) {
		mDao = DownLoadDao.getInstance(context);
	}

	public static DownLoadDao2 getInstance(Context context) {
		return new DownLoadDao2(context);
	}

	public List<DownLoadWrapper> queryList(Context context) {
		return mDao.getByStatuses(new int[]{1, 2});
	}
}
