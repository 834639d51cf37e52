package com.drameto.manhua.protocolbase;

/**
 * A view that shows the state of a protocol run (loading, error, progress).
 */
public interface ProtocolListener {

    void hide();

    void onStateChanged(int state);

    void onProgressChanged(long all, long down);

    void dismiss();

    void show();

    void showError();

    void onCancel();
}
