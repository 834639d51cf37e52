package com.drameto.manhua.protocolbase;

/**
 * How a protocol run uses the local cache (see CacheDistributor).
 */
public enum CACHEOPR {
    /** no cache: request the web only */
    NONE,
    /** deliver the cache, then request the web as well */
    PAIR,
    /** deliver the cache and stop when there is one, else request the web */
    PAIR_ONELISTEN_LOCAL_PRIORITY,
    /** request the web; the cache is read only when there is no network */
    PAIR_ONELISTEN_WEB_PRIORITY
}
