package com.norrinix.loader.listener;

/**
 * Told about the user's feedback on a template ad.
 */
public interface OnDislikeListener {
}
