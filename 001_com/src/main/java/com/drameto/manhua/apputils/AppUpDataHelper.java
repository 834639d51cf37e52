/*
 * Asks the version-detect endpoint for the latest release and shows an update dialog when the
 * server's version sorts after the installed one. checkVersionInfo runs the request and passes the
 * JSON reply to onVersionDetached on a new helper, which builds the dialog. Choosing update calls
 * goUpdate, which opens the download dialog for the download url.
 */
package com.drameto.manhua.apputils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drameto.manhua.AppConfig;
import com.drameto.manhua.R;
import com.drameto.manhua.appprotocol.HttpUrlTypeUserCenterProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker;
import com.drameto.manhua.protocolbase.JSONBaseProtocol;
import com.drameto.manhua.ui.AppDownDialog;

import org.json.JSONObject;

public class AppUpDataHelper {
	public static final String TAG = "AppUpDataHelper";
	
	public void goUpdate(Activity mActivity ,String url , Class<? extends Activity>clazz){
		AppDownDialog dialog = new AppDownDialog(mActivity, url);
		dialog.show();
	}
	
	/**
	 * Rebuilt each time a newer version is reported.
	 */
	private AlertDialog.Builder dialog;
	private void onVersionDetached(JSONObject jsonObject ,  final Activity mActivity , final Class<? extends Activity>clazz , boolean showNoVersion , final boolean forceUpateCheck){
		String version =  jsonObject.optString("version");
		final String downurl  = jsonObject.optString("download");
		String message =  jsonObject.optString("message");
		int force =  jsonObject.optInt("force");
		if(JPrefreUtil.getInstance(mActivity).getIgnoreVersion().equals(version)){
		}
		// Versions are compared as strings with compareTo: installed 1.2 against server 1.3 gives
		// a negative result and the dialog shows. An equal version, or an absent one (optString
		// returns empty), shows nothing.
		if (version != null && AppConfig.APP_VERSION(mActivity).compareTo(version) < 0) {
			dialog = new AlertDialog.Builder(mActivity);
			dialog.setMessage(message == null ? "" : message);
			dialog.setTitle(mActivity.getString(R.string.app_update_title));
			dialog.setNegativeButton(mActivity.getString(R.string.app_update_atonce), new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
					goUpdate(mActivity , downurl , clazz);
					dialog.dismiss();
			    }
			});
			// force 1 makes the dialog non-cancelable and leaves out the later button, so update
			// is the only way to close it.
			if (force == 1) 
			{
				dialog.setCancelable(false);
			}
			else 
			{
				dialog.setPositiveButton(mActivity.getString(R.string.app_update_momnet), new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
				    }
				});
			}
			if(mActivity!=null)
		    	try {
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}
	
	
	public void checkVersionInfo(final Activity mActivity ,final  Class<? extends Activity>clazz ,final boolean showNoversion , final boolean forceShow) {
		HttpUrlTypeUserCenterProtocol centerProtocol = new HttpUrlTypeUserCenterProtocol(mActivity, URLPathMaker.URL_ENUM.HttpUrlTypeVersionDetect);
		centerProtocol.runProtocol(new JSONBaseProtocol.OnSuccessListener() {

			@Override
			public void onSuccess(Object headers) {
				// The reply is cast straight to JSONObject; a failed request does nothing.
				JSONObject info = (JSONObject) headers;
				AppUpDataHelper mAppUpDataHelper = new AppUpDataHelper();
				mAppUpDataHelper.onVersionDetached(info, mActivity, clazz , showNoversion , forceShow);
			}
		}, new JSONBaseProtocol.OnFailedListener() {
			@Override
			public void onFailed(Object headers) {
			}
		});
	}
	
	public void checkVersionInfo(final Activity mActivity ,final  Class<? extends Activity>clazz , final boolean showNoversion ) {
		checkVersionInfo(mActivity, clazz, showNoversion , false);
	}
}
