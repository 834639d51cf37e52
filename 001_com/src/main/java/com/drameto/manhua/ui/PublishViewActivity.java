package com.drameto.manhua.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.interaction.CartoonInteractionHelper;
import com.drameto.manhua.interaction.InteractionsImpleable;
import com.drameto.manhua.utils.ToastUtils;

/**
 * Writes a viewpoint on the page named by intent_extra_usage_data and posts it as the logged-in
 * user; an empty text is refused.
 */
public class PublishViewActivity extends StepActivity {

	private EditText input;
	private Button submit;
	private InteractionsImpleable.UsageData usageData;

	@Override
	protected void initContentView() {
		usageData = (InteractionsImpleable.UsageData) getIntent().getSerializableExtra("intent_extra_usage_data");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		input = new EditText(this);
		input.setId(R.id.publish_view_input);
		input.setHint(R.string.comment_more_input_comment);
		submit = new Button(this);
		submit.setId(R.id.publish_view_submit);
		submit.setText(R.string.appui2_submit);
		root.addView(input);
		root.addView(submit);
		setContentView(root);
	}

	@Override
	protected void setListener() {
		submit.setOnClickListener(v -> {
			final String content = input.getText().toString().trim();
			if (TextUtils.isEmpty(content) || usageData == null) {
				ToastUtils.show(this, getString(R.string.comment_more_input_comment));
				return;
			}
			UserHelper.checkIfUserOnLineOtherWiseGoLogin(this, new UserHelper.OnUserOnLineListener() {
				@Override
				public void onUserOnline(UserModel user) {
					Bundle params = new Bundle();
					params.putString("type", usageData.getType());
					params.putString("sub_type", usageData.getSub_type());
					params.putString("third_type", usageData.getThird_type());
					params.putString("page", usageData.getPage());
					params.putString("uid", user.getUid());
					params.putString("content", content);
					new CartoonInteractionHelper(PublishViewActivity.this).postInteractoin(
							new InteractionsImpleable.OnPostInteractionComplete() {
								@Override
								public void onComplete(Bundle p) {
									finish();
								}

								@Override
								public void onFailed(Bundle p) {
									ToastUtils.showErrorToast(PublishViewActivity.this);
								}
							}, params);
				}
			});
		});
	}
}
