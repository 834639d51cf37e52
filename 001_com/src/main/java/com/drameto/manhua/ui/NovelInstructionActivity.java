package com.drameto.manhua.ui;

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
import com.drameto.manhua.base.ApplicationData;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.beanv2.NovelDescription;
import com.drameto.manhua.dbabst.db.SubscribeTable;
import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.utils.ObjectMaker;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * A novel's detail (extras intent_extra_nid, intent_extra_nname): description, volumes with their
 * chapters; subscribe; a chapter, or the read button for the first one, opens the reader.
 */
public class NovelInstructionActivity extends StepActivity {

	protected String novelId;
	protected String novelName;
	protected TextView infoView;
	protected TextView readView;
	protected TextView subscribeView;
	protected ExpandableListView volumeList;
	protected NovelVolumeExpandableAdapter adapter;
	protected NovelDescription description;
	private HttpUrlTypeNovelProtocol protocol;

	@Override
	protected void initContentView() {
		novelId = getIntent().getStringExtra("intent_extra_nid");
		novelName = getIntent().getStringExtra("intent_extra_nname");
		setTitle(novelName);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		infoView = new TextView(this);
		infoView.setId(R.id.novel_info);
		infoView.setPadding(24, 16, 24, 16);
		readView = new TextView(this);
		readView.setId(R.id.novel_read);
		readView.setText(R.string.appui2_read);
		readView.setPadding(24, 16, 24, 16);
		subscribeView = new TextView(this);
		subscribeView.setId(R.id.novel_subscribe);
		subscribeView.setText(R.string.browse_addview_club);
		subscribeView.setPadding(24, 16, 24, 16);
		volumeList = new ExpandableListView(this);
		volumeList.setId(R.id.novel_volumes);
		root.addView(infoView);
		root.addView(readView);
		root.addView(subscribeView);
		root.addView(volumeList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	@Override
	protected void initData() {
		adapter = new NovelVolumeExpandableAdapter(this, getDefaultHandler(), novelId);
		volumeList.setAdapter(adapter);
		protocol = new HttpUrlTypeNovelProtocol(this, URLPathMaker.URL_ENUM.HttpUrlTypeNovelInstruction);
		protocol.setPathParam(novelId);
		protocol.runProtocol(null, null, CACHEOPR.PAIR, new JSONBaseProtocol.OnSuccessListener() {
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
		}, null);
	}

	/**
	 * The marks the volume list reads: tag 2 = chosen for download (volume and chapter), chapter tag
	 * 1 = its file is downloaded, 17 = downloading, 3 = cached (the list checks the disk itself).
	 */
	private void markDownloadState(List<NovelDescription.Volume4List> volumes) {
		for (NovelDescription.Volume4List volume : volumes) {
			volume.setTag(2, false);
			if (volume.getChapters() == null) continue;
			for (NovelDescription.Chapter chapter : volume.getChapters()) {
				chapter.setTag(1, new File(ApplicationData.getCacheDir() + DownLoadItemManager.novelGetLocalName(novelId,
						chapter.getVolume_id(), chapter.getChapter_id())).exists());
				chapter.setTag(17, false);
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
	}

	@Override
	protected void handleMessage(Message msg) {
		if (msg.what == NovelVolumeExpandableAdapter.MSG_WHAT_CHAPTER_CLICKE) {
			onChapterChosen(msg.getData().getString(NovelVolumeExpandableAdapter.MSG_BUNDLE_KEY_VOLUMN_ID),
					msg.getData().getString(NovelVolumeExpandableAdapter.MSG_BUNDLE_KEY_CHAPTER_ID),
					msg.getData().getString(NovelVolumeExpandableAdapter.MSG_BUNDLE_KEY_CHAPTER_TITLE));
		}
	}

	protected void onChapterChosen(String volumeId, String chapterId, String title) {
		AppBeanUtils.loadNovelChaptersAndOpen(this, title, novelId, volumeId, chapterId);
	}

	@Override
	protected void cancelRequests() {
		if (protocol != null) protocol.cancelRequest();
	}
}
