package com.drameto.manhua.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.UserCenterUserInfo;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picker of one profile field: type 0 sex and 1 blood type (the code of the picked item is handed
 * back as "data"), 3 the birthday (written to the info as yyyy-MM-dd).
 */
public class MemberInfoDialog {

	public interface OnItemSelectCallback {
		void onSelected(int type, Bundle value);
	}

	private final Activity mActivity;
	private final int mType;
	private final OnItemSelectCallback mCallback;
	private final UserCenterUserInfo mInfo;

	public MemberInfoDialog(Activity activity, int type, OnItemSelectCallback callback, UserCenterUserInfo info) {
		mActivity = activity;
		mType = type;
		mCallback = callback;
		mInfo = info;
	}

	public void showDialog() {
		if (mType == 3) {
			Calendar c = Calendar.getInstance();
			new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					mInfo.setBirthday(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
					mCallback.onSelected(mType, new Bundle());
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			return;
		}
		String[] items = mActivity.getResources().getStringArray(mType == 0 ? R.array.user_sex : R.array.user_blood);
		new AlertDialog.Builder(mActivity).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle value = new Bundle();
				value.putString("data", String.valueOf(which));
				mCallback.onSelected(mType, value);
			}
		}).show();
	}
}
