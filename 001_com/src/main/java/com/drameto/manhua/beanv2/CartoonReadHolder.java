/*
 * A base view holder that exposes a progress bar, its text label and an ad layout as public
 * fields, with each subclass supplying its own LoadImageView.
 */
package com.drameto.manhua.beanv2;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.manhua.views.LoadImageView;

public abstract class CartoonReadHolder {
    public ProgressBar spinner;
    public TextView spinnerText;
    public RelativeLayout layout_ad;

    public RelativeLayout getLayoutAd() {
        return layout_ad;
    }

    public abstract LoadImageView getLoadImageView();
}
