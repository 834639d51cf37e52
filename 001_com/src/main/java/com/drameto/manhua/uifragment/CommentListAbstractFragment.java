/*
 * Shows a pull-to-refresh list of comments for one subject and lets the user praise, copy, reply
 * to or report a comment; subclasses own the data and adapter. A refresh is chained: the
 * announcement request posts MSG_WHAT_ANNOUNCEMENT_MARK whether it succeeds or fails,
 * onHandleMessage then requests top comments, which post MSG_WHAT_TOP_MARK, and that finally
 * requests the paged ordinary comments. Loading more goes straight to the paged request.
 * toRepleyModel is the comment shared by the item listener, the popup menu, praise, reply and
 * report. Posting results come back through the static PUSH_BACK fields, which onResume reads and
 * reset clears.
 */
package com.drameto.manhua.uifragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drameto.manhua.AppConfig;
import com.drameto.manhua.R;
import com.drameto.manhua.adapter.CommentAbstractAdapter;
import com.drameto.manhua.appprotocol.DMBaseProtocol;
import com.drameto.manhua.apputils.AlertManager;
import com.drameto.manhua.apputils.AlertManager.HintType;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.apputils.UserHelper.OnCheckUserListener;
import com.drameto.manhua.base.StepFragment;
import com.drameto.manhua.base.pull.PullToRefreshBase;
import com.drameto.manhua.base.pull.PullToRefreshBase.Mode;
import com.drameto.manhua.base.pull.PullToRefreshBase.OnRefreshListener2;
import com.drameto.manhua.base.pull.PullToRefreshListView;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.AppBeanFunctionUtils;
import com.drameto.manhua.beanv2.AppBeanFunctionUtils.OnOprationCompleListener;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.CommentAbstract;
import com.drameto.manhua.beanv2.CommentAbstract.ChildrenStatus;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol.OnFailedListener;
import com.drameto.manhua.protocolbase.JSONBaseProtocol.OnLocalFetchScucessListener;
import com.drameto.manhua.protocolbase.JSONBaseProtocol.OnRequestErrorListener;
import com.drameto.manhua.protocolbase.JSONBaseProtocol.OnSuccessListener;
import com.drameto.manhua.ui.newcomment.activity.PushCommentActivity;
import com.drameto.manhua.ui.newcomment.utils.CommentItemPopupWindow;
import com.drameto.manhua.ui.newcomment.utils.ReportDialogActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 评论列表 类
 * 
 */
public abstract class CommentListAbstractFragment extends StepFragment {
	public static final String TAG = "CommentListFragment";
	public static final String TYPE_LATEST = "0"; 
	public static final String TYPE_HOT = "1";
	/** 普通评论类型 */
	public final static String INTENT_EXTRA_COMMENT_TYPE = "intent_extra_comment_type";
	/** 普通评论ID */
	public final static String INTENT_EXTRA_SPECIAL_ID = "intent_extra_special_id";
	/** 评论版本 */
	public final static String INTENT_EXTRA_COMMENT_VERSION = "intent_extra_comment_version";
	
	public final static String INTENT_EXTRA_TYPE = "intent_extra_type";
	
	/**
	 * Static, so the value is shared by every instance; onResume acts only when it is 1 and
	 * PUSH_BACK_OBJECT is non-null, and both onResume and free clear it through reset.
	 */
	public static int PUSH_BACK_MARK = 0;
	public static boolean PUSH_BACK_MARK_REPLY=false;

	public static Object PUSH_BACK_OBJECT = null;

	/**
	 * Codes posted to getDefaultHandler to step the refresh chain; arg1 is 0 when the chain began
	 * as a load-more and 1 when it began as a refresh.
	 */
	public static final int MSG_WHAT_ANNOUNCEMENT_MARK = 300;
	public static final int MSG_WHAT_TOP_MARK = 400;
	public static final int MSG_WHAT_SHOW_SOLL_MARK = 700;
	
