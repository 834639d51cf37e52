package com.drameto.manhua.ui;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeCartoonProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.apputils.DownLoadItemManager;
import com.drameto.manhua.apputils.ImageLoaderHelper;
import com.drameto.manhua.apputils.LayoutGenrator;
import com.drameto.manhua.apputils.SubScribeManager;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.beanv2.AppBeanFunctionUtils;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.CartoonDescription;
import com.drameto.manhua.beanv2.ChapterInfo;
import com.drameto.manhua.cache.tables.BookInfoCache;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.utils.ObjectMaker;
import com.drameto.manhua.utils.SystemUtils;
import com.drameto.manhua.views.ChapterTextViewCopy;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Comic detail (intent_extra_cid / intent_extra_cname): cover, authors, types, status,
 * description and the chapters by group (the chapter grid); subscribe / unsubscribe; a chapter, or
 * "start reading" for the first one, opens the reader; "download" turns the grid to its download
 * mode, where a tap marks a chapter, and pressed again downloads the marked chapters; "comments"
 * opens the comic's comments (comment version 1, AppBeanUtils.toReadCode: the old comments list).
 */
public class CartoonInstructionActivity extends StepActivity implements View.OnClickListener {

	private ImageView img_cover;
	private TextView txt_authors, txt_types, txt_status, txt_description, txt_subscribe, txt_read;
	private LinearLayout layout_chapters;
	private HttpUrlTypeCartoonProtocol mDescriptionProtocol;
	private SubScribeManager mScribeManager;
	private CartoonDescription mDescription;
	private String cid;
	private boolean subscribed;
	private ChapterTextViewCopy.PAGE_TYPE pageType = ChapterTextViewCopy.PAGE_TYPE.INSTRUCTION;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_cartoon_instruction);
	}

	@Override
	protected void findViews() {
		cid = getIntent().getStringExtra("intent_extra_cid");
		((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("intent_extra_cname"));
		img_cover = (ImageView) findViewById(R.id.img_cover);
		txt_authors = (TextView) findViewById(R.id.txt_authors);
		txt_types = (TextView) findViewById(R.id.txt_types);
		txt_status = (TextView) findViewById(R.id.txt_status);
		txt_description = (TextView) findViewById(R.id.txt_description);
		txt_subscribe = (TextView) findViewById(R.id.txt_subscribe);
		txt_read = (TextView) findViewById(R.id.txt_read);
		layout_chapters = (LinearLayout) findViewById(R.id.layout_chapters);
	}

	@Override
	protected void initData() {
		mScribeManager = new SubScribeManager(getActivity());
		mDescriptionProtocol = new HttpUrlTypeCartoonProtocol(getActivity(), URLPathMaker.URL_ENUM.HttpUrlTypeCartoonInstruction);
		mDescriptionProtocol.setPathParam(cid);
		mDescriptionProtocol.runProtocol(null, null, CACHEOPR.PAIR_ONELISTEN_WEB_PRIORITY, new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object response) {
				if (response instanceof JSONObject)
					showDescription(ObjectMaker.convert((JSONObject) response, CartoonDescription.class));
			}
		}, new JSONBaseProtocol.OnFailedListener() {
			@Override
			public void onFailed(Object response) {
			}
		});
		mScribeManager.whetherSubscribe(SubScribeManager.CARTOON, cid, new SubScribeManager.IfSubscribeListener() {
			@Override
			public void ifSubscribed(boolean isSubscribed) {
				showSubscribed(isSubscribed);
			}
		});
	}

	@Override
	protected void setListener() {
		txt_subscribe.setOnClickListener(this);
		txt_read.setOnClickListener(this);
		findViewById(R.id.txt_comments).setOnClickListener(this);
		findViewById(R.id.txt_download).setOnClickListener(this);
	}

	private void showDescription(CartoonDescription description) {
		if (description == null)
			return;
		mDescription = description;
		ImageLoaderHelper.getInstance(getActivity()).showImage(img_cover, description.getCover());
		txt_authors.setText(typesText(description.getAuthors()));
		txt_types.setText(typesText(description.getTypes()));
		txt_status.setText(typesText(description.getStatus()));
		txt_description.setText(description.getDescription());
		showChapters();
	}

	/** the chapter groups as the chapter grid of the page type: a tap opens a chapter, or marks it for download */
	private void showChapters() {
		layout_chapters.removeAllViews();
		if (mDescription.getChapters() == null)
			return;
		int width = SystemUtils.getScreenWidth(getActivity()) - dip2px(getActivity(), 20);
		for (CartoonDescription.Chapter group : mDescription.getChapters())
			layout_chapters.addView(LayoutGenrator.generateChapterLayout(this, 3, group, width, pageType));
	}

	@Override
	protected void handleMessage(Message msg) {
		if (msg.what != ChapterTextViewCopy.MSG_WHAT_ONNORMAL_CLICK)
			return;
		ChapterInfo chapter = msg.getData().getParcelable(ChapterTextViewCopy.MSG_BUNDLE_KEY_CHAPTER);
		if (pageType == ChapterTextViewCopy.PAGE_TYPE.INSTRUCTION) {
			AppBeanUtils.loadCartoonAndOpen(getActivity(), cid, chapter.getChapter_id(), false, null);
		} else if (!chapter.isStatus(ChapterInfo.ChapterStatus.DOWNLOADED)) {
			if (chapter.isStatus(ChapterInfo.ChapterStatus.LOCKED))
				chapter.resetstatus(ChapterInfo.ChapterStatus.LOCKED);
			else
				chapter.setstatus(ChapterInfo.ChapterStatus.LOCKED);
			showChapters();
		}
	}

	/** the download mode: downloaded chapters are marked DOWNLOADED, a chosen one is LOCKED */
	private void chooseDownloads() {
		DownLoadWrapperTable table = DownLoadWrapperTable.getInstance(getActivity());
		for (CartoonDescription.Chapter group : mDescription.getChapters()) {
			if (group.getData() == null)
				continue;
			for (ChapterInfo chapter : group.getData()) {
				DownLoadWrapper row = table.getDownLoadWrapperByCommicChapter(cid, chapter.getChapter_id());
				if (row != null && row.getStatus() == DownLoadWrapperTable.STATUS_COMPLETE)
					chapter.setstatus(ChapterInfo.ChapterStatus.DOWNLOADED);
				else
					chapter.resetstatus(ChapterInfo.ChapterStatus.DOWNLOADED);
			}
		}
	}

	/** the chosen chapters join the downloads, under their group's title; the downloads start */
	private void downloadChosen() {
		DownLoadItemManager manager = DownLoadItemManager.getInstatnce(getActivity());
		long now = System.currentTimeMillis();
		boolean queued = false;
		for (CartoonDescription.Chapter group : mDescription.getChapters()) {
			List<ChapterInfo> chosen = new ArrayList<ChapterInfo>();
			if (group.getData() != null)
				for (ChapterInfo chapter : group.getData())
					if (chapter.isStatus(ChapterInfo.ChapterStatus.LOCKED)) {
						chapter.resetstatus(ChapterInfo.ChapterStatus.LOCKED);
						chosen.add(chapter);
					}
			if (!chosen.isEmpty()) {
				manager.insertDownLoadChapters(now, getActivity(), chosen, cid, group.getTitle(), mDescription.getFirst_letter(), 0, true);
				queued = true;
			}
		}
		if (queued) {
			// the comic's info for 我的下载 and for reading a downloaded chapter
			BookInfoCache.getInstance(getActivity()).save(BookInfoCache.getInstance(getActivity()).toBookInfo(mDescription), 0);
			manager.forceStart(getActivity(), cid);
		}
	}

	private static String typesText(java.util.List<CartoonDescription.Type> types) {
		return types == null ? "" : AppBeanFunctionUtils.tyeps2Str(new ArrayList<CartoonDescription.Type>(types));
	}

	private void showSubscribed(boolean isSubscribed) {
		subscribed = isSubscribed;
		txt_subscribe.setText(isSubscribed ? R.string.appui1_unsubscribe : R.string.browse_addview_club);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.txt_subscribe) {
			SubScribeManager.OnOprationComplete done = new SubScribeManager.OnOprationComplete() {
				@Override
				public void onSuccess() {
					showSubscribed(!subscribed);
					if (subscribed)
						mScribeManager.showSubscribeSuccessHint();
				}

				@Override
				public void onFailed() {
					mScribeManager.showSubscribeFailedHint();
				}
			};
			if (subscribed) {
				mScribeManager.cancelCartoon(done, cid);
			} else {
				mScribeManager.addCartoon(done, cid);
			}
		} else if (v.getId() == R.id.txt_read) {
			ChapterInfo first = firstChapter();
			if (first != null)
				AppBeanUtils.loadCartoonAndOpen(getActivity(), cid, first.getChapter_id(), false, null);
		} else if (v.getId() == R.id.txt_download) {
			if (mDescription == null || mDescription.getChapters() == null)
				return;
			if (pageType == ChapterTextViewCopy.PAGE_TYPE.INSTRUCTION) {
				chooseDownloads();
				pageType = ChapterTextViewCopy.PAGE_TYPE.DOWN_CHOSEN;
			} else {
				downloadChosen();
				pageType = ChapterTextViewCopy.PAGE_TYPE.INSTRUCTION;
			}
			showChapters();
		} else if (v.getId() == R.id.txt_comments) {
			AppBeanUtils.startSpecialCommentList(getActivity(), cid, AppBeanUtils.CategoryType.CARTOON, false);
		}
	}

	/** The first chapter of the first group (the lowest chapter_order there). */
	private ChapterInfo firstChapter() {
		if (mDescription == null || mDescription.getChapters() == null || mDescription.getChapters().isEmpty())
			return null;
		ChapterInfo first = null;
		ArrayList<ChapterInfo> data = mDescription.getChapters().get(0).getData();
		if (data != null)
			for (ChapterInfo chapter : data)
				if (first == null || chapter.getChapter_order() < first.getChapter_order())
					first = chapter;
		return first;
	}

	@Override
	protected void cancelRequests() {
		if (mDescriptionProtocol != null)
			mDescriptionProtocol.cancelRequest();
	}
}
