/*
 * Two reader view holders built on CartoonReadHolder: one for a single EventImageView page with a
 * terminal text view, and one for a page holding a pager and a PhotoView. Each returns its image
 * view as the LoadImageView, so both EventImageView and PhotoView must be LoadImageView types.
 */
package com.drameto.manhua.apputils;

import android.widget.TextView;

import com.drameto.manhua.beanv2.CartoonReadHolder;
import com.drameto.manhua.shower.PhotoView;
import com.drameto.manhua.views.EventImageView;
import com.drameto.manhua.views.LoadImageView;
import com.drameto.manhua.views.MyViewPager;

public class ViewPackerHelper
{
	public static class ViewHolder extends CartoonReadHolder
    {
        public EventImageView imageView;
        public TextView txt_terminal;

		@Override
		public LoadImageView getLoadImageView() {
			return imageView; 
		}
    }

    public static class PagerViewHolder extends CartoonReadHolder
    {
        public MyViewPager viewpager; 
        public PhotoView imageView; 

		@Override
		public com.drameto.manhua.views.LoadImageView getLoadImageView() {
			return imageView;
		}
    }
}
