/*
 * Click listener holding the NativeAdspotExample passed to its constructor, in a final field.
 */
package com.drameto.manhua.ad;

import android.view.View;

class SecondClickListener implements View.OnClickListener
{
    private final NativeAdspotExample owner;
    
    SecondClickListener(NativeAdspotExample ad)
    {
        this.owner = ad;
    }

    @Override
    public void onClick(View v)
    {
    	
    }
}
