package com.drameto.manhua.dbabst.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.dbabst.AbstractTable;
import com.drameto.manhua.dbabst.Column;

/**
 * The users that logged in on this device; the one with status 1 is the user logged in now.
 */
public class UserModelTable extends AbstractTable<UserModel> {
	public static final String TABLE_NAME = "user_model";

	public static final String FIELD_ID = "_id";
	public static final String FIELD_UID = "uid";
	public static final String FIELD_NICKNAME = "nickname";
	public static final String FIELD_PHOTO = "photo";
	public static final String FIELD_TOKEN = "dmzj_token";
	public static final String FIELD_STATUS = "status";

	private static UserModelTable sInstance;

	private final Column[] mColumn = new Column[]{
			Column.makeIntegerPK(FIELD_ID, true),
			Column.makeText(FIELD_UID),
			Column.makeText(FIELD_NICKNAME),
			Column.makeText(FIELD_PHOTO),
			Column.makeText(FIELD_TOKEN),
			Column.makeInteger(FIELD_STATUS)
	};

	private UserModelTable(Context context) {
		super(AppDB.getInstance(context));
	}

	public static synchronized UserModelTable getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new UserModelTable(context);
		}
		return sInstance;
	}

	@Override
	protected ContentValues getContentValues(UserModel instance) {
		ContentValues values = new ContentValues();
		values.put(FIELD_UID, instance.getUid());
		values.put(FIELD_NICKNAME, instance.getNickname());
		values.put(FIELD_PHOTO, instance.getPhoto());
		values.put(FIELD_TOKEN, instance.getDmzj_token());
		values.put(FIELD_STATUS, instance.getStatus());
		return values;
	}

	@Override
	public UserModel getData(Cursor cur) {
		UserModel model = new UserModel();
		model.setUid(cur.getString(cur.getColumnIndexOrThrow(FIELD_UID)));
		model.setNickname(cur.getString(cur.getColumnIndexOrThrow(FIELD_NICKNAME)));
		model.setPhoto(cur.getString(cur.getColumnIndexOrThrow(FIELD_PHOTO)));
		model.setDmzj_token(cur.getString(cur.getColumnIndexOrThrow(FIELD_TOKEN)));
		model.setStatus(cur.getInt(cur.getColumnIndexOrThrow(FIELD_STATUS)));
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

	/** the logged-in user (status 1), or null */
	public UserModel getActivityUser() {
		return findOne(FIELD_STATUS + " = ?", "1");
	}

	public long deleteUser(String uid) {
		return remove(FIELD_UID + " = ?", uid);
	}
}
