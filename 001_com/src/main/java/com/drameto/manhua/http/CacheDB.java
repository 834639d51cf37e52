/*
 * SQLite helper for the cache.db database, holding only the web cache table; one instance is
 * created lazily and keeps the application context, which getTables hands to CacheTable.
 */
package com.drameto.manhua.http;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.manhua.dbabst.AbstractDBHelper;
import com.drameto.manhua.dbabst.AbstractTable;

public class CacheDB extends AbstractDBHelper{
	public static final String DB_NAME = "cache.db";
	
	private static CacheDB sInstance;
	
	/*
	 * 数据库版本号,数据库升级时此处需要更新
	 */
	private static final int DB_VERSION = 1;
	
	private Context mContext;

	
	public CacheDB(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	private CacheDB(Context context){
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context.getApplicationContext();
	}
	
	public static CacheDB getInstance(Context context)
	{
		if(sInstance == null)
		{
			sInstance = new CacheDB(context);
		}
		return sInstance;
	}
	
	@Override
	protected AbstractTable<?>[] getTables() {
		// CacheTable builds itself on CacheDB.getInstance, so the table list and the shared helper
		// refer to each other.
		return new AbstractTable[]{CacheTable.getInstance(mContext)};
	}

	/**
	 * Both upgrade hooks run no statements of their own.
	 */
	@Override
	protected void onPreUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	protected void onPostUpgrade(SQLiteDatabase db, int oldVersion,	int newVersion) {
	
	}


}
