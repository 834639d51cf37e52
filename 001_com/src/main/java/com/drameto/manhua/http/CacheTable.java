/*
 * Stores web responses as key/value rows with a creation time in the web_cache table of CacheDB.
 * Callers insert with insertRecord and read with findByKey, which treats a row as expired once its
 * age reaches the caller's limit and then deletes it; keys are quoted into SQL literals after
 * escapeKey doubles their single quotes.
 */
package com.drameto.manhua.http;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.manhua.dbabst.AbstractDBHelper;
import com.drameto.manhua.dbabst.AbstractTable;
import com.drameto.manhua.dbabst.Column;

public class CacheTable extends AbstractTable<CacheModel> {
	public static final String TABLE_NAME = "web_cache";
	
	public static final String FIELD_ID = "_id";
	public static final String FIELD_KEY = "key";
	public static final String FIELD_VALUE = "value";
	public static final String FIELD_CREATETIME = "createTime";
	public static final String FIELD_AVAILABLETIME = "availableTime";
	
	public static CacheTable sInstance;
	
	private Column[] mColumn = new Column[]{
		Column.makeIntegerPK(FIELD_ID, true),
		Column.makeText(FIELD_KEY),
		Column.makeText(FIELD_VALUE),
		Column.makeInteger(FIELD_CREATETIME),
		Column.makeInteger(FIELD_AVAILABLETIME)
	};
	
	private CacheTable(AbstractDBHelper dbHelper) {
		super(dbHelper);
	}

	public static synchronized CacheTable getInstance(Context context) {
		if (sInstance == null) {
			CacheDB db = CacheDB.getInstance(context);
			sInstance = new CacheTable(db);
		}
		return sInstance;
	}

	@Override
	protected ContentValues getContentValues(CacheModel instance) {
		ContentValues values = new ContentValues();
		values.put(FIELD_KEY, instance.getKey());
		values.put(FIELD_VALUE, instance.getValue());
		values.put(FIELD_CREATETIME, instance.getCreateTime());
		values.put(FIELD_AVAILABLETIME, instance.getAvailableTime());
		return values;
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
		return this.mColumn;
	}

	@Override
	protected int getCreateVersion() {
		return 1;
	}

	@Override
	public CacheModel getData(Cursor cur) {
		CacheModel model = new CacheModel();
		// Each column is read only if the cursor has it, so a narrower projection leaves the other
		// fields unset; _id is never copied into the model.
		int column = cur.getColumnIndex(FIELD_KEY);
		if(column != -1){
			model.setKey(cur.getString(column));
		}
		column = cur.getColumnIndex(FIELD_VALUE);
		if(column != -1){
			model.setValue(cur.getString(column));
		}
		column = cur.getColumnIndex(FIELD_CREATETIME);
		if(column != -1){
			model.setCreateTime(cur.getLong(column));
		}
		column = cur.getColumnIndex(FIELD_AVAILABLETIME);
		if(column != -1){
			model.setAvailableTime(cur.getLong(column));
		}
		return model;
	}
	
	// doubles single quotes so the key can sit inside a quoted SQL literal
	private static String escapeKey(String key){
		// For it's the clause gets 'it''s'; a null key is compared with the text null.
		return key == null ? "null" : key.replace("'", "''");
	}
	
	public long removeRecordByKey(String key){
		return remove(FIELD_KEY + " = '" + escapeKey(key) +"'");
	}
	
	public String findByKeyAndTimeStamp(String key,long nowTimeStamp,long aviabletimeSeconds){
		String s = null;
		CacheModel model = this.findOne(FIELD_KEY + " = '" + escapeKey(key) +"'");
		if(model != null){
			// A limit of -1 returns the value whatever its age.
			if(aviabletimeSeconds == -1){
				s = model.getValue();
			}else{
				// Age comes from CacheTimeUtils.getTimeDistanceInSecond between now and the stored
				// createTime; with a limit of 60, an age of 60 or more deletes the row and returns
				// null.
				long timemillions = CacheTimeUtils.getTimeDistanceInSecond(nowTimeStamp, model.getCreateTime());
				if(timemillions >= aviabletimeSeconds){
					removeRecordByKey(key);
				}else{
					s = model.getValue();
				}
			}
		}
		return s;
	}
	
	
	/**
	 * Expiry is judged by the limit passed here, not by the availableTime stored with the row.
	 */
	public String findByKey(String key,long cacheAviableTime){
		long nowTimeStamp = System.currentTimeMillis();
		return findByKeyAndTimeStamp(key, nowTimeStamp, cacheAviableTime);
	}
	
	/**
	 * nowTimeStamp becomes createTime, so later age checks count from this moment; the
	 * availableTime is stored but not read back by the lookups above.
	 */
	public long insertRecord(String key,String value,long nowTimeStamp,long aviabletimeSeconds){
		CacheModel model = new CacheModel();
		model.setKey(key);
		model.setCreateTime(nowTimeStamp);
		model.setValue(value);
		model.setAvailableTime(aviabletimeSeconds);
		return add(model);
	}
}
