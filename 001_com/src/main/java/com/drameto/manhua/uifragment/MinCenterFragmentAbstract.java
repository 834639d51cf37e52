/*
 * Shared base for the "mine" panel fragments. It inflates one common layout, looks up seven
 * clickable rows and one login/logout button, and passes each row click to an abstract hook that
 * the cartoon and novel subclasses fill in. The button click chooses between opening the login
 * screen and logging out by asking the local user table for an active user. The button's label and
 * background come from a UserCenterUserInfo supplied by the host MainSceneMineEnActivity, or from
 * a UserModel in onStatusChange. Both subclasses call super.initData() first, so the button is set
 * before they change row visibility.
 */
package com.drameto.manhua.uifragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepFragment;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.UserCenterUserInfo;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.manhua.ui.MainSceneMineEnActivity;
import com.drameto.manhua.ui.UserLoginActivity;
import com.drameto.manhua.views.MySelctorTextView;

public abstract class MinCenterFragmentAbstract extends StepFragment implements View.OnClickListener{

	/**
	 * Stored by setOwnerActivityHandler and visible to subclasses.
	 */
	protected Handler mOwnerActivityHandler;
	protected RelativeLayout layout_my_works;
	/**
	 * View under the works row; the subclasses hide and show it together with layout_my_works.
	 */
	protected View layout_my_works_below;
	protected  TextView txt_my_works;

	protected RelativeLayout layout_my_subscribe;
	protected TextView txt_my_subscribe;

	protected RelativeLayout layout_my_readhistory;
	protected TextView txt_my_readhistory;
	
	protected RelativeLayout layout_my_download;
	protected TextView txt_my_download;
	protected  View layout_my_down_below;
	
	protected RelativeLayout layout_my_bookmark;
	protected TextView txt_my_bookmark;
	
	protected RelativeLayout layout_my_bookbill;
	protected TextView txt_my_bookbill;
	
	protected RelativeLayout layout_my_discuss;
	protected TextView txt_my_discuss;
	
	/**
	 * One button serves as both login and logout; findViews, onStatusChange and refreshLoginOutBtn
	 * swap its text and background.
	 */
	protected MySelctorTextView btn_login_out;
	
	
	@Override
	protected View createContent(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflating with a null parent means the root's layout_ attributes are not resolved
		// against container.
		View view = inflater.inflate(R.layout.fragment_setting_mine_public,
				null);
		
		return view;
	}

	/**
	 * Every lookup goes through getView(), so this must run once the fragment's root view exists.
	 */
	@Override
	protected void findViews() {
		
		//我的作品布局
		layout_my_works=(RelativeLayout) getView().findViewById(R.id.layout_my_works);
		txt_my_works=(TextView) getView().findViewById(R.id.txt_my_works);
		layout_my_works_below=getView().findViewById(R.id.layout_my_works_below);
		
		//我的订阅布局
		layout_my_subscribe=(RelativeLayout) getView().findViewById(R.id.layout_my_subscribe);
		txt_my_subscribe=(TextView) getView().findViewById(R.id.txt_my_subscribe);
		
		//记录布局
		layout_my_readhistory=(RelativeLayout) getView().findViewById(R.id.layout_my_readhistory);
		txt_my_readhistory=(TextView) getView().findViewById(R.id.txt_my_readhistory);
		
		layout_my_download=(RelativeLayout) getView().findViewById(R.id.layout_my_download);
		txt_my_download=(TextView) getView().findViewById(R.id.txt_my_download);
		
		layout_my_down_below=getView().findViewById(R.id.layout_my_down_below);
		
		layout_my_bookmark=(RelativeLayout) getView().findViewById(R.id.layout_my_bookmark);
		txt_my_bookmark=(TextView) getView().findViewById(R.id.txt_my_bookmark);
		
		layout_my_bookbill=(RelativeLayout) getView().findViewById(R.id.layout_my_bookbill);
		txt_my_bookbill=(TextView) getView().findViewById(R.id.txt_my_bookbill);
		
		layout_my_discuss=(RelativeLayout) getView().findViewById(R.id.layout_my_discuss);
		txt_my_discuss=(TextView) getView().findViewById(R.id.txt_my_discuss);
		
		btn_login_out=(MySelctorTextView) getView().findViewById(R.id.btn_login_out);
		// Starts in the logged-out look, with login text and a register-style background, until
		// initData or a refresh supplies user info.
		btn_login_out.setClickable(true);
		btn_login_out.setText(getString(R.string.txt_login));
		
		btn_login_out.setBackgroundResource(R.drawable.shape_rectangle_regist_button_selector);
		btn_login_out.setTextColor(getResources().getColor(R.color.comm_gray_low_small));
	
	}

	@Override
	protected void initData() {
		// With no MainSceneMineEnActivity host, the button keeps the logged-out look that
		// findViews gave it.
		if(getMainSceneMineEnActivity()!=null){
			refreshLoginOutBtn(getMainSceneMineEnActivity().getUserCenterUserInfo());
		}
		
	}

