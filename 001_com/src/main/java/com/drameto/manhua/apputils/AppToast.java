/*
 * Builds and shows a centered custom toast for a fixed set of success events. show creates a Toast
 * and builds its view through the public generateToast, which picks an image for the event. That
 * method hands the size and resources to the private generateToast, which lays out a translucent
 * box holding an image and a text line.
 */
package com.drameto.manhua.apputils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drameto.manhua.R;
import com.drameto.manhua.utils.DemiUitls;

/**
 *  @see AppToast.TOAST_T
 *	一行代码实现你的Toast!
 *
 */
public class AppToast {
	/**
	 *	Toast 类型
	 */
	public enum TOAST_T {
		ADD_BOOKMARK_SUCCES,
		ADD_LOCKSCREEN_SUCCES,
		ADD_AGREEMENT_SUCCES
	}
	
	/**
	 * All three types end up with a generated view, and the duration goes straight to
	 * Toast.setDuration.
	 */
	public static void show(TOAST_T type , Context context , final int duration){
		View view = null ;
		Toast toast = new Toast(context);
		switch(type){
			case ADD_BOOKMARK_SUCCES:
			case ADD_LOCKSCREEN_SUCCES: {
				view = generateToast(context, type);
				toast.setView(view);
				break;
			}	
			case ADD_AGREEMENT_SUCCES: {
				view = generateToast(context, type);
				toast.setView(view);
				break;
			}
			default:break;
		}
		toast.setDuration(duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	//默认 Toast LENGTH_SHORT;
	public static void show(TOAST_T type , Context context){
		AppToast.show(type, context, Toast.LENGTH_SHORT);
	}
	
	public static View generateToast(Context context , TOAST_T type){
		// The agreement type gets the praise-hand image; the other types keep the transparent
		// picture.
		int res = R.drawable.trans_pic;
		switch(type){
			case ADD_AGREEMENT_SUCCES: {
				res = R.drawable.img_praise_hand;
				break;
			}
			default:break;
		}
		
		// The box is 170 by 130 dp. The layout type passed is always bookmark, so the image is
		// centered and the praise-success text sits 5 dp below it; id01 becomes the image id that
		// the BELOW rule refers to.
		return generateToast(context, DemiUitls.dip2px(context, 170), DemiUitls.dip2px(context, 130), TOAST_T.ADD_BOOKMARK_SUCCES , 
				R.id.id01, res , R.string.news_praise_success);
	}
	
	/**
	 * 根据视图不同要求构建
	 */
	private static  View generateToast(Context context,int width , int height , TOAST_T type ,int picid , int picresid ,int  botoomtextresid){
		RelativeLayout.LayoutParams mParentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams mChildParams = new RelativeLayout.LayoutParams(width , height);
		RelativeLayout.LayoutParams mTextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView bottomText = new TextView(context);
		switch(type){
			case ADD_BOOKMARK_SUCCES: {
				bottomText.setVisibility(View.VISIBLE);
				imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				mTextViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				mTextViewParams.addRule(RelativeLayout.BELOW , picid);
				mTextViewParams.setMargins(0, DemiUitls.dip2px(context, 5), 0 , 0);
				break;
			}
			
			case ADD_LOCKSCREEN_SUCCES: {
				bottomText.setVisibility(View.INVISIBLE);
				//替换图片
				picresid = R.drawable.img_share_friend_circle;
				imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				break;
			}
			
			case ADD_AGREEMENT_SUCCES: {
				bottomText.setVisibility(View.VISIBLE);
				mTextViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
				mTextViewParams.addRule(RelativeLayout.RIGHT_OF , picid);
				imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
				imageParams.setMargins(DemiUitls.dip2px(context, 10), 0, 0 , 0);
				mTextViewParams.setMargins(DemiUitls.dip2px(context, 15), 0, 0 , 0);
				break;
			}
				
			default:break;
		}
		RelativeLayout parentView = new RelativeLayout(context);
		parentView.setLayoutParams(mParentParams);
		//View builde
		RelativeLayout childView = new RelativeLayout(context);
		// The inner box carries the translucent background and is centered vertically inside the
		// wrap-content outer layout.
		childView.setBackgroundResource(R.drawable.shape_toast_bg_tanslucent);
		mChildParams.addRule(RelativeLayout.CENTER_VERTICAL);
		childView.setLayoutParams(mChildParams);
		
		bottomText.setText(botoomtextresid);
		childView.addView(bottomText , mTextViewParams);
		
		ImageView imageView = new ImageView(context);
		imageView.setId(picid);
		imageView.setBackgroundResource(picresid);
		childView.addView(imageView , imageParams);
		parentView.addView(childView);
		return parentView;
	}
}
