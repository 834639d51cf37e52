package com.obvenix.adlib;

/**
 * A web view that shows an ad and hosts its js bridge.
 */
interface WebViewHost {
}
