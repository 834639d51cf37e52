package com.drameto.manhua.ui;

import android.content.ContentValues;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.NovelVolumeExpandableAdapter;
import com.drameto.manhua.apputils.DownLoadItemManager;
import com.drameto.manhua.apputils.SubScribeManager;
import com.drameto.manhua.appprotocol.HttpUrlTypeNovelProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.NovelDescription;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;
import com.drameto.manhua.dbabst.db.SubscribeTable;
import com.drameto.manhua.download.DownLoadProvider;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.utils.ObjectMaker;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A novel's detail (extras intent_extra_nid, intent_extra_nname): description, volumes with their
 * chapters; subscribe; a chapter, or the read button for the first one, opens the reader. The
 * download button turns the list's edit mode on, where a tap marks a chapter (a volume's selector
 * all of its chapters); pressed again it downloads the marked chapters. The comments button opens
 * the novel's comments (comment version 2: the new comments list).
 */
public class NovelInstructionActivity extends StepActivity {

	protected String novelId;
	protected String novelName;
	protected TextView infoView;
	protected TextView readView;
	protected TextView subscribeView;
	protected TextView downloadView;
	protected TextView commentsView;
	protected ExpandableListView volumeList;
	protected NovelVolumeExpandableAdapter adapter;
	protected NovelDescription description;
	private HttpUrlTypeNovelProtocol protocol;
	private boolean editing;
	/** the download service's progress and results: the chapters' downloading / done marks follow them */
	private final ContentObserver downloads = new ContentObserver(new Handler(Looper.getMainLooper())) {
		@Override
		public void onChange(boolean selfChange) {
			if (description != null && description.getVolume() != null && !editing) {
				markDownloadState(description.getVolume());
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void initContentView() {
		novelId = getIntent().getStringExtra("intent_extra_nid");
		novelName = getIntent().getStringExtra("intent_extra_nname");
		setTitle(novelName);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		infoView = textView(R.id.novel_info, 0);
		readView = textView(R.id.novel_read, R.string.appui2_read);
		subscribeView = textView(R.id.novel_subscribe, R.string.browse_addview_club);
		downloadView = textView(R.id.novel_download, R.string.mine_cartoon_down);
		commentsView = textView(R.id.novel_comments, R.string.comment_list_title);
		volumeList = new ExpandableListView(this);
		volumeList.setId(R.id.novel_volumes);
		root.addView(infoView);
		root.addView(readView);
		root.addView(subscribeView);
		root.addView(downloadView);
		root.addView(commentsView);
		root.addView(volumeList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	private TextView textView(int id, int text) {
		TextView view = new TextView(this);
		view.setId(id);
		if (text != 0) view.setText(text);
		view.setPadding(24, 16, 24, 16);
		return view;
	}

	@Override
	protected void initData() {
		adapter = new NovelVolumeExpandableAdapter(this, getDefaultHandler(), novelId);
		volumeList.setAdapter(adapter);
		getContentResolver().registerContentObserver(DownLoadProvider.CONTENT_URI, true, downloads);
		protocol = new HttpUrlTypeNovelProtocol(this, URLPathMaker.URL_ENUM.HttpUrlTypeNovelInstruction);
		protocol.setPathParam(novelId);
		final JSONBaseProtocol.OnSuccessListener show = new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object data) {
				if (data instanceof JSONObject) {
					description = ObjectMaker.convert((JSONObject) data, NovelDescription.class);
					infoView.setText(description.getName() + "\n" + description.getAuthors() + "\n" + description.getIntroduction());
					if (description.getVolume() != null) {
						markDownloadState(description.getVolume());
						adapter.reLoad(description.getVolume());
						adapter.notifyDataSetChanged();
						for (int i = 0; i < adapter.getGroupCount(); i++) {
							volumeList.expandGroup(i);
						}
					}
				}
			}
		};
		// the cached description shows at once, also offline
		protocol.setOnLocalFetchScucessListener(new JSONBaseProtocol.OnLocalFetchScucessListener() {
			@Override
			public void onSuccess(Object data) {
				show.onSuccess(data);
			}
		});
		protocol.runProtocol(null, null, CACHEOPR.PAIR, show, null);
	}

	/** the download status of the novel's chapters in the download table, by chapter id */
	private Map<String, Integer> downloadStatus() {
		Map<String, Integer> downloads = new HashMap<String, Integer>();
		for (DownLoadWrapper w : DownLoadWrapperTable.getInstance(this).find(DownLoadWrapperTable.FIELD_TYPE + " = ? AND "
				+ DownLoadWrapperTable.FIELD_NOVEL_ID + " = ?", null, null, String.valueOf(DownLoadWrapperTable.TYPE_NOVEL), novelId)) {
			downloads.put(w.getNovel_chapter_id(), w.getStatus());
		}
		return downloads;
	}

	/**
	 * The marks the volume list reads: tag 2 = chosen for download (volume and chapter), chapter tag
	 * 1 = downloaded, 17 = in the downloads and not done, 3 = cached (the list checks the disk itself).
	 */
	private void markDownloadState(List<NovelDescription.Volume4List> volumes) {
		Map<String, Integer> downloads = downloadStatus();
		for (NovelDescription.Volume4List volume : volumes) {
			volume.setTag(2, false);
			if (volume.getChapters() == null) continue;
			for (NovelDescription.Chapter chapter : volume.getChapters()) {
				Integer status = downloads.get(chapter.getChapter_id());
				chapter.setTag(1, status != null && status == DownLoadWrapperTable.STATUS_COMPLETE);
				chapter.setTag(17, status != null && status != DownLoadWrapperTable.STATUS_COMPLETE);
				chapter.setTag(2, false);
				chapter.setTag(3, false);
			}
		}
	}

	@Override
	protected void setListener() {
		readView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (description == null || description.getVolume() == null || description.getVolume().isEmpty()
						|| description.getVolume().get(0).getChapters() == null
						|| description.getVolume().get(0).getChapters().isEmpty()) {
					return;
				}
				NovelDescription.Chapter first = description.getVolume().get(0).getChapters().get(0);
				AppBeanUtils.loadNovelChaptersAndOpen(NovelInstructionActivity.this, first.getChapter_name(), novelId,
						description.getVolume().get(0).getVolume_id(), first.getChapter_id());
			}
		});
		subscribeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final SubScribeManager manager = new SubScribeManager(NovelInstructionActivity.this);
				manager.addNovel(new SubScribeManager.OnOprationComplete() {
					@Override
					public void onSuccess() {
						SubscribeTable.getInstance(NovelInstructionActivity.this).addRecord(Integer.parseInt(novelId), 1);
						subscribeView.setText(R.string.appui1_unsubscribe);
						manager.showSubscribeSuccessHint();
					}

					@Override
					public void onFailed() {
						manager.showSubscribeFailedHint();
					}
				}, novelId);
			}
		});
		downloadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (description == null || description.getVolume() == null) return;
				if (!editing) {
					editing = true;
					adapter.setEditStatus(true);
					return;
				}
				List<NovelDescription.Chapter> chosen = new ArrayList<NovelDescription.Chapter>();
				for (NovelDescription.Volume4List volume : description.getVolume()) {
					if (volume.getChapters() == null) continue;
					for (NovelDescription.Chapter chapter : volume.getChapters()) {
						if ((Boolean) chapter.getTag(2)) chosen.add(chapter);
					}
				}
				DownLoadItemManager manager = DownLoadItemManager.getInstatnce(NovelInstructionActivity.this);
				manager.novelInsertDownLoadChapters(System.currentTimeMillis(), NovelInstructionActivity.this, chosen, novelId, 0);
				// the rows carry the novel's name for 我的下载
				ContentValues title = new ContentValues();
				title.put(DownLoadWrapperTable.FIELD_TITLE, description.getName());
				DownLoadWrapperTable.getInstance(NovelInstructionActivity.this).update(title, DownLoadWrapperTable.FIELD_TYPE + " = ? AND "
						+ DownLoadWrapperTable.FIELD_NOVEL_ID + " = ?", String.valueOf(DownLoadWrapperTable.TYPE_NOVEL), novelId);
				manager.novelStartDownLoad(NovelInstructionActivity.this, novelId);
				markDownloadState(description.getVolume());
				editing = false;
				adapter.setEditStatus(false);
			}
		});
		commentsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppBeanUtils.startSpecialCommentShow(NovelInstructionActivity.this, novelId, AppBeanUtils.CategoryType.NOVEL, false, null, null);
			}
		});
	}

	@Override
	protected void handleMessage(Message msg) {
		if (editing) {
			if (msg.what == NovelVolumeExpandableAdapter.MSG_WHAT_CHAPTER_CLICKE || msg.what == NovelVolumeExpandableAdapter.MSG_WHAT_VOLUME_CLICKE) {
				mark(msg.getData().getString(NovelVolumeExpandableAdapter.MSG_BUNDLE_KEY_VOLUMN_ID),
						msg.getData().getString(NovelVolumeExpandableAdapter.MSG_BUNDLE_KEY_CHAPTER_ID));
			}
		} else if (msg.what == NovelVolumeExpandableAdapter.MSG_WHAT_CHAPTER_CLICKE) {
			onChapterChosen(msg.getData().getString(NovelVolumeExpandableAdapter.MSG_BUNDLE_KEY_VOLUMN_ID),
					msg.getData().getString(NovelVolumeExpandableAdapter.MSG_BUNDLE_KEY_CHAPTER_ID),
					msg.getData().getString(NovelVolumeExpandableAdapter.MSG_BUNDLE_KEY_CHAPTER_TITLE));
		}
	}

	/** edit mode: the chapter's mark (tag 2) turns over; with no chapter id, the volume's and all its chapters' */
	private void mark(String volumeId, String chapterId) {
		for (NovelDescription.Volume4List volume : description.getVolume()) {
			if (!volume.getVolume_id().equals(volumeId)) continue;
			if (chapterId == null) volume.setTag(2, !(Boolean) volume.getTag(2));
			if (volume.getChapters() == null) continue;
			for (NovelDescription.Chapter chapter : volume.getChapters()) {
				if (chapterId == null) chapter.setTag(2, volume.getTag(2));
				else if (chapter.getChapter_id().equals(chapterId)) chapter.setTag(2, !(Boolean) chapter.getTag(2));
			}
		}
		adapter.notifyDataSetChanged();
	}

	protected void onChapterChosen(String volumeId, String chapterId, String title) {
		// a downloaded chapter opens at once: the reader reads its file, also offline
		if (Integer.valueOf(DownLoadWrapperTable.STATUS_COMPLETE).equals(downloadStatus().get(chapterId))) {
			AppBeanUtils.startNovelBrowse(this, title, novelId, volumeId, chapterId);
		} else {
			AppBeanUtils.loadNovelChaptersAndOpen(this, title, novelId, volumeId, chapterId);
		}
	}

	@Override
	protected void cancelRequests() {
		if (protocol != null) protocol.cancelRequest();
	}

	@Override
	protected void onDestroy() {
		getContentResolver().unregisterContentObserver(downloads);
		super.onDestroy();
	}
}
