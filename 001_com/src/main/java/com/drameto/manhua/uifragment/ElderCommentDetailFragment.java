/*
 * Shows a single older-style comment with all its replies. It reuses ElderCommentFragment's
 * adapter, posting and praise setup, but fetches by comment id. subInitData runs the parent setup
 * and then replaces the list protocol with the detail endpoint, and setProtocolPathParams adds the
 * comment id from the arguments. The JSON object response becomes the list's only item, with all
 * children shown.
 */
package com.drameto.manhua.uifragment;

import android.os.Message;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.DMBaseProtocol;
import com.drameto.manhua.appprotocol.HttpUrlTypeElderCommentProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.beanv2.CommentAbstract;
import com.drameto.manhua.beanv2.ElderComment;
import com.drameto.manhua.utils.ObjectMaker;

import org.json.JSONObject;

public class ElderCommentDetailFragment extends ElderCommentFragment{
	public static final String INTENT_EXTRA_COMMENTID="intent_extra_commentid";
	private String intent_extra_commentid;
	private ElderComment comment;
	
	protected void subInitData() {
		super.subInitData();
		intent_extra_commentid=getArguments().getString(INTENT_EXTRA_COMMENTID);
		mUrlTypeSpecialProtocol = new HttpUrlTypeElderCommentProtocol(
				getActivity(),URLPathMaker.URL_ENUM.HttpUrlTypeElderCommentCommentDetail);
	}
	protected boolean setProtocolPathParams(DMBaseProtocol protocol,String intent_extra_comment_type,String type,String obj_id,String page) {
		protocol.setPathParam(intent_extra_comment_type,obj_id,intent_extra_commentid);
		return true;
	}
	protected void anaylysisResponseData(Object response, boolean more) {
		if(response instanceof JSONObject)
		{
			comment= ObjectMaker.convert((JSONObject)response, ElderComment.class);
			comment.setChildren_stauts(CommentAbstract.ChildrenStatus.SHOW_ALL);
			mLatests.clear();
			mLatests.add(comment);
			mAdapter.reLoad(mLatests);
			notifyAdapterDataset();
			//转发详情评论进来的数目应该是被评论数目
			Message message = Message.obtain();
			message.what = 554529;
			// Message 554529 carries the comment's reply total in arg1; it is dropped when there
			// is no controller handler.
			message.arg1 = comment.getReply().getTotal();
            if (getControllerHandler() != null) {
			getControllerHandler().sendMessage(message);
            }
		}
	}
	protected void onKeyBoardShow()
	{
		super.onKeyBoardShow();
		// When the keyboard opens with no reply target, replies default to the displayed comment
		// once it has loaded, and the input hint shows that comment's name.
		if(toRepleyModel==null&&comment!=null)
		{
			if(toRepleyModel==null)
			{
				toRepleyModel=comment;
				edit_inputer.setHint(getString(R.string.comment_comment_repley_to) + toRepleyModel.getName());
			}
		}
	}
	protected void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
	}
}
