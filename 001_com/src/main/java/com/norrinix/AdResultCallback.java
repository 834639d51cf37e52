package com.norrinix;

/**
 * Receives the AdResult of a wrapper's result query.
 */
public interface AdResultCallback {
    void onResult(AdResult result);
}
