package com.drameto.manhua.dbabst.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.manhua.bean.ReadHistory4Novel;
import com.drameto.manhua.beanv2.ReadHistoryImpl;
import com.drameto.manhua.dbabst.AbstractTable;
import com.drameto.manhua.dbabst.Column;

import java.util.List;

/**
 * Novel read history: one row per novel with the volume, chapter and progress last read. online
 * is 0 until the record has been sent to the server.
 */
public class ReadHistory4NovelTable extends AbstractTable<ReadHistory4Novel> {
	public static final String TABLE_NAME = "read_history_novel";

	public static final String FIELD_ID = "_id";
	public static final String FIELD_NOVEL_ID = "novel_id";
	public static final String FIELD_NOVEL_NAME = "novel_name";
	public static final String FIELD_VOLUME_ID = "volume_id";
	public static final String FIELD_VOLUME_NAME = "volume_name";
	public static final String FIELD_CHAPTER_ID = "chapter_id";
	public static final String FIELD_CHAPTER_NAME = "chapter_name";
	public static final String FIELD_COVER = "cover";
	public static final String FIELD_LAST_UPDATE_CHAPTER_NAME = "last_update_chapter_name";
	public static final String FIELD_ONLINE = "online";
	public static final String FIELD_READ_PROGRESS = "read_progress";
	public static final String FIELD_TOTLE_LENGTH = "totle_length";
	public static final String FIELD_READTIME = "readTime";

	private static ReadHistory4NovelTable sInstance;

	private final String mTableName;

	private final Column[] mColumn = new Column[]{
			Column.makeIntegerPK(FIELD_ID, true),
			Column.makeText(FIELD_NOVEL_ID),
			Column.makeText(FIELD_NOVEL_NAME),
			Column.makeText(FIELD_VOLUME_ID),
			Column.makeText(FIELD_VOLUME_NAME),
			Column.makeText(FIELD_CHAPTER_ID),
			Column.makeText(FIELD_CHAPTER_NAME),
			Column.makeText(FIELD_COVER),
			Column.makeText(FIELD_LAST_UPDATE_CHAPTER_NAME),
			Column.makeInteger(FIELD_ONLINE),
			Column.makeInteger(FIELD_READ_PROGRESS),
			Column.makeInteger(FIELD_TOTLE_LENGTH),
			Column.makeInteger(FIELD_READTIME)
	};

	protected ReadHistory4NovelTable(Context context, String tableName) {
		super(AppDB.getInstance(context));
		mTableName = tableName;
	}

	public static synchronized ReadHistory4NovelTable getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ReadHistory4NovelTable(context, TABLE_NAME);
		}
		return sInstance;
	}

	@Override
	protected ContentValues getContentValues(ReadHistory4Novel instance) {
		ContentValues values = new ContentValues();
		values.put(FIELD_NOVEL_ID, instance.getNovel_id());
		values.put(FIELD_NOVEL_NAME, instance.getNovel_name());
		values.put(FIELD_VOLUME_ID, instance.getVolume_id());
		values.put(FIELD_VOLUME_NAME, instance.getVolume_name());
		values.put(FIELD_CHAPTER_ID, instance.getChapter_id());
		values.put(FIELD_CHAPTER_NAME, instance.getChapter_name());
		values.put(FIELD_COVER, instance.getCover());
		values.put(FIELD_LAST_UPDATE_CHAPTER_NAME, instance.getLast_update_chapter_name());
		values.put(FIELD_ONLINE, instance.getOnline());
		values.put(FIELD_READ_PROGRESS, instance.getRead_progress());
		values.put(FIELD_TOTLE_LENGTH, instance.getTotle_length());
		values.put(FIELD_READTIME, instance.getReadTime());
		return values;
	}

	@Override
	public ReadHistory4Novel getData(Cursor cur) {
		ReadHistory4Novel model = new ReadHistory4Novel();
		model.setNovel_id(cur.getString(cur.getColumnIndexOrThrow(FIELD_NOVEL_ID)));
		model.setNovel_name(cur.getString(cur.getColumnIndexOrThrow(FIELD_NOVEL_NAME)));
		model.setVolume_id(cur.getString(cur.getColumnIndexOrThrow(FIELD_VOLUME_ID)));
		model.setVolume_name(cur.getString(cur.getColumnIndexOrThrow(FIELD_VOLUME_NAME)));
		model.setChapter_id(cur.getString(cur.getColumnIndexOrThrow(FIELD_CHAPTER_ID)));
		model.setChapter_name(cur.getString(cur.getColumnIndexOrThrow(FIELD_CHAPTER_NAME)));
		model.setCover(cur.getString(cur.getColumnIndexOrThrow(FIELD_COVER)));
		model.setLast_update_chapter_name(cur.getString(cur.getColumnIndexOrThrow(FIELD_LAST_UPDATE_CHAPTER_NAME)));
		model.setOnline(cur.getInt(cur.getColumnIndexOrThrow(FIELD_ONLINE)));
		model.setRead_progress(cur.getInt(cur.getColumnIndexOrThrow(FIELD_READ_PROGRESS)));
		model.setTotle_length(cur.getLong(cur.getColumnIndexOrThrow(FIELD_TOTLE_LENGTH)));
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

	/** keeps one row per novel; a record without a read time gets the current time (seconds) */
	public long addReadRecordImpl(ReadHistoryImpl history) {
		ReadHistory4Novel record = (ReadHistory4Novel) history;
		if (record.getReadTime() == null) {
			record.setReadTime(String.valueOf(System.currentTimeMillis() / 1000));
		}
		removeByBookId(record.getNovel_id());
		return add(record);
	}

	/** all records, the most recently read first */
	public List<ReadHistory4Novel> findAllHistorys() {
		return find(null, FIELD_READTIME + " DESC", null);
	}

	/** records not yet sent to the server */
	public List<ReadHistory4Novel> getOfflineRecords() {
		return find(FIELD_ONLINE + " = ?", FIELD_READTIME + " DESC", null, "0");
	}

	public List<ReadHistory4Novel> getRecentRecords(int count) {
		return find(null, FIELD_READTIME + " DESC", String.valueOf(count));
	}

	public ReadHistory4Novel getRecordByBookId(String novelId) {
		return findOne(FIELD_NOVEL_ID + " = ?", novelId);
	}

	public long updateOffLineFlag(String novelId, int online) {
		ContentValues values = new ContentValues();
		values.put(FIELD_ONLINE, online);
		return update(values, FIELD_NOVEL_ID + " = ?", novelId);
	}

	public long removeByBookId(String novelId) {
		return remove(FIELD_NOVEL_ID + " = ?", novelId);
	}

	public long removeAll() {
		return remove(null);
	}
}
