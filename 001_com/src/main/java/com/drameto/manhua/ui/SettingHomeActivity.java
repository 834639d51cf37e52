package com.drameto.manhua.ui;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.JPrefreUtil;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.novel.NovelJPrefreUtil;

/**
 * Settings (opened by the storage-full notice): whether comics and novels may download over mobile
 * data, the settings the downloads and the network receiver read.
 */
public class SettingHomeActivity extends StepActivity {

	private CheckBox cartoon, novel;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_setting_home);
		setTitle(R.string.setting_home_title);
	}

	@Override
	protected void findViews() {
		cartoon = (CheckBox) findViewById(R.id.chk_mobile_down_cartoon);
		novel = (CheckBox) findViewById(R.id.chk_mobile_down_novel);
	}

	@Override
	protected void initData() {
		cartoon.setChecked(JPrefreUtil.getInstance(this).getMobileDownLoad() == 1);
		novel.setChecked(NovelJPrefreUtil.getInstance(this).getIntValue("int_mobile_down", 0) == 1);
	}

	@Override
	protected void setListeners() {
		cartoon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				JPrefreUtil.getInstance(SettingHomeActivity.this).setMobileDownLoad(isChecked ? 1 : 0);
			}
		});
		novel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				NovelJPrefreUtil.getInstance(SettingHomeActivity.this).setIntValue("int_mobile_down", isChecked ? 1 : 0);
			}
		});
	}
}
