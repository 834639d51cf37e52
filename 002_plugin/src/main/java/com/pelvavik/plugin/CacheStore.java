package com.pelvavik.plugin;

import android.util.SparseArray;

/**
 * 缓存链中的一环：保存本类型的结果，下一环是优先级更低的类型
 */
public class CacheStore<R> {
    public CacheStore store;// 下一环
    public int adType;
    public R current;// 本类型的结果，未返回时为空

    public CacheStore(int adType) {
        this.adType = adType;
    }

    public void load(SparseArray<R> results) {
        if (results != null) {
            current = results.get(adType);
        }
        if (store != null) {
            store.load(results);
        }
    }
}
