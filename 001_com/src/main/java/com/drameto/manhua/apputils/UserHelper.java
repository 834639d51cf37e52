/*
 * Login-state helper in which the active user is whatever UserModelTable.getActivityUser returns,
 * and null there counts as logged out. Finishing a login stores the user and its uid. The check
 * methods either hand the user to a listener or open UserLoginActivity. getUserCookie fetches
 * per-user cookie values with a signed request. All state lives in the table and preferences; the
 * class itself keeps none.
 */
package com.drameto.manhua.apputils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drameto.manhua.appprotocol.HttpUrlTypeUserProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.UserCookie;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.ui.UserLoginActivity;
import com.drameto.manhua.utils.MD5;

import org.json.JSONObject;

public final class UserHelper
{
	public static final String BROADCAST_LOGINLOGOUT_SUCESS = "com.dzmj.manhua.broadcast_login_logout";

	public interface OnCheckUserListener
	{
		public void onUserOnline(UserModel user);

		public void onUserOffline();
	}

	public interface CookieCallBack {
		void onGetCookie(UserCookie cookie);
	}

	public interface OnUserOnLineListener
	{
		public void onUserOnline(UserModel user);
	}

	public interface OnUserOfflineGoLoginActivity
	{
		public void onGoingLoginActivity();
	}

	/**
	 * 注册或登陆成功
	 */
	public static void onRegitstSuccess(Context context, UserModel user)
	{
		// Deletes any existing row for the uid first so the add below leaves a single row, then
		// marks the user with status 1 before saving.
		UserModelTable.getInstance(context).deleteUser(user.getUid());
		user.setStatus(1);
		UserModelTable.getInstance(context).add(user);
		JPrefreUtil.getInstance(context).setUid(user.getUid());
	}

	/**
	 * 发送一个登陆登出的广播
	 */
	public static void sendLoginSuccessBroadCast(Context context)
	{
		final Intent finishIntent = new Intent(BROADCAST_LOGINLOGOUT_SUCESS);
		context.sendBroadcast(finishIntent);
	}

	/**
	 * 检查是否是在线状态，如果不在线就跳转到登陆界面
	 */
	public static void checkIfUserOnLineOtherWiseGoLogin(Activity activity, OnUserOnLineListener listener)
	{
		// A requestCode of -1 means the login screen is opened with startActivity, with no result
		// expected.
		checkIfUserOnLineOtherWiseGoLogin(activity,-1,listener);
	}
	/**
	 * 检查是否是在线状态，如果不在线就跳转到登陆界面
	 */
	public static void checkIfUserOnLineOtherWiseGoLogin(Activity activity,int requestCode,OnUserOnLineListener listener)
	{
		checkIfUserOnLineOtherWiseGoLogin(activity,requestCode,listener,null);
	}

	public static void checkIfUserOnLineOtherWiseGoLogin(Activity activity,int requestCode,OnUserOnLineListener listener,OnUserOfflineGoLoginActivity offlineGoLoginActivity)
	{
		checkIfUserOnLineOtherWiseGoLogin(activity,requestCode,listener,offlineGoLoginActivity,null);
	}

	/**
	 * On the offline path the optional hook runs first and then the login screen starts.
	 * REORDER_TO_FRONT brings an existing login instance forward instead of stacking a new one,
	 * and the online listener is not called.
	 */
	public static void checkIfUserOnLineOtherWiseGoLogin(Activity activity,int requestCode,OnUserOnLineListener listener,OnUserOfflineGoLoginActivity offlineGoLoginActivity,Bundle bundle)
	{
		UserModel user = UserModelTable.getInstance(activity).getActivityUser();
		boolean ifUserOnline = user == null?false:true;
		if (ifUserOnline)
		{
			if (listener != null)
			{
				listener.onUserOnline(user);
			}
		}else {
			if (offlineGoLoginActivity != null)
			{
				offlineGoLoginActivity.onGoingLoginActivity();
			}
			Intent intent = new Intent(activity, UserLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			if(bundle != null){
				intent.putExtras(bundle);
			}
			if (requestCode==-1)
			{
				activity.startActivity(intent);
			}else {
				activity.startActivityForResult(intent, requestCode);
			}
		}
	}
	
	/**
	 * 检查用户是否在线
	 */
	public static void checkIfUserOnLine(Context activity,OnCheckUserListener listener)
	{
		// Never navigates, unlike the variants above; listener must be non-null because both
		// branches call it.
		UserModel user = UserModelTable.getInstance(activity).getActivityUser();
		boolean ifUserOnline = user == null?false:true;
		if (!ifUserOnline)
		{
			listener.onUserOffline();
		}else 
		{
			listener.onUserOnline(user);
		}
	}

	/**
	 * 获取用户的cookie
	 */
	public static void getUserCookie(final Context context, final CookieCallBack cookieCallBack) {

		final UserCookie cookie = new UserCookie();

		// With no active user the method returns silently and the callback is never called.
		final UserModel user = UserModelTable.getInstance(context).getActivityUser();
		if (user == null) {
			return;
		}

		HttpUrlTypeUserProtocol protocol = new HttpUrlTypeUserProtocol(context, URLPathMaker.URL_ENUM.HttpUrlTypeAccountCookie);
		Bundle info = new Bundle();
		// Builds the JSON by hand with the uid unquoted, so uid 42 gives {"uid":42}.
		String pInfo = "{\"uid\":"+user.getUid()+"}";
		info.putString("info", pInfo);

		// Keeps the first 10 digits of the millisecond clock, which is whole seconds:
		// 1234567890123 becomes "1234567890".
		String timeStamp = System.currentTimeMillis() + "";
		if(timeStamp.length() > 10) {
			timeStamp = timeStamp.substring(0,10);
		}
		info.putString("timestamp", timeStamp);
		// Signature is the lowercase MD5 of the timestamp, the info JSON and a fixed suffix,
		// concatenated in that order.
		String sign = MD5.MD5Encode((timeStamp + pInfo + "YOUR_SIGN_SALT")).toLowerCase();
		info.putString("sign", sign);

		protocol.runProtocol(null, info,
				new JSONBaseProtocol.OnSuccessListener() {
					@Override
					public void onSuccess(Object response) {

						// Reads "my" and "love" from the response's data object, where optString
						// yields an empty string for a missing key. The callback fires only on
						// success.
						JSONObject cookies = ((JSONObject) response).optJSONObject("data");
						String my = cookies.optString("my");
						String love = cookies.optString("love");
						cookie.setMy(my);
						cookie.setLove(love);
						if(cookieCallBack != null) {
							cookieCallBack.onGetCookie(cookie);
						}
					}
				},
				new JSONBaseProtocol.OnFailedListener() {
					@Override
					public void onFailed(Object response) {
					}
				});
	}

}
