/*
 * Parcelable record of one download entry: id, name, total and downloaded sizes as strings, cover,
 * an int status code and a creation time. Every instance, including one rebuilt from a Parcel,
 * gets its TAG_LOCKED tag set to false in the constructor, and that tag is not written to the
 * parcel.
 */
package com.drameto.manhua.beanv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.drameto.manhua.bean.BaseBean;

/**
 * 下载管理的包装类
 * 
 */
public class DownLoadManageWrapper extends BaseBean implements Parcelable {

	/**
	 * Key passed to BaseBean.setTag in the constructor.
	 */
	public static final int TAG_LOCKED = 0x312;

	/**
	 * Status codes kept in status; a new entry starts as STATUS_WAITING.
	 */
	public static final int STATUS_COMPLETE = 3;

	public static final int STATUS_DOWNLOADING = 0;

	public static final int STATUS_WAITING = 2;

	private String id;
	private String name;
	/**
	 * Sizes are kept as strings, so any arithmetic needs parsing by the caller.
	 */
	private String totalsize;
	private String downsize;
	private String cover;
	private int status = STATUS_WAITING;
	private long create_time = 0;

	/**
	 * Runs for parcel reads too, since readFromParcel builds the object with this constructor.
	 */
	public DownLoadManageWrapper() {
		setTag(TAG_LOCKED, false);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static Parcelable.Creator<DownLoadManageWrapper> getCreator() {
		return CREATOR;
	}

	/**
	 * readFromParcel reads fields in the same order writeToParcel writes them; the two must change
	 * together.
	 */
	public static final Parcelable.Creator<DownLoadManageWrapper> CREATOR =
	new Parcelable.Creator<DownLoadManageWrapper>() {
		public DownLoadManageWrapper[] newArrayOf(int size) {
			return new DownLoadManageWrapper[size];
		}

		public DownLoadManageWrapper readFromParcel(Parcel src) {
			DownLoadManageWrapper info = new DownLoadManageWrapper();
			info.id = src.readString();
			info.name = src.readString();
			info.totalsize = src.readString();
			info.downsize = src.readString();
			info.cover = src.readString();
			info.status = src.readInt();
			info.create_time = src.readLong();
			return info;
		}

		@Override
		public DownLoadManageWrapper createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		@Override
		public DownLoadManageWrapper[] newArray(int size) {
			return newArrayOf(size);
		}

	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.totalsize);
		dest.writeString(this.downsize);
		dest.writeString(this.cover);
		dest.writeInt(this.status);
		dest.writeLong(this.create_time);

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTotalsize() {
		return totalsize;
	}

	public void setTotalsize(String totalsize) {
		this.totalsize = totalsize;
	}

	public String getDownsize() {
		return downsize;
	}

	public void setDownsize(String downsize) {
		this.downsize = downsize;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public long getCreate_time() {
		return create_time;
	}

}
