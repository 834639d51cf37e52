package com.drameto.manhua.ui.messagecenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.uifragment.CommentListAbstractFragment;
import com.drameto.manhua.uifragment.NewCommentListFragment;

/**
 * The new comments of a work (AppBeanUtils.startSpecialCommentShow): the latest or the hot list
 * (the two tabs), with its announcements and top comments.
 */
public class SpecialCommentShowAndMyListActivity extends StepActivity {

	private TextView txt_latest;
	private TextView txt_hot;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_comment_show);
		((TextView) findViewById(R.id.txt_title)).setText(R.string.comment_list_title);
		txt_latest = (TextView) findViewById(R.id.txt_comment_latest);
		txt_hot = (TextView) findViewById(R.id.txt_comment_hot);
	}

	@Override
	protected void initData() {
		show(CommentListAbstractFragment.TYPE_LATEST);
	}

	@Override
	protected void setListener() {
		txt_latest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(CommentListAbstractFragment.TYPE_LATEST);
			}
		});
		txt_hot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(CommentListAbstractFragment.TYPE_HOT);
			}
		});
	}

	private void show(String type) {
		txt_latest.setSelected(CommentListAbstractFragment.TYPE_LATEST.equals(type));
		txt_hot.setSelected(CommentListAbstractFragment.TYPE_HOT.equals(type));
		Bundle args = new Bundle();
		args.putString(CommentListAbstractFragment.INTENT_EXTRA_SPECIAL_ID, getIntent().getStringExtra("intent_extra_obj_id"));
		args.putInt(CommentListAbstractFragment.INTENT_EXTRA_COMMENT_TYPE, getIntent().getIntExtra("intent_extra_comment_type", 0));
		args.putInt(CommentListAbstractFragment.INTENT_EXTRA_COMMENT_VERSION, getIntent().getIntExtra("intent_extra_comment_version", 2));
		args.putString(CommentListAbstractFragment.INTENT_EXTRA_TYPE, type);
		NewCommentListFragment fragment = new NewCommentListFragment();
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.layout_comment_container, fragment).commitNow();
	}
}
