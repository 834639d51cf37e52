/*
 * Base screen for a comment list. It reads the target id, comment type, list type and version from
 * the fragment arguments and pages comments through a pull-to-refresh list. It also posts
 * comments, replies and praises through three protocols that subclasses create in subInitData.
 * Responses go to the subclass through anaylysisResponseData and the list is redrawn through
 * notifyAdapterDataset, so the subclass owns the comment data and the adapter. The input box, its
 * hint and the reply target in toRepleyModel are one piece of state, which resetInputerStatus
 * clears together.
 */
package com.drameto.manhua.ui.newcomment.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ListView;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.DMBaseProtocol;
import com.drameto.manhua.apputils.AlertManager;
import com.drameto.manhua.apputils.KeyBoardListenHandler;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.base.StepFragment;
import com.drameto.manhua.base.pull.PullToRefreshBase;
import com.drameto.manhua.base.pull.PullToRefreshListView;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.AppBeanFunctionUtils;
import com.drameto.manhua.beanv2.CommentAbstract;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.protocolbase.ProtocolDectorDialog;
import com.drameto.manhua.utils.AppUtils;

import org.json.JSONObject;

/**
 * <ul>
 * <li>评论列表的请求使用specail_id， type，intent_extra_comment_type作为参数</li>
 * </ul>
 */
public abstract class CommentListOldAbstractFragment extends StepFragment {

	/**
	 * Argument keys read in initData. A missing string key yields null, and a missing int or
	 * boolean key yields 0 or false.
	 */
	public static final String INTENT_EXTRA_SPECIAL_ID = "intent_extra_special_id";
	public static final String INTENT_EXTRA_COMMENT_TYPE = "intent_extra_comment_type";
	public static final String INTENT_EXTRA_TYPE = "intent_extra_type";
	public static final String INTENT_EXTRA_SHOW_SOFTINPUT = "intent_extra_show_softinput";
	public static final String INTENT_EXTRA_COMMENT_VERSION = "intent_extra_comment_version";

	public static final String TAG = "CommentListFragment";
	/**
	 * List type values. Only TYPE_LATEST changes behaviour here: it turns on the list protocol's
	 * default loading dialog in initData.
	 */
	public static final String TYPE_LATEST = "0";
	public static final String TYPE_HOT = "1";

	/**
	 * Target id taken from the arguments and passed unchanged into the list, post and praise
	 * requests.
	 */
	private String specail_id;
	protected int intent_extra_comment_type;
	private String type;
	private boolean intent_extra_show_softinput;
	protected int intent_extra_comment_version;

	/**
	 * Page index sent as the last default path parameter of the list request.
	 */
	private int load_page = 0;
	private Handler mControllerHandler;

	/**
	 * Subclasses assign these in subInitData. loadData dereferences the list protocol without a
	 * check, so it must be set before the first load, while free tolerates null.
	 */
	protected DMBaseProtocol mUrlTypeSpecialProtocol;
	protected DMBaseProtocol mUrlTypeSpecialCommentProtocol;
	protected DMBaseProtocol mUrlTypeSpecialPraiseProtocol;

	protected PullToRefreshListView mListView;
	private View layer_keyboard_control;
	protected EditText edit_inputer;
	private KeyBoardListenHandler mBoardListenHandler;
	/**
	 * Comment being answered; null means a new top-level comment. It is set by the reply message
	 * and cleared by resetInputerStatus.
	 */
	protected CommentAbstract toRepleyModel;

