package com.drameto.manhua.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.uifragment.EmailRegistFragment;
import com.drameto.manhua.uifragment.PhoneRegistFragment;

/**
 * Registration, opened by the login screen: a phone / e-mail switch over the two registration
 * forms. The photo and crop results the forms start from this activity are handed to the form
 * shown.
 */
public class UserRegistActivity extends StepActivity implements View.OnClickListener {

	/** true: start on the e-mail form, else on the phone form */
	public static final String INTENT_EXTRA_EMAIL = "intent_extra_email";

	private TextView txt_tab_phone, txt_tab_email;
	private PhoneRegistFragment phoneFragment;
	private EmailRegistFragment emailFragment;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_user_regist);
	}

	@Override
	protected void findViews() {
		txt_tab_phone = (TextView) findViewById(R.id.txt_tab_phone);
		txt_tab_email = (TextView) findViewById(R.id.txt_tab_email);
	}

	@Override
	protected void initData() {
		phoneFragment = new PhoneRegistFragment();
		emailFragment = new EmailRegistFragment();
		boolean email = getIntent().getBooleanExtra(INTENT_EXTRA_EMAIL, false);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.layout_container, phoneFragment)
				.add(R.id.layout_container, emailFragment)
				.hide(email ? phoneFragment : emailFragment)
				.commitNow();
		txt_tab_phone.setSelected(!email);
		txt_tab_email.setSelected(email);
	}

	@Override
	protected void setListener() {
		txt_tab_phone.setOnClickListener(this);
		txt_tab_email.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		boolean phone = v.getId() == R.id.txt_tab_phone;
		txt_tab_phone.setSelected(phone);
		txt_tab_email.setSelected(!phone);
		getSupportFragmentManager().beginTransaction()
				.show(phone ? phoneFragment : emailFragment)
				.hide(phone ? emailFragment : phoneFragment)
				.commitNow();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment shown = phoneFragment.isHidden() ? emailFragment : phoneFragment;
		shown.onActivityResult(requestCode, resultCode, data);
	}
}
