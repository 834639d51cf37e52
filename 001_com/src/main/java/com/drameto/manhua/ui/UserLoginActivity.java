package com.drameto.manhua.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeUserProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.apputils.AlertManager;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.utils.ObjectMaker;

import org.json.JSONObject;

/**
 * Login with user name and password; the user of the answer becomes the current user and the
 * login broadcast goes out. The phone / e-mail entries open the registration screen on that
 * form; a registration there closes this screen too.
 */
public class UserLoginActivity extends StepActivity implements View.OnClickListener {

	private static final int REQUEST_REGIST = 1;

	private EditText mNameEdit;
	private EditText mPwdEdit;
	private HttpUrlTypeUserProtocol mLoginProtocol;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_user_login);
	}

	@Override
	protected void findViews() {
		mNameEdit = (EditText) findViewById(R.id.edit_user_name);
		mPwdEdit = (EditText) findViewById(R.id.edit_user_pwd);
	}

	@Override
	protected void initData() {
		mLoginProtocol = new HttpUrlTypeUserProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeUserLogin);
		mLoginProtocol.setOnRequestErrorListener(new JSONBaseProtocol.OnRequestErrorListener() {
			@Override
			public void onError(Object errObj) {
				AlertManager.getInstance().showHint(getActivity(), AlertManager.HintType.HT_FAILED, getString(R.string.txt_opration_failed));
			}
		});
	}

	@Override
	protected void setListener() {
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.txt_regist_phone).setOnClickListener(this);
		findViewById(R.id.txt_regist_email).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.txt_regist_phone || v.getId() == R.id.txt_regist_email) {
			Intent intent = new Intent(this, UserRegistActivity.class);
			intent.putExtra(UserRegistActivity.INTENT_EXTRA_EMAIL, v.getId() == R.id.txt_regist_email);
			startActivityForResult(intent, REQUEST_REGIST);
		} else if (v.getId() == R.id.btn_login) {
			onLogin();
		}
	}

	private void onLogin() {
		String name = mNameEdit.getText().toString().trim();
		String pwd = mPwdEdit.getText().toString();
		if (name.length() == 0 || pwd.length() == 0) {
			AlertManager.getInstance().showHint(getActivity(), AlertManager.HintType.HT_FAILED, getString(R.string.regist_input_info_comp));
			return;
		}
		Bundle params = new Bundle();
		params.putString("nickname", name);
		params.putString("passwd", pwd);
		mLoginProtocol.runProtocol(null, params, new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object response) {
				UserModel user = ObjectMaker.convert(((JSONObject) response).optJSONObject("data"), UserModel.class);
				UserHelper.onRegitstSuccess(getActivity(), user);
				UserHelper.sendLoginSuccessBroadCast(getActivity());
				setResult(RESULT_OK);
				finish();
			}
		}, new JSONBaseProtocol.OnFailedListener() {
			@Override
			public void onFailed(Object response) {
				if (response instanceof JSONObject) {
					AlertManager.getInstance().showHint(getActivity(), AlertManager.HintType.HT_FAILED, ((JSONObject) response).optString("msg"));
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_REGIST && resultCode == 1) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void free() {
		mLoginProtocol.cancelRequest();
	}
}
