/*
 * Wraps three user-center requests (add a subscription, cancel one, check one) behind a login
 * check, and tags each with a content type of CARTOON or NOVEL. Each request object is built once
 * per manager from the Activity. Every call then reuses it, filling in path parameters or a Bundle
 * before running it. add and cancel go through checkIfUserOnLineOtherWiseGoLogin, so a logged-out
 * user is sent to the login screen and the listener is not called. whetherSubscribe uses the
 * silent check and does nothing when offline; results reach callers only through listeners.
 */
package com.drameto.manhua.apputils;

import android.app.Activity;
import android.os.Bundle;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeUserCenterProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.protocolbase.ProtocolDectorDialog;

public class SubScribeManager
{
	/**
	 * Type codes sent as the "type" parameter or path segment to say which kind of content an id
	 * refers to.
	 */
	public static final String CARTOON = "mh";
	public static final String NOVEL = "xs";
	public interface IfSubscribeListener
	{
		public void  ifSubscribed(boolean subscribed);
	}

	private Activity mActivity;
	/**
	 * One request object per endpoint, created in the constructor and reused by every later call,
	 * so calls on the same manager share it.
	 */
	private HttpUrlTypeUserCenterProtocol mUrlTypeUserAddSubscribeCenterProtocol;
	private HttpUrlTypeUserCenterProtocol mUrlTypeUserCancelSubscribeCenterProtocol;
	private HttpUrlTypeUserCenterProtocol mUrlTypeUserWhertherSubscribedProtocol;
	public SubScribeManager(Activity mActivity)
	{
		this.mActivity = mActivity;
		mUrlTypeUserAddSubscribeCenterProtocol = new HttpUrlTypeUserCenterProtocol(mActivity, URLPathMaker.URL_ENUM.HttpUrlTypeUserSubscribeAdd);
		mUrlTypeUserCancelSubscribeCenterProtocol = new HttpUrlTypeUserCenterProtocol(mActivity, URLPathMaker.URL_ENUM.HttpUrlTypeUserSubscribeCancel);
		mUrlTypeUserWhertherSubscribedProtocol = new HttpUrlTypeUserCenterProtocol(mActivity, URLPathMaker.URL_ENUM.HttpUrlTypeUserWhetherSubscribed);
	}

	/**
	 * Asks the server whether the current user subscribes to obj_id. The answer comes from the
	 * request's outcome alone: success reports true and failure reports false, so a network error
	 * also reads as not subscribed. If no user is logged in, the listener is never called.
	 */
	public void whetherSubscribe(final String type,final String obj_id,final IfSubscribeListener listener)
	{
		UserHelper.checkIfUserOnLine(mActivity,new UserHelper.OnCheckUserListener() {
			@Override
			public void onUserOnline(UserModel user) {
				// Path parameters are set right before running because the same protocol object
				// serves every check.
				mUrlTypeUserWhertherSubscribedProtocol.setPathParam(type, user.getUid(), obj_id);
				mUrlTypeUserWhertherSubscribedProtocol.runProtocol(new JSONBaseProtocol.OnSuccessListener() {
					@Override
					public void onSuccess(Object response) {
						if(listener != null)
							listener.ifSubscribed(true);
					}
				}, new JSONBaseProtocol.OnFailedListener() {
					@Override
					public void onFailed(Object response) {
						if(listener != null)
							listener.ifSubscribed(false);
					}
				});
			}
			@Override
			public void onUserOffline() {
			}
		});
	}
	/**
	 * 添加漫画订阅
	 */
	public void addCartoon(OnOprationComplete listener, String... obj_ids)
	{
		add(listener, CARTOON, obj_ids);
	}

	/**
	 * 取消漫画订阅
	 */
	public void cancelCartoon(OnOprationComplete listener, String... obj_ids)
	{
		cancel(listener, CARTOON, obj_ids);
	}

