package com.drameto.manhua.ui.mine.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.ui.newcomment.fragment.CommentListOldAbstractFragment;
import com.drameto.manhua.uifragment.CommentDetailFragment;
import com.drameto.manhua.uifragment.ElderCommentDetailFragment;

/**
 * One comment with its replies (AppBeanUtils.startSpecialCommentDetail): comment version 1 shows
 * ElderCommentDetailFragment, any other CommentDetailFragment. The fragment reports the number of
 * replies (message 554529), which the title shows.
 */
public class SpecialCommentDetailActivity extends StepActivity {

	private TextView txt_title;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_comment_host);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText(R.string.comment_list_title);
	}

	@Override
	protected void initData() {
		int version = getIntent().getIntExtra("intent_extra_comment_version", 2);
		Bundle args = new Bundle();
		args.putString(CommentListOldAbstractFragment.INTENT_EXTRA_SPECIAL_ID, getIntent().getStringExtra("intent_extra_obj_id"));
		args.putInt(CommentListOldAbstractFragment.INTENT_EXTRA_COMMENT_TYPE, getIntent().getIntExtra("intent_extra_comment_type", 0));
		args.putInt(CommentListOldAbstractFragment.INTENT_EXTRA_COMMENT_VERSION, version);
		args.putBoolean(CommentListOldAbstractFragment.INTENT_EXTRA_SHOW_SOFTINPUT, getIntent().getBooleanExtra("intent_extra_show_softinput", false));
		args.putString(CommentDetailFragment.INTENT_EXTRA_COMMENTID, getIntent().getStringExtra("intent_extra_commentid"));
		CommentListOldAbstractFragment fragment = version == 1 ? new ElderCommentDetailFragment() : new CommentDetailFragment();
		fragment.setArguments(args);
		fragment.setControllerHandler(getDefaultHandler());
		getSupportFragmentManager().beginTransaction().replace(R.id.layout_comment_container, fragment).commitNow();
	}

	@Override
	protected void onHandleMessage(Message msg) {
		if (msg.what == 554529) {
			txt_title.setText(getString(R.string.comment_list_title) + " " + msg.arg1);
		}
	}
}
