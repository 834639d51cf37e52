package com.drameto.manhua.dbabst.db;

import android.content.Context;

import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.beanv2.DownMetaWrapper;
import com.drameto.manhua.db.dao.DownLoadDao2;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads still to run (pending or running rows of DownLoadWrapperTable), under the name
 * the runtime sync uses to decide whether to start the download service.
 */
public class DownMetaWrapperTable {

	private final DownLoadDao2 mDao;

	private DownMetaWrapperTable(Context context) {
		mDao = DownLoadDao2.getInstance(context);
	}

	public static DownMetaWrapperTable getInstance(Context context) {
		return new DownMetaWrapperTable(context);
	}

	public List<DownMetaWrapper> getAllMetaWrapper(Context context) {
		List<DownMetaWrapper> metas = new ArrayList<DownMetaWrapper>();
		for (DownLoadWrapper wrapper : mDao.queryList(context)) {
			DownMetaWrapper meta = new DownMetaWrapper();
			meta.setDownload_id((int) wrapper.get_id());
			metas.add(meta);
		}
		return metas;
	}
}
