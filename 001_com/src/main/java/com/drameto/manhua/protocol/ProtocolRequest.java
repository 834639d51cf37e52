package com.drameto.manhua.protocol;

import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;

import com.drameto.manhua.protocolbase.CACHEOPR;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.protocolbase.ProtocolDectorDialog;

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
}
