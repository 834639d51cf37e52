package com.drameto.manhua.ui;

import android.content.Intent;

/**
 * A novel's volumes and chapters (extras intent_extra_nid, intent_extra_nname): a chapter opens the
 * reader, or, when opened to choose one (intent_extra_dir_select), goes back as the result.
 */
public class NovelChapterListActivity extends NovelInstructionActivity {

	@Override
	protected void initData() {
		super.initData();
		infoView.setVisibility(android.view.View.GONE);
		readView.setVisibility(android.view.View.GONE);
		subscribeView.setVisibility(android.view.View.GONE);
		downloadView.setVisibility(android.view.View.GONE);
		commentsView.setVisibility(android.view.View.GONE);
	}

	@Override
	protected void onChapterChosen(String volumeId, String chapterId, String title) {
		if (getIntent().getBooleanExtra("intent_extra_dir_select", false)) {
			Intent data = new Intent();
			data.putExtra("intent_extra_vid", volumeId);
			data.putExtra("intent_extra_cid", chapterId);
			data.putExtra("intent_extra_title", title);
			setResult(RESULT_OK, data);
			finish();
		} else {
			super.onChapterChosen(volumeId, chapterId, title);
		}
	}
}
