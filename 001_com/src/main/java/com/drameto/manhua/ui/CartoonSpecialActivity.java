package com.drameto.manhua.ui;

import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.uifragment.CartoonSpecialFragment;

/** The specials list on a screen of its own (the feed's specials "more"), titled intent_extra_title. */
public class CartoonSpecialActivity extends StepActivity {

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_cartoon_special);
	}

	@Override
	protected void findViews() {
		((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("intent_extra_title"));
	}

	@Override
	protected void initData() {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.layout_container, new CartoonSpecialFragment()).commitNow();
	}
}
