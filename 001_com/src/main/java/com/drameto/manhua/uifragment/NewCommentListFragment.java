package com.drameto.manhua.uifragment;

import android.os.Bundle;

import com.drameto.manhua.adapter.SpecialCommentAdapter;
import com.drameto.manhua.appprotocol.DMBaseProtocol;
import com.drameto.manhua.appprotocol.HttpUrlTypeNewCommentProtocol;
import com.drameto.manhua.appprotocol.HttpUrlTypeSpecialProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.beanv2.CommentAbstract;
import com.drameto.manhua.beanv2.SpecialComment;
import com.drameto.manhua.utils.ObjectMaker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The new ("comment2") comment list of a work: announcements, then top comments, then the latest or
 * hot page (INTENT_EXTRA_TYPE), shown in one list; new comments are written in PushCommentActivity.
 */
public class NewCommentListFragment extends CommentListAbstractFragment {

	protected SpecialCommentAdapter mAdapter;
	private List<SpecialComment> mAnnouncements = new ArrayList<SpecialComment>();
	private List<SpecialComment> mTops = new ArrayList<SpecialComment>();
	private List<SpecialComment> mLatests = new ArrayList<SpecialComment>();
	private boolean gotAnnouncement;
	private boolean gotTop;

	@Override
	protected void subInitData() {
		mAdapter = new SpecialCommentAdapter(getActivity(), getDefaultHandler(), intent_extra_comment_version, intent_extra_comment_type);
		mListView.setAdapter(mAdapter);
		mUrlTypeSpecialProtocol = new HttpUrlTypeNewCommentProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeElderNewCommentCommentList);
		mUrlTypeSpecialTopProtocol = new HttpUrlTypeNewCommentProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeElderNewCommentTopList);
		mUrlTypeSpecialCommentProtocol = new HttpUrlTypeNewCommentProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeElderNewCommentCommentSubmit);
		mUrlTypeSpecialPraiseProtocol = new HttpUrlTypeSpecialProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeSpecialSubmitPraise);
	}

	@Override
	protected void setAdapterListner() {
		mAdapter.setCommentItemListner(commentItemListner);
	}

	@Override
	protected void anaylysisResponseData(Object obj, boolean more, boolean boolAnnouncement, boolean boolTop) {
		if (obj instanceof JSONArray) {
			ArrayList<SpecialComment> got = ObjectMaker.convert2List((JSONArray) obj, SpecialComment.class);
			if (boolAnnouncement) {
				mAnnouncements = got;
				gotAnnouncement = true;
			} else if (boolTop) {
				mTops = got;
				gotTop = true;
			} else if (more) {
				mLatests.addAll(got);
			} else {
				mLatests = got;
			}
		}
		refreshAlls();
	}

	@Override
	protected void refreshAlls() {
		List<SpecialComment> all = new ArrayList<SpecialComment>(mAnnouncements);
		all.addAll(mTops);
		all.addAll(mLatests);
		mAdapter.reLoad(all);
		notifyAdapterDataset();
	}

	@Override
	protected void onPostCommentSuccess(Object obj, boolean isReply) {
		SpecialComment comment = ObjectMaker.convert(((JSONObject) obj).optJSONObject("data"), SpecialComment.class);
		if (comment == null) {
			return;
		}
		if (!isReply) {
			mLatests.add(0, comment);
		} else {
			for (SpecialComment root : mLatests) {
				if (root.getCommentId().equals(comment.getOrigin_comment_id())) {
					if (root.getMasterComment() == null) {
						root.setMasterComment(new ArrayList<SpecialComment>());
					}
					root.getMasterComment().add(0, comment);
					break;
				}
			}
		}
		refreshAlls();
	}

	@Override
	protected int getCommentsSize() {
		return mAnnouncements.size() + mTops.size() + mLatests.size();
	}

	@Override
	protected boolean isGetAnnouncement() {
		return gotAnnouncement;
	}

	@Override
	protected boolean isGetTopcement() {
		return gotTop;
	}

	@Override
	protected void notifyAdapterDataset() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected int getPraiseCommentType() {
		return intent_extra_comment_type;
	}

	@Override
	protected void onPraiseComplete(int intent_extra_comment_type, CommentAbstract model) {
	}

	@Override
	protected boolean setProtocolPathParams(DMBaseProtocol mUrlTypeSpecialProtocol, String intent_extra_comment_type,
			String type, String specail_id, String load_page) {
		return false;
	}

	@Override
	protected Bundle getPostCommentParmas(CommentAbstract model, String showMsg, String specialID, String content, String make_up) {
		Bundle params = new Bundle();
		params.putString("type", "" + intent_extra_comment_type);
		params.putString("obj_id", specialID);
		params.putString("content", content);
		params.putString("to_comment_id", model == null ? "0" : model.getCommentId());
		params.putString("to_uid", model == null ? "0" : model.getCommentSenderUid());
		return params;
	}
}
