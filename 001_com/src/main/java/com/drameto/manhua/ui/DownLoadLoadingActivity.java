package com.drameto.manhua.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.apputils.DownLoadItemManager;
import com.drameto.manhua.base.StepActivity;
import com.drameto.manhua.uifragment.DownLoadingCompleteFragment;
import com.drameto.manhua.uifragment.DownLoadingDownLoadingFragment;

/**
 * The chapters of one comic (intent_extra_commic_id): the ones downloading and the ones done, each
 * in its fragment, with edit mode (select, delete) and pause all / start all.
 */
public class DownLoadLoadingActivity extends StepActivity implements View.OnClickListener {

	/** what the two fragments do when the screen's buttons are pressed */
	public interface DownLoadOprationAbstract {
		void control_start_all();

		void control_append();

		void control_pause_all();

		void control_dir();

		void arrenge_del();

		void arrenge_select();

		void arrenge_complete();

		void manage();

		Handler getFragmentSelfHandler();

		void setOwnerActivityHandler(Handler handler);
	}

	public static final int MSG_WHAT_REFRESH_SEL_COUNT = 624402;
	public static final int MSG_WHAT_REFRESH_SEL_USEL_STATUS = 624403;
	public static final int MSG_WHAT_DOWNLOAD_COMPLETE = 624401;
	public static final int MSG_WHAT_EDIT_COMPLETE = 624404;

	/** arg1 is the number of selected chapters */
	public static Message toolGetRefreshSelCountMsg(int count) {
		Message msg = Message.obtain();
		msg.what = MSG_WHAT_REFRESH_SEL_COUNT;
		msg.arg1 = count;
		return msg;
	}

	/** arg1 is 1 when the select button offers "select all", 0 when it offers "deselect all" */
	public static Message toolGetRefreshSelUselStatusMsg(boolean selectAll) {
		Message msg = Message.obtain();
		msg.what = MSG_WHAT_REFRESH_SEL_USEL_STATUS;
		msg.arg1 = selectAll ? 1 : 0;
		return msg;
	}

	private String commicId;
	private DownLoadingDownLoadingFragment downloadingFragment;
	private DownLoadingCompleteFragment completeFragment;
	private DownLoadOprationAbstract current;
	private TextView tabDownloading, tabComplete, actionButton, selectShower, selectButton, deleteButton, completeButton;
	private View editLayout, bottomLayout, downloadingLayout, completeLayout;

	@Override
	protected void createContent() {
		setContentView(R.layout.activity_download_loading);
		setTitle(R.string.download_my_downloads);
	}

	@Override
	protected void findViews() {
		tabDownloading = (TextView) findViewById(R.id.txt_tab_downloading);
		tabComplete = (TextView) findViewById(R.id.txt_tab_complete);
		actionButton = (TextView) findViewById(R.id.action);
		selectShower = (TextView) findViewById(R.id.txt_select_shower);
		selectButton = (TextView) findViewById(R.id.arrenge_select);
		deleteButton = (TextView) findViewById(R.id.arrenge_del);
		completeButton = (TextView) findViewById(R.id.arrenge_complete);
		editLayout = findViewById(R.id.layout_editstatus_oprations);
		bottomLayout = findViewById(R.id.layout_bottom_options);
		downloadingLayout = findViewById(R.id.layout_downloading);
		completeLayout = findViewById(R.id.layout_complete);
	}

	@Override
	protected void initData() {
		commicId = getIntent().getStringExtra("intent_extra_commic_id");
		Bundle args = new Bundle();
		args.putString(DownLoadingDownLoadingFragment.INTENT_EXTRA_COMMIC_ID, commicId);
		downloadingFragment = new DownLoadingDownLoadingFragment();
		downloadingFragment.setArguments(args);
		downloadingFragment.setOwnerActivityHandler(getDefaultHandler());
		completeFragment = new DownLoadingCompleteFragment();
		completeFragment.setArguments(new Bundle(args));
		completeFragment.setOwnerActivityHandler(getDefaultHandler());
		getSupportFragmentManager().beginTransaction()
				.add(R.id.layout_downloading, downloadingFragment)
				.add(R.id.layout_complete, completeFragment)
				.commitNow();
		showTab(false);
		selectShower.setText(String.format(getString(R.string.download_down_selected_num), "0"));
	}

	@Override
	protected void setListeners() {
		tabDownloading.setOnClickListener(this);
		tabComplete.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		selectButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		findViewById(R.id.btn_pause_all).setOnClickListener(this);
		findViewById(R.id.btn_start_all).setOnClickListener(this);
	}

	private void showTab(boolean complete) {
		if (current != null) {
			endEdit();
		}
		current = complete ? completeFragment : downloadingFragment;
		downloadingLayout.setVisibility(complete ? View.GONE : View.VISIBLE);
		completeLayout.setVisibility(complete ? View.VISIBLE : View.GONE);
		tabDownloading.setSelected(!complete);
		tabComplete.setSelected(complete);
	}

	private void endEdit() {
		current.arrenge_complete();
		editLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.VISIBLE);
		selectButton.setText(getString(R.string.subscribe_select_all));
		selectShower.setText(String.format(getString(R.string.download_down_selected_num), "0"));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.txt_tab_downloading) {
			showTab(false);
		} else if (id == R.id.txt_tab_complete) {
			showTab(true);
		} else if (id == R.id.action) {
			current.manage();
			editLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
		} else if (id == R.id.arrenge_select) {
			current.arrenge_select();
		} else if (id == R.id.arrenge_del) {
			current.arrenge_del();
		} else if (id == R.id.arrenge_complete) {
			endEdit();
		} else if (id == R.id.btn_pause_all) {
			DownLoadItemManager.getInstatnce(this).userPauseAll(this, commicId, null);
			downloadingFragment.getFragmentSelfHandler().sendEmptyMessage(DownLoadingDownLoadingFragment.MSG_WHAT_REFRESH_PAUSE_ALL_STATUS);
		} else if (id == R.id.btn_start_all) {
			DownLoadItemManager.getInstatnce(this).userResumeAll(this, commicId, null);
			downloadingFragment.getFragmentSelfHandler().sendEmptyMessage(DownLoadingDownLoadingFragment.MSG_WHAT_REFRESH_PAUSE_ALL_STATUS);
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_WHAT_REFRESH_SEL_COUNT:
			selectShower.setText(String.format(getString(R.string.download_down_selected_num), String.valueOf(msg.arg1)));
			break;
		case MSG_WHAT_REFRESH_SEL_USEL_STATUS:
			selectButton.setText(getString(msg.arg1 == 1 ? R.string.subscribe_select_all : R.string.subscribe_deselect_all));
			break;
		case MSG_WHAT_DOWNLOAD_COMPLETE:
			// a chapter finished: the done list takes it
			Message forward = Message.obtain();
			forward.what = MSG_WHAT_DOWNLOAD_COMPLETE;
			forward.obj = msg.obj;
			completeFragment.getFragmentSelfHandler().sendMessage(forward);
			break;
		default:
			break;
		}
	}
}
