package com.drameto.manhua.protocolbase;

/**
 * The callback names of the request classes in com.drameto.manhua.protocol; each is the
 * matching JSONBaseProtocol listener.
 */
public final class ProtocolCallbacks {

    private ProtocolCallbacks() {
    }

    /** a correct web response */
    public interface SuccessCallback extends JSONBaseProtocol.OnSuccessListener {
    }

    /** a response the protocol's result check rejected; callers implement onFailure or onFailed */
    public interface FailureCallback extends JSONBaseProtocol.OnFailedListener {
        default void onFailure(Object data) {
        }

        @Override
        default void onFailed(Object data) {
            onFailure(data);
        }
    }

    /** data answered from the local cache */
    public interface OnDataListener extends JSONBaseProtocol.OnLocalFetchScucessListener {
        void onData(Object data);

        @Override
        default void onSuccess(Object data) {
            onData(data);
        }
    }
}
