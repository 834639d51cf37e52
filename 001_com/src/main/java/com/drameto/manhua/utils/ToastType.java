package com.drameto.manhua.utils;

/** the kind of a ToastHelper message */
public enum ToastType {
	HT_SUCCESS, HT_FAILED
}
