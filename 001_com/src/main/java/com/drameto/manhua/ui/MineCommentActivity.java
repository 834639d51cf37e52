/*
 * Shows a paged, pull-to-refresh list of the comments written by the user whose id comes in the
 * intent, and reacts to taps on its rows. initData reads the extras and picks a pair of protocols
 * by comment version: 1 selects the elder-comment endpoints and any other value the special ones.
 * It then attaches the adapter and requests page 0. loadData fills the path parameters and runs
 * the list protocol, and both cached and network results pass through analysisData. That method
 * replaces or extends the shared mCommentMines list and redraws the adapter. The adapter holds the
 * default handler, whose messages onHandleMessage turns into praise requests or navigation.
 */
package com.drameto.manhua.ui;

import android.os.Message;
import android.widget.ListView;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.MineCommentAdapter;
import com.drameto.manhua.appprotocol.DMBaseProtocol;
import com.drameto.manhua.appprotocol.HttpUrlTypeElderCommentProtocol;
import com.drameto.manhua.appprotocol.HttpUrlTypeSpecialProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.apputils.AlertManager;
import com.drameto.manhua.apputils.UserHelper;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.base.pull.PullToRefreshBase;
import com.drameto.manhua.base.pull.PullToRefreshListView;
import com.drameto.manhua.bean.UserModel;
import com.drameto.manhua.beanv2.AppBeanFunctionUtils;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.ElderCommentMine;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.protocolbase.ProtocolDectorDialog;
import com.drameto.manhua.utils.ObjectMaker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineCommentActivity extends StepActivity {
	public static final String INTENT_EXTRA_COMMENT_TYPE = "intent_extra_comment_type";
	public static final String INTENT_EXTRA_UID = "intent_extra_uid";
	private String intent_extra_comment_type;
	private String intent_extra_uid;
	private int intent_extra_comment_version;
	public static final String INTENT_EXTRA_COMMENT_VERSION = "intent_extra_comment_version";
	/**
	 * Backing list for the adapter: a first-page load replaces it, and a next-page load appends to
	 * it.
	 */
	protected List<ElderCommentMine> mCommentMines;
	private MineCommentAdapter mAdapter;
	private DMBaseProtocol mCommentProtocol;
	/**
	 * Used only by the praise branch of onHandleMessage, to like one comment.
	 */
	private DMBaseProtocol mUrlTypeSpecialPraiseProtocol;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_common_pullrefresh_list);
		setTitle(R.string.comment_comment_his);
	}

	@Override
	protected void findViews() {
		listview = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		listview.getRefreshableView().setDividerHeight(0);
	}

	@Override
	protected void initData() {
		intent_extra_comment_type = getIntent().getStringExtra(
				INTENT_EXTRA_COMMENT_TYPE);
		intent_extra_uid = getIntent().getStringExtra(INTENT_EXTRA_UID);
		// The version defaults to 1 when the extra is absent, which selects the elder-comment
		// endpoints below and the cartoon screen in onHandleMessage.
		intent_extra_comment_version = getIntent().getIntExtra(
				INTENT_EXTRA_COMMENT_VERSION, 1);
		// The title starts as "his" from createContent and switches to "mine" only when the online
		// user's uid equals the uid extra.
		UserHelper.checkIfUserOnLine(getActivity(),
				new UserHelper.OnCheckUserListener() {

					@Override
					public void onUserOnline(UserModel user) {
						if (user.getUid().equals(intent_extra_uid)) {
							setTitle(R.string.comment_comment_mine);
						} else {
							setTitle(R.string.comment_comment_his);
						}
					}

					@Override
					public void onUserOffline() {
						setTitle(R.string.comment_comment_his);
					}
				});
		if (1 == intent_extra_comment_version) {
			mCommentProtocol = new HttpUrlTypeElderCommentProtocol(
					getActivity(),
					URLPathMaker.URL_ENUM.HttpUrlTypeUserMineCommentElder);
			mUrlTypeSpecialPraiseProtocol = new HttpUrlTypeElderCommentProtocol(
					getActivity(),
					URLPathMaker.URL_ENUM.HttpUrlTypeElderCommentCommentPraise);
		} else {
			mCommentProtocol = new HttpUrlTypeSpecialProtocol(getActivity(),
					URLPathMaker.URL_ENUM.HttpUrlTypeSpecialMineComment);
			mUrlTypeSpecialPraiseProtocol = new HttpUrlTypeSpecialProtocol(
					getActivity(),
					URLPathMaker.URL_ENUM.HttpUrlTypeSpecialSubmitPraise);
		}
		// Only the list request shows the loading dialog; the praise protocol is given none here.
		mCommentProtocol
				.enableDefaultLoading(ProtocolDectorDialog.STYLE.NO_CLOSE_TXT);
		mAdapter = new MineCommentAdapter(getActivity(), getDefaultHandler());
		listview.getRefreshableView().setAdapter(mAdapter);
		loadData(false);
	}

	/**
	 * Number of the last page that loaded; a refresh sets it back to 0 once its response arrives.
	 */
	private int load_page = 0;

	private void loadData(final boolean more) {
		// Pull-up asks for the next page and anything else restarts at page 0; the counter
		// advances only when the request succeeds, so a failed page is asked for again.
		final int page = more ? load_page + 1 : 0;
		// Path parameters go in the order comment type, uid, page; after page 2 has loaded, a
		// pull-up sends "3" as the page segment.
		mCommentProtocol.setPathParam(intent_extra_comment_type,
				intent_extra_uid,
				new StringBuilder().append(page).toString());
		AppBeanFunctionUtils.setCommentRequestException(getActivity(),
				mCommentProtocol, listview);
		// A local result takes the same path as a network result, so either one can fill the list
		// and move the page counter.
		mCommentProtocol
				.setOnLocalFetchScucessListener(new JSONBaseProtocol.OnLocalFetchScucessListener() {

					@Override
					public void onSuccess(Object response) {
						listview.onRefreshComplete();
						load_page = page;
						analysisData(response, more);
					}
				});
		// Refreshes run with CACHEOPR.PAIR, the mode that can also deliver a local result above,
		// while next-page loads run with CACHEOPR.NONE.
		mCommentProtocol.runProtocol(null, null, more ? CACHEOPR.NONE
				: CACHEOPR.PAIR, new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object response) {
				load_page = page;
				analysisData(response, more);
			}
		}, new JSONBaseProtocol.OnFailedListener() {

			@Override
			public void onFailed(Object response) {
				AlertManager.getInstance().showHint(getActivity(),
						AlertManager.HintType.HT_FAILED,
						getString(R.string.comment_comment_error));

			}
		});

	}

	/**
	 * Casts the response to a JSONArray and converts its elements to ElderCommentMine. A
	 * first-page response replaces the list, and a next-page response is appended unless
	 * conversion returned null. Any exception, including a response that is not an array, is only
	 * printed, and the adapter keeps its old data.
	 */
	private void analysisData(Object response, boolean more) {
		// Stopping the pull animation before parsing ends it even when parsing throws.
		listview.onRefreshComplete();
		try {
			JSONArray arr = (JSONArray) response;
			if (!more) {
				mCommentMines = ObjectMaker.convert2List(arr,
						ElderCommentMine.class);

			} else {
				ArrayList<ElderCommentMine> collection = ObjectMaker
						.convert2List(arr, ElderCommentMine.class);
				if (collection != null) {
					mCommentMines.addAll(collection);
				}
			}
			mAdapter.reLoad(mCommentMines);
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private PullToRefreshListView listview;

	@Override
	protected void setListener() {
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadData(false);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadData(true);
			}
		});
	}

	@Override
	public void free() {

	}

	/**
	 * Every message carries an ElderCommentMine parcel under "msg_bundle_key_model"; 1649 praises
	 * it, 1650 opens the commented work and 1651 opens the comment detail.
	 */
	@Override
	protected void onHandleMessage(Message msg) {
		switch (msg.what) {
		// praise the comment
		case 1649:
			final ElderCommentMine model = (ElderCommentMine) msg.getData().getParcelable(
					"msg_bundle_key_model");
			AppBeanFunctionUtils.commentPriase(getActivity(),
					mUrlTypeSpecialPraiseProtocol,
					intent_extra_comment_version, intent_extra_comment_type,
					model.getObj_id(), model.getComment_id(),
					new AppBeanFunctionUtils.OnOprationCompleListener() {

						@Override
						public void onSuccess(Object response) {
							JSONObject object = (JSONObject) response;
							// The like count is raised by one locally instead of reloading the
							// page, and the hint shows the "msg" field of the server reply.
							model.setLike_amount(model.getLike_amount() + 1);
							mAdapter.notifyDataSetChanged();
							AlertManager.getInstance().showHint(getActivity(),
									AlertManager.HintType.HT_SUCCESS,
									object.optString("msg"));
						}

						@Override
						public void onFailed(Object response) {
						}
					});
			break;
		// open the commented work
		case 1650:
			ElderCommentMine model_left = (ElderCommentMine) msg.getData().getParcelable(
					"msg_bundle_key_model");

			// Version 1 opens the cartoon introduction, and any other version opens the novel
			// introduction.
			if (1 == intent_extra_comment_version) {
				AppBeanUtils.startCartoonInstruction(getActivity(),
						model_left.getObj_id(), model_left.getObj_name());
			} else {
				AppBeanUtils.startNovelInstructionFromContext(getActivity(),
						model_left.getObj_id(), model_left.getObj_name());
			}
			break;
		// open the comment detail
		case 1651:
			ElderCommentMine model_mid = (ElderCommentMine) msg.getData().getParcelable(
					"msg_bundle_key_model");
			// If the origin comment id parses above 0, the detail opens on that origin comment;
			// otherwise it opens on the row's own comment. For example, an origin of "57" opens
			// 57, while "0" opens comment_id.
			String comment_id_final = Integer.parseInt(model_mid
					.getOrigin_comment_id()) > 0 ? model_mid
					.getOrigin_comment_id() : model_mid.getComment_id();
			// The comment type extra is parsed to an int here, and the version is passed in two
			// argument positions.
			AppBeanUtils.startSpecialCommentDetail(getActivity(),
					model_mid.getObj_id(),
					Integer.parseInt(intent_extra_comment_type),
					intent_extra_comment_version, intent_extra_comment_version, comment_id_final,
					false);
			break;
		}
	}

}
