package com.drameto.manhua.dbabst;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * One table of an AbstractDBHelper: subclasses give the name, columns and the mapping between a
 * row and a model; this class runs the inserts, queries, updates and deletes. A where clause may
 * hold '?' placeholders filled from its arguments.
 */
public abstract class AbstractTable<T> {

	private final AbstractDBHelper mDBHelper;

	public AbstractTable(AbstractDBHelper dbHelper) {
		mDBHelper = dbHelper;
	}

	protected abstract ContentValues getContentValues(T instance);

	protected abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	protected abstract String getTableName();

	protected abstract Column[] getColumns();

	protected abstract int getCreateVersion();

	public abstract T getData(Cursor cur);

	void createTable(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append(" (");
		Column[] columns = getColumns();
		for (int i = 0; i < columns.length; i++) {
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(columns[i].toSQL());
		}
		db.execSQL(sql.append(")").toString());
	}

	protected SQLiteDatabase getWritableDatabase() {
		return mDBHelper.getWritableDatabase();
	}

	public long add(T instance) {
		return getWritableDatabase().insert(getTableName(), null, getContentValues(instance));
	}

	public long remove(String where, String... args) {
		return getWritableDatabase().delete(getTableName(), where, args);
	}

	public long update(ContentValues values, String where, String... args) {
		return getWritableDatabase().update(getTableName(), values, where, args);
	}

	public T findOne(String where, String... args) {
		List<T> list = find(where, null, "1", args);
		return list.isEmpty() ? null : list.get(0);
	}

	public List<T> find(String where, String orderBy, String limit, String... args) {
		List<T> list = new ArrayList<T>();
		Cursor cur = getWritableDatabase().query(getTableName(), null, where, args, null, null, orderBy, limit);
		try {
			while (cur.moveToNext()) {
				list.add(getData(cur));
			}
		} finally {
			cur.close();
		}
		return list;
	}

	public List<T> findAll() {
		return find(null, null, null);
	}
}
