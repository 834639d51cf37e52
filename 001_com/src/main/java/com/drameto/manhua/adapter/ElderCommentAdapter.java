/*
 * Supplies ElderComment groups to CommentAbstractAdapter; a child row resolves to the reply at
 * childPosition in the data list of that group's getReply(), and the base class builds the views.
 */
package com.drameto.manhua.adapter;

import android.app.Activity;
import android.os.Handler;

import com.drameto.manhua.beanv2.CommentAbstract;
import com.drameto.manhua.beanv2.ElderComment;

public class ElderCommentAdapter extends CommentAbstractAdapter<ElderComment>
{
	public ElderCommentAdapter(Activity mActivity, Handler handler)
	{
		super(mActivity, handler);
	}
	/* (non-Javadoc)
	 * @see com.drameto.manhua.ui.newcomment.adapter.CommentAbstractOldAdapter#getChildCommentModel(int, int)
	 */
	@Override
	public CommentAbstract getChildCommentModel(int groupPosition, int childPosition)
	{
		return getDaList().get(groupPosition).getReply().getData().get(childPosition);
	}

}
