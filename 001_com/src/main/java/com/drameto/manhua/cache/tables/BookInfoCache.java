package com.drameto.manhua.cache.tables;

import android.content.Context;

import com.drameto.manhua.bean.BookInfo;
import com.drameto.manhua.beanv2.CartoonDescription;
import com.drameto.manhua.dbabst.db.BookInfoTable;

/**
 * Work info kept for the reader and the download screens, under the name AppBeanUtils uses; the
 * data is BookInfoTable's.
 */
public class BookInfoCache {

	private final BookInfoTable mTable;

	private BookInfoCache(Context context) {
		mTable = BookInfoTable.getInstance(context);
	}

	public static BookInfoCache getInstance(Context context) {
		return new BookInfoCache(context);
	}

	/** the reader's info of a comic description (null gives null) */
	public BookInfo toBookInfo(CartoonDescription description) {
		if (description == null) {
			return null;
		}
		BookInfo info = new BookInfo();
		info.setId(description.getId());
		info.setTitle(description.getTitle());
		info.setCover(description.getCover());
		info.setLast_update_chapter_name(description.getLast_update_chapter_name());
		return info;
	}

	public void save(BookInfo info, int type) {
		mTable.save(info, type);
	}
}
