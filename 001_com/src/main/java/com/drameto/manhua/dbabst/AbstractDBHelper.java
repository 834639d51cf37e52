package com.drameto.manhua.dbabst;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A database made of AbstractTables: creates them all, and on a version change lets each table
 * that exists since an older version upgrade itself; a table newer than the old version is created.
 */
public abstract class AbstractDBHelper extends SQLiteOpenHelper {

	public AbstractDBHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	protected abstract AbstractTable<?>[] getTables();

	protected abstract void onPreUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	protected abstract void onPostUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (AbstractTable<?> table : getTables()) {
			table.createTable(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onPreUpgrade(db, oldVersion, newVersion);
		for (AbstractTable<?> table : getTables()) {
			if (table.getCreateVersion() > oldVersion) {
				table.createTable(db);
			} else {
				table.onUpgrade(db, oldVersion, newVersion);
			}
		}
		onPostUpgrade(db, oldVersion, newVersion);
	}
}
