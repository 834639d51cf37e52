/*
 * Cartoon variant of the mine panel: it fills the base class's row hooks with navigation to
 * cartoon screens and decides whether the works row is shown. The works row and the view below it
 * appear only when the host's UserCenterUserInfo has a non-empty data list, checked in initData
 * and again on each refreshUserInfo. Works, subscribe and comment screens open only through
 * UserHelper's online check, whose callback supplies the UserModel; read history and downloads
 * open directly.
 */
package com.drameto.manhua.uifragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.UserCenterUserInfo;
import com.drameto.manhua.ui.AuthorIntroductionActivity;
import com.drameto.manhua.ui.MineCartoonDownActivity;
import com.drameto.manhua.ui.MineReadHistoryActivity;
import com.drameto.manhua.ui.MineSubscribeActivity;

public class MineCenterCartoonFragment extends  MinCenterFragmentAbstract{


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initData() {
		super.initData();
		// Works starts hidden and is shown below only when user data exists; bookmark and shelf
		// stay hidden, and a GONE row takes no taps, so their empty hooks are not reached that
		// way.
		layout_my_works.setVisibility(View.GONE);
		layout_my_works_below.setVisibility(View.GONE);
		
		layout_my_bookmark.setVisibility(View.GONE);
		
		layout_my_bookbill.setVisibility(View.GONE);
		
		if(getMainSceneMineEnActivity()!=null){
			// Null info, null data or an empty list all leave works hidden; for example, data of
			// size 1 makes both views visible.
			if(getMainSceneMineEnActivity().getUserCenterUserInfo()==null||getMainSceneMineEnActivity().getUserCenterUserInfo().getData()==null||getMainSceneMineEnActivity().getUserCenterUserInfo().getData().size()<=0){
			
			}else{
				layout_my_works.setVisibility(View.VISIBLE);
				layout_my_works_below.setVisibility(View.VISIBLE);
				
			}
		}

	}

	@Override
	public void free() {
		
	}
	

	@Override
	protected void onHandleMessage(Message msg) {

	}
	
	
	@Override
	public void layout_my_works() {
		
		
		UserHelper.checkIfUserOnLineOtherWiseGoLogin(getActivity(), new UserHelper.OnUserOnLineListener() {
			
			@Override
			public void onUserOnline(UserModel user) {
				Intent authorintent=new Intent(getActivity(), AuthorIntroductionActivity.class);
				// The host's UserCenterUserInfo is read when the callback runs, not when the row
				// was tapped.
				authorintent.putExtra("intent_extra_userinfo", getMainSceneMineEnActivity().getUserCenterUserInfo());
				authorintent.putExtra("intent_extra_hidden_subscribe", true);
				getMainSceneMineEnActivity().startActivity(authorintent);
			}
		});
		
	}

	@Override
	public void layout_my_subscribe() {
		
		UserHelper.checkIfUserOnLineOtherWiseGoLogin(getActivity(), new UserHelper.OnUserOnLineListener() {
			
			@Override
			public void onUserOnline(UserModel user) {
				Intent subscribeintent=new Intent(getActivity(), MineSubscribeActivity.class);
				// "0" selects cartoons, the same code used for read history; the novel fragment
				// sends "1".
				subscribeintent.putExtra("intent_extra_type", "0");
				subscribeintent.putExtra("intent_extra_uid", user.getUid());
				getActivity().startActivity(subscribeintent);
			}
		});
	}

	@Override
	public void layout_my_readhistory() {
		Intent intent=new Intent(getActivity(), MineReadHistoryActivity.class);
		intent.putExtra("intent_extra_type", "0");//type=1是小说0 是漫画
		getActivity().startActivity(intent);
	}

	@Override
	public void layout_my_download() {
		// Guarded against a detached fragment, unlike the other hooks in this class.
		if(getActivity()!=null){
			Intent intent=new Intent(getActivity(), MineCartoonDownActivity.class);
			getActivity().startActivity(intent);
		}
	}

	@Override
	public void layout_my_bookmark() 
	{
		
	}

	@Override
	public void layout_my_bookbill() 
	{
		
		
	}

	@Override
	public void layout_my_discuss() {

		UserHelper.checkIfUserOnLineOtherWiseGoLogin(getActivity(), new UserHelper.OnUserOnLineListener() {

			@Override
			public void onUserOnline(UserModel user) {

				AppBeanUtils.startMineComment(getActivity(),  user.getUid(), AppBeanUtils.CategoryType.CARTOON);
				
			}});
		
	}
	@Override
	public void refreshUserInfo(UserCenterUserInfo userInfo) {
		super.refreshUserInfo(userInfo);
		// This branch only ever makes works visible; null or empty info leaves the current
		// visibility unchanged.
		if(userInfo==null||userInfo.getData()==null||userInfo.getData().size()<=0){
			
		}else{
			layout_my_works.setVisibility(View.VISIBLE);
			layout_my_works_below.setVisibility(View.VISIBLE);
			
		}
	}


	
}
