package com.drameto.manhua.ui;

import androidx.viewpager.widget.ViewPager;

import com.drameto.manhua.R;
import com.drameto.manhua.adapter.NovelBrowsePagerAdapter;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.apputils.NovelContentProcessor;
import com.drameto.manhua.apputils.NovelContentProcessor.PageWrapper;
import com.drameto.manhua.base.StepActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The novel reader (extras intent_extra_title, _nid, _vid, _cid): the chapter's text from the
 * server, cut into pages by NovelContentProcessor and shown by NovelBrowsePagerAdapter, one page a
 * swipe.
 */
public class NovelBrowseActivity extends StepActivity {

	private static final int TEXT_SIZE = 16;
	private ViewPager pager;
	private NovelBrowsePagerAdapter adapter;
	private Call call;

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
		String url = URLPathMaker.get_url(URLPathMaker.URL_ENUM.HttpUrlTypeNovelDownLoad,
				getIntent().getStringExtra("intent_extra_nid"), getIntent().getStringExtra("intent_extra_vid"),
				getIntent().getStringExtra("intent_extra_cid"));
		call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call c, IOException e) {
			}

			@Override
			public void onResponse(Call c, Response response) throws IOException {
				final String text = response.isSuccessful() ? response.body().string() : null;
				response.close();
				if (text == null) return;
				getDefaultHandler().post(new Runnable() {
					@Override
					public void run() {
						showText(text);
					}
				});
			}
		});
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
	}

	@Override
	protected void cancelRequests() {
		if (call != null) call.cancel();
	}
}
