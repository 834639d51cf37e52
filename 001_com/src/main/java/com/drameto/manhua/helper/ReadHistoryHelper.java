/*
 * Picks which read-history record of a book to use, the local or the remote one, preferring the
 * one with the later read time.
 */
package com.drameto.manhua.helper;

import android.content.Context;

import com.drameto.manhua.bean.ReadHistory;
import com.drameto.manhua.dbabst.db.ReadHistoryTable;
import com.drameto.manhua.dbabst.db.ReadHistoryTableRemotable;

public class ReadHistoryHelper {

	public static ReadHistory getProperModel(Context context, String id) {
		ReadHistory model;
		ReadHistory local = ReadHistoryTable.getInstance(context)
				.getRecordByBookId(id);
		ReadHistory remot = ReadHistoryTableRemotable.getInstance(context)
				.getRecordByBookId(id);

		if (local != null && remot != null) {
			// Read times are parsed as longs; on a tie the remote record wins, and null comes back
			// when neither exists.
			if (Long.parseLong(local.getReadTime()) > Long.parseLong(remot.getReadTime())) {
				model = local;
			} else {
				model = remot;
			}
		} else if (local != null) {
			model = local;
		} else {
			model = remot;
		}
		return model;
	}
}
