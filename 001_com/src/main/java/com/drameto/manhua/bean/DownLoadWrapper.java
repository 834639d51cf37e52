package com.drameto.manhua.bean;

/**
 * One chapter download (a comic chapter zip, type 0, or a novel chapter text, type 1) as kept in
 * DownLoadWrapperTable. status uses the DownloadManager values: 1 pending, 2 running, 4 paused,
 * 8 done, 16 failed.
 */
public class DownLoadWrapper extends BaseBean implements java.io.Serializable {
	private long _id;
	private int type;
	private String commic_id;
	private String chapterid;
	private String chapter_title;
	private int chapter_order;
	private String title;
	private String first_letter;
	private int status;
	private long downloadid;
	private long downloadsize;
	private long filesize;
	private String localpath;
	private String webpath;
	private int allow_3g;
	private int retry;
	private long create_time;
	private String novel_id;
	private String novel_volume_id;
	private String novel_chapter_id;

	public long get_id() {
		return this._id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCommic_id() {
		return this.commic_id;
	}

	public void setCommic_id(String commic_id) {
		this.commic_id = commic_id;
	}

	public String getChapterid() {
		return this.chapterid;
	}

	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}

	public String getChapter_title() {
		return this.chapter_title;
	}

	public void setChapter_title(String chapter_title) {
		this.chapter_title = chapter_title;
	}

	public int getChapter_order() {
		return this.chapter_order;
	}

	public void setChapter_order(int chapter_order) {
		this.chapter_order = chapter_order;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFirst_letter() {
		return this.first_letter;
	}

	public void setFirst_letter(String first_letter) {
		this.first_letter = first_letter;
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		this.status = status;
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

	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}

	public String getWebpath() {
		return this.webpath;
	}

	public void setWebpath(String webpath) {
		this.webpath = webpath;
	}

	public int getAllow_3g() {
		return this.allow_3g;
	}

	public void setAllow_3g(int allow_3g) {
		this.allow_3g = allow_3g;
	}

	public int getRetry() {
		return this.retry;
	}

	public void setRetry(int retry) {
		this.retry = retry;
	}

	public long getCreate_time() {
		return this.create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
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

	public void setNovel_volume_id(String novel_volume_id) {
		this.novel_volume_id = novel_volume_id;
	}

	public String getNovel_chapter_id() {
		return this.novel_chapter_id;
	}

	public void setNovel_chapter_id(String novel_chapter_id) {
		this.novel_chapter_id = novel_chapter_id;
	}

}
