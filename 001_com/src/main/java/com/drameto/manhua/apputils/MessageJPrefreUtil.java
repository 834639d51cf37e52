/*
 * Process-wide preference helper for the message push rate, built on JPrefreUtilImplement and
 * using the rate key as its preference name.
 */
package com.drameto.manhua.apputils;

import android.content.Context;

public class MessageJPrefreUtil extends JPrefreUtilImplement
{
	private static MessageJPrefreUtil sInstance;
	
	public static final String NOVEL_SETTTING = "messege_push_setting";
	public static final String INT_MESSAGE_PUSH_RATE = "int_message_push_rate";
	
	/**
	 * 0默认 永不
	 */
	public static final int MESSAGE_PUSH_RATE_NEVER = 0;
	/**
	 * 1：一天一次
	 */
	public static final int MESSAGE_PUSH_RATE_ONCE_DAY = 1;
	/**
	 * 2：两天一次
	 */
	public static final int MESSAGE_PUSH_RATE_ONCE_TWO_DAY = 2;

	public static synchronized MessageJPrefreUtil getInstance(Context context)
	{
		if (sInstance == null)
		{
			sInstance = new MessageJPrefreUtil(context);
		}
		
		return sInstance;
	}
	  
	private MessageJPrefreUtil(Context context)
  {
		// Keeps the application context, so the long-lived singleton does not hold on to the
		// caller's activity.
		mContext = context.getApplicationContext();
  }

	@Override
	public String getPrefrenceName()
	{
		return INT_MESSAGE_PUSH_RATE;
	}
}
