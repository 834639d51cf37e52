package com.drameto.manhua.ui;

import android.os.Message;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.NovelBrowsePagerAdapter;
import com.drameto.manhua.appprotocol.HttpUrlTypeNovelProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.apputils.NovelContentProcessor;
import com.drameto.manhua.apputils.NovelContentProcessor.PageWrapper;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.bean.DownLoadWrapper;
import com.drameto.manhua.bean.ReadHistory4Novel;
import com.drameto.manhua.beanv2.NovelChapterCacheBean;
import com.drameto.manhua.beanv2.NovelDescription;
import com.drameto.manhua.dbabst.db.DownLoadWrapperTable;
import com.drameto.manhua.dbabst.db.NovelChapterCacheBeanTable;
import com.drameto.manhua.dbabst.db.ReadHistory4NovelTable;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.utils.ObjectMaker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;
import okio.Okio;

/**
 * The novel reader (extras intent_extra_title, _nid, _vid, _cid): the chapter's text from its
 * downloaded file, else from the server, cut into pages by NovelContentProcessor and shown by
 * NovelBrowsePagerAdapter, one page a swipe; a tap on the right half of the last page opens the
 * next chapter of the chapter list AppBeanUtils.loadNovelChaptersAndOpen cached. Each chapter shown is kept
 * as the novel's read history (with the novel's and volume's names from its description, and the text read
 * up to the page shown).
 */
public class NovelBrowseActivity extends StepActivity {

	private static final int TEXT_SIZE = 16;
	private ViewPager pager;
	private NovelBrowsePagerAdapter adapter;
	private Call call;
	private String novelId;
	private String volumeId;
	private String chapterId;
	private ReadHistory4Novel history;

	@Override
	protected void initContentView() {
		setTitle(getIntent().getStringExtra("intent_extra_title"));
		pager = new ViewPager(this);
		pager.setId(R.id.novel_pager);
		setContentView(pager);
	}

	@Override
	protected void initData() {
		adapter = new NovelBrowsePagerAdapter(this, getDefaultHandler());
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				saveProgress(position);
			}
		});
		novelId = getIntent().getStringExtra("intent_extra_nid");
		loadChapter(getIntent().getStringExtra("intent_extra_vid"), getIntent().getStringExtra("intent_extra_cid"),
				getIntent().getStringExtra("intent_extra_title"));
	}

	private void loadChapter(String vid, final String cid, final String title) {
		final String prevVolumeId = volumeId;
		final String prevChapterId = chapterId;
		volumeId = vid;
		chapterId = cid;
		List<DownLoadWrapper> done = DownLoadWrapperTable.getInstance(this).find(DownLoadWrapperTable.FIELD_TYPE + " = ? AND "
				+ DownLoadWrapperTable.FIELD_NOVEL_ID + " = ? AND " + DownLoadWrapperTable.FIELD_NOVEL_CHAPTER_ID + " = ? AND "
				+ DownLoadWrapperTable.FIELD_STATUS + " = ?", null, "1", String.valueOf(DownLoadWrapperTable.TYPE_NOVEL), novelId, cid,
				String.valueOf(DownLoadWrapperTable.STATUS_COMPLETE));
		File file = done.isEmpty() ? null : new File(done.get(0).getLocalpath());
		if (file != null && file.exists()) {
			try (BufferedSource in = Okio.buffer(Okio.source(file))) {
				showChapter(title, in.readUtf8());
				return;
			} catch (IOException e) {
			}
		}
		String url = URLPathMaker.get_url(URLPathMaker.URL_ENUM.HttpUrlTypeNovelDownLoad, novelId, vid, cid);
		call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
		call.enqueue(new Callback() {
			@Override
			public void onFailure(final Call c, IOException e) {
				getDefaultHandler().post(new Runnable() {
					@Override
					public void run() {
						if (chapterId == cid) {
							volumeId = prevVolumeId;
							chapterId = prevChapterId;
						}
						if (!c.isCanceled()) Toast.makeText(NovelBrowseActivity.this, R.string.cbrowse_connect_error, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(Call c, Response response) throws IOException {
				final String text = response.isSuccessful() ? response.body().string() : null;
				response.close();
				if (text == null) {
					onFailure(c, null);
					return;
				}
				getDefaultHandler().post(new Runnable() {
					@Override
					public void run() {
						showChapter(title, text);
					}
				});
			}
		});
	}

	private void showChapter(String title, String text) {
		setTitle(title);
		showText(text);
		saveToReadHistory(title, text.length());
	}

	private void showText(String text) {
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		NovelContentProcessor processor = new NovelContentProcessor(width, height, 20, 20, 20, 20,
				(int) (TEXT_SIZE * getResources().getDisplayMetrics().scaledDensity));
		List<PageWrapper> pages = new ArrayList<PageWrapper>();
		long count = processor.pageCount(text);
		int pos = 0;
		for (long i = 0; i < count; i++) {
			String page = processor.splite(text, pos);
			pages.add(new PageWrapper(page));
			pos += page.length();
		}
		adapter.setData(pages);
		pager.setCurrentItem(0, false);
	}

	private void saveToReadHistory(String title, int length) {
		final ReadHistory4Novel record = history = new ReadHistory4Novel();
		history.setNovel_id(novelId);
		history.setVolume_id(volumeId);
		history.setChapter_id(chapterId);
		history.setChapter_name(title);
		history.setTotle_length(length);
		saveProgress(0);
		HttpUrlTypeNovelProtocol protocol = new HttpUrlTypeNovelProtocol(this, URLPathMaker.URL_ENUM.HttpUrlTypeNovelInstruction);
		protocol.setPathParam(novelId);
		protocol.runProtocol(new JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object data) {
				NovelDescription description = ObjectMaker.convert((JSONObject) data, NovelDescription.class);
				record.setNovel_name(description.getName());
				for (NovelDescription.Volume4List volume : description.getVolume()) {
					if (volume.getVolume_id().equals(record.getVolume_id())) record.setVolume_name(volume.getVolume_name());
				}
				if (record == history) saveProgress(pager.getCurrentItem());
			}
		}, null);
	}

	/** the read progress: the chapter's text up to the end of the page shown */
	private void saveProgress(int page) {
		int read = 0;
		for (int i = 0; i <= page && i < adapter.getCount(); i++) read += adapter.getItem(i).getContent().length();
		history.setRead_progress(read);
		ReadHistory4NovelTable.getInstance(this).addReadRecordImpl(history);
	}

	@Override
	protected void handleMessage(Message msg) {
		if (msg.what == NovelBrowsePagerAdapter.MSG_WHAT_ONITEM_CLICK && pager.getCurrentItem() == adapter.getCount() - 1
				&& msg.arg1 > getResources().getDisplayMetrics().widthPixels / 2) {
			openNextChapter();
		}
	}

	private void openNextChapter() {
		NovelChapterCacheBean cache = NovelChapterCacheBeanTable.getInstance(this).getNovelCache(novelId);
		if (cache == null) return;
		try {
			boolean current = false;
			for (NovelDescription.Volume4List volume : ObjectMaker.convert2List(new JSONArray(cache.getNovel_info()),
					NovelDescription.Volume4List.class)) {
				if (volume.getChapters() == null) continue;
				for (NovelDescription.Chapter chapter : volume.getChapters()) {
					if (current) {
						loadChapter(volume.getVolume_id(), chapter.getChapter_id(), chapter.getChapter_name());
						return;
					}
					current = chapter.getChapter_id().equals(chapterId);
				}
			}
		} catch (JSONException e) {
		}
	}

	@Override
	protected void cancelRequests() {
		if (call != null) call.cancel();
	}
}
