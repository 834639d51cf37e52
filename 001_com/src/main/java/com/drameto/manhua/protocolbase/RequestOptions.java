package com.drameto.manhua.protocolbase;

/**
 * Options of the request classes in com.drameto.manhua.protocol.
 */
public final class RequestOptions {

    private RequestOptions() {
    }

    /** the loading dialog shown while a request runs; each is the ProtocolDectorDialog.STYLE of the same name */
    public enum ProgressMode {
        NO_CLOSE_TXT;

        public ProtocolDectorDialog.STYLE toStyle() {
            return ProtocolDectorDialog.STYLE.valueOf(name());
        }
    }
}
