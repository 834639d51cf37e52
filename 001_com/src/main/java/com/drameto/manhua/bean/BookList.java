package com.drameto.manhua.bean;

/**
 * One chapter of a comic as the reader opens it (alone: a single-chapter volume).
 */
public class BookList extends BaseBean {
	private String id;
	private String comic_id;
	private String title;
	private String chapter_name;
	private int chapter_order;
	private String updatetime;
	private String filesize;
	private boolean alone;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getComic_id() {
		return this.comic_id;
	}

	public void setComic_id(String comic_id) {
		this.comic_id = comic_id;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChapter_name() {
		return this.chapter_name;
	}

	public void setChapter_name(String chapter_name) {
		this.chapter_name = chapter_name;
	}

	public int getChapter_order() {
		return this.chapter_order;
	}

	public void setChapter_order(int chapter_order) {
		this.chapter_order = chapter_order;
	}

	public String getUpdatetime() {
		return this.updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getFilesize() {
		return this.filesize;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public boolean isAlone() {
		return this.alone;
	}

	public void setAlone(boolean alone) {
		this.alone = alone;
	}
}
