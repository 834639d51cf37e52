package com.drameto.manhua.dbabst.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.dbabst.AbstractTable;
import com.drameto.manhua.dbabst.Column;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter downloads: one row per comic chapter (type 0) or novel chapter (type 1). The
 * methods without "novel" in their name read comic rows, the novel* ones novel rows, the public*
 * ones any row. Status values: see DownLoadWrapper.
 */
public class DownLoadWrapperTable extends AbstractTable<DownLoadWrapper> {
	public static final String TABLE_NAME = "download_wrapper";

	public static final int TYPE_CARTOON = 0;
	public static final int TYPE_NOVEL = 1;
	public static final int STATUS_COMPLETE = 8;

	public static final String FIELD_ID = "_id";
	public static final String FIELD_TYPE = "type";
	public static final String FIELD_COMMIC_ID = "commic_id";
	public static final String FIELD_CHAPTERID = "chapterid";
	public static final String FIELD_CHAPTER_TITLE = "chapter_title";
	public static final String FIELD_CHAPTER_ORDER = "chapter_order";
	public static final String FIELD_TITLE = "title";
	public static final String FIELD_FIRST_LETTER = "first_letter";
	public static final String FIELD_STATUS = "status";
	public static final String FIELD_DOWNLOADID = "downloadid";
	public static final String FIELD_DOWNLOADSIZE = "downloadsize";
	public static final String FIELD_FILESIZE = "filesize";
	public static final String FIELD_LOCALPATH = "localpath";
	public static final String FIELD_WEBPATH = "webpath";
	public static final String FIELD_ALLOW_3G = "allow_3g";
	public static final String FIELD_RETRY = "retry";
	public static final String FIELD_CREATE_TIME = "create_time";
	public static final String FIELD_NOVEL_ID = "novel_id";
	public static final String FIELD_NOVEL_VOLUME_ID = "novel_volume_id";
	public static final String FIELD_NOVEL_CHAPTER_ID = "novel_chapter_id";

	private static final String CARTOON = FIELD_TYPE + " = " + TYPE_CARTOON;
	private static final String NOVEL = FIELD_TYPE + " = " + TYPE_NOVEL;

	private static DownLoadWrapperTable sInstance;

	private final Column[] mColumn = new Column[]{
			Column.makeIntegerPK(FIELD_ID, true),
			Column.makeInteger(FIELD_TYPE),
			Column.makeText(FIELD_COMMIC_ID),
			Column.makeText(FIELD_CHAPTERID),
			Column.makeText(FIELD_CHAPTER_TITLE),
			Column.makeInteger(FIELD_CHAPTER_ORDER),
			Column.makeText(FIELD_TITLE),
			Column.makeText(FIELD_FIRST_LETTER),
			Column.makeInteger(FIELD_STATUS),
			Column.makeInteger(FIELD_DOWNLOADID),
			Column.makeInteger(FIELD_DOWNLOADSIZE),
			Column.makeInteger(FIELD_FILESIZE),
			Column.makeText(FIELD_LOCALPATH),
			Column.makeText(FIELD_WEBPATH),
			Column.makeInteger(FIELD_ALLOW_3G),
			Column.makeInteger(FIELD_RETRY),
			Column.makeInteger(FIELD_CREATE_TIME),
			Column.makeText(FIELD_NOVEL_ID),
			Column.makeText(FIELD_NOVEL_VOLUME_ID),
			Column.makeText(FIELD_NOVEL_CHAPTER_ID)
	};

	private DownLoadWrapperTable(Context context) {
		super(AppDB.getInstance(context));
	}

