package com.pelvavik.plugin;

/**
 * 首选广告的缓存：首选胜出时记下次高价格作为分数
 */
public class ScoredCache<T> extends CacheHolder<T> {
    public double score = -1.0;

    public ScoredCache() {
        super(2);
    }

    @Override
    public AdResult<T> next() {
        AdResult<T> result = super.next();
        if (result != null && result.isSuccess() && result.type == adType) {
            CacheStore node = store;
            while (node != null) {
                Object other = node.current;
                if (other instanceof AdResult && ((AdResult) other).data instanceof AdHolderBase) {
                    AdItem item = ((AdHolderBase) ((AdResult) other).data).item;
                    if (item != null && item.price > score) {
                        score = item.price;
                    }
                }
                node = node.store;
            }
        }
        return result;
    }
}
