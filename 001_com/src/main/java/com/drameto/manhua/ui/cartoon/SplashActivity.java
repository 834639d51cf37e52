/*
 * Shows a splash ad inside a container view and closes itself when the ad ends or fails. onCreate
 * sets the layout, finds the container and asks AdManager for the splash, with this activity as
 * the listener. Back and home key-downs are swallowed while it shows. An error or failure shows a
 * long toast with its codes and then finishes, an info callback only shows a toast, and closing
 * the ad finishes. Skip, ready and download-info callbacks do nothing.
 */
package com.drameto.manhua.ui.cartoon;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAppDownloadInfo;
import com.drameto.manhua.R;
import com.lt.adv.AdManager;
import com.lt.adv.listener.AdListener;

public class SplashActivity extends Activity implements AdListener {

	private ViewGroup adContainer;

	/**
	 * Must run after adContainer is assigned; all results come back through the listener callbacks
	 * below.
	 */
	private void loadAd(){
		AdManager.getInstance().showSplash(this,adContainer, "AD_ID_PLACEHOLDER","hello", 523650,this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		adContainer = (ViewGroup) findViewById(R.id.splash_container);
		loadAd();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the default action never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onAdSkip() {

	}

	@Override
	public void onAdReady() {
	}

	@Override
	public void onAdError(int i, int i1, int i2, String s) {
		Toast.makeText(this, "-->channelid:"+i1+" adid:"+i2+" \nmsg:"+s,
				Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public void onAdFailed(int i, int i1, int i2, String s) {
		Toast.makeText(this, "-->code"+i+"channelid:"+i1+"\r\n"+s,
				Toast.LENGTH_LONG).show();
		finish();

	}

	@Override
	public void onAdInfo(int i, int i1, String s) {
		Toast.makeText(this, "-->channelid:"+i+"\r\n"+s,
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onAdClosed(int i, String s, String s1) {
		finish();
	}

	@Override
	public void onDownloadInfo(String s, TTAppDownloadInfo ttAppDownloadInfo) {

	}
}
