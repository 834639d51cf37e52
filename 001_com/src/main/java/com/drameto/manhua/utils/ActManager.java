package com.drameto.manhua.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.manhua.ui.CartoonInstructionActivity;
import com.drameto.manhua.ui.H5Activity;
import com.drameto.manhua.ui.mine.activity.PayOrderActivity;
import com.drameto.manhua.ui.mine.activity.PayQueryActivity;
import com.drameto.manhua.ui.mine.activity.VipCartoonListActivity;

import org.json.JSONObject;

import java.util.ArrayList;

import api.OrderApi;
import api.RequestTask;

/**
 * Starts the screens of the VIP area.
 */
public class ActManager {

	/** the comic's detail page (as AppBeanUtils.startCartoonInstruction opens it); from: where it was opened */
	public static void startComicDetail(Activity activity, String comicId, String name, int from) {
		Intent intent = new Intent(activity, CartoonInstructionActivity.class);
		intent.putExtra("intent_extra_cid", comicId);
		intent.putExtra("intent_extra_cname", name);
		activity.startActivity(intent);
	}

	/** the member's further pages: the order history (a logged-out user logs in first) */
	public static void startMemberMorePage(Activity activity) {
		startForUser(activity, PayOrderActivity.class);
	}

	/** the VIP comics (a logged-out user logs in first) */
	public static void startMemberComicList(Activity activity) {
		startForUser(activity, VipCartoonListActivity.class);
	}

	/** the member's own screens read the logged-in user: without one the login screen opens instead */
	private static void startForUser(final Activity activity, final Class<?> screen) {
		UserHelper.checkIfUserOnLineOtherWiseGoLogin(activity, new UserHelper.OnUserOnLineListener() {
			@Override
			public void onUserOnline(UserModel user) {
				activity.startActivity(new Intent(activity, screen));
			}
		});
	}

	/** a web page under a title; redirect: the page's own links stay in the screen */
	public static void startWebView(Activity activity, String url, String title, boolean redirect, boolean share) {
		Intent intent = new Intent(activity, H5Activity.class);
		intent.putExtra("intent_extra_url", url);
		intent.putExtra("intent_extra_title", title);
		intent.putExtra("intent_extra_isredirect", redirect);
		activity.startActivity(intent);
	}

	/**
	 * Pays for a product: makes the order (with the first pay type the product allows) and opens the
	 * screen that waits for its payment. price is the figure the user picked, as shown.
	 */
	public static void startMemberPay(final Activity activity, String productId, String price, ArrayList<Integer> payTypeList) {
		UserModel user = UserModelTable.getInstance(activity).getActivityUser();
		if (user == null || productId == null) {
			return;
		}
		String payType = payTypeList == null || payTypeList.isEmpty() ? "1" : String.valueOf(payTypeList.get(0));
		OrderApi.getInstance().createOrder(user.getUid(), user.getDmzj_token(), productId, payType, new RequestTask(activity, new RequestTask.ResponseListener() {
			@Override
			public void onSuccess(String data) {
				JSONObject order = null;
				try {
					order = new JSONObject(data).optJSONObject("data");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (order == null || order.optString("sn").isEmpty()) {
					onFailure(data, 200);
					return;
				}
				Intent intent = new Intent(activity, PayQueryActivity.class);
				intent.putExtra("sn", order.optString("sn"));
				activity.startActivity(intent);
			}

			@Override
			public void onFailure(String msg, int status) {
				Toast.makeText(activity, "下单失败", Toast.LENGTH_SHORT).show();
			}
		}));
	}
}
