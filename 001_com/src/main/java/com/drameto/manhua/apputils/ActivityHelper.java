/*
 * Fetches a promotional activity for the app's distribution channel and shows it as a splash
 * overlay on the given layout. checkActivity reads the channel from manifest metadata and sends it
 * to the check-activity endpoint. On success it loads the cover image into the layout's
 * background, optionally adds the bottom logo through addAppBottomIcon, and posts a hide three
 * seconds later on the caller's handler. A non-empty url makes the layout visible and clickable,
 * and a failed request hides it.
 */
package com.drameto.manhua.apputils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeUserCenterProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.beanv2.AppBeanUtils;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.utils.DemiUitls;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONObject;

public final class ActivityHelper {
	/**
	 * Replaced with a new protocol object on every checkActivity call.
	 */
	private HttpUrlTypeUserCenterProtocol urlTypeUserCenterProtocol;
	@SuppressWarnings("unchecked")
	public void checkActivity(final Activity activity,
			final RelativeLayout viewGroup , final Handler handler){
		urlTypeUserCenterProtocol = new HttpUrlTypeUserCenterProtocol(activity, URLPathMaker.URL_ENUM.HttpUrlTypeCheckActivity);
		String channel_id = "";
        try {
            // The channel comes from the UMENG_CHANNEL meta-data entry; if the package lookup
            // throws, it stays the empty string and that is what gets sent.
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            channel_id =appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		Bundle info = new Bundle();
		info.putString("channel_id",channel_id);
		urlTypeUserCenterProtocol.runProtocol(null , info, new	JSONBaseProtocol.OnSuccessListener() {
			@Override
			public void onSuccess(Object object) {
				 if(object instanceof JSONObject){
					 JSONObject jsonobj = (JSONObject) object;
					 Object data = jsonobj.opt("data");
					 if(data instanceof JSONObject){
						 JSONObject activityobj = (JSONObject) data;
						 // optString, optBoolean and optInt return an empty string, false and 0
						 // for absent keys, so a missing url skips the click setup, a missing
						 // showlogo adds no logo and a missing type opens the H5 page.
						 final String url = activityobj.optString("url");
						 final String title = activityobj.optString("title");
						 final boolean showlogo = activityobj.optBoolean("showlogo");
						 final String cover = activityobj.optString("cover");
						 final int type = activityobj.optInt("type");
						 // The image loads asynchronously, so the visibility and click setup below
						 // can run before the background appears.
						 ImageLoader.getInstance().loadImage(cover, ImageLoaderHelper.getInstance(activity).getOptions(), new SimpleImageLoadingListener(){
							 @Override
							 public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								 final Drawable drawable = 	new BitmapDrawable(loadedImage); 
								 viewGroup.setBackgroundDrawable(drawable); 
								 if(showlogo)
									 addAppBottomIcon(activity , viewGroup);
								 // The hide is posted only after the cover has loaded, so if
								 // loading fails the layout keeps whatever visibility the url
								 // check gave it.
								 handler.postDelayed(new Runnable(){
									@Override
									public void run() {
										viewGroup.setVisibility(View.GONE);
									}
								 }, 3000);
							 }; 
						 });
						 if(url!=null&&url.length()>0){
							 viewGroup.setVisibility(View.VISIBLE);
							 viewGroup.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									// Type 0 opens the url in the in-app H5 page and type 1 hands
									// it to the system as a view intent; any other type makes the
									// click do nothing.
									if(type==0)
										AppBeanUtils.startH5Page(activity , url, title, false , true);
									else if(type==1){
										Uri uri = Uri.parse(url);
										Intent intent=new Intent(Intent.ACTION_VIEW,uri);
										activity.startActivity(intent);
									}
								}
							});
						 }
					 }
				 }
			}
		}, new JSONBaseProtocol.OnFailedListener() {
			@Override
			public void onFailed(Object object) {
				viewGroup.setVisibility(View.GONE);
			}
		}); 
	}
	
	/**
	 * Stacks two horizontally centered images at the bottom of the layout: the word image pinned
	 * to the bottom edge, and the app-name image placed above it with a 5 dp gap.
	 */
	private void addAppBottomIcon(Activity activity , ViewGroup viewGroup){
		ImageView imgword = new ImageView(activity);
		RelativeLayout.LayoutParams paramsword = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsword.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsword.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imgword.setImageResource(R.drawable.img_lauch_word_02);
		// The id is set before the view is added so that the second image's ABOVE rule can refer
		// to it.
		imgword.setId(R.id.id01);
		viewGroup.addView(imgword,paramsword); 
		//底部appname
		ImageView imageView = new ImageView(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ABOVE,R.id.id01);
		imageView.setImageResource(R.drawable.img_lauch_word_01);
		params.bottomMargin = DemiUitls.dip2px(activity, 5);
		viewGroup.addView(imageView,params); 
	}
}
