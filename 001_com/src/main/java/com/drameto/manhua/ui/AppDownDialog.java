package com.drameto.manhua.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.drameto.manhua.CApplication;
import com.drameto.manhua.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's package from the url, showing the progress, and hands the file to
 * the installer when it is complete.
 */
public class AppDownDialog extends Dialog {

	private final Activity activity;
	private final String url;
	private ProgressBar progressBar;
	private TextView txt_state;

	public AppDownDialog(Activity activity, String url) {
		super(activity);
		this.activity = activity;
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_app_down);
		setCancelable(false);
		progressBar = (ProgressBar) findViewById(R.id.progress_down);
		txt_state = (TextView) findViewById(R.id.txt_state);
		findViewById(R.id.txt_cancel).setOnClickListener(v -> dismiss());
	}

	@Override
	protected void onStart() {
		super.onStart();
		final File apk = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "update.apk");
		CApplication.getThreadPool().execute(() -> {
			boolean done = false;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				int total = conn.getContentLength();
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
					byte[] buf = new byte[8192];
					int n, read = 0;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
						read += n;
						final int percent = total > 0 ? read * 100 / total : 0;
						CApplication.getInstance().runOnUiTread(() -> progressBar.setProgress(percent));
					}
				}
				done = true;
			} catch (Exception e) {
				done = false;
			}
			final boolean success = done;
			CApplication.getInstance().runOnUiTread(() -> {
				if (!isShowing())
					return;
				if (success) {
					dismiss();
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk), "application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					activity.startActivity(install);
				} else {
					txt_state.setText(R.string.appui1_down_failed);
				}
			});
		});
	}
}
