package com.drameto.manhua.cache.tables;

import android.content.Context;

import com.drameto.manhua.dbabst.db.NovelChapterCacheBeanTable;

/**
 * Novel chapter lists kept for offline use, under the name AppBeanUtils uses; the data is
 * NovelChapterCacheBeanTable's.
 */
public class NovelChapterCache {

	private final NovelChapterCacheBeanTable mTable;

	private NovelChapterCache(Context context) {
		mTable = NovelChapterCacheBeanTable.getInstance(context);
	}

	public static NovelChapterCache getInstance(Context context) {
		return new NovelChapterCache(context);
	}

	public void save(String novelId, String chapters) {
		mTable.save(novelId, chapters);
	}
}
