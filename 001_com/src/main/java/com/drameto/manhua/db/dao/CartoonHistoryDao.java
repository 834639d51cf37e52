package com.drameto.manhua.db.dao;

import android.content.Context;

import com.drameto.manhua.bean.ReadHistory;
import com.drameto.manhua.dbabst.db.ReadHistoryTable;

import java.util.List;

/**
 * Comic read history under the name the history screen uses; the data is ReadHistoryTable's.
 */
public class CartoonHistoryDao {

	private final ReadHistoryTable mTable;

	private CartoonHistoryDao(Context context) {
		mTable = ReadHistoryTable.getInstance(context);
	}

	public static CartoonHistoryDao getInstance(Context context) {
		return new CartoonHistoryDao(context);
	}

	/** all records, the most recently read first */
	public List<ReadHistory> queryAll() {
		return mTable.findAllHistorys();
	}

	public ReadHistory queryById(String bookId) {
		return mTable.getRecordByBookId(bookId);
	}
}
