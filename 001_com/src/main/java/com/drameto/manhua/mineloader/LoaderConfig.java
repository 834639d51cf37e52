/*
 * Holds a debug switch that is on whenever AppConfig.RELEASE is false.
 */
package com.drameto.manhua.mineloader;

import com.drameto.manhua.AppConfig;

/**
 * loader底层
 */
public class LoaderConfig {
	public static boolean DEBUG = !AppConfig.RELEASE;
}