	public static synchronized DownLoadWrapperTable getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DownLoadWrapperTable(context);
		}
		return sInstance;
	}

	@Override
	protected ContentValues getContentValues(DownLoadWrapper w) {
		ContentValues values = new ContentValues();
		values.put(FIELD_TYPE, w.getType());
		values.put(FIELD_COMMIC_ID, w.getCommic_id());
		values.put(FIELD_CHAPTERID, w.getChapterid());
		values.put(FIELD_CHAPTER_TITLE, w.getChapter_title());
		values.put(FIELD_CHAPTER_ORDER, w.getChapter_order());
		values.put(FIELD_TITLE, w.getTitle());
		values.put(FIELD_FIRST_LETTER, w.getFirst_letter());
		values.put(FIELD_STATUS, w.getStatus());
		values.put(FIELD_DOWNLOADID, w.getDownloadid());
		values.put(FIELD_DOWNLOADSIZE, w.getDownloadsize());
		values.put(FIELD_FILESIZE, w.getFilesize());
		values.put(FIELD_LOCALPATH, w.getLocalpath());
		values.put(FIELD_WEBPATH, w.getWebpath());
		values.put(FIELD_ALLOW_3G, w.getAllow_3g());
		values.put(FIELD_RETRY, w.getRetry());
		values.put(FIELD_CREATE_TIME, w.getCreate_time());
		values.put(FIELD_NOVEL_ID, w.getNovel_id());
		values.put(FIELD_NOVEL_VOLUME_ID, w.getNovel_volume_id());
		values.put(FIELD_NOVEL_CHAPTER_ID, w.getNovel_chapter_id());
		return values;
	}

	@Override
	public DownLoadWrapper getData(Cursor cur) {
		DownLoadWrapper w = new DownLoadWrapper();
		w.set_id(cur.getLong(cur.getColumnIndexOrThrow(FIELD_ID)));
		w.setType(cur.getInt(cur.getColumnIndexOrThrow(FIELD_TYPE)));
		w.setCommic_id(cur.getString(cur.getColumnIndexOrThrow(FIELD_COMMIC_ID)));
		w.setChapterid(cur.getString(cur.getColumnIndexOrThrow(FIELD_CHAPTERID)));
		w.setChapter_title(cur.getString(cur.getColumnIndexOrThrow(FIELD_CHAPTER_TITLE)));
		w.setChapter_order(cur.getInt(cur.getColumnIndexOrThrow(FIELD_CHAPTER_ORDER)));
		w.setTitle(cur.getString(cur.getColumnIndexOrThrow(FIELD_TITLE)));
		w.setFirst_letter(cur.getString(cur.getColumnIndexOrThrow(FIELD_FIRST_LETTER)));
		w.setStatus(cur.getInt(cur.getColumnIndexOrThrow(FIELD_STATUS)));
		w.setDownloadid(cur.getLong(cur.getColumnIndexOrThrow(FIELD_DOWNLOADID)));
		w.setDownloadsize(cur.getLong(cur.getColumnIndexOrThrow(FIELD_DOWNLOADSIZE)));
		w.setFilesize(cur.getLong(cur.getColumnIndexOrThrow(FIELD_FILESIZE)));
		w.setLocalpath(cur.getString(cur.getColumnIndexOrThrow(FIELD_LOCALPATH)));
		w.setWebpath(cur.getString(cur.getColumnIndexOrThrow(FIELD_WEBPATH)));
		w.setAllow_3g(cur.getInt(cur.getColumnIndexOrThrow(FIELD_ALLOW_3G)));
		w.setRetry(cur.getInt(cur.getColumnIndexOrThrow(FIELD_RETRY)));
		w.setCreate_time(cur.getLong(cur.getColumnIndexOrThrow(FIELD_CREATE_TIME)));
		w.setNovel_id(cur.getString(cur.getColumnIndexOrThrow(FIELD_NOVEL_ID)));
		w.setNovel_volume_id(cur.getString(cur.getColumnIndexOrThrow(FIELD_NOVEL_VOLUME_ID)));
		w.setNovel_chapter_id(cur.getString(cur.getColumnIndexOrThrow(FIELD_NOVEL_CHAPTER_ID)));
		return w;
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

	// ---- helpers: "status IN (?, ?)" with the statuses as arguments ----

	private static String statusIn(int... statuses) {
		StringBuilder sb = new StringBuilder(FIELD_STATUS).append(" IN (");
		for (int i = 0; i < statuses.length; i++) {
			sb.append(i == 0 ? "?" : ", ?");
		}
		return sb.append(")").toString();
	}

	private static String[] args(Object[] first, int... statuses) {
		String[] args = new String[first.length + statuses.length];
		for (int i = 0; i < first.length; i++) {
			args[i] = String.valueOf(first[i]);
		}
		for (int i = 0; i < statuses.length; i++) {
			args[first.length + i] = String.valueOf(statuses[i]);
		}
		return args;
	}

	private static String order(boolean asc) {
		return FIELD_CHAPTER_ORDER + (asc ? " ASC" : " DESC") + ", " + FIELD_ID + " ASC";
	}

	/** the first row of each group: rows ordered by _id, one kept per value of the column */
	private static List<DownLoadWrapper> firstOfGroup(List<DownLoadWrapper> rows, String column) {
		List<DownLoadWrapper> result = new ArrayList<DownLoadWrapper>();
		List<String> seen = new ArrayList<String>();
		for (DownLoadWrapper w : rows) {
			String key = FIELD_TITLE.equals(column) ? w.getTitle()
					: FIELD_NOVEL_ID.equals(column) ? w.getNovel_id() : w.getCommic_id();
			if (!seen.contains(key)) {
				seen.add(key);
				result.add(w);
			}
		}
		return result;
	}

	// ---- comic rows ----

	/** adds the chapter unless it is already listed; returns the row id */
	public long insertWithUnique(DownLoadWrapper w) {
		DownLoadWrapper old = getDownLoadWrapperByCommicChapter(w.getCommic_id(), w.getChapterid());
		if (old != null) {
			return old.get_id();
		}
		w.setType(TYPE_CARTOON);
		long id = add(w);
		w.set_id(id);
		return id;
	}

	public DownLoadWrapper getDownLoadWrapperByCommicChapter(String commicId, String chapterId) {
		return findOne(CARTOON + " AND " + FIELD_COMMIC_ID + " = ? AND " + FIELD_CHAPTERID + " = ?", commicId, chapterId);
	}

	public DownLoadWrapper getWrapperByCommicChapterId(String commicId, String chapterId) {
		return getDownLoadWrapperByCommicChapter(commicId, chapterId);
	}

	/** sets the named columns of the chapter's row to the values at the same positions */
	public long updateColumesByCommicChapterId(String commicId, String chapterId, String[] columns, Object[] values) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < columns.length; i++) {
			cv.put(columns[i], values[i] == null ? null : String.valueOf(values[i]));
		}
		return update(cv, CARTOON + " AND " + FIELD_COMMIC_ID + " = ? AND " + FIELD_CHAPTERID + " = ?", commicId, chapterId);
	}

	public long deleteByCommicChapterId(String commicId, String chapterId) {
		return remove(CARTOON + " AND " + FIELD_COMMIC_ID + " = ? AND " + FIELD_CHAPTERID + " = ?", commicId, chapterId);
	}

	public long updateStatusByCommicAndChapterIds(String commicId, String chapterId, int status) {
		ContentValues values = new ContentValues();
		values.put(FIELD_STATUS, status);
		return update(values, CARTOON + " AND " + FIELD_COMMIC_ID + " = ? AND " + FIELD_CHAPTERID + " = ?", commicId, chapterId);
	}

	public List<DownLoadWrapper> getWrapperByStatus(int... statuses) {
		return find(CARTOON + " AND " + statusIn(statuses), FIELD_ID + " ASC", null, args(new Object[0], statuses));
	}

	public DownLoadWrapper getOneWrapperByStatus(int... statuses) {
		List<DownLoadWrapper> list = find(CARTOON + " AND " + statusIn(statuses), FIELD_ID + " ASC", "1", args(new Object[0], statuses));
		return list.isEmpty() ? null : list.get(0);
	}

	public List<DownLoadWrapper> getWrapperByCommicAndStatus(String commicId, int... statuses) {
		return find(CARTOON + " AND " + FIELD_COMMIC_ID + " = ? AND " + statusIn(statuses), order(true), null,
				args(new Object[]{commicId}, statuses));
	}

	public List<DownLoadWrapper> getWrapperByCommicTitleStatus(String commicId, String title, int status) {
		return find(CARTOON + " AND " + FIELD_COMMIC_ID + " = ? AND " + FIELD_TITLE + " = ? AND " + FIELD_STATUS + " = ?",
				order(true), null, commicId, title, String.valueOf(status));
	}

	/** the comic's rows whose status is not the given one */
	public List<DownLoadWrapper> getWrappersExcepStatus(int status, String commicId) {
		return find(CARTOON + " AND " + FIELD_COMMIC_ID + " = ? AND " + FIELD_STATUS + " != ?", order(true), null,
				commicId, String.valueOf(status));
	}

	public List<DownLoadWrapper> getCommicUnCompleteWrapper(String commicId) {
		return getWrappersExcepStatus(STATUS_COMPLETE, commicId);
	}

	/** the comic's first chapter, by chapter order, whose status is one of the given ones */
	public DownLoadWrapper getOneWrapperByMultipleStatusWithOrder(String commicId, boolean asc, int... statuses) {
		List<DownLoadWrapper> list = find(CARTOON + " AND " + FIELD_COMMIC_ID + " = ? AND " + statusIn(statuses), order(asc), "1",
				args(new Object[]{commicId}, statuses));
		return list.isEmpty() ? null : list.get(0);
	}

	/** the first chapter of the earliest listed comic that has a chapter in one of the statuses */
	public DownLoadWrapper getOneToDownLoadWrapper(boolean asc, int... statuses) {
		DownLoadWrapper first = getOneWrapperByStatus(statuses);
		return first == null ? null : getOneWrapperByMultipleStatusWithOrder(first.getCommic_id(), asc, statuses);
	}

	/** one row per comic that still has a chapter not done */
	public List<DownLoadWrapper> getUnCompleteCartoonWorks() {
		return firstOfGroup(find(CARTOON + " AND " + FIELD_STATUS + " != ?", FIELD_ID + " ASC", null,
				String.valueOf(STATUS_COMPLETE)), FIELD_COMMIC_ID);
	}

	/** one row per comic */
	public List<DownLoadWrapper> getCommicWrapperGroupByCommicId() {
		return firstOfGroup(find(CARTOON, FIELD_ID + " ASC", null), FIELD_COMMIC_ID);
	}

	/** one done row per chapter title (volume) of the comic */
	public List<DownLoadWrapper> getWrapperGroupByTitle(String commicId) {
		return firstOfGroup(find(CARTOON + " AND " + FIELD_COMMIC_ID + " = ? AND " + FIELD_STATUS + " = ?", FIELD_ID + " ASC", null,
				commicId, String.valueOf(STATUS_COMPLETE)), FIELD_TITLE);
	}

	// ---- novel rows ----

	/** adds the novel chapter unless it is already listed; returns the row id */
	public long novelInsertWithUnique(DownLoadWrapper w) {
		DownLoadWrapper old = findOne(NOVEL + " AND " + FIELD_NOVEL_ID + " = ? AND " + FIELD_NOVEL_VOLUME_ID + " = ? AND "
				+ FIELD_NOVEL_CHAPTER_ID + " = ?", w.getNovel_id(), w.getNovel_volume_id(), w.getNovel_chapter_id());
		if (old != null) {
			return old.get_id();
		}
		w.setType(TYPE_NOVEL);
		long id = add(w);
		w.set_id(id);
		return id;
	}

	public long novelDeleteByIDs(String novelId, String volumeId, String chapterId) {
		return remove(NOVEL + " AND " + FIELD_NOVEL_ID + " = ? AND " + FIELD_NOVEL_VOLUME_ID + " = ? AND "
				+ FIELD_NOVEL_CHAPTER_ID + " = ?", novelId, volumeId, chapterId);
	}

	public long novelUpdateStatusByIds(String novelId, String volumeId, String chapterId, int status) {
		ContentValues values = new ContentValues();
		values.put(FIELD_STATUS, status);
		return update(values, NOVEL + " AND " + FIELD_NOVEL_ID + " = ? AND " + FIELD_NOVEL_VOLUME_ID + " = ? AND "
				+ FIELD_NOVEL_CHAPTER_ID + " = ?", novelId, volumeId, chapterId);
	}

	public List<DownLoadWrapper> novelGetWrapperByStatus(int... statuses) {
		return find(NOVEL + " AND " + statusIn(statuses), FIELD_ID + " ASC", null, args(new Object[0], statuses));
	}

	public DownLoadWrapper novelGetOneWrapperByStatus(int... statuses) {
		List<DownLoadWrapper> list = find(NOVEL + " AND " + statusIn(statuses), FIELD_ID + " ASC", "1", args(new Object[0], statuses));
		return list.isEmpty() ? null : list.get(0);
	}

	/** the novel's rows whose status is not the given one; every novel's when novelId is null */
	public List<DownLoadWrapper> novelGetWrappersExcepStatus(int status, String novelId) {
		if (novelId == null) {
			return find(NOVEL + " AND " + FIELD_STATUS + " != ?", order(true), null, String.valueOf(status));
		}
		return find(NOVEL + " AND " + FIELD_NOVEL_ID + " = ? AND " + FIELD_STATUS + " != ?", order(true), null,
				novelId, String.valueOf(status));
	}

	public DownLoadWrapper novelGetOneWrapperByMultipleStatusWithOrder(String novelId, boolean asc, int... statuses) {
		List<DownLoadWrapper> list = find(NOVEL + " AND " + FIELD_NOVEL_ID + " = ? AND " + statusIn(statuses), order(asc), "1",
				args(new Object[]{novelId}, statuses));
		return list.isEmpty() ? null : list.get(0);
	}

	/** the first chapter of the earliest listed novel that has a chapter in that status */
	public DownLoadWrapper novelGetOneToDownLoadWrapper(int status, boolean asc) {
		DownLoadWrapper first = novelGetOneWrapperByStatus(status);
		return first == null ? null : novelGetOneWrapperByMultipleStatusWithOrder(first.getNovel_id(), asc, status);
	}

	/** one row per novel that still has a chapter not done */
	public List<DownLoadWrapper> novelGetUnCompleteCartoonWorks() {
		return firstOfGroup(find(NOVEL + " AND " + FIELD_STATUS + " != ?", FIELD_ID + " ASC", null,
				String.valueOf(STATUS_COMPLETE)), FIELD_NOVEL_ID);
	}

	// ---- any row ----

	public DownLoadWrapper publicGetByLocalId(long id) {
		return findOne(FIELD_ID + " = ?", String.valueOf(id));
	}

	public DownLoadWrapper getByLocalId(long id) {
		return publicGetByLocalId(id);
	}

	/** the progress of a running download */
	public long publicUpdateProgressById(long id, long downloadsize, long filesize, int status) {
		ContentValues values = new ContentValues();
		values.put(FIELD_DOWNLOADSIZE, downloadsize);
		values.put(FIELD_FILESIZE, filesize);
		values.put(FIELD_STATUS, status);
		return update(values, FIELD_ID + " = ?", String.valueOf(id));
	}

	public long updateLocalPathById(long id, String localPath) {
		ContentValues values = new ContentValues();
		values.put(FIELD_LOCALPATH, localPath);
		return update(values, FIELD_ID + " = ?", String.valueOf(id));
	}

	public long publicUpdateAllow3gByLocalId(int allow, long id) {
		ContentValues values = new ContentValues();
		values.put(FIELD_ALLOW_3G, allow);
		return update(values, FIELD_ID + " = ?", String.valueOf(id));
	}

	public long publicUpdateRetryByWrapper(DownLoadWrapper w, int retry) {
		ContentValues values = new ContentValues();
		values.put(FIELD_RETRY, retry);
		w.setRetry(retry);
		return update(values, FIELD_ID + " = ?", String.valueOf(w.get_id()));
	}

	/** lets every chapter of the wrapper's comic or novel download over mobile data */
	public long publicOpenAllAllow3GFlag(DownLoadWrapper w) {
		ContentValues values = new ContentValues();
		values.put(FIELD_ALLOW_3G, 1);
		if (w.getType() == TYPE_NOVEL) {
			return update(values, NOVEL + " AND " + FIELD_NOVEL_ID + " = ?", w.getNovel_id());
		}
		return update(values, CARTOON + " AND " + FIELD_COMMIC_ID + " = ?", w.getCommic_id());
	}
}
