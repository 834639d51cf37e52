package com.drameto.manhua.dbabst.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.beanv2.DownWorkWrapper;
import com.drameto.manhua.dbabst.AbstractTable;
import com.drameto.manhua.dbabst.Column;

import java.util.List;

/**
 * The running queue: the works (comic type 0, novel type 1) that have a download going; the
 * network receiver resumes or pauses them.
 */
public class DownWorkWrapperTable extends AbstractTable<DownWorkWrapper> {
	public static final String TABLE_NAME = "download_work";

	public static final String FIELD_ID = "_id";
	public static final String FIELD_WORK_ID = "work_id";
	public static final String FIELD_TYPE = "type";

	private static DownWorkWrapperTable sInstance;

	private final Column[] mColumn = new Column[]{
			Column.makeIntegerPK(FIELD_ID, true),
			Column.makeInteger(FIELD_WORK_ID),
			Column.makeInteger(FIELD_TYPE)
	};

	protected DownWorkWrapperTable(Context context) {
		super(AppDB.getInstance(context));
	}

	public static synchronized DownWorkWrapperTable getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DownWorkWrapperTable(context);
		}
		return sInstance;
	}

	@Override
	protected ContentValues getContentValues(DownWorkWrapper instance) {
		ContentValues values = new ContentValues();
		values.put(FIELD_WORK_ID, instance.getWork_id());
		values.put(FIELD_TYPE, instance.getType());
		return values;
	}

	@Override
	public DownWorkWrapper getData(Cursor cur) {
		DownWorkWrapper model = new DownWorkWrapper();
		model.setWork_id(cur.getInt(cur.getColumnIndexOrThrow(FIELD_WORK_ID)));
		model.setType(cur.getInt(cur.getColumnIndexOrThrow(FIELD_TYPE)));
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

	private static int workId(DownLoadWrapper wrapper) {
		return Integer.parseInt(wrapper.getType() == DownLoadWrapperTable.TYPE_NOVEL ? wrapper.getNovel_id() : wrapper.getCommic_id());
	}

	public boolean containsRecord(int workId, int type) {
		return findOne(FIELD_WORK_ID + " = ? AND " + FIELD_TYPE + " = ?", String.valueOf(workId), String.valueOf(type)) != null;
	}

	/** adds the work of the wrapper once */
	public void addRecord(DownLoadWrapper wrapper) {
		addRecord(workId(wrapper), wrapper.getType());
	}

	public void addRecord(int workId, int type) {
		if (!containsRecord(workId, type)) {
			DownWorkWrapper model = new DownWorkWrapper();
			model.setWork_id(workId);
			model.setType(type);
			add(model);
		}
	}

	public long removeRecord(DownLoadWrapper wrapper) {
		return removeRecord(workId(wrapper), wrapper.getType());
	}

	public long removeRecord(int workId, int type) {
		return remove(FIELD_WORK_ID + " = ? AND " + FIELD_TYPE + " = ?", String.valueOf(workId), String.valueOf(type));
	}

	public long removeAll(int type) {
		return remove(FIELD_TYPE + " = ?", String.valueOf(type));
	}

	public List<DownWorkWrapper> getWorks() {
		return findAll();
	}
}
