package com.drameto.manhua.beanv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.drameto.manhua.bean.BaseBean;

/**
 * A user's book list (a collection of comics or novels).
 */
public class BookList extends BaseBean implements Parcelable {
	private String id;
	private String title;
	private String cover;
	private String description;
	private String amount;
	private String novel_amount;
	private String subscribe_amount;
	private String author_name;
	private String author_cover;

	public String getId() {
		return this.id;
	}

	public String getTitle() {
		return this.title;
	}

	public String getCover() {
		return this.cover;
	}

	public String getDescription() {
		return this.description;
	}

	public String getAmount() {
		return this.amount;
	}

	public String getNovel_amount() {
		return this.novel_amount;
	}

	public String getSubscribe_amount() {
		return this.subscribe_amount;
	}

	public String getAuthor_name() {
		return this.author_name;
	}

	public String getAuthor_cover() {
		return this.author_cover;
	}

	public static final Parcelable.Creator<BookList> CREATOR = new Parcelable.Creator<BookList>() {
		@Override
		public BookList createFromParcel(Parcel in) {
			BookList list = new BookList();
			list.id = in.readString();
			list.title = in.readString();
			list.cover = in.readString();
			list.description = in.readString();
			list.amount = in.readString();
			list.novel_amount = in.readString();
			list.subscribe_amount = in.readString();
			list.author_name = in.readString();
			list.author_cover = in.readString();
			return list;
		}

		@Override
		public BookList[] newArray(int size) {
			return new BookList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(cover);
		dest.writeString(description);
		dest.writeString(amount);
		dest.writeString(novel_amount);
		dest.writeString(subscribe_amount);
		dest.writeString(author_name);
		dest.writeString(author_cover);
	}
}
