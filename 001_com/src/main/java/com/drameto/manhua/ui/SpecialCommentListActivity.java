package com.drameto.manhua.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.ui.newcomment.fragment.CommentListOldAbstractFragment;
import com.drameto.manhua.uifragment.CommentListFragment;
import com.drameto.manhua.uifragment.ElderCommentFragment;

/**
 * The comments of a work (AppBeanUtils.startSpecialCommentList): comment version 1 shows the old
 * comment list (ElderCommentFragment), any other the special comment list (CommentListFragment).
 */
public class SpecialCommentListActivity extends StepActivity {

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_comment_host);
		((TextView) findViewById(R.id.txt_title)).setText(R.string.comment_list_title);
	}

	@Override
	protected void initData() {
		int version = getIntent().getIntExtra("intent_extra_comment_version", 2);
		Bundle args = new Bundle();
		args.putString(CommentListOldAbstractFragment.INTENT_EXTRA_SPECIAL_ID, getIntent().getStringExtra("intent_extra_obj_id"));
		args.putInt(CommentListOldAbstractFragment.INTENT_EXTRA_COMMENT_TYPE, getIntent().getIntExtra("intent_extra_comment_type", 0));
		args.putInt(CommentListOldAbstractFragment.INTENT_EXTRA_COMMENT_VERSION, version);
		args.putString(CommentListOldAbstractFragment.INTENT_EXTRA_TYPE, CommentListOldAbstractFragment.TYPE_LATEST);
		args.putBoolean(CommentListOldAbstractFragment.INTENT_EXTRA_SHOW_SOFTINPUT, getIntent().getBooleanExtra("intent_extra_show_softinput", false));
		CommentListOldAbstractFragment fragment = version == 1 ? new ElderCommentFragment() : new CommentListFragment();
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.layout_comment_container, fragment).commitNow();
	}
}
