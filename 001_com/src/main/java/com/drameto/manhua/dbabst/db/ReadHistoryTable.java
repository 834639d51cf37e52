package com.drameto.manhua.dbabst.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.manhua.bean.ReadHistory;
import com.drameto.manhua.beanv2.ReadHistoryImpl;
import com.drameto.manhua.dbabst.AbstractTable;
import com.drameto.manhua.dbabst.Column;

import java.util.List;

/**
 * Comic read history: one row per comic with the chapter and page last read. online is 0 until
 * the record has been sent to the server.
 */
public class ReadHistoryTable extends AbstractTable<ReadHistory> {
	public static final String TABLE_NAME = "read_history";

	public static final String FIELD_ID = "_id";
	public static final String FIELD_BOOKID = "bookid";
	public static final String FIELD_BOOKNAME = "bookname";
	public static final String FIELD_CHAPTERID = "chapterid";
	public static final String FIELD_CHAPTERNAME = "chaptername";
	public static final String FIELD_COVER = "cover";
	public static final String FIELD_LAST_UPDATE_CHAPTER_NAME = "last_update_chapter_name";
	public static final String FIELD_ONLINE = "online";
	public static final String FIELD_READPAGE = "readPage";
	public static final String FIELD_READTIME = "readTime";

	private static ReadHistoryTable sInstance;

	private final String mTableName;

	private final Column[] mColumn = new Column[]{
			Column.makeIntegerPK(FIELD_ID, true),
			Column.makeText(FIELD_BOOKID),
			Column.makeText(FIELD_BOOKNAME),
			Column.makeText(FIELD_CHAPTERID),
			Column.makeText(FIELD_CHAPTERNAME),
			Column.makeText(FIELD_COVER),
			Column.makeText(FIELD_LAST_UPDATE_CHAPTER_NAME),
			Column.makeInteger(FIELD_ONLINE),
			Column.makeInteger(FIELD_READPAGE),
			Column.makeInteger(FIELD_READTIME)
	};

	protected ReadHistoryTable(Context context, String tableName) {
		super(AppDB.getInstance(context));
		mTableName = tableName;
	}

	public static synchronized ReadHistoryTable getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ReadHistoryTable(context, TABLE_NAME);
		}
		return sInstance;
	}

	@Override
	protected ContentValues getContentValues(ReadHistory instance) {
		ContentValues values = new ContentValues();
		values.put(FIELD_BOOKID, instance.getBookid());
		values.put(FIELD_BOOKNAME, instance.getBookname());
		values.put(FIELD_CHAPTERID, instance.getChapterid());
		values.put(FIELD_CHAPTERNAME, instance.getChaptername());
		values.put(FIELD_COVER, instance.getCover());
		values.put(FIELD_LAST_UPDATE_CHAPTER_NAME, instance.getLast_update_chapter_name());
		values.put(FIELD_ONLINE, instance.getOnline());
		values.put(FIELD_READPAGE, instance.getReadPage());
		values.put(FIELD_READTIME, instance.getReadTime());
		return values;
	}

	@Override
	public ReadHistory getData(Cursor cur) {
		ReadHistory model = new ReadHistory();
		model.setBookid(cur.getString(cur.getColumnIndexOrThrow(FIELD_BOOKID)));
		model.setBookname(cur.getString(cur.getColumnIndexOrThrow(FIELD_BOOKNAME)));
		model.setChapterid(cur.getString(cur.getColumnIndexOrThrow(FIELD_CHAPTERID)));
		model.setChaptername(cur.getString(cur.getColumnIndexOrThrow(FIELD_CHAPTERNAME)));
		model.setCover(cur.getString(cur.getColumnIndexOrThrow(FIELD_COVER)));
		model.setLast_update_chapter_name(cur.getString(cur.getColumnIndexOrThrow(FIELD_LAST_UPDATE_CHAPTER_NAME)));
		model.setOnline(cur.getInt(cur.getColumnIndexOrThrow(FIELD_ONLINE)));
		model.setReadPage(cur.getInt(cur.getColumnIndexOrThrow(FIELD_READPAGE)));
		model.setReadTime(cur.getString(cur.getColumnIndexOrThrow(FIELD_READTIME)));
		return model;
	}

	@Override
	protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	protected String getTableName() {
		return mTableName;
	}

	@Override
	protected Column[] getColumns() {
		return mColumn;
	}

	@Override
	protected int getCreateVersion() {
		return 1;
	}

	/**
	 * Keeps one row per comic. A record without a read time gets the current time (seconds); when
	 * the same chapter is already recorded, its page is kept.
	 */
	public long addRecord(ReadHistory history) {
		if (history.getReadTime() == null) {
			history.setReadTime(String.valueOf(System.currentTimeMillis() / 1000));
		}
		ReadHistory old = getRecordByBookId(history.getBookid());
		if (old != null && history.getReadPage() == 0 && old.getChapterid() != null
				&& old.getChapterid().equals(history.getChapterid())) {
			history.setReadPage(old.getReadPage());
		}
		removeByBookId(history.getBookid());
		return add(history);
	}

	public long addReadRecordImpl(ReadHistoryImpl history) {
		return addRecord((ReadHistory) history);
	}

	/** all records, the most recently read first */
	public List<ReadHistory> findAllHistorys() {
		return find(null, FIELD_READTIME + " DESC", null);
	}

	/** records not yet sent to the server */
	public List<ReadHistory> getOfflineRecords() {
		return find(FIELD_ONLINE + " = ?", FIELD_READTIME + " DESC", null, "0");
	}

	public List<ReadHistory> getRecentRecords(int count) {
		return find(null, FIELD_READTIME + " DESC", String.valueOf(count));
	}

	public ReadHistory getRecordByBookId(String bookId) {
		return findOne(FIELD_BOOKID + " = ?", bookId);
	}

	/** the page last read in that chapter of the comic, or -1 */
	public int getReadedPage(String bookId, String chapterId) {
		ReadHistory history = findOne(FIELD_BOOKID + " = ? AND " + FIELD_CHAPTERID + " = ?", bookId, chapterId);
		return history == null ? -1 : history.getReadPage();
	}

	public long updateOffLineFlag(String bookId, int online) {
		ContentValues values = new ContentValues();
		values.put(FIELD_ONLINE, online);
		return update(values, FIELD_BOOKID + " = ?", bookId);
	}

	public long removeByBookId(String bookId) {
		return remove(FIELD_BOOKID + " = ?", bookId);
	}

	public long removeAll() {
		return remove(null);
	}
}
