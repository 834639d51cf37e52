package com.drameto.manhua.bean;

import com.drameto.manhua.beanv2.ReadHistoryImpl;


public class ReadHistory extends BaseBean implements ReadHistoryImpl {
	private String bookid;
	private String bookname;
	private String chapterid;
	private String chaptername;
	private String cover;
	private String last_update_chapter_name;
	private int online;
	private int readPage;
	private String readTime;

	public String getBookid() {
		return this.bookid;
	}

	public String getBookname() {
		return this.bookname;
	}

	public String getChapterid() {
		return this.chapterid;
	}

	public String getChaptername() {
		return this.chaptername;
	}

	public String getCover() {
		return this.cover;
	}

	public String getLast_update_chapter_name() {
		return this.last_update_chapter_name;
	}

	public int getOnline() {
		return this.online;
	}

	public int getReadPage() {
		return this.readPage;
	}

	public String getReadTime() {
		return this.readTime;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setLast_update_chapter_name(String last_update_chapter_name) {
		this.last_update_chapter_name = last_update_chapter_name;
	}

	public void setReadPage(int readPage) {
		this.readPage = readPage;
	}
	public void setOnline(int online) {
		this.online = online;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}

	/** the comic or novel id the record belongs to */
	public String getWorkId() {
		return this.bookid;
	}
	public void setBookid(String bookid) {
		this.bookid = bookid;
	}

	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}

	public void setChaptername(String chaptername) {
		this.chaptername = chaptername;
	}
}
