package com.drameto.manhua.cache.tables;

import android.content.Context;

import com.drameto.manhua.bean.CommicCacheBean;
import com.drameto.manhua.dbabst.db.ComicCacheBeanTable;

import org.json.JSONObject;

/**
 * Comic descriptions kept for offline use, under the name AppBeanUtils uses; the data is
 * ComicCacheBeanTable's.
 */
public class CartoonDescriptionCache {

	private final ComicCacheBeanTable mTable;

	private CartoonDescriptionCache(Context context) {
		mTable = ComicCacheBeanTable.getInstance(context);
	}

	public static CartoonDescriptionCache getInstance(Context context) {
		return new CartoonDescriptionCache(context);
	}

	public CommicCacheBean find(String commicId) {
		return mTable.getCommicCache(commicId);
	}

	public void save(String commicId, JSONObject description) {
		mTable.save(commicId, description.toString());
	}
}
