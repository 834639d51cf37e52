package com.drameto.manhua.bean;

import com.drameto.manhua.beanv2.ReadHistoryImpl;


public class ReadHistory4Novel extends BaseBean implements ReadHistoryImpl {
	private String chapter_id;
	private String chapter_name;
	private String cover;
	private String last_update_chapter_name;
	private String novel_id;
	private String novel_name;
	private int online;
	private String readTime;
	private int read_progress;
	private long totle_length;
	private String volume_id;
	private String volume_name;
	private String uid;

	public String getChapter_id() {
		return this.chapter_id;
	}

	public void setChapter_id(String chapter_id) {
		this.chapter_id = chapter_id;
	}

	public String getChapter_name() {
		return this.chapter_name;
	}

	public void setChapter_name(String chapter_name) {
		this.chapter_name = chapter_name;
	}

	public String getCover() {
		return this.cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getLast_update_chapter_name() {
		return this.last_update_chapter_name;
	}

	public void setLast_update_chapter_name(String last_update_chapter_name) {
		this.last_update_chapter_name = last_update_chapter_name;
	}

	public String getNovel_id() {
		return this.novel_id;
	}

	public void setNovel_id(String novel_id) {
		this.novel_id = novel_id;
	}

	public String getNovel_name() {
		return this.novel_name;
	}

	public void setNovel_name(String novel_name) {
		this.novel_name = novel_name;
	}

	public int getOnline() {
		return this.online;
	}

	public String getReadTime() {
		return this.readTime;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}

	public int getRead_progress() {
		return this.read_progress;
	}

	public void setRead_progress(int read_progress) {
		this.read_progress = read_progress;
	}

	public long getTotle_length() {
		return this.totle_length;
	}

	public void setTotle_length(long totle_length) {
		this.totle_length = totle_length;
	}

	public String getVolume_id() {
		return this.volume_id;
	}

	public void setVolume_id(String volume_id) {
		this.volume_id = volume_id;
	}

	public String getVolume_name() {
		return this.volume_name;
	}

	public void setVolume_name(String volume_name) {
		this.volume_name = volume_name;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	/** the comic or novel id the record belongs to */
	public String getWorkId() {
		return this.novel_id;
	}
}
