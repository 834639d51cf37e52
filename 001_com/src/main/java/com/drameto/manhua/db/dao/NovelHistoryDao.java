package com.drameto.manhua.db.dao;

import android.content.Context;

import com.drameto.manhua.bean.ReadHistory4Novel;
import com.drameto.manhua.dbabst.db.ReadHistory4NovelTable;

import java.util.List;

/**
 * Novel read history under the name the history screen uses; the data is ReadHistory4NovelTable's.
 */
public class NovelHistoryDao {

	private final ReadHistory4NovelTable mTable;

	private NovelHistoryDao(Context context) {
		mTable = ReadHistory4NovelTable.getInstance(context);
	}

	public static NovelHistoryDao getInstance(Context context) {
		return new NovelHistoryDao(context);
	}

	/** all records, the most recently read first */
	public List<ReadHistory4Novel> queryAll() {
		return mTable.findAllHistorys();
	}
}
