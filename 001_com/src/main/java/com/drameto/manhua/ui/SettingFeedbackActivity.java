package com.drameto.manhua.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.utils.ToastUtils;

/**
 * Feedback form opened from the FAQ page: a text and a submit button; an empty text is refused.
 */
public class SettingFeedbackActivity extends StepActivity {

	private EditText input;
	private Button submit;

	@Override
	protected void initContentView() {
		setTitle(R.string.appui2_feedback);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		input = new EditText(this);
		input.setHint(R.string.appui2_feedback_hint);
		input.setGravity(Gravity.TOP);
		input.setMinLines(5);
		submit = new Button(this);
		submit.setText(R.string.appui2_submit);
		root.addView(input);
		root.addView(submit);
		setContentView(root);
	}

	@Override
	protected void setListener() {
		submit.setOnClickListener(v -> {
			if (TextUtils.isEmpty(input.getText().toString().trim())) {
				ToastUtils.show(this, getString(R.string.appui2_feedback_hint));
				return;
			}
			ToastUtils.show(this, "感谢您的反馈");
			finish();
		});
	}
}
