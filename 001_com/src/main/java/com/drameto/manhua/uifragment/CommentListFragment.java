/*
 * Supplies the list, post and praise behaviour that CommentListOldAbstractFragment leaves open,
 * with comments parsed as SpecialComment. subInitData wires the adapter and the three request
 * protocols. anaylysisResponseData turns each page of JSON into mLatests and reloads the adapter
 * from it. getPostCommentParmas builds the fields of a new comment or a reply, and
 * onPostCommentSuccess puts the returned comment at the top of the list or under the comment it
 * answers.
 */
package com.drameto.manhua.uifragment;

import android.os.Bundle;

import com.drameto.manhua.appprotocol.DMBaseProtocol;
import com.drameto.manhua.appprotocol.HttpUrlTypeSpecialProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.beanv2.CommentAbstract;
import com.drameto.manhua.beanv2.SpecialComment;
import com.drameto.manhua.adapter.SpecialCommentAdapter;
import com.drameto.manhua.ui.newcomment.fragment.CommentListOldAbstractFragment;
import com.drameto.manhua.utils.ObjectMaker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 评论列表
 */

public class CommentListFragment extends CommentListOldAbstractFragment {

    protected SpecialCommentAdapter mAdapter;
    /**
     * Top-level comments in display order; a first-page load replaces this list and later pages
     * append to it.
     */
    protected List<SpecialComment> mLatests = new ArrayList<SpecialComment>();

    protected void subInitData() {
        mAdapter = new SpecialCommentAdapter(getActivity(), getDefaultHandler());
        mListView.setAdapter(mAdapter);
        // One protocol per request: loading the comment list, submitting a comment and submitting
        // a praise.
        mUrlTypeSpecialProtocol = new HttpUrlTypeSpecialProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeSpecialCommentList);
        mUrlTypeSpecialCommentProtocol = new HttpUrlTypeSpecialProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeSpecialSubmitComment);
        mUrlTypeSpecialPraiseProtocol = new HttpUrlTypeSpecialProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeSpecialSubmitPraise);
    }

    @Override
    protected boolean setProtocolPathParams(DMBaseProtocol protocol, String intent_extra_comment_type, String type,
                                            String obj_id, String page) {
        // Returns false without touching the protocol, so no path parameters are set here.
        return false;
    }

    protected Bundle getPostCommentParmas(CommentAbstract comment_param, String content, String uid, String obj_id,
                                          String comment_type) {
        Bundle extParam = new Bundle();
        // A null comment_param means a new top-level comment; otherwise it is the comment being
        // replied to.
        SpecialComment toRepleyModel = (SpecialComment) comment_param;
        extParam.putString("type", comment_type + "");
        extParam.putString("content", content);
        extParam.putString("sender_uid", uid);
        extParam.putString("obj_id", obj_id);

        // For a top-level comment, every reply-target field is sent as "0".
        if (toRepleyModel == null) {
            extParam.putString("to_uid", "0");
            extParam.putString("to_comment_id", "0");
            extParam.putString("origin_comment_id", "0");
        } else {
            extParam.putString("to_uid", toRepleyModel.getSender_uid());
            extParam.putString("to_comment_id", toRepleyModel.getId());
            // A reply points at the thread root: if the target is itself a root (origin "0") its
            // own id is used, otherwise its origin is passed on. For example, replying to comment
            // 42 whose origin is 7 sends origin_comment_id 7.
            extParam.putString("origin_comment_id", toRepleyModel.getOrigin_comment_id().equals("0") ? toRepleyModel.getId()
                    : toRepleyModel.getOrigin_comment_id());
        }
        return extParam;
    }

    @Override
    protected void onPostCommentSuccess(Object response, boolean repley) {
        // The new comment is read from the "data" object of the JSON response.
        JSONObject data = ((JSONObject) response).optJSONObject("data");
        SpecialComment iModel = (SpecialComment) ObjectMaker.convert(data, SpecialComment.class);
        // A non-reply becomes the first item; a reply is nested under its root comment instead.
        if (!repley) {
            // 如果不是回复则插入到第一条
            mLatests.add(0, iModel);
            mAdapter.reLoad(mLatests);
        } else {
            // 如果是回复就检索ID，找到其对应的原评论
            insertCommentByid(iModel);
        }
        // The adapter holds a copy of mLatests, so a new top-level comment is handed to it again;
        // a reply changes a comment object both lists share.
        notifyAdapterDataset();
    }

    /**
     * 根据ID找到需要插入的评论的位置
     */
    private void insertCommentByid(SpecialComment iModel) {
        if (mLatests == null || iModel == null)
            return;
        for (int i = 0; i < mLatests.size(); i++) {
            if (iModel == null)
                return;
            SpecialComment tComment = mLatests.get(i);
            if (tComment == null) {
                continue;
            }
            try {
                // Matches each listed comment's id against the reply's origin, so only comments in
                // mLatests can receive replies; if none matches, the reply is not added.
                if (tComment.getCommentId().equals(iModel.getOrigin_comment_id())) {
                    if (tComment.getMasterComment() == null)
                        tComment.setMasterComment(new ArrayList());
                    // The newest reply goes first in the root's reply list, and the search stops
                    // at the first matching root.
                    tComment.getMasterComment().add(0, iModel);
                    return;
                }
            } catch (Exception e) {
                // A failing comparison, such as on a null id, is logged and the search moves on to
                // the next comment.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getPraiseCommentType() {
        // Constant praise type reported to the base class for this list.
        return 1;
    }

    @Override
    protected void onPraiseComplete(int praiseCommentType, CommentAbstract model) {

    }

    @Override
    protected void anaylysisResponseData(Object response, boolean more) {
        // When more is true (a later page), the items are appended; otherwise the response
        // replaces the whole list.
        if (more) {
            JSONArray data = (JSONArray) response;
            mLatests.addAll(ObjectMaker.convert2List(data, SpecialComment.class));
            mAdapter.reLoad(mLatests);
        } else {
            JSONArray data = (JSONArray) response;
            // Assigns a new list object rather than clearing the old one, so any earlier reference
            // to mLatests no longer sees later changes.
            mLatests = ObjectMaker.convert2List(data, SpecialComment.class);
            mAdapter.reLoad(mLatests);
        }
    }

    @Override
    protected int getCommentsSize() {
        // Counts top-level comments only; the replies nested under each comment are not included.
        return mLatests.size();
    }

    @Override
    protected void notifyAdapterDataset() {
        mAdapter.notifyDataSetChanged();
    }
}
