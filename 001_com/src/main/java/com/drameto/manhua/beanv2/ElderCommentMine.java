package com.drameto.manhua.beanv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.drameto.manhua.bean.BaseBean;

public class ElderCommentMine extends BaseBean implements Parcelable {
	private String comment_id;
	private String content;
	private String create_time;
	private int like_amount;
	private String obj_cover;
	private String obj_id;
	private String obj_name;
	private String origin_comment_id;
	private String reply_amount;

	public String getComment_id() {
		return this.comment_id;
	}

	public String getContent() {
		return this.content;
	}

	public String getCreate_time() {
		return this.create_time;
	}

	public int getLike_amount() {
		return this.like_amount;
	}

	public String getObj_cover() {
		return this.obj_cover;
	}

	public String getObj_id() {
		return this.obj_id;
	}

	public String getObj_name() {
		return this.obj_name;
	}

	public String getOrigin_comment_id() {
		return this.origin_comment_id;
	}

	public String getReply_amount() {
		return this.reply_amount;
	}

	public void setLike_amount(int like_amount) {
		this.like_amount = like_amount;
	}

	public ElderCommentMine() {
	}

	/** Handed to the comment screen in a Message bundle. */
	protected ElderCommentMine(Parcel in) {
		comment_id = in.readString();
		content = in.readString();
		create_time = in.readString();
		like_amount = in.readInt();
		obj_cover = in.readString();
		obj_id = in.readString();
		obj_name = in.readString();
		origin_comment_id = in.readString();
		reply_amount = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(comment_id);
		dest.writeString(content);
		dest.writeString(create_time);
		dest.writeInt(like_amount);
		dest.writeString(obj_cover);
		dest.writeString(obj_id);
		dest.writeString(obj_name);
		dest.writeString(origin_comment_id);
		dest.writeString(reply_amount);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ElderCommentMine> CREATOR = new Creator<ElderCommentMine>() {
		@Override
		public ElderCommentMine createFromParcel(Parcel in) {
			return new ElderCommentMine(in);
		}

		@Override
		public ElderCommentMine[] newArray(int size) {
			return new ElderCommentMine[size];
		}
	};
}
