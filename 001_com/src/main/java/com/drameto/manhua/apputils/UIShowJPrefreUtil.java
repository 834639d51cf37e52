/*
 * Process-wide singleton over the preference file named by UI_SHOWING_CONFIG, holding key names
 * for one-off guide flags and a display-style setting. Reading and writing come from
 * JPrefreUtilImplement.
 */
package com.drameto.manhua.apputils;

import android.content.Context;

public class UIShowJPrefreUtil extends JPrefreUtilImplement
{
    private static UIShowJPrefreUtil sInstance;
    
    public static final String UI_SHOWING_CONFIG="ui_showing_config";
    
    public static synchronized UIShowJPrefreUtil getInstance(Context context)
    {
    	if (sInstance == null)
    	{
    		sInstance = new UIShowJPrefreUtil(context);
    	}
    	return sInstance;
    }
    
    private UIShowJPrefreUtil(Context context)
    {
    	// Keeps the application context rather than the one passed in, so the singleton does not
    	// hold on to an Activity.
    	this.mContext = context.getApplicationContext();
    }
    
    /**
     * 用在click了漫画更新之后，设置一个标志位
     */
    public static final String BOOLEAN_GUIDE_CARTTON_UPDATE_CLICKED = "boolean_guide_cartton_update_clicked";
    /**
     * 切换到漫画分类tab的标志位
     */
    public static final String BOOLEAN_GUIDE_CARTTON_CLASSIFY_CLICKED="boolean_guide_cartton_classify_clicked";
    /**
     * 点击了分类中新闻的进入所有的按钮
     */
    public static final String BOOLEAN_GUIDE_NEWS_GOTO_CLASSIFY_CLICKED="boolean_guide_news_goto_classify_clicked";
    
    /**
     * 漫画最新显示的方式 0-列表，  1-网格模式
     */
    public static final String CARTOON_LATEST_SHOW_STYLE_GRID="cartoon_latest_show_style_grid";

    @Override
    public String getPrefrenceName()
    {
        return UI_SHOWING_CONFIG;
    }
    
	/**
	 * Int forms of false and true, for settings kept as integers such as the display style above.
	 */
	public static final int FALSE = 0; 

	public static final int TRUE = 1;
}
