package com.drameto.manhua.bean;

import java.util.List;

/**
 * Answer of OrderApi.getVipCartoonList: a page of the VIP comics.
 */
public class VipCartoonListBean {

	public Integer errno;
	public Data data;

	public static class Data {
		public List<ComicListData> comicList;
	}

	public static class ComicListData {
		public String comicId;
		public String name;
		public String author;
		public String cover;
		/** 1: free for everyone, else VIP only */
		public Integer feeType;
	}
}
