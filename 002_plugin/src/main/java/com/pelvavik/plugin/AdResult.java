package com.pelvavik.plugin;

/**
 * 某一广告类型的请求结果：成功时带广告，失败时带错误
 */
public class AdResult<T> {
    public final int type;
    public final T data;
    public final int code;
    public final int cacheId;
    public final String message;

    public AdResult(int type, T data) {
        this.type = type;
        this.data = data;
        this.code = 0;
        this.cacheId = 0;
        this.message = null;
    }

    public AdResult(int type, int code, int cacheId, String message) {
        this.type = type;
        this.data = null;
        this.code = code;
        this.cacheId = cacheId;
        this.message = message;
    }

    public boolean isSuccess() {
        return data != null;
    }
}
