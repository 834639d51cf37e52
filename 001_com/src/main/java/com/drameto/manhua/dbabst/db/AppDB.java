package com.drameto.manhua.dbabst.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.manhua.dbabst.AbstractDBHelper;
import com.drameto.manhua.dbabst.AbstractTable;

/**
 * The app's local database (users, read history, downloads, caches); each table of the package
 * is one of its tables.
 */
public class AppDB extends AbstractDBHelper {
	public static final String DB_NAME = "manhua.db";

	private static final int DB_VERSION = 1;

	private static AppDB sInstance;

	private final Context mContext;

	private AppDB(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context.getApplicationContext();
	}

	public static synchronized AppDB getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AppDB(context.getApplicationContext());
		}
		return sInstance;
	}

	@Override
	protected AbstractTable<?>[] getTables() {
		return new AbstractTable[]{
				UserModelTable.getInstance(mContext),
				ReadHistoryTable.getInstance(mContext),
				ReadHistoryTableRemotable.getInstance(mContext),
				ReadHistory4NovelTable.getInstance(mContext),
				ReadHistory4NovelTableRemotable.getInstance(mContext),
				DownLoadWrapperTable.getInstance(mContext),
				DownWorkWrapperTable.getInstance(mContext),
				PauseAllWorkWrapperTable.getInstance(mContext),
				ComicCacheBeanTable.getInstance(mContext),
				NovelChapterCacheBeanTable.getInstance(mContext),
				BookInfoTable.getInstance(mContext),
				LocalCookieTable.getInstance(mContext),
				SubscribeTable.getInstance(mContext),
				AnalysisClickCountTable.getInstance(mContext),
		};
	}

	@Override
	protected void onPreUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	protected void onPostUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
