package com.drameto.manhua.beanv2;

import android.app.Activity;

import com.drameto.manhua.R;
import com.drameto.manhua.bean.BaseBean;

public class UserCenterUserInfo extends BaseBean implements java.io.Serializable {
	private String birthday;
	private String blood;
	private String constellation;
	private String cover;
	private java.util.List<CommicBrief> data;
	private String description;
	private String sex;

	public String getBirthday() {
		return this.birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBlood() {
		return this.blood;
	}

	public void setBlood(String blood) {
		this.blood = blood;
	}

	public String getConstellation() {
		return this.constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getCover() {
		return this.cover;
	}

	public java.util.List<CommicBrief> getData() {
		return this.data;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSex() {
		return this.sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/** the sex code as text (user_sex array: 0 unknown, 1 male, 2 female); other values as they are */
	public String getSex_str(Activity activity) {
		return codeToText(activity.getResources().getStringArray(R.array.user_sex), sex);
	}

	/** the blood type code as text (user_blood array); other values as they are */
	public String getBlood_str(Activity activity) {
		return codeToText(activity.getResources().getStringArray(R.array.user_blood), blood);
	}

	private static String codeToText(String[] texts, String code) {
		try {
			int i = Integer.parseInt(code);
			if (i >= 0 && i < texts.length) {
				return texts[i];
			}
		} catch (NumberFormatException e) {
			// not a code: shown as it is
		}
		return code;
	}
}
