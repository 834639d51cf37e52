// Stand-in for the fusion SDK host that loads the plug-in (com.pelvavik.fusionsdk): the listener every
// ad callback of the plug-in extends.
package com.pelvavik.fusionsdk.ads;

public interface CommonListener {
    void onError(int type, int code, String message);
}
