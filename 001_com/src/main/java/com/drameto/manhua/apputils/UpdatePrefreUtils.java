/*
 * Process-wide singleton bound to its own preference file, with two key constants that name
 * boolean flags for novel and cartoon read history. Storage methods come from
 * JPrefreUtilImplement.
 */
package com.drameto.manhua.apputils;

import android.content.Context;

public class UpdatePrefreUtils extends JPrefreUtilImplement
{
    private static UpdatePrefreUtils sInstance;

    public static final String PREFRE_NAME = "dmzj_update_parames";

    public static final String BOOL_UP2READHISTORY_OFFLINE_VERSION4NOVEL="bool_up2readhistory_offline_version4novel";
    public static final String BOOL_UP2READHISTORY_OFFLINE_VERSION4CARTOON="bool_up2readhistory_offline_version4cartoon";
    
    @Override
    public String getPrefrenceName()
    {
        return PREFRE_NAME;
    }

    public static synchronized UpdatePrefreUtils getInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new UpdatePrefreUtils(context);
        }
        return sInstance;
    }
    
    private UpdatePrefreUtils(Context context)
    {
        // Keeps the application context, so a short-lived Context passed here is not kept alive by
        // the singleton.
        this.mContext = context.getApplicationContext();
    }
}