	protected TextView new_edit_inputer;
	
	protected DMBaseProtocol mUrlTypeSpecialProtocol;
	protected DMBaseProtocol mUrlTypeSpecialCommentProtocol;
	protected DMBaseProtocol mUrlTypeSpecialPraiseProtocol;
	/** 公告评论，置顶评论 */
	protected DMBaseProtocol mUrlTypeSpecialTopProtocol;
	
	protected PullToRefreshListView mListView;
	
	/** 正在获取评论缩略 */
	protected ProgressBar show_comment_progressBar;
	
	/**
	 * Request code for the posting screen; it is passed to the activity's startActivityForResult,
	 * not the fragment's.
	 */
	private final int PUSH_BACK =5;
	private String specail_id;
	private String type;
	/**
	 * Current page: set to 1 on refresh, raised on load-more and lowered again if that request
	 * errors, so page 3 becomes 4 and returns to 3 on error.
	 */
	private int load_page =0;
	/**
	 * Fixed fourth path parameter, used only when the subclass does not set the path parameters
	 * itself.
	 */
	private int getPageNumbermark = 3;
	protected int intent_extra_comment_type;
	protected int intent_extra_comment_version;

	/**
	 * Called from onResume with the object left in PUSH_BACK_OBJECT and whether it was a reply.
	 */
	abstract protected void onPostCommentSuccess(Object obj, boolean isReply);

