package com.drameto.manhua.dbabst.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.manhua.beanv2.NovelChapterCacheBean;
import com.drameto.manhua.dbabst.AbstractTable;
import com.drameto.manhua.dbabst.Column;

/**
 * The chapter list JSON of each novel opened, so its chapters show offline.
 */
public class NovelChapterCacheBeanTable extends AbstractTable<NovelChapterCacheBean> {
	public static final String TABLE_NAME = "novel_chapter_cache";

	public static final String FIELD_ID = "_id";
	public static final String FIELD_KEY = "novel_id";
	public static final String FIELD_INFO = "novel_info";

	private static NovelChapterCacheBeanTable sInstance;

	private final Column[] mColumn = new Column[]{
			Column.makeIntegerPK(FIELD_ID, true),
			Column.makeText(FIELD_KEY),
			Column.makeText(FIELD_INFO)
	};

	private NovelChapterCacheBeanTable(Context context) {
		super(AppDB.getInstance(context));
	}

	public static synchronized NovelChapterCacheBeanTable getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new NovelChapterCacheBeanTable(context);
		}
		return sInstance;
	}

	@Override
	protected ContentValues getContentValues(NovelChapterCacheBean instance) {
		ContentValues values = new ContentValues();
		values.put(FIELD_KEY, instance.getNovel_id());
		values.put(FIELD_INFO, instance.getNovel_info());
		return values;
	}

	@Override
	public NovelChapterCacheBean getData(Cursor cur) {
		NovelChapterCacheBean model = new NovelChapterCacheBean();
		model.setNovel_id(cur.getString(cur.getColumnIndexOrThrow(FIELD_KEY)));
		model.setNovel_info(cur.getString(cur.getColumnIndexOrThrow(FIELD_INFO)));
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

	public NovelChapterCacheBean getNovelCache(String id) {
		return findOne(FIELD_KEY + " = ?", id);
	}

	/** keeps one row per id: the new text replaces the old */
	public long save(String id, String info) {
		remove(FIELD_KEY + " = ?", id);
		NovelChapterCacheBean model = new NovelChapterCacheBean();
		model.setNovel_id(id);
		model.setNovel_info(info);
		return add(model);
	}
}
