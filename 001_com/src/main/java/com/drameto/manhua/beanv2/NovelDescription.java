package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

import java.util.List;

/**
 * A novel's description with its volumes and their chapters.
 */
public class NovelDescription extends BaseBean {
	private String id;
	private String name;
	private String cover;
	private String authors;
	private String introduction;
	private List<Volume4List> volume;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCover() {
		return this.cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getAuthors() {
		return this.authors;
	}

	public void setAuthors(String authors) {
		this.authors = authors;
	}

	public String getIntroduction() {
		return this.introduction;
	}

	public List<Volume4List> getVolume() {
		return this.volume;
	}

	public void setVolume(List<Volume4List> volume) {
		this.volume = volume;
	}

	/** a volume and its chapters */
	public static class Volume4List extends BaseBean {
		private String volume_id;
		private String volume_name;
		private List<Chapter> chapters;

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

		public List<Chapter> getChapters() {
			return this.chapters;
		}

		public void setChapters(List<Chapter> chapters) {
			this.chapters = chapters;
		}
	}

	/** a chapter of a volume */
	public static class Chapter extends BaseBean {
		private String chapter_id;
		private String chapter_name;
		private int chapter_order;
		private String volume_id;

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

		public int getChapter_order() {
			return this.chapter_order;
		}

		public void setChapter_order(int chapter_order) {
			this.chapter_order = chapter_order;
		}

		public String getVolume_id() {
			return this.volume_id;
		}

		public void setVolume_id(String volume_id) {
			this.volume_id = volume_id;
		}
	}
}
