package com.zaltelio.core.utils;

/**
 * Common base of the core's static helper classes.
 */
public class a {
}
