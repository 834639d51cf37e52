package com.drameto.manhua.protocolbase;

/**
 * The cache modes under the names the request classes use; each is the CACHEOPR of the same name.
 */
public enum RequestMode {
    NONE, PAIR, PAIR_ONELISTEN_LOCAL_PRIORITY, PAIR_ONELISTEN_WEB_PRIORITY;

    public CACHEOPR toCacheOpr() {
        return CACHEOPR.valueOf(name());
    }
}
