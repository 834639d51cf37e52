/*
 * Abstract comment model whose subclasses supply the comment data through the abstract getters,
 * while this class keeps display state: whether children show briefly or in full, a show or hide
 * string, a mark, cover and name strings, a list of InfoBean, and a no-more flag. It is
 * Parcelable, but writing and reading the parcel is left to subclasses.
 */
package com.drameto.manhua.beanv2;

import android.os.Parcelable;

import com.drameto.manhua.bean.BaseBean;
import com.drameto.manhua.ui.messagecenter.bean.InfoBean;

import java.util.List;

public abstract class CommentAbstract extends BaseBean implements Parcelable {

	/**
	 * Several constants share values: COMMENT_GOOD, COMMENT_VERSION_ONE and COMMENT_BOY are all 1,
	 * COMMENT_TOP, COMMENT_TOP_SENDER and COMMENT_VERSION_TWO are all 2, and COMMENT_ANNOUNCEMENT
	 * and COMMENT_TOP_FIRST are both 4, so a value alone cannot tell which was meant; compare it
	 * only with the group for the field being read.
	 */
	public static final int COMMENT_GOOD = 1;
	/**
	 * 第二版评论
	 * **/
	public static final int COMMENT_VERSION_TWO = 2;
	/***
	 * 第一版评论
	 * **/
	public static final int COMMENT_VERSION_ONE = 1;

	/** 评论置顶 */

	public static final int COMMENT_TOP = 2;

	/** 发布者的置顶 */

	public static final int COMMENT_TOP_SENDER = 2;
	/** 公告 */

	public static final int COMMENT_ANNOUNCEMENT = 4;

	public static final int COMMENT_TOP_FIRST = 4;
	/** 男生主题 */

	public static final int COMMENT_BOY = 1;
	/** 女生主题 */
	public static final int COMMENT_GIRL = 2;

	public enum ChildrenStatus {
		/**
		 * 显示简要评论
		 */
		SHOW_BRIEF,
		/**
		 * 显示完整评论
		 */
		SHOW_ALL;
	}

	public abstract String getAtName();

	public abstract String getAtNames();

	public abstract String getAvatar_urls();

	public abstract int getChildSize();

	/**
	 * Starts at brief display; switched through setChildren_stauts.
	 */
	private ChildrenStatus children_stauts = ChildrenStatus.SHOW_BRIEF;

	/** 评论的id */
	public abstract String getCommentId();

	public abstract String getCommentIds();

	public abstract String getCommentSenderUid();

	public abstract String getContent();

	public abstract String getCover();

	/**
	 * Package-private, starts as "0", and is written by setIsShow rather than a setter named after
	 * the field.
	 */
	String ShowOrHides = "0";

	private String covers = "";

	/**
	 * Starts at 0; package-private, so same-package code can change it without setShowMark.
	 */
	int showMark = 0;

	public ChildrenStatus getChildren_stauts() {
		return children_stauts;
	}

	public String getCovers() {
		return covers;
	}

	public abstract String getCreate_time();

	public abstract int getGoods();

	public abstract String getImageUrl();

	/**
	 * Null until setInfoBeens is called; the list passed there is kept as given.
	 */
	private List<InfoBean> infoBeens;

	public List<InfoBean> getInfoBeens() {
		return infoBeens;
	}

	public abstract int getIsPassed();

	/** 点赞数 */
	public abstract int getLike_amount();

	public abstract String getName();

	/**
	 * Starts as an empty string rather than null.
	 */
	private String names = "";

	public String getNames() {
		return names;
	}

	private boolean noMoreShow = false;

	public abstract String getObj_id();

	public abstract String getReplyId();

	public abstract String getReplyName();

	public abstract int getSax();

	public int getShowMark() {
		return showMark;
	}

	public String getShowOrHides() {
		return ShowOrHides;
	}

	public abstract String getToCommentId();

	/** 置顶状态 */
	public abstract int getTopStatus();

	public abstract String getTreeParentId();

	public boolean isNoMoreShow() {
		return noMoreShow;
	}

	public void setChildren_stauts(ChildrenStatus children_stauts) {
		this.children_stauts = children_stauts;
	}

	public void setCovers(String covers) {
		this.covers = covers;
	}

	public void setInfoBeens(List<InfoBean> infoBeens) {
		this.infoBeens = infoBeens;
	}

	/**
	 * Sets the value returned by getShowOrHides.
	 */
	public void setIsShow(String isShowQ) {
		ShowOrHides = isShowQ;
	}

	/** 设置点赞数 */
	public abstract void setLike_amount(int paramInt);

	public void setNames(String names) {
		this.names = names;
	}

	public void setNoMoreShow(boolean noMoreShow) {
		this.noMoreShow = noMoreShow;
	}

	public void setShowMark(int showmark) {
		showMark = showmark;
	}
}
