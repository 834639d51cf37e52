/*
 * Novel variant of the mine panel: it hides the works, bookmark and shelf rows and relabels the
 * shared rows with novel strings. Clicks go to novel screens using the "1" type code, where the
 * cartoon fragment uses "0". It does not override refreshUserInfo, so the works row stays hidden
 * and only the button reacts to user info updates.
 */
package com.drameto.manhua.uifragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.ui.MineNovelDownActivity;
import com.drameto.manhua.ui.MineReadHistoryActivity;
import com.drameto.manhua.ui.MineSubscribeActivity;

public class MineCenterNovelFragment extends MinCenterFragmentAbstract {

	@Override
	protected void initData() {
		super.initData();

		layout_my_works.setVisibility(View.GONE);
		layout_my_works_below.setVisibility(View.GONE);
		
		layout_my_bookmark.setVisibility(View.GONE);
		
		layout_my_bookbill.setVisibility(View.GONE);

		txt_my_subscribe.setText(getResources().getString(R.string.mine_novel_subscribe));
		// 下载
		txt_my_download.setText(getResources().getString(R.string.mine_novel_down));
		// 评论
		txt_my_discuss.setText(getResources().getString(R.string.mine_novel_discuss));
		//书签
		txt_my_bookmark.setText(getResources().getString(R.string.mine_novel_mark));
		// 书架
		txt_my_bookbill.setText(getResources().getString(R.string.mine_novel_list));
		
		

	}

	@Override
	public void free() {
		
	}
	
	@Override
	protected void onHandleMessage(Message msg) {

	}

	/**
	 * The works row is hidden in initData, so this hook is not reached by a tap.
	 */
	@Override
	public void layout_my_works() {
			
	}

	@Override
	public void layout_my_subscribe() {
		
		UserHelper.checkIfUserOnLineOtherWiseGoLogin(getActivity(), new UserHelper.OnUserOnLineListener() {
			
			@Override
			public void onUserOnline(UserModel user) {
				Intent subscribeintent=new Intent(getActivity(), MineSubscribeActivity.class);
				// "1" selects novels; the uid comes from the online user passed to the callback.
				subscribeintent.putExtra("intent_extra_type", "1");
				subscribeintent.putExtra("intent_extra_uid", user.getUid());
				getActivity().startActivity(subscribeintent);
			}
		});
		
	}

	@Override
	public void layout_my_readhistory() {
		
		Intent intent=new Intent(getActivity(), MineReadHistoryActivity.class);
		intent.putExtra("intent_extra_type", "1");//type=1是小说0 是漫画
		getActivity().startActivity(intent);
	}

	@Override
	public void layout_my_download() {
		
		// Opens the novel download screen directly, without the online check used for subscribe
		// and comments.
		Intent intent=new Intent(getActivity(), MineNovelDownActivity.class);
		getActivity().startActivity(intent);
		
	}

	@Override
	public void layout_my_bookmark() {

	}

	@Override
	public void layout_my_bookbill() {
		
	}

	@Override
	public void layout_my_discuss() {
		
		UserHelper.checkIfUserOnLineOtherWiseGoLogin(getActivity(), new UserHelper.OnUserOnLineListener() {

			@Override
			public void onUserOnline(UserModel user) {

				// Same comment screen as the cartoon fragment, opened with the NOVEL category.
				AppBeanUtils.startMineComment(getActivity(),  user.getUid(), AppBeanUtils.CategoryType.NOVEL);
				
			}});
		
	
	}


	
}
