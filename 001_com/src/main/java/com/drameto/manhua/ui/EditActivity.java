package com.drameto.manhua.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;

/**
 * Plain text edit: shows "intent_extra_value" and hands the edited text back as
 * "intent_extra_result" with RESULT_OK.
 */
public class EditActivity extends StepActivity implements View.OnClickListener {

	private EditText mEditText;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_edit);
	}

	@Override
	protected void findViews() {
		mEditText = (EditText) findViewById(R.id.edit_value);
		mEditText.setText(getIntent().getStringExtra("intent_extra_value"));
	}

	@Override
	protected void setListener() {
		findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent result = new Intent();
		result.putExtra("intent_extra_result", mEditText.getText().toString().trim());
		setResult(RESULT_OK, result);
		finish();
	}
}