	/**
	 * Mode.BOTH enables pull-down and pull-up, which setListener maps to loadData(false) and
	 * loadData(true).
	 */
	@Override
	protected View createContent(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_comment_list, null);
		mListView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
		mListView.getRefreshableView().setSelector(R.drawable.trans_pic);
		mListView.getRefreshableView().setDividerHeight(0);
		mListView.setMode(Mode.BOTH);
		return v;
	}

	@Override
	protected void findViews() {
		// Uses getView, so it relies on the view built by createContent.
		new_edit_inputer = (TextView) getView().findViewById(R.id.comment_list_edit_inputer);
		show_comment_progressBar = (ProgressBar) getView().findViewById(R.id.show_comment_progressBar);
	}
	
	@Override
	protected void initData() {
		// Bundle.getInt returns 0 when an int extra is absent, so type and version default to 0.
		specail_id = getArguments().getString(INTENT_EXTRA_SPECIAL_ID);
		intent_extra_comment_type = getArguments().getInt(INTENT_EXTRA_COMMENT_TYPE, 0);
		type = getArguments().getString(INTENT_EXTRA_TYPE);
		intent_extra_comment_version = getArguments().getInt(INTENT_EXTRA_COMMENT_VERSION);
		// subInitData runs first so what it prepares exists before listeners are set and the
		// comment count is checked.
		subInitData();
		setAdapterListner();
		// If the subclass already holds comments they are passed on with a null response and no
		// request is sent; otherwise a full refresh starts.
		if (getCommentsSize() > 0) {
			anaylysisResponseData(null, false,false,false);
		}else {
			loadData(false);
		}
	}
	/**
	 * 下拉刷新 加载更多
	 * @param more 是否加载更多
	 */
	private void loadData(final boolean more) {
		// Refresh resets to page 1; load-more pre-increments, so page 2 becomes 3 before the
		// request is built.
		load_page = more? ++load_page : 1;
		AppBeanFunctionUtils.setCommentRequestException(getActivity(), mUrlTypeSpecialProtocol, mListView);
		// A refresh starts at the first stage the subclass does not already hold: announcement,
		// then top comments, then ordinary comments.
		if (!more) {
			if (!isGetAnnouncement()) {
				getAnnouncementComment(more);
			}else {
				if (!isGetTopcement()) {
					getTopComment(more);
				}else {
					getOtherComment(more);
				}
			}
		}else {
			getOtherComment(more);
		}
		
	}
	
	private void getOtherComment(final boolean more) {
		// setProtocolPathParams returns false when the subclass leaves the parameters to this
		// class; the fallback adds the fixed page-number mark before the page.
		if (!setProtocolPathParams(mUrlTypeSpecialProtocol, ""+intent_extra_comment_type, type, specail_id, ""+load_page)) {
			mUrlTypeSpecialProtocol.setPathParam(""+intent_extra_comment_type, type, specail_id, ""+getPageNumbermark, ""+load_page);
		}
		// A result delivered through the local-fetch listener is shown like a network result, but
		// the progress bar is left as it is.
		mUrlTypeSpecialProtocol.setOnLocalFetchScucessListener(new OnLocalFetchScucessListener() {
			@Override
			public void onSuccess(Object response) {
				mListView.onRefreshComplete();
				anaylysisResponseData(response, more,false,false);
				notifyAdapterDataset();
			}
		});
		mUrlTypeSpecialProtocol.setOnRequestErrorListener(new OnRequestErrorListener() {
			@Override
			public void onError(Object response) {
				mListView.onRefreshComplete();
				// Undoing the increment means the next pull-up asks for the same page again.
				if (more) {
					load_page--;
				}
			}
		});
		// Refresh uses CACHEOPR.PAIR and load-more CACHEOPR.NONE; the failure callback only hides
		// the progress bar and does not complete the pull.
		mUrlTypeSpecialProtocol.runProtocol(null, null, more ? CACHEOPR.NONE: CACHEOPR.PAIR, 
				new OnSuccessListener() {
					@Override
					public void onSuccess(Object response) {
						mListView.onRefreshComplete();
						anaylysisResponseData(response, more,false,false);
						notifyAdapterDataset();
						show_comment_progressBar.setVisibility(View.GONE);
					}
				},
				new OnFailedListener() {
					@Override
					public void onFailed(Object response) {
						show_comment_progressBar.setVisibility(View.GONE);
					}
				});
	}
	
	private void getTopComment(final boolean more) {
		// Top comments and announcements share one protocol and differ only in the second path
		// parameter.
		mUrlTypeSpecialTopProtocol.setPathParam(intent_extra_comment_type+"", "2", specail_id);
		mUrlTypeSpecialTopProtocol.runProtocol(null,null,  CACHEOPR.NONE, 
				new OnSuccessListener() {
					@Override
					public void onSuccess(Object response) {
						mListView.onRefreshComplete();
						anaylysisResponseData(response,more, false, true);
						notifyAdapterDataset();
						// Success and failure both post MSG_WHAT_TOP_MARK, so ordinary comments
						// still load when top comments fail.
						Message msg = Message.obtain();
						msg.what = MSG_WHAT_TOP_MARK;
						if (more) {
							msg.arg1 = 0;
						}else {
							msg.arg1 = 1;
						}
						getDefaultHandler().sendMessage(msg);
					}
				},
				new OnFailedListener() {
					@Override
					public void onFailed(Object response) {
						Message msg = Message.obtain();
						msg.what = MSG_WHAT_TOP_MARK;
						if (more) {
							msg.arg1 = 0;
						}else {
							msg.arg1 = 1;
						}
						getDefaultHandler().sendMessage(msg);
					}
				});
	}
	
	

	private void getAnnouncementComment(final boolean more) {
		// This bar is hidden only by the callbacks of getOtherComment at the end of the chain.
		show_comment_progressBar.setVisibility(View.VISIBLE);
		mUrlTypeSpecialTopProtocol.setPathParam(intent_extra_comment_type+"", "4", specail_id);
		mUrlTypeSpecialTopProtocol.runProtocol(null,null,  CACHEOPR.NONE, 
				new OnSuccessListener() {
					@Override
					public void onSuccess(Object response) {
						mListView.onRefreshComplete();
						anaylysisResponseData(response,more, true,false);
						notifyAdapterDataset();
						Message msg = Message.obtain();
						msg.what = MSG_WHAT_ANNOUNCEMENT_MARK;
						if (more) {
							msg.arg1 = 0;
						}else {
							msg.arg1 = 1;
						}
						getDefaultHandler().sendMessage(msg);
					}
				},
				new OnFailedListener() {
					@Override
					public void onFailed(Object response) {
						Message msg = Message.obtain();
						msg.what = MSG_WHAT_ANNOUNCEMENT_MARK;
						if (more) {
							msg.arg1 = 0;
						}else {
							msg.arg1 = 1;
						}
						getDefaultHandler().sendMessage(msg);
					}
				});
	}

	@Override
	protected void setListener() {
		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				loadData(false);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				loadData(true);
			}
		});
		
		AppBeanFunctionUtils.addAbsListViewScrollListener(mListView.getRefreshableView(), getView().findViewById(R.id.top_view));
		new_edit_inputer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// false means no reply target is attached, so the screen posts a new top-level
				// comment.
				toPushCommetnActivity(false);
			}
		});
	}

	/**
	 * Requires a logged-in user; offline users are sent to login. The reply target is attached
	 * only when isFromList is true and toRepleyModel is set.
	 */
	private void toPushCommetnActivity(final boolean isFromList) {
		UserHelper.checkIfUserOnLine(getActivity(), new OnCheckUserListener() {
			@Override
			public void onUserOnline(UserModel user) {
				Intent intent = new Intent(getActivity(), PushCommentActivity.class);
				if (toRepleyModel != null && isFromList) {
					intent.putExtra("to_comment", (Parcelable) toRepleyModel);
				}
				intent.putExtra("to_comment_type", ""+intent_extra_comment_type);
				intent.putExtra("to_comment_specail_id", specail_id);
				getActivity().startActivityForResult(intent,PUSH_BACK);
			}

			@Override
			public void onUserOffline() {
				AppBeanUtils.startUserLogin(getActivity(), false, 0);
			}
		});
	}

	/**
	 * Drops the reply target; called after a praise attempt and after a posted comment is shown.
	 */
	private void resetInputerStatus() {
		new_edit_inputer.setText(getString(R.string.comment_more_input_comment));
		toRepleyModel = null;
	}

	private void commentPraise(final CommentAbstract model) {
		// With version 1 the comment type is converted through AppBeanUtils.getCommentTypes; with
		// any other version the raw type is sent.
		AppBeanFunctionUtils.commentPriase(getActivity(), 
				mUrlTypeSpecialPraiseProtocol, intent_extra_comment_version, intent_extra_comment_version==1 ? ""+AppBeanUtils.getCommentTypes(intent_extra_comment_type) : ""+intent_extra_comment_type,
						specail_id, model.getCommentId(), 
				new OnOprationCompleListener() {
					@Override
					public void onSuccess(Object response) {
						// Both callbacks cast the response to JSONObject and show its "msg" field.
						JSONObject object = (JSONObject) response;
						onPraiseComplete(getPraiseCommentType(),model);
						AlertManager.getInstance().showHint(getActivity(), HintType.HT_SUCCESS,
								object.optString("msg"));
						resetInputerStatus();
						// The like count is raised locally rather than refetched, so the list
						// updates without a request.
						model.setLike_amount(model.getLike_amount()+1);//点赞数
						notifyAdapterDataset();
					}
					
					@Override
					public void onFailed(Object response) {
						JSONObject object = (JSONObject) response;
						AlertManager.getInstance().showHint(getActivity(), HintType.HT_FAILED,
								object.optString("msg"));
						resetInputerStatus();
					}
				});
	}

	/**
	 * 一进来需要初始化的数据 在initData中最先调用
	 */
	abstract protected void subInitData();
	abstract protected void setAdapterListner();
	abstract protected void anaylysisResponseData(Object obj, boolean more,boolean boolAnnouncement,boolean boolTop);
	abstract protected void refreshAlls();
	abstract protected int getCommentsSize();
	abstract protected boolean isGetAnnouncement();
	abstract protected boolean isGetTopcement();
	abstract protected void notifyAdapterDataset();
	abstract protected int getPraiseCommentType();
	abstract protected void onPraiseComplete(int intent_extra_comment_type,
			CommentAbstract model);

	abstract protected boolean setProtocolPathParams(
			DMBaseProtocol mUrlTypeSpecialProtocol,
			String intent_extra_comment_type, String type,
			String specail_id, String load_page);

	abstract protected Bundle getPostCommentParmas(CommentAbstract model, String showMsg, String specialID,
			String content, String make_up);
	
	
	@Override
	public void free() {
		// Each protocol is cancelled only if set; the static posting state is then cleared.
		if (mUrlTypeSpecialProtocol!=null) {
			mUrlTypeSpecialProtocol.cancelRequest();
		}
		if (mUrlTypeSpecialCommentProtocol!=null) {
			mUrlTypeSpecialCommentProtocol.cancelRequest();
		}
		if (mUrlTypeSpecialPraiseProtocol!=null) {
			mUrlTypeSpecialPraiseProtocol.cancelRequest();
		}
		if(mUrlTypeSpecialTopProtocol!=null){
			mUrlTypeSpecialTopProtocol.cancelRequest();
		}
		reset();
	}
	@Override
	protected void onHandleMessage(Message msg) {
		// This message carries the comment as a parcelable under "msg_bundle_key_comment_bean" and
		// triggers a praise request.
		if (msg.what == 589859) {//点赞
			CommentAbstract model = msg.getData().getParcelable("msg_bundle_key_comment_bean");
			commentPraise(model);
		}
		if (msg.what == MSG_WHAT_ANNOUNCEMENT_MARK) {//公告
			// arg1 0 restores more = true for the next stage.
			getTopComment(msg.arg1 == 0);
		}
		if (msg.what == MSG_WHAT_TOP_MARK) {//神评
			getOtherComment(msg.arg1 == 0);
		}
		if (msg.what == MSG_WHAT_SHOW_SOLL_MARK) {//show listview 上滑
			// Scrolls the list up by one pixel over 10 ms.
			mListView.getRefreshableView().smoothScrollBy(-1,  10);
		}
		
		
	}
	
	/**
	 * Only stored and returned here.
	 */
	private Handler mControllerHandler;
	
	public void setControllerHandler(Handler mHandler) {
		this.mControllerHandler = mHandler;
	}
	
	public Handler getControllerHandler() {
		return mControllerHandler;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	CommentItemPopupWindow commentItemPopupWindow;
	/**
	 * The popup offers four actions. Its x is one sixth of AppConfig.SCREEN_WID, or 40 when that
	 * width is 0, so 1080 gives 180. Its y subtracts the popup height from the view's top so it
	 * sits above the item. Any exception is printed and swallowed.
	 */
	public void showPopFormBottom(View view,boolean isFromMainComment) {
		try {
			commentItemPopupWindow = new CommentItemPopupWindow(getActivity(), onItemPopClickListener,"赞一个","复制","回复","举报");
			int[] location = new int[2];  
			view.getLocationOnScreen(location);
			int w = AppConfig.SCREEN_WID;
			int link_width = 40;
			if (isFromMainComment) {
				commentItemPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, w == 0 ? link_width : w/6,
						location[1]-commentItemPopupWindow.getPopupHeight());
			}else {
				commentItemPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, w == 0 ? 40 : w/6,
						location[1]-commentItemPopupWindow.getPopupHeight());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Set by Reply, used by the popup actions and the posting and report screens, cleared by
	 * resetInputerStatus.
	 */
	protected CommentAbstract toRepleyModel;

	
	private OnClickListener onItemPopClickListener  = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_item_comment_copy://复制
					try {
						// Failures inside this block are caught, and the popup is dismissed either
						// way.
						ClipboardManager cm = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
						cm.setText(toRepleyModel.getContent());
						Toast.makeText(getActivity(), "拷贝成功。", 1).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					commentItemPopupWindow.dismiss();
					break;
				case R.id.tv_item_comment_inform://举报
					// The popup is dismissed before the report screen opens.
					commentItemPopupWindow.dismiss();
					toPushReportActivity();
					break;
				case R.id.tv_item_comment_like://点赞一个
					// Praise is sent only when a target comment is set.
					if (toRepleyModel!=null) {
						commentPraise(toRepleyModel);
					}
					commentItemPopupWindow.dismiss();
					break;
				case R.id.tv_item_comment_reply://回复
					toPushCommetnActivity(true);
					commentItemPopupWindow.dismiss();
					break;
			}
		}
	};
	
	/**
	 * Like and Copy do nothing here; those actions are reached through the popup opened by Reply.
	 */
	public CommentAbstractAdapter.CommentItemListner commentItemListner = new CommentAbstractAdapter.CommentItemListner() {
		
		@Override
		public void Like(View view, CommentAbstract model) {
		}
		
		@Override
		public void Copy(View view, CommentAbstract model) {
		}
		
		@Override
		public void Reply(View view, CommentAbstract model, boolean isFromMainComment) {
			// The target is stored before the check, so a comment with isPassed 2 still becomes
			// the target even though no menu opens.
			toRepleyModel = model;
			try {
				if (toRepleyModel != null && toRepleyModel.getIsPassed() != 2) {//2为已屏蔽
					if (view != null) {
						showPopFormBottom(view,isFromMainComment);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void ShowMore(View view, CommentAbstract model) {
			// Marks all children visible and redraws the list.
			model.setChildren_stauts(ChildrenStatus.SHOW_ALL);
			notifyAdapterDataset();
		}

		@Override
		public void ShowImg(List<String> imgs, int showMark) {
			// Fewer images than showMark opens only the first image at index 0. Otherwise up to
			// three images open at index showMark, so 3 images with mark 1 open at the second.
			// Lists longer than three match no branch and open nothing.
			if (imgs != null && !imgs.isEmpty()) {
				if (imgs.size() < showMark) {
					AppBeanUtils.startImagePagerAt(getActivity(), 0, true, imgs.get(0));
				}else {
					if (imgs.size() == 3) {
						AppBeanUtils.startImagePagerAt(getActivity(), showMark, true, imgs.get(0) ,imgs.get(1) ,imgs.get(2));
					}else if (imgs.size() == 2) {
						AppBeanUtils.startImagePagerAt(getActivity(), showMark, true, imgs.get(0) ,imgs.get(1));
					}else if (imgs.size() == 1) {
						AppBeanUtils.startImagePagerAt(getActivity(), showMark, true, imgs.get(0));
					}
				}
			}
		}
		@Override
		public void refreshShow() {
			// Delegates the full refresh to the subclass.
			refreshAlls();
		}
		
	};
	
	private void toPushReportActivity() {
		// Needs a target; the type goes as an int and no result is requested.
		if (toRepleyModel != null) {
			Intent intent = new Intent(getActivity(), ReportDialogActivity.class);
			intent.putExtra("to_comment", (Parcelable) toRepleyModel);
			intent.putExtra("to_type", intent_extra_comment_type);
			getActivity().startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// A posted comment is handed to the subclass, the input hint and target are cleared,
			// and the list jumps to position 1.
			if (PUSH_BACK_MARK == 1 && PUSH_BACK_OBJECT != null) {
				onPostCommentSuccess(PUSH_BACK_OBJECT, PUSH_BACK_MARK_REPLY);
				resetInputerStatus();
				if (mListView != null) {
					mListView.getRefreshableView().setSelection(1);
				}
			}
			// Clearing every time means each posted result is handled once.
			reset();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void reset(){
		PUSH_BACK_MARK = 0;
		PUSH_BACK_MARK_REPLY = false;
		PUSH_BACK_OBJECT = null;
	}
	
}
