package com.drameto.manhua.dbabst.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.manhua.dbabst.AbstractTable;
import com.drameto.manhua.dbabst.Column;

/**
 * How often each comic was opened for reading on this device, with the page count of the chapter
 * opened last (kept for the usage analysis).
 */
public class AnalysisClickCountTable extends AbstractTable<ContentValues> {
	public static final String TABLE_NAME = "analysis_click_count";

	public static final String FIELD_ID = "_id";
	public static final String FIELD_BOOK_ID = "book_id";
	public static final String FIELD_CLICK_COUNT = "click_count";
	public static final String FIELD_PAGE_COUNT = "page_count";

	private static AnalysisClickCountTable sInstance;

	private final Column[] mColumn = new Column[]{
			Column.makeIntegerPK(FIELD_ID, true),
			Column.makeText(FIELD_BOOK_ID),
			Column.makeInteger(FIELD_CLICK_COUNT),
			Column.makeInteger(FIELD_PAGE_COUNT)
	};

	private AnalysisClickCountTable(Context context) {
		super(AppDB.getInstance(context));
	}

	public static synchronized AnalysisClickCountTable getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AnalysisClickCountTable(context);
		}
		return sInstance;
	}

	/** Counts one more opening of the comic and keeps the chapter's page count. */
	public synchronized void updateClickCount(Context context, String bookId, int pageCount) {
		ContentValues row = findOne(FIELD_BOOK_ID + "=?", bookId);
		ContentValues values = new ContentValues();
		values.put(FIELD_BOOK_ID, bookId);
		values.put(FIELD_PAGE_COUNT, pageCount);
		if (row == null) {
			values.put(FIELD_CLICK_COUNT, 1);
			add(values);
		} else {
			values.put(FIELD_CLICK_COUNT, row.getAsInteger(FIELD_CLICK_COUNT) + 1);
			update(values, FIELD_BOOK_ID + "=?", bookId);
		}
	}

	@Override
	protected ContentValues getContentValues(ContentValues instance) {
		return instance;
	}

	@Override
	public ContentValues getData(Cursor cur) {
		ContentValues values = new ContentValues();
		values.put(FIELD_BOOK_ID, cur.getString(cur.getColumnIndexOrThrow(FIELD_BOOK_ID)));
		values.put(FIELD_CLICK_COUNT, cur.getInt(cur.getColumnIndexOrThrow(FIELD_CLICK_COUNT)));
		values.put(FIELD_PAGE_COUNT, cur.getInt(cur.getColumnIndexOrThrow(FIELD_PAGE_COUNT)));
		return values;
	}

	@Override
	protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected Column[] getColumns() {
		return mColumn;
	}

	@Override
	protected int getCreateVersion() {
		return 1;
	}
}
