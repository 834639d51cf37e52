package com.norrinix;

/**
 * Receives the AdResult of a wrapper's result query (the wrappers here answer none).
 */
public interface AdResultCallback {
}
