package com.drameto.manhua.dbabst.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.manhua.bean.BookInfo;
import com.drameto.manhua.dbabst.AbstractTable;
import com.drameto.manhua.dbabst.Column;

/**
 * The info of each work opened (type 0 comic, 1 novel), so the download screens can open the
 * reader offline.
 */
public class BookInfoTable extends AbstractTable<BookInfo> {
	public static final String TABLE_NAME = "book_info";

	public static final String FIELD_ID = "_id";
	public static final String FIELD_BOOK_ID = "book_id";
	public static final String FIELD_TYPE = "type";
	public static final String FIELD_TITLE = "title";
	public static final String FIELD_COVER = "cover";
	public static final String FIELD_LAST_UPDATE_CHAPTER_NAME = "last_update_chapter_name";

	private static BookInfoTable sInstance;

	private int mTypeOfNextAdd;

	private final Column[] mColumn = new Column[]{
			Column.makeIntegerPK(FIELD_ID, true),
			Column.makeText(FIELD_BOOK_ID),
			Column.makeInteger(FIELD_TYPE),
			Column.makeText(FIELD_TITLE),
			Column.makeText(FIELD_COVER),
			Column.makeText(FIELD_LAST_UPDATE_CHAPTER_NAME)
	};

	private BookInfoTable(Context context) {
		super(AppDB.getInstance(context));
	}

	public static synchronized BookInfoTable getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new BookInfoTable(context);
		}
		return sInstance;
	}

	@Override
	protected ContentValues getContentValues(BookInfo instance) {
		ContentValues values = new ContentValues();
		values.put(FIELD_BOOK_ID, instance.getId());
		values.put(FIELD_TYPE, mTypeOfNextAdd);
		values.put(FIELD_TITLE, instance.getTitle());
		values.put(FIELD_COVER, instance.getCover());
		values.put(FIELD_LAST_UPDATE_CHAPTER_NAME, instance.getLast_update_chapter_name());
		return values;
	}

	@Override
	public BookInfo getData(Cursor cur) {
		BookInfo model = new BookInfo();
		model.setId(cur.getString(cur.getColumnIndexOrThrow(FIELD_BOOK_ID)));
		model.setTitle(cur.getString(cur.getColumnIndexOrThrow(FIELD_TITLE)));
		model.setCover(cur.getString(cur.getColumnIndexOrThrow(FIELD_COVER)));
		model.setLast_update_chapter_name(cur.getString(cur.getColumnIndexOrThrow(FIELD_LAST_UPDATE_CHAPTER_NAME)));
		return model;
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

	public BookInfo getById(String id, int type) {
		return findOne(FIELD_BOOK_ID + " = ? AND " + FIELD_TYPE + " = ?", id, String.valueOf(type));
	}

	/** keeps one row per work: the new info replaces the old */
	public synchronized long save(BookInfo info, int type) {
		remove(FIELD_BOOK_ID + " = ? AND " + FIELD_TYPE + " = ?", info.getId(), String.valueOf(type));
		mTypeOfNextAdd = type;
		return add(info);
	}
}
