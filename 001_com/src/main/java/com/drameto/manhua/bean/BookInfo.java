package com.drameto.manhua.bean;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * The info of a comic (or novel) as the reader and the download screens keep it.
 */
public class BookInfo extends BaseBean implements Parcelable {
	private String cover;
	private String id;
	private String last_update_chapter_name;
	private String title;

	public String getCover() {
		return this.cover;
	}

	public String getId() {
		return this.id;
	}

	public String getLast_update_chapter_name() {
		return this.last_update_chapter_name;
	}

	public String getTitle() {
		return this.title;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLast_update_chapter_name(String last_update_chapter_name) {
		this.last_update_chapter_name = last_update_chapter_name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public BookInfo() {
	}

	protected BookInfo(Parcel in) {
		id = in.readString();
		title = in.readString();
		cover = in.readString();
		last_update_chapter_name = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(cover);
		dest.writeString(last_update_chapter_name);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<BookInfo> CREATOR = new Creator<BookInfo>() {
		@Override
		public BookInfo createFromParcel(Parcel in) {
			return new BookInfo(in);
		}

		@Override
		public BookInfo[] newArray(int size) {
			return new BookInfo[size];
		}
	};
}
