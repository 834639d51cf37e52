package com.drameto.manhua.ui;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeUserCenterProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.apputils.ReadRecordOfflineHelper;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.UserCenterUserInfo;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.manhua.device.BackKeyHandler;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.uifragment.MinCenterFragmentAbstract;
import com.drameto.manhua.uifragment.MineCenterCartoonFragment;
import com.drameto.manhua.uifragment.MineCenterNovelFragment;
import com.drameto.manhua.utils.ObjectMaker;

import org.json.JSONObject;

/**
 * The "mine" tab: a comic / novel switch over the two mine pages. Holds the logged-in user's
 * center info that both pages read, and logs the user out for them.
 */
public class MainSceneMineEnActivity extends StepActivity implements View.OnClickListener {

	private TextView txt_tab_cartoon, txt_tab_novel;
	private MineCenterCartoonFragment cartoonFragment;
	private MineCenterNovelFragment novelFragment;
	private UserCenterUserInfo userCenterUserInfo;
	private HttpUrlTypeUserCenterProtocol mUserInfoProtocol;
	private MainSceneMineHelper mainSceneMineHelper = new MainSceneMineHelper();
	private BackKeyHandler keyHandler;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_main_scene_mine);
	}

	@Override
	protected void findViews() {
		txt_tab_cartoon = (TextView) findViewById(R.id.txt_tab_cartoon);
		txt_tab_novel = (TextView) findViewById(R.id.txt_tab_novel);
	}

	@Override
	protected void initData() {
		mUserInfoProtocol = new HttpUrlTypeUserCenterProtocol(getActivity(),
				URLPathMaker.URL_ENUM.HttpUrlTypeUserCenterUserInfo);
		cartoonFragment = new MineCenterCartoonFragment();
		novelFragment = new MineCenterNovelFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.layout_container, cartoonFragment)
				.add(R.id.layout_container, novelFragment)
				.hide(novelFragment)
				.commitNow();
		txt_tab_cartoon.setSelected(true);
	}

	@Override
	protected void setListener() {
		txt_tab_cartoon.setOnClickListener(this);
		txt_tab_novel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		boolean cartoon = v.getId() == R.id.txt_tab_cartoon;
		txt_tab_cartoon.setSelected(cartoon);
		txt_tab_novel.setSelected(!cartoon);
		getSupportFragmentManager().beginTransaction()
				.show(cartoon ? cartoonFragment : novelFragment)
				.hide(cartoon ? novelFragment : cartoonFragment)
				.commitNow();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadUserInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		loadUserInfo();
	}

	/** Logged out: no info. Logged in: the user's center info from the server. */
	private void loadUserInfo() {
		UserModel user = UserModelTable.getInstance(getActivity()).getActivityUser();
		if (user == null) {
			setUserCenterUserInfo(null);
			return;
		}
		mUserInfoProtocol.setPathParam(user.getUid());
		mUserInfoProtocol.runProtocol(null, null, CACHEOPR.PAIR_ONELISTEN_WEB_PRIORITY,
				new JSONBaseProtocol.OnSuccessListener() {
					@Override
					public void onSuccess(Object response) {
						if (response instanceof JSONObject) {
							setUserCenterUserInfo(ObjectMaker.convert((JSONObject) response, UserCenterUserInfo.class));
						}
					}
				}, new JSONBaseProtocol.OnFailedListener() {
					@Override
					public void onFailed(Object response) {
					}
				});
	}

	private void setUserCenterUserInfo(UserCenterUserInfo info) {
		userCenterUserInfo = info;
		for (MinCenterFragmentAbstract fragment : new MinCenterFragmentAbstract[] { cartoonFragment, novelFragment }) {
			if (fragment.getView() != null)
				fragment.refreshUserInfo(info);
		}
	}

	public UserCenterUserInfo getUserCenterUserInfo() {
		return userCenterUserInfo;
	}

	public MainSceneMineHelper getMainSceneMineHelper() {
		return mainSceneMineHelper;
	}

	@Override
	protected void handleMessage(Message msg) {
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyHandler == null)
			keyHandler = new BackKeyHandler(getActivityContext());
		if (keyHandler.handle(keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/** Account actions of the mine pages. */
	public class MainSceneMineHelper {
		/** Removes the logged-in user and their synced read records, and tells the app. */
		public void logout() {
			UserModel user = UserModelTable.getInstance(getActivity()).getActivityUser();
			if (user != null)
				UserModelTable.getInstance(getActivity()).deleteUser(user.getUid());
			ReadRecordOfflineHelper.logoutRemoveReadRecord(getActivity());
			UserHelper.sendLoginSuccessBroadCast(getActivity());
			setUserCenterUserInfo(null);
		}
	}
}
