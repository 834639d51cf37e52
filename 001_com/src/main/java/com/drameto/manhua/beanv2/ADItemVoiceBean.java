package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

public class ADItemVoiceBean extends BaseBean {
	private String id;
	private String photo;
	private String title;
	private String uid;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhoto() {
		return this.photo;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUid() {
		return this.uid;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
