package com.norrinix;

/**
 * The ad was clicked.
 */
public class ClickEvent extends AdEvent {
}
