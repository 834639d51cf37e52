package com.drameto.manhua.cache.tables;

import android.content.Context;

import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.dbabst.db.UserModelTable;

/**
 * The logged-in user under the name AppBeanUtils uses; the data is UserModelTable's.
 */
public class UserCache {

	private final UserModelTable mTable;

	private UserCache(Context context) {
		mTable = UserModelTable.getInstance(context);
	}

	public static UserCache getInstance(Context context) {
		return new UserCache(context);
	}

	public UserModel getActiveUser() {
		return mTable.getActivityUser();
	}
}
