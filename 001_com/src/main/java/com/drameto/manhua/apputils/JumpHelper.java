/*
 * Holds only string constants, the UI_NAME key and the three UINAME values, with no logic.
 */
package com.drameto.manhua.apputils;

public final class JumpHelper {

	public final static String UI_NAME = "ui_name";
	
	public static interface UINAME {
       public final static String CARTTON_DOWNLAOD = "cartton_downlaod";
       public final static String NOVEL_DOWNLAOD = "novel_downlaod";
       public final static String SETTING_MAIN = "setting_main";
	}
}
