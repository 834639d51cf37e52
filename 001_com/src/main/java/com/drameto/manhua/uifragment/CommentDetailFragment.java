/*
 * Shows one comment with all its replies, reusing CommentListFragment's request flow but with the
 * comment-detail protocol. The request path is built from the comment type, object id and this
 * comment's id. The response replaces the list with that single parsed comment, and its reply
 * count is sent to the controller handler as message 554529. When the keyboard opens with no reply
 * target, this comment becomes the target.
 */
package com.drameto.manhua.uifragment;

import android.os.Message;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.DMBaseProtocol;
import com.drameto.manhua.appprotocol.HttpUrlTypeSpecialProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.beanv2.CommentAbstract;
import com.drameto.manhua.beanv2.SpecialComment;
import com.drameto.manhua.utils.ObjectMaker;

import org.json.JSONObject;

/**
 * 评论内页
 */
public class CommentDetailFragment extends CommentListFragment {

	// 评论详情fragment参数

	public static final String INTENT_EXTRA_COMMENTID = "intent_extra_commentid"; // 评论内页评论ID

	private String intent_extra_commentid;

	private SpecialComment comment;

	@Override
	protected void subInitData() {
		super.subInitData();
		// Reads the target comment id from the fragment arguments; it runs after super, so the
		// detail protocol replaces any protocol the parent set.
		intent_extra_commentid = getArguments().getString(INTENT_EXTRA_COMMENTID);
		mUrlTypeSpecialProtocol = new HttpUrlTypeSpecialProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeSpecialCommentDetail);
	}

	@Override
	protected boolean setProtocolPathParams(DMBaseProtocol mUrlTypeSpecialProtocol, String intent_extra_comment_type,
			String title, String intent_extra_commentobjid, String page) {
		// The path is comment type, object id and this comment's id; title and page are not used.
		mUrlTypeSpecialProtocol.setPathParam(intent_extra_comment_type, intent_extra_commentobjid, intent_extra_commentid);
		return true;
	}

	@Override
	protected void anaylysisResponseData(Object response, boolean appendModel) {
		if (response instanceof JSONObject) {
			comment = ObjectMaker.convert(((JSONObject) response), SpecialComment.class);
			comment.setChildren_stauts(CommentAbstract.ChildrenStatus.SHOW_ALL); // 强制设置为展开状态

			// The list is cleared first, so it holds exactly this one comment.
			mLatests.clear();
			mLatests.add(comment);
			mAdapter.reLoad(mLatests);
			notifyAdapterDataset();

			// 通知评论总数
			Message msg = Message.obtain();
			msg.what = 554529;
			// arg1 carries the comment's reply count.
			msg.arg1 = comment.getChildSize();
			getControllerHandler().sendMessage(msg);
		}
	}

	@Override
	protected void onKeyBoardShow() {
		super.onKeyBoardShow();
		// Only when no reply target has been chosen does this comment become the target; the hint
		// falls back to the bare prefix while no comment has loaded.
		if (toRepleyModel == null) {
			toRepleyModel = comment;
			edit_inputer.setHint(getString(R.string.comment_comment_repley_to) + (toRepleyModel != null ? toRepleyModel.getName() : ""));

		}
	}

	@Override
	protected void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
	}

}
