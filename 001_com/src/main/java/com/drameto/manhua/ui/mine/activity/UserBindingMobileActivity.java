package com.drameto.manhua.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.manhua.helper.URLPathMaker;

import org.json.JSONObject;

/**
 * Binds a phone to the account: sends the SMS code, then posts the phone with the code. Extras:
 * "from_str" (where it was opened), "is_show_password" (1: the set-password screen follows).
 */
public class UserBindingMobileActivity extends StepActivity {

	private EditText phoneInput, codeInput;
	private URLPathMaker sendCodeMaker, bindMaker;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_user_binding_mobile);
		setTitle("绑定手机");
	}

	@Override
	protected void findViews() {
		phoneInput = findViewById(R.id.tel_edit);
		codeInput = findViewById(R.id.valid_code);
	}

	@Override
	protected void initData() {
		sendCodeMaker = new URLPathMaker(this, URLPathMaker.URL_ENUM.HttpUrlTypeOtherValidCode);
		bindMaker = new URLPathMaker(this, URLPathMaker.URL_ENUM.HttpUrlTypebVerifyTel);
	}

	@Override
	protected void setListener() {
		findViewById(R.id.sendValidCode).setOnClickListener(v -> {
			Bundle bundle = new Bundle();
			bundle.putString("tel", phoneInput.getText().toString());
			sendCodeMaker.request(bundle, response -> showMsg(response), error -> showMsg(error));
		});
		findViewById(R.id.submit_btn).setOnClickListener(v -> bind());
	}

	private void bind() {
		UserModel user = UserModelTable.getInstance(this).getActivityUser();
		if (user == null || TextUtils.isEmpty(phoneInput.getText()) || TextUtils.isEmpty(codeInput.getText())) {
			Toast.makeText(this, "请输入手机号和验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("tel", phoneInput.getText().toString());
		bundle.putString("valid_code", codeInput.getText().toString());
		bundle.putString("uid", user.getUid());
		bundle.putString("dmzj_token", user.getDmzj_token());
		bindMaker.request(bundle, response -> {
			if (response instanceof JSONObject && ((JSONObject) response).optInt("code", -1) == 0) {
				if (getIntent().getIntExtra("is_show_password", 0) == 1) {
					startActivity(new Intent(this, SettingPwdActivity.class));
				}
				finish();
			} else {
				showMsg(response);
			}
		}, error -> showMsg(error));
	}

	private void showMsg(Object response) {
		if (response instanceof JSONObject) {
			Toast.makeText(this, ((JSONObject) response).optString("msg"), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void cancelRequests() {
		if (sendCodeMaker != null) {
			sendCodeMaker.cancelRequest();
			bindMaker.cancelRequest();
		}
	}
}
