package com.drameto.manhua.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.beanv2.CommicBrief;
import com.drameto.manhua.beanv2.UserCenterUserInfo;
import com.drameto.manhua.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An author's page from the user centre info handed in as "intent_extra_userinfo": head picture,
 * introduction and the list of works; a work opens its comic.
 */
public class AuthorIntroductionActivity extends StepActivity implements AdapterView.OnItemClickListener {

	private List<CommicBrief> mWorks = new ArrayList<CommicBrief>();

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_author_introduction);
	}

	@Override
	protected void initData() {
		UserCenterUserInfo info = (UserCenterUserInfo) getIntent().getSerializableExtra("intent_extra_userinfo");
		if (info == null) {
			return;
		}
		AppUtils.showHead(info.getCover(), (ImageView) findViewById(R.id.img_author_cover), true);
		((TextView) findViewById(R.id.txt_author_description)).setText(info.getDescription());
		if (info.getData() != null) {
			mWorks = info.getData();
		}
		List<String> titles = new ArrayList<String>();
		for (CommicBrief work : mWorks) {
			titles.add(work.getTitle());
		}
		ListView list = (ListView) findViewById(R.id.list_author_works);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CommicBrief work = mWorks.get(position);
		Intent intent = new Intent(this, CartoonInstructionActivity.class);
		intent.putExtra("intent_extra_cid", work.getId());
		intent.putExtra("intent_extra_cname", work.getTitle());
		startActivity(intent);
	}
}