	/**
	 * 添加小说订阅
	 */
	public void addNovel(OnOprationComplete listener, String... obj_ids)
	{
		add(listener, NOVEL, obj_ids);
	}

	/**
	 * 取消小说订阅
	 */
	public void cancelNovel(OnOprationComplete listener, String... obj_ids)
	{
		cancel(listener, NOVEL, obj_ids);
	}
	/**
	 * 添加订阅
	 */
	public void add(final OnOprationComplete listener, final String type, final String... ids)
	{
		UserHelper.checkIfUserOnLineOtherWiseGoLogin(mActivity,new UserHelper.OnUserOnLineListener() {
			@Override
			public void onUserOnline(UserModel user)
			{
				Bundle info = new Bundle();
				info.putString("uid", user.getUid());
				info.putString("obj_ids", genrateIdStr(ids));
				info.putString("type", type);
				mUrlTypeUserAddSubscribeCenterProtocol.enableDefaultLoading(ProtocolDectorDialog.STYLE.NO_CLOSE_TXT);
				mUrlTypeUserAddSubscribeCenterProtocol.runProtocol(null, info, new JSONBaseProtocol.OnSuccessListener() {
					@Override
					public void onSuccess(Object response)
					{
						if (listener != null)
						{
							listener.onSuccess();
						}
					}
				}, new JSONBaseProtocol.OnFailedListener() {
					@Override
					public void onFailed(Object response)
					{
						if (listener != null)
						{
							listener.onFailed();
						}
					}
				});
			}
		});
	}

	/**
	 * 取消订阅
	 */
	public void cancel(final OnOprationComplete listener, final String type, final String... ids)
	{
		UserHelper.checkIfUserOnLineOtherWiseGoLogin(mActivity,new UserHelper.OnUserOnLineListener() {
			@Override
			public void onUserOnline(UserModel user)
			{
				Bundle info = new Bundle();
				info.putString("uid", user.getUid());
				info.putString("obj_ids", genrateIdStr(ids));
				info.putString("type", type);
				mUrlTypeUserCancelSubscribeCenterProtocol.enableDefaultLoading(ProtocolDectorDialog.STYLE.NO_CLOSE_TXT);
				mUrlTypeUserCancelSubscribeCenterProtocol.runProtocol(null, info, new JSONBaseProtocol.OnSuccessListener() {
					@Override
					public void onSuccess(Object response) {
						if (listener != null)
						{
							listener.onSuccess();
						}
					}
				}, new JSONBaseProtocol.OnFailedListener() {
					@Override
					public void onFailed(Object response) {
						if (listener != null)
						{
							listener.onFailed();
						}
					}
				});
			}
		});
	}

	public void showSubscribeSuccessHint()
	{
		AlertManager.getInstance().showHint(mActivity,AlertManager.HintType.HT_SUCCESS, mActivity.getString(R.string.subscribe_success));
	}

	public void showSubscribeFailedHint()
	{
		AlertManager.getInstance().showHint(mActivity,AlertManager.HintType.HT_SUCCESS, mActivity.getString(R.string.subscribe_failed));
	}

	public void showSubscribeAlreadyHInt()
	{
		AlertManager.getInstance().showHint(mActivity,AlertManager.HintType.HT_SUCCESS, mActivity.getString(R.string.subscribe_already_sub));
	}

	/**
	 * 生成id字符串
	 */
	private String genrateIdStr(String... ids)
	{
		StringBuilder builder = new StringBuilder();
		for (int i=0;i<ids.length;i++)
		{
			builder.append(ids[i]);
			if (i<ids.length-1)
			{
				builder.append(",");
			}
		}
		return builder.toString();
	}

	/**
	 * Outcome callback for add and cancel; it carries no response data, only whether the request
	 * succeeded.
	 */
	public static interface OnOprationComplete
	{
		public abstract void onSuccess();

		public abstract void onFailed();
	}
}
