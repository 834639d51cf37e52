package com.drameto.manhua.protocol;

import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;

import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.protocolbase.ProtocolCallbacks;
import com.drameto.manhua.protocolbase.ProtocolDectorDialog;
import com.drameto.manhua.protocolbase.RequestOptions;

/**
 * The calls of the request classes in this package, handed on to the JSONBaseProtocol each of
 * them is (runProtocol, enableDefaultLoading, setOnLocalFetchScucessListener).
 */
public interface ProtocolRequest {

    void runProtocol(String requestkey, Bundle extPBag, CACHEOPR OPR,
                     JSONBaseProtocol.OnSuccessListener listener, JSONBaseProtocol.OnFailedListener errorListener);

    void runProtocol(String requestkey, Bundle extPBag,
                     JSONBaseProtocol.OnSuccessListener listener, JSONBaseProtocol.OnFailedListener errorListener);

    void enableDefaultLoading(ProtocolDectorDialog.STYLE sTyle, String content, OnDismissListener listener);

    void setOnLocalFetchScucessListener(JSONBaseProtocol.OnLocalFetchScucessListener listener);

    void cancelRequest();

    void setPathParam(String... param);

    default void setPathParams(String[] params) {
        setPathParam(params);
    }

    default void cancel() {
        cancelRequest();
    }

    /** stops a running request when its screen goes away */
    default void release() {
        cancelRequest();
    }

    /** shows the loading dialog of that mode while each run lasts */
    default void setProgressMode(RequestOptions.ProgressMode mode) {
        enableDefaultLoading(mode.toStyle(), null, null);
    }

    default void setOnDataListener(ProtocolCallbacks.OnDataListener listener) {
        setOnLocalFetchScucessListener(listener);
    }

    default void startRequest(ProtocolCallbacks.SuccessCallback success, ProtocolCallbacks.FailureCallback failure) {
        runProtocol(null, null, success, failure);
    }
}
