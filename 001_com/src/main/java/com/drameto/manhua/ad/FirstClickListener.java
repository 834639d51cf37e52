/*
 * View click listener that keeps a reference to the NativeAdspotExample it was built for.
 */
package com.drameto.manhua.ad;

import android.view.View;

class FirstClickListener implements View.OnClickListener
{
    private final NativeAdspotExample owner;
    
    FirstClickListener(NativeAdspotExample ad)
    {
        this.owner = ad;
    }

    @Override
    public void onClick(View v)
    {

    }
}
