package com.drameto.manhua.beanv2;

import com.drameto.manhua.bean.BaseBean;

import java.util.List;

/**
 * A comic's description: its info, tags, one chapter group per volume.
 */
public class CartoonDescription extends BaseBean {
	private String id;
	private String title;
	/** the first letter of the title, in the paths of the chapters' zips */
	private String first_letter;
	private String cover;
	private String description;
	private String last_update_chapter_name;
	private long last_updatetime;
	private List<Type> authors;
	private List<Type> types;
	private List<Type> status;
	private List<Chapter> chapters;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getCover() {
		return this.cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLast_update_chapter_name() {
		return this.last_update_chapter_name;
	}

	public void setLast_update_chapter_name(String last_update_chapter_name) {
		this.last_update_chapter_name = last_update_chapter_name;
	}

	public long getLast_updatetime() {
		return this.last_updatetime;
	}

	public List<Type> getAuthors() {
		return this.authors;
	}

	public void setAuthors(List<Type> authors) {
		this.authors = authors;
	}

	public List<Type> getTypes() {
		return this.types;
	}

	public List<Type> getStatus() {
		return this.status;
	}

	public void setStatus(List<Type> status) {
		this.status = status;
	}

	public List<Chapter> getChapters() {
		return this.chapters;
	}

	public void setChapters(List<Chapter> chapters) {
		this.chapters = chapters;
	}

	/** a volume: its title and chapters */
	public static class Chapter extends BaseBean {
		private String title;
		private java.util.ArrayList<ChapterInfo> data;

		public String getTitle() {
			return this.title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public java.util.ArrayList<ChapterInfo> getData() {
			return this.data;
		}

		public void setData(java.util.ArrayList<ChapterInfo> data) {
			this.data = data;
		}
	}

	/** a comment as its row shows it */
	public static class Commentdetail extends BaseBean {
		private String comment_id;
		private String uid;
		private String avatar;
		private String nickname;
		private String content;
		private String createtime;

		public String getComment_id() {
			return this.comment_id;
		}

		public void setComment_id(String comment_id) {
			this.comment_id = comment_id;
		}

		public String getUid() {
			return this.uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getAvatar() {
			return this.avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getNickname() {
			return this.nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getContent() {
			return this.content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCreatetime() {
			return this.createtime;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}
	}

	/** a tag: author, type or status */
	public static class Type extends BaseBean {
		private String tag_id;
		private String tag_name;

		public String getTag_id() {
			return this.tag_id;
		}

		public void setTag_id(String tag_id) {
			this.tag_id = tag_id;
		}

		public String getTag_name() {
			return this.tag_name;
		}

		public void setTag_name(String tag_name) {
			this.tag_name = tag_name;
		}
	}
}
