package com.drameto.manhua.dbabst.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.manhua.bean.CommicCacheBean;
import com.drameto.manhua.dbabst.AbstractTable;
import com.drameto.manhua.dbabst.Column;

/**
 * The description JSON of each comic opened, so its detail and chapters show offline.
 */
public class ComicCacheBeanTable extends AbstractTable<CommicCacheBean> {
	public static final String TABLE_NAME = "comic_cache";

	public static final String FIELD_ID = "_id";
	public static final String FIELD_KEY = "commic_id";
	public static final String FIELD_INFO = "commic_info";

	private static ComicCacheBeanTable sInstance;

	private final Column[] mColumn = new Column[]{
			Column.makeIntegerPK(FIELD_ID, true),
			Column.makeText(FIELD_KEY),
			Column.makeText(FIELD_INFO)
	};

	private ComicCacheBeanTable(Context context) {
		super(AppDB.getInstance(context));
	}

	public static synchronized ComicCacheBeanTable getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ComicCacheBeanTable(context);
		}
		return sInstance;
	}

	@Override
	protected ContentValues getContentValues(CommicCacheBean instance) {
		ContentValues values = new ContentValues();
		values.put(FIELD_KEY, instance.getCommic_id());
		values.put(FIELD_INFO, instance.getCommic_info());
		return values;
	}

	@Override
	public CommicCacheBean getData(Cursor cur) {
		CommicCacheBean model = new CommicCacheBean();
		model.setCommic_id(cur.getString(cur.getColumnIndexOrThrow(FIELD_KEY)));
		model.setCommic_info(cur.getString(cur.getColumnIndexOrThrow(FIELD_INFO)));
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

	public CommicCacheBean getCommicCache(String id) {
		return findOne(FIELD_KEY + " = ?", id);
	}

	/** keeps one row per id: the new text replaces the old */
	public long save(String id, String info) {
		remove(FIELD_KEY + " = ?", id);
		CommicCacheBean model = new CommicCacheBean();
		model.setCommic_id(id);
		model.setCommic_info(info);
		return add(model);
	}
}
