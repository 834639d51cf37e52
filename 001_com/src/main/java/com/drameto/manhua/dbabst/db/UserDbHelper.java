package com.drameto.manhua.dbabst.db;

import android.content.Context;

import com.drameto.manhua.bean.UserModel;

/**
 * The name the pay and account screens use for the user store; the data is UserModelTable's.
 */
public class UserDbHelper {

	private final UserModelTable mTable;

	private UserDbHelper(Context context) {
		mTable = UserModelTable.getInstance(context);
	}

	public static UserDbHelper getInstance(Context context) {
		return new UserDbHelper(context);
	}

	public UserModel getActivityUser() {
		return mTable.getActivityUser();
	}
}
