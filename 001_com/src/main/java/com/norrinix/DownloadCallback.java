package com.norrinix;

/**
 * Told about app downloads started from ads; a wrapper keeps the one it is given.
 */
public interface DownloadCallback {
}