	@Override
	protected View createContent(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_comment_list_old, null);
		mListView = (PullToRefreshListView) v
				.findViewById(R.id.pull_refresh_list);
		// Mode.BOTH enables both gestures: setListener maps pull-down to loadData(false) and
		// pull-up to loadData(true).
		mListView.getRefreshableView().setSelector(R.drawable.trans_pic);
		mListView.getRefreshableView().setDividerHeight(0);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);

		return v;
	}

	@Override
	protected void findViews() {
		edit_inputer = (EditText) getView().findViewById(R.id.edit_inputer);
		// Watches the input's layout changes; the global layout listener in setListener feeds it
		// and receives onShow and onHidden callbacks.
		mBoardListenHandler = new KeyBoardListenHandler(edit_inputer);
		layer_keyboard_control = getView().findViewById(
				R.id.layer_keyboard_control);
	}

	@Override
	protected void initData() {
		specail_id = getArguments().getString(INTENT_EXTRA_SPECIAL_ID);
		intent_extra_comment_type = getArguments().getInt(
				INTENT_EXTRA_COMMENT_TYPE, 0);
		type = getArguments().getString(INTENT_EXTRA_TYPE);
		intent_extra_show_softinput = getArguments().getBoolean(
				INTENT_EXTRA_SHOW_SOFTINPUT, false);
		intent_extra_comment_version = getArguments().getInt(
				INTENT_EXTRA_COMMENT_VERSION);

		// Runs before the null check below so the subclass can create the protocols first.
		subInitData();
		if (mUrlTypeSpecialProtocol != null && TYPE_LATEST.equals(type)) {
			mUrlTypeSpecialProtocol
					.enableDefaultLoading(ProtocolDectorDialog.STYLE.NO_CLOSE_TXT);
		}

		// When the subclass already holds comments, they are re-rendered with a null response
		// instead of making a request. anaylysisResponseData must therefore accept null.
		if (getCommentsSize() > 0) {
			anaylysisResponseData(null, false);
		} else {
			loadData(false);
		}

		if (intent_extra_show_softinput) {
			// 强制弹出键盘
			AppUtils.showInputMethodForce(getActivity(), edit_inputer);
		} else {
			AppUtils.hiddenInputMethod(getActivity(), edit_inputer);
		}
	}

	/**
	 * 
	 * <ul>
	 * <li>
	 * 在加载评论列表之前，由子类完成需要的初始化。</li>
	 * </ul>
	 * 
	 */
	protected abstract void subInitData();

	/**
	 * 
	 * <ul>
	 * <li>
	 * 对应评论列表protocol设置一些protocol需要的特定参数，例如路径变量个数和含义。</li>
	 * </ul>
	 * 
	 * @return 子类已设置路径参数时返回true，否则使用默认路径参数。
	 */
	protected abstract boolean setProtocolPathParams(DMBaseProtocol protocol,
			String comment_type, String type, String specail_id,String load_page);

	/**
	 * Receives a raw response, or null from initData. more is true only for pull-up pages.
	 */
	protected abstract void anaylysisResponseData(Object response,
			boolean more);

	/**
	 * 加载评论列表，more为true时加载下一页
	 * 
	 * @param more
	 */
	private void loadData(final boolean more) {
		// Pull-down or first load always restarts at page 0; each pull-up asks for the next page.
		// The page number only grows on pull-up, so two pull-ups from page 0 request "1" then "2".
		// A failed pull-up moves the counter back, so a later pull-up asks for that page again.
		load_page = more ? load_page + 1 : 0;

		// The error listener is installed again on every call, so it captures this call's more
		// value.
		AppBeanFunctionUtils.setCommentRequestException(getActivity(),
				mUrlTypeSpecialProtocol, mListView);
		mUrlTypeSpecialProtocol.setOnRequestErrorListener(new JSONBaseProtocol.OnRequestErrorListener() {
			@Override
			public void onError(Object response) {
				mListView.onRefreshComplete();
				if (more) {
					load_page--;
				}
			}
		});
		// A subclass may set its own path parameters. If it returns false, the default order is
		// comment type, list type, id, page, e.g. type 2, list "1", id "55", page 0 gives "2",
		// "1", "55", "0".
		if (!setProtocolPathParams(mUrlTypeSpecialProtocol,
				intent_extra_comment_type + "", type, specail_id, load_page + "")) {
			mUrlTypeSpecialProtocol.setPathParam(intent_extra_comment_type
					+ "", type, specail_id, load_page + "");
		}

		// Data served from the local cache takes the same path as a network success: stop the
		// spinner, parse, redraw.
		mUrlTypeSpecialProtocol
				.setOnLocalFetchScucessListener(new JSONBaseProtocol.OnLocalFetchScucessListener() {

					@Override
					public void onSuccess(Object response) {
						mListView.onRefreshComplete();
						anaylysisResponseData(response, more);
						notifyAdapterDataset();
					}
				});

		// Refreshes ask for CACHEOPR.PAIR and pull-ups for CACHEOPR.NONE, so later pages bypass
		// cache handling.
		mUrlTypeSpecialProtocol.runProtocol(null, null, more ? CACHEOPR.NONE
				: CACHEOPR.PAIR, new JSONBaseProtocol.OnSuccessListener() {

			@Override
			public void onSuccess(Object response) {
				mListView.onRefreshComplete();
				anaylysisResponseData(response, more);
				notifyAdapterDataset();
			}
		}, new JSONBaseProtocol.OnFailedListener() {

			@Override
			public void onFailed(Object response) {
			}
		});
	}

	protected abstract int getCommentsSize();

	/**
	 * 通知子类刷新列表数据
	 */
	protected abstract void notifyAdapterDataset();

	@Override
	protected void setListener() {
		// The cover layer appears when the keyboard shows; tapping it hides both the keyboard and
		// the layer.
		layer_keyboard_control.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (layer_keyboard_control.getVisibility() == View.VISIBLE) {
					AppUtils.hiddenInputMethod(getActivity(), edit_inputer);
					layer_keyboard_control.setVisibility(View.GONE);
				}
			}
		});

		edit_inputer.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// A new change listener is passed on every layout pass; the handler
						// decides whether the keyboard has appeared or gone.
						mBoardListenHandler
								.onGloableChange(new KeyBoardListenHandler.OnKeyBoardChangedListener() {

									@Override
									public void onShow() {
										onKeyBoardShow();
										layer_keyboard_control
												.setVisibility(View.VISIBLE);
									}

									@Override
									public void onHidden() {
										onKeyBoardHidden();
									}
								});
					}
				});

		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						loadData(false);
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						loadData(true);
					}
				});

		// Links list scrolling to the top_view element through the shared helper.
		AppBeanFunctionUtils.addAbsListViewScrollListener(
				mListView.getRefreshableView(), getView().findViewById(
						R.id.top_view));

		edit_inputer.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter submits only on key-up and only with non-blank text. It sends a reply when
				// a reply target is set.
				if (edit_inputer.getText().toString().trim().length() != 0) {
					if (event.getAction() == KeyEvent.ACTION_UP
							&& keyCode == KeyEvent.KEYCODE_ENTER) {
						submitComment(toRepleyModel != null);
					}
				}
				// Back clears the draft and the reply target. Returning false below lets the
				// EditText still handle every key normally.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					resetInputerStatus();
				}
				return false;
			}

		});

		edit_inputer.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					onEditInputHasFocus();
				} else {
					onEditInputLoseFocus();
				}
			}
		});
		edit_inputer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Tapping the input only starts the login flow when no user is online; the null
				// listener means nothing runs afterwards.
				UserHelper.checkIfUserOnLineOtherWiseGoLogin(getActivity(),
						null);
			}
		});

		edit_inputer.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// With empty text and a reply target, the hint reads the reply prompt plus the
				// target's name. Any typed text switches back to the default hint.
				if (s.toString().length()==0&&
						toRepleyModel != null) {
					edit_inputer
							.setHint(getString(R.string.comment_comment_repley_to)
									+ toRepleyModel.getName());
				}else{
					edit_inputer
					.setHint(getString(R.string.comment_more_input_comment));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Empty hooks for subclasses, called from the focus and keyboard listeners.
	 */
	protected void onEditInputHasFocus() {
	};

	protected void onEditInputLoseFocus() {
	};

	protected void onKeyBoardShow() {
	};

	/**
	 * When the keyboard hides with empty text, the reply target is dropped. A non-empty draft
	 * keeps both the text and the target.
	 */
	protected void onKeyBoardHidden() {
		if (edit_inputer.getText() == null
				|| edit_inputer.getText().toString().length() == 0) {
			resetInputerStatus();
		}
	}

	private void resetInputerStatus() {
		edit_inputer.setText("");
		edit_inputer.setHint(getString(R.string.comment_more_input_comment));
		toRepleyModel = null;
	}

	/**
	 * 获取通知服务器的参数集合
	 */
	protected abstract Bundle getPostCommentParmas(
			CommentAbstract toRepleyModel, String comment_content,
			String sender_id, String special_id, String comment_type);

	/**
	 * Blank input only resets the inputer. Otherwise posting waits for the login check. The
	 * emptiness test uses trimmed text, but the request carries the untrimmed text.
	 */
	private void submitComment(final boolean repley) {
		final String input_str = edit_inputer.getText().toString().trim();
		if (input_str.length() == 0) {
			resetInputerStatus();
		} else {
			UserHelper.checkIfUserOnLineOtherWiseGoLogin(getActivity(),
					new UserHelper.OnUserOnLineListener() {

						@Override
						public void onUserOnline(UserModel user) {
							Bundle bundle = getPostCommentParmas(toRepleyModel,
									edit_inputer.getText().toString(),
									user.getUid(), specail_id,
									intent_extra_comment_type + "");
							// Both outcomes show the response's "msg" field as a hint and then
							// clear the input and the reply target.
							mUrlTypeSpecialCommentProtocol
									.enableDefaultLoading(ProtocolDectorDialog.STYLE.NO_CLOSE_TXT);
							mUrlTypeSpecialCommentProtocol.runProtocol(null,
									bundle, new JSONBaseProtocol.OnSuccessListener() {

										@Override
										public void onSuccess(Object response) {
											JSONObject object = (JSONObject) response;
											onPostCommentSuccess(response,
													repley);
											AlertManager.getInstance()
													.showHint(getActivity(),
															AlertManager.HintType.HT_SUCCESS,
															object.optString("msg"));
											resetInputerStatus();
										}

									}, new JSONBaseProtocol.OnFailedListener() {

										@Override
										public void onFailed(Object response) {
											JSONObject object = (JSONObject) response;
											AlertManager
													.getInstance()
													.showHint(
															getActivity(),
															AlertManager.HintType.HT_FAILED,
															object.optString("msg"));
											resetInputerStatus();
										}
									});
						}
					});
		}
	}

	/**
	 * Called after a successful post with the raw response. repley tells whether the post answered
	 * a comment.
	 */
	protected abstract void onPostCommentSuccess(Object response,
			boolean repley);

	/**
	 * Sends a praise for one comment using the stored version, type and target id.
	 */
	private void commentPraise(final CommentAbstract model) {
		AppBeanFunctionUtils.commentPriase(getActivity(),
				mUrlTypeSpecialPraiseProtocol, intent_extra_comment_version,
				intent_extra_comment_type + "", specail_id,
				model.getCommentId(),
				new AppBeanFunctionUtils.OnOprationCompleListener() {

					@Override
					public void onSuccess(Object response) {
						JSONObject object = (JSONObject) response;
						onPraiseComplete(getPraiseCommentType(), model);
						AlertManager.getInstance().showHint(getActivity(),
								AlertManager.HintType.HT_SUCCESS,
								object.optString("msg"));
						resetInputerStatus();
						// The local count goes up by one and the list is redrawn without
						// reloading, e.g. 4 likes become 5.
						model.setLike_amount(model.getLike_amount() + 1);
						notifyAdapterDataset();
					}

					@Override
					public void onFailed(Object response) {
						JSONObject object = (JSONObject) response;
						AlertManager.getInstance().showHint(getActivity(),
								AlertManager.HintType.HT_FAILED,
								object.optString("msg"));
						resetInputerStatus();
					}
				});
	}
	
	/**
	 * Told of a successful praise, with the type returned by getPraiseCommentType and the praised
	 * comment.
	 */
	protected abstract void onPraiseComplete(int commentType,CommentAbstract model);
	
	protected abstract int getPraiseCommentType();

	@Override
	public void free() {
		if (mUrlTypeSpecialProtocol != null)
			mUrlTypeSpecialProtocol.cancelRequest();
		if (mUrlTypeSpecialCommentProtocol != null)
			mUrlTypeSpecialCommentProtocol.cancelRequest();
		if (mUrlTypeSpecialPraiseProtocol != null)
			mUrlTypeSpecialPraiseProtocol.cancelRequest();
	}

	@Override
	protected void onHandleMessage(Message msg) {
		if (msg.what == 589857) {
			CommentAbstract model = (CommentAbstract) msg
					.getData()
					.getParcelable(
							"msg_bundle_key_comment_bean");
			model.setChildren_stauts(CommentAbstract.ChildrenStatus.SHOW_ALL);
			notifyAdapterDataset();
		}
		if (msg.what == 589858) {
			toRepleyModel = (CommentAbstract) msg
					.getData()
					.getParcelable(
							"msg_bundle_key_comment_bean");
			// Focus comes before showing the input method so the keyboard attaches to this field.
			edit_inputer.requestFocus();
			edit_inputer.setHint(getString(R.string.comment_comment_repley_to)
					+ toRepleyModel.getName());
			AppUtils.showInputMethod(getActivity(), edit_inputer);
		}
		if (msg.what == 589859) {
			final CommentAbstract model = (CommentAbstract) msg
					.getData()
					.getParcelable(
							"msg_bundle_key_comment_bean");
			commentPraise(model);
		}
	}

	// 设置控制整个fragment的handler
	public void setControllerHandler(Handler mHandler) {
		this.mControllerHandler = mHandler;
	}

	public Handler getControllerHandler() {
		return mControllerHandler;
	}
}
