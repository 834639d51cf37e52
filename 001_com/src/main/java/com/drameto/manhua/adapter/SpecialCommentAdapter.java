/*
 * Adapts SpecialComment items to CommentAbstractAdapter, supplying the nested comment that the
 * base class asks for by list position and index.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Handler;

import com.drameto.manhua.beanv2.CommentAbstract;
import com.drameto.manhua.beanv2.SpecialComment;

public class SpecialCommentAdapter extends CommentAbstractAdapter<SpecialComment> {

	public SpecialCommentAdapter(Activity mActivity, Handler handler) {
		super(mActivity, handler);
	}

	public SpecialCommentAdapter(Activity mActivity, Handler handler,int version,int type) {
		super(mActivity, handler, version,type);
	}

	@Override
	public CommentAbstract getChildCommentModel(int position,int childsize) {
		// Returns element childsize of the item's master comment list, so childsize must be a
		// valid index into that list.
		return getDaList().get(position).getMasterComment().get(childsize);
	}

}
