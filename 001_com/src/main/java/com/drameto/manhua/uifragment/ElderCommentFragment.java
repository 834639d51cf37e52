/*
 * Lists older-style comments for an object and handles posting and placing new comments and
 * replies, on top of CommentListOldAbstractFragment. subInitData wires an ElderCommentAdapter and
 * separate HttpUrlTypeElderCommentProtocol instances for the list, submit and praise endpoints.
 * Fetched pages and posted comments are merged into mLatests, and notifyAdapterDataset then
 * redraws.
 */
package com.drameto.manhua.uifragment;

import android.os.Bundle;

import com.drameto.manhua.adapter.ElderCommentAdapter;
import com.drameto.manhua.appprotocol.DMBaseProtocol;
import com.drameto.manhua.appprotocol.HttpUrlTypeElderCommentProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.CommentAbstract;
import com.drameto.manhua.beanv2.ElderComment;
import com.drameto.manhua.dbabst.db.UserModelTable;
import com.drameto.manhua.ui.newcomment.fragment.CommentListOldAbstractFragment;
import com.drameto.manhua.utils.ObjectMaker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ElderCommentFragment extends CommentListOldAbstractFragment{
	protected ElderCommentAdapter mAdapter;
	protected List<ElderComment> mLatests = new ArrayList<ElderComment>();
	protected void subInitData() {
		mAdapter = new ElderCommentAdapter(getActivity(), getDefaultHandler());
		mListView.setAdapter(mAdapter);
		mUrlTypeSpecialProtocol = new HttpUrlTypeElderCommentProtocol(
				getActivity(),URLPathMaker.URL_ENUM.HttpUrlTypeElderCommentCommentList);
		mUrlTypeSpecialCommentProtocol=new HttpUrlTypeElderCommentProtocol(
				getActivity(),URLPathMaker.URL_ENUM.HttpUrlTypeElderCommentCommentSubmit);
		mUrlTypeSpecialPraiseProtocol=new HttpUrlTypeElderCommentProtocol(
				getActivity(),URLPathMaker.URL_ENUM.HttpUrlTypeElderCommentCommentPraise);
	}
	@Override
	protected Bundle getPostCommentParmas(CommentAbstract toRepleyModel,
			String content, String uid, String obj_id, String comment_type) {
		Bundle extParam = new Bundle();
		UserModel user = UserModelTable.getInstance(getActivity())
				.getActivityUser();
		ElderComment comment=(ElderComment)toRepleyModel;
		extParam.putString("type", "" + comment_type);
		extParam.putString("obj_id", obj_id);
		extParam.putString("uid", uid);
		extParam.putString("content", content);
		extParam.putString("nickname", user.getNickname());
		// With no reply target, the post is a top-level comment whose pid, to_uid and
		// to_comment_id are all "0".
		if (toRepleyModel == null) {
			extParam.putString("pid",  "0");
			extParam.putString("avatar_url", user.getPhoto());
			extParam.putString("author_id", "");
			extParam.putString("author", "");
			extParam.putString("to_uid", "0"); 
			extParam.putString("to_comment_id", "0"); 
		} else {
			// id是回复项目id；pid是评论id;
			// pid不为0则id为评录项
			extParam.putString("pid",  Integer.parseInt(comment.getPid())==0?comment.getId():comment.getPid());
			extParam.putString("avatar_url", user.getPhoto());
			extParam.putString("author_id", comment.getUid());
			extParam.putString("author", comment.getNickname());
			extParam.putString("to_uid", comment.getUid());
			extParam.putString("to_comment_id", comment.getId());
		}
		return extParam;
	}
	@Override
	protected void onPostCommentSuccess(Object response, boolean repley) {
		// The new comment is built from the response's data object. A top-level comment goes to
		// the front of the list; a reply is placed by insertCommentByid without a reLoad.
		ElderComment iModel=ObjectMaker.convert(((JSONObject) response).optJSONObject("data"), ElderComment.class);
		if(!repley) {
			mLatests.add(0, iModel);
			mAdapter.reLoad(mLatests);
		}
		else
		{
			insertCommentByid(iModel);
		}
		notifyAdapterDataset();
	}
	/**
	 * Walks the top-level comments in order. If a comment's id equals the new reply's pid, the
	 * reply goes to the front of that comment's reply data. Otherwise that comment's replies are
	 * searched, and on a matching id the reply goes to the front of the same reply list. Missing
	 * Reply and data objects are created along the way, the search stops at the first match, and
	 * with no match nothing is added.
	 */
	private void insertCommentByid(ElderComment iModel) {
		if(iModel!=null)
		{
			boolean find=false;
			for(int i=0;i<mLatests.size();i++)
			{
				if(mLatests.get(i).getReply()==null)mLatests.get(i).setReply(new ElderComment.Reply());
				if(mLatests.get(i).getId().equals(iModel.getPid()))
				{
					find=true;
					if(mLatests.get(i).getReply().getData()==null)mLatests.get(i).getReply().setData(new ArrayList<ElderComment>());
					mLatests.get(i).getReply().getData().add(0,iModel);
				}
				if(find)break;
				if(mLatests.get(i).getReply().getData()==null)mLatests.get(i).getReply().setData(new ArrayList<ElderComment>());
				if(mLatests.get(i).getReply().getData()!=null&&mLatests.get(i).getReply().getData().size()>0)
				{
					List<ElderComment> replyes=mLatests.get(i).getReply().getData();
					for(int j=0;j<replyes.size();j++)
					{
						if(replyes.get(j).getId().equals(iModel.getPid()))
						{
							find=true;
							replyes.add(0, iModel);
						}
						if(find)break;
					}
				}
				if(find)break;
			}
		}
	}
	@Override
	protected int getPraiseCommentType() {
		return 0;
	}
	@Override
	protected void onPraiseComplete(int praiseCommentType,CommentAbstract model) {}
	@Override
	protected void anaylysisResponseData(Object response, boolean more) {
		// A later page is appended to mLatests, while a first page replaces it with a new list
		// built from the array. Both branches expect a JSONArray.
		if(more)
		{
			mLatests.addAll(ObjectMaker.convert2List((JSONArray) response, ElderComment.class));
			mAdapter.reLoad(mLatests);
		}
		else
		{
			mLatests = ObjectMaker.convert2List((JSONArray) response, ElderComment.class);
			mAdapter.reLoad(mLatests);
		}
	}
	@Override
	protected int getCommentsSize() {
		// Returns 0 whatever the number of loaded comments.
		return 0;
	}

	@Override
	protected void notifyAdapterDataset() {
		mAdapter.notifyDataSetChanged();
	}
	@Override
	protected boolean setProtocolPathParams(DMBaseProtocol protocol,String intent_extra_comment_type,String type, String obj_id,String page) {
		// Returns false and sets no path parameters; ElderCommentDetailFragment overrides this to
		// add the comment id and return true.
		return false;
	}

}
