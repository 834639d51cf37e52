package com.drameto.manhua.dbabst.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.manhua.beanv2.LocalCookie;
import com.drameto.manhua.dbabst.AbstractTable;
import com.drameto.manhua.dbabst.Column;

/**
 * Local marks by type and key, e.g. which comments and viewpoints this device praised.
 */
public class LocalCookieTable extends AbstractTable<LocalCookie> {
	public static final String TABLE_NAME = "local_cookie";

	public static final String FIELD_ID = "_id";
	public static final String FIELD_TYPE = "type";
	public static final String FIELD_KEY = "key";
	public static final String FIELD_VALUE = "value";

	private static LocalCookieTable sInstance;

	private final Column[] mColumn = new Column[]{
			Column.makeIntegerPK(FIELD_ID, true),
			Column.makeInteger(FIELD_TYPE),
			Column.makeText(FIELD_KEY),
			Column.makeText(FIELD_VALUE)
	};

	private LocalCookieTable(Context context) {
		super(AppDB.getInstance(context));
	}

	public static synchronized LocalCookieTable getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new LocalCookieTable(context);
		}
		return sInstance;
	}

	@Override
	protected ContentValues getContentValues(LocalCookie instance) {
		ContentValues values = new ContentValues();
		values.put(FIELD_TYPE, instance.getType());
		values.put(FIELD_KEY, instance.getKey());
		values.put(FIELD_VALUE, instance.getValue());
		return values;
	}

	@Override
	public LocalCookie getData(Cursor cur) {
		LocalCookie model = new LocalCookie();
		model.setType(cur.getInt(cur.getColumnIndexOrThrow(FIELD_TYPE)));
		model.setKey(cur.getString(cur.getColumnIndexOrThrow(FIELD_KEY)));
		model.setValue(cur.getString(cur.getColumnIndexOrThrow(FIELD_VALUE)));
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

	public LocalCookie getModelByTypeKey(int type, String key) {
		return findOne(FIELD_TYPE + " = ? AND " + FIELD_KEY + " = ?", String.valueOf(type), key);
	}
}