	/**
	 * All eight views share this fragment as their listener, so onClick tells them apart by view
	 * id.
	 */
	@Override
	protected void setListener() {
		
		layout_my_works.setOnClickListener(this);
		layout_my_subscribe.setOnClickListener(this);
		layout_my_readhistory.setOnClickListener(this);
		layout_my_download.setOnClickListener(this);
		layout_my_bookmark.setOnClickListener(this);
		layout_my_bookbill.setOnClickListener(this);
		layout_my_discuss.setOnClickListener(this);
		btn_login_out.setOnClickListener(this);
		
		
	}


	public MainSceneMineEnActivity getMainSceneMineEnActivity(){
		// Returns null when getActivity() is null, as it is for a detached fragment; a host of any
		// other activity class makes the cast throw ClassCastException.
		MainSceneMineEnActivity m=(MainSceneMineEnActivity) getActivity();
		return m;
	}

	@Override
	public void onClick(View v) 
	{
		// Each row id maps to exactly one abstract hook; any other id falls to default and does
		// nothing.
		switch (v.getId()) 
		{
		
		case R.id.btn_login_out:
			btn_login_out();
			break;
		case R.id.layout_my_works://我的作品
			layout_my_works();
			break;
		case R.id.layout_my_subscribe://我的订阅
			layout_my_subscribe();

			break;

		case R.id.layout_my_readhistory://阅读记录
			layout_my_readhistory();

			break;
		case R.id.layout_my_download://我的下载
			layout_my_download();
			break;
		case R.id.layout_my_bookmark://我的书签
			layout_my_bookmark();
			break;
		case R.id.layout_my_bookbill://我的书架
			layout_my_bookbill();
			break;
		case R.id.layout_my_discuss://我的评论
			layout_my_discuss();
			break;
		default:
			break;
		}
	}
	
	public abstract void layout_my_works();

	/**
	 * 我的订阅
	 */
	public abstract void layout_my_subscribe();

	public abstract void layout_my_readhistory();

	public abstract  void layout_my_bookbill();
	
	public abstract  void layout_my_download();

	public abstract void layout_my_bookmark() ;

	public abstract void layout_my_discuss();

	
	

	public void btn_login_out() {
		//判断是否登录
		UserModelTable userDao=UserModelTable.getInstance(getActivity());
		UserModel model=userDao.getActivityUser();
		if(model==null){//没有登录直接跳转登录
			Intent intent=new Intent(getActivity(), UserLoginActivity.class);
			// Started through the activity with request code 0, so the result goes to the host
			// activity's onActivityResult and not to this fragment.
			getActivity().startActivityForResult(intent, 0);
		}else{//点击退出
			((MainSceneMineEnActivity)getActivity()).getMainSceneMineHelper().logout();
		}
		
	}


	public void setOwnerActivityHandler(Handler ownerActivityHandler){
		this.mOwnerActivityHandler=ownerActivityHandler;
	}

	/**
	 * Same label switch as refreshLoginOutBtn but keyed on a UserModel: null gives the login text
	 * and register background, and non-null gives the exit text and logout background. There is no
	 * isAdded() check here, so the fragment must be attached.
	 */
	public void onStatusChange(UserModel model) {
		int resid = -1;
		String text;
		if (model == null) {// 未登录
			getActivity().getResources().getDrawable(
					R.drawable.shape_rectangle_regist_button_selector);
			resid = R.drawable.shape_rectangle_regist_button_selector;
			text = getActivity().getResources().getString(R.string.txt_login);

		} else {// 已登录
			getActivity().getResources().getDrawable(
					R.drawable.selector_shape_rectangle_logout_button);
			resid = R.drawable.selector_shape_rectangle_logout_button;
			text = getActivity().getResources().getString(R.string.txt_exit);

		}
		btn_login_out.setBackgroundResource(resid);
		btn_login_out.setText(text);

	}

	/**
	 * Entry point for the host to push new user info; the cartoon subclass extends it to update
	 * the works row.
	 */
	public void refreshUserInfo(UserCenterUserInfo userInfo) {
		refreshLoginOutBtn(userInfo);
		
	}

	private void refreshLoginOutBtn(UserCenterUserInfo userInfo){
		try {
			// isAdded() guards getString, which needs an attached fragment; any exception is
			// swallowed and leaves the button as it was.
			if(isAdded()){
				if (userInfo == null) {// 未登录
					btn_login_out.setText(getString(R.string.txt_login));
					btn_login_out.setBackgroundResource(R.drawable.shape_rectangle_regist_button_selector);
				} else {// 已登录
					btn_login_out.setText(getString(R.string.txt_exit));
					btn_login_out.setBackgroundResource(R.drawable.selector_shape_rectangle_logout_button);
				}
			}
		} catch (Exception e) {
		}
	}
	
	
}
