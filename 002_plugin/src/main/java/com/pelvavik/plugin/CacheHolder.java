package com.pelvavik.plugin;

/**
 * 缓存链的头：按优先级选出要展示的结果
 */
public class CacheHolder<T> extends CacheStore<AdResult<T>> {
    public int width;
    public int height;

    public CacheHolder(int adType) {
        super(adType);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Walks the chain by priority: waits (null) while a higher type has not answered, takes the
     * first success, and falls through a failure to the next type. When every type failed, the
     * last failure is returned.
     */
    public AdResult<T> next() {
        AdResult<T> last = null;
        CacheStore node = this;
        while (node != null) {
            AdResult<T> result = (AdResult<T>) node.current;
            if (result == null) {
                return null;
            }
            if (result.isSuccess()) {
                return result;
            }
            last = result;
            node = node.store;
        }
        return last;
    }
}
