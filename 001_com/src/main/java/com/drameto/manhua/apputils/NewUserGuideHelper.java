/*
 * Shows one-time guide overlays on a screen. Each method reads a boolean flag in UIShowJPrefreUtil
 * whose key matches the method's name. Only when that flag is false does it build a list of
 * Integer[4] entries, each holding two pixel offsets, a drawable resource and a 0 or 1 value, and
 * pass them with that key to AppBeanFunctionUtils.addGuideMaskLayer. The classify guide builds its
 * own layer stack first and sets its own flag when that layer is tapped.
 */
package com.drameto.manhua.apputils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.AppBeanFunctionUtils;
import com.drameto.manhua.utils.DemiUitls;
import com.drameto.manhua.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新用户引导遮罩，每种引导只显示一次
 */
public class NewUserGuideHelper
{
	public static void boolean_guide_news_goto_classify_clicked(final Activity activity , final RelativeLayout layer_container)
	{
		boolean has_shown = UIShowJPrefreUtil.getInstance(activity).getBooleanValue("boolean_guide_news_goto_classify_clicked");
		
		if (!has_shown)
		{
			List<Integer[]> lay_out_datas = new ArrayList<Integer[]>();
			// Offsets are converted from dp, so the image lands in the same place on every screen
			// density.
			Integer[] guide_img = new Integer[]{DemiUitls.dip2px(activity, 5) , DemiUitls.dip2px(activity, 10) , R.drawable.img_new_guide_news_more , 1};
			lay_out_datas.add(guide_img);
			
			AppBeanFunctionUtils.addGuideMaskLayer(activity, layer_container, lay_out_datas, "boolean_guide_news_goto_classify_clicked");
		}
	}
	
	public static void boolean_guide_cartton_update_clicked(final Activity activity , final RelativeLayout layer_container)
	{
		boolean has_shown = UIShowJPrefreUtil.getInstance(activity).getBooleanValue("boolean_guide_cartton_update_clicked");
		
		if (!has_shown)
		{
			List<Integer[]> lay_out_datas = new ArrayList<Integer[]>();
			Integer[] guide_img = new Integer[]{DemiUitls.dip2px(activity, 0) , DemiUitls.dip2px(activity, 7) , R.drawable.img_new_guide_all_cartoon , 0};
			lay_out_datas.add(guide_img);
			
			// A second entry puts another image into the same mask call, so both guides share one
			// flag.
			Integer[] guide_img_right = new Integer[]{DemiUitls.dip2px(activity, 10) , DemiUitls.dip2px(activity, 10) , R.drawable.img_new_guide_sort_style , 1};
			lay_out_datas.add(guide_img_right);
			AppBeanFunctionUtils.addGuideMaskLayer(activity, layer_container, lay_out_datas, "boolean_guide_cartton_update_clicked");
		}
	}
	
	public static void boolean_guide_cartton_classify_clicked(final Activity activity , final RelativeLayout layer_container)
	{
		boolean has_shown = UIShowJPrefreUtil.getInstance(activity).getBooleanValue("boolean_guide_cartton_classify_clicked");
		
		if (!has_shown)
		{
			// A full-size sub layer holds the whole guide, so a single removeView takes it all
			// down.
			final RelativeLayout sub_layer_contaioner = new RelativeLayout(activity);
			RelativeLayout.LayoutParams new_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT , RelativeLayout.LayoutParams.MATCH_PARENT);
			layer_container.addView(sub_layer_contaioner , new_params);
			
			View top_view = new View(activity);
			// The id lets bottom_view anchor BELOW this strip, which covers the title bar height
			// in a half-transparent color.
			top_view.setId(R.id.id01);
			top_view.setBackgroundColor(activity.getResources().getColor(R.color.common_half2_transparent));
			RelativeLayout.LayoutParams top_view_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT , activity.getResources().getDimensionPixelSize(R.dimen.view_titlebar_hei));
			sub_layer_contaioner.addView(top_view,top_view_params);
			
			RelativeLayout bottom_view = new RelativeLayout(activity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT , RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.BELOW , R.id.id01);
			// The 45dp top margin leaves a gap with no mask below the title strip.
			params.topMargin = DemiUitls.dip2px(activity, 45); 
			sub_layer_contaioner.addView(bottom_view , params);
			
			Drawable drawable = activity.getResources().getDrawable(R.drawable.img_new_guide_classify_search);
			
			List<Integer[]> lay_out_datas = new ArrayList<Integer[]>();
			// Centres the image horizontally: with a 1080px screen and a 600px drawable, (1080 -
			// 600) >> 1 = 240.
			Integer[] guide_img = new Integer[]{(SystemUtils.getScreenWidth(activity) - drawable.getMinimumWidth()) >> 1 , DemiUitls.dip2px(activity, 10) , R.drawable.img_new_guide_classify_search , 0};
			lay_out_datas.add(guide_img);
			
			// Tapping anywhere on the sub layer removes it and records the guide as shown.
			sub_layer_contaioner.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					layer_container.removeView(sub_layer_contaioner);
					UIShowJPrefreUtil.getInstance(activity).setBooleanValue("boolean_guide_cartton_classify_clicked", true);
				}
			});
			
			// The mask's own callback only removes the sub layer and does not write the flag.
			AppBeanFunctionUtils.addGuideMaskLayer(activity, bottom_view, lay_out_datas, "boolean_guide_cartton_classify_clicked", new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					layer_container.removeView(sub_layer_contaioner);
				}
			});
		}
	}
}
