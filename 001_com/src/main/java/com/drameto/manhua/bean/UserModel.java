package com.drameto.manhua.bean;


public class UserModel extends BaseBean {
	private String dmzj_token;
	private String nickname;
	private String photo;
	private String uid;
	private int status;

	public String getDmzj_token() {
		return this.dmzj_token;
	}

	public String getNickname() {
		return this.nickname;
	}

	public String getPhoto() {
		return this.photo;
	}

	public String getUid() {
		return this.uid;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setDmzj_token(String dmzj_token) {
		this.dmzj_token = dmzj_token;
	}

	public int getStatus() {
		return this.status;
	}
}
