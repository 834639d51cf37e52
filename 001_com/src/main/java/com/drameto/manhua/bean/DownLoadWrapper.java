package com.drameto.manhua.bean;


public class DownLoadWrapper extends BaseBean {
	private int allow_3g;
	private int chapter_order;
	private String chapter_title;
	private String chapterid;
	private String commic_id;
	private long downloadid;
	private long downloadsize;
	private long filesize;
	private String localpath;
	private String novel_chapter_id;
	private String novel_id;
	private String novel_volume_id;
	private String retry;
	private int status;
	private String title;
	private int type;
	private long _id;
	private long create_time;
	private String first_letter;
	private String webpath;

	public int getAllow_3g() {
		return this.allow_3g;
	}

	public void setAllow_3g(int allow_3g) {
		this.allow_3g = allow_3g;
	}

	public int getChapter_order() {
		return this.chapter_order;
	}

	public void setChapter_order(int chapter_order) {
		this.chapter_order = chapter_order;
	}

	public String getChapter_title() {
		return this.chapter_title;
	}

	public void setChapter_title(String chapter_title) {
		this.chapter_title = chapter_title;
	}

	public String getChapterid() {
		return this.chapterid;
	}

	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}

	public String getCommic_id() {
		return this.commic_id;
	}

	public void setCommic_id(String commic_id) {
		this.commic_id = commic_id;
	}

	public long getDownloadid() {
		return this.downloadid;
	}

	public void setDownloadid(long downloadid) {
		this.downloadid = downloadid;
	}

	public long getDownloadsize() {
		return this.downloadsize;
	}

	public void setDownloadsize(long downloadsize) {
		this.downloadsize = downloadsize;
	}

	public long getFilesize() {
		return this.filesize;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}

	public String getLocalpath() {
		return this.localpath;
	}

	public String getNovel_chapter_id() {
		return this.novel_chapter_id;
	}

	public String getNovel_id() {
		return this.novel_id;
	}

	public void setNovel_id(String novel_id) {
		this.novel_id = novel_id;
	}

	public String getNovel_volume_id() {
		return this.novel_volume_id;
	}

	public String getRetry() {
		return this.retry;
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long get_id() {
		return this._id;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public void setFirst_letter(String first_letter) {
		this.first_letter = first_letter;
	}

	public void setWebpath(String webpath) {
		this.webpath = webpath;
	}

}
