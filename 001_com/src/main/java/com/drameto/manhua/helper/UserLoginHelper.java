package com.drameto.manhua.helper;

import android.content.Context;

import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.dbabst.db.UserModelTable;

/**
 * Whether a user is logged in, by the app's user store (UserModelTable).
 */
public class UserLoginHelper {

	public interface UserStateCallback {
		void onUserOnline(UserModel user);

		void onUserOffline();
	}

	public static void checkUser(Context context, UserStateCallback callback) {
		UserModel user = UserModelTable.getInstance(context).getActivityUser();
		if (user == null) {
			callback.onUserOffline();
		} else {
			callback.onUserOnline(user);
		}
	}
}
