package unnamed;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads params[0] (url) into params[1] (path); the callback gets the path, or null on failure.
 */
public class DownloadTask extends AsyncTask<String, Void, String> {
    private final String url;
    private final DownloadCallback callback;

    public DownloadTask(String url, DownloadCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        File file = new File(params[1]);
        File tmp = new File(params[1] + ".tmp");
        try {
            HttpURLConnection conn = (HttpURLConnection) ReportApi.open(params[0]);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() >= 400) {
                return null;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return tmp.renameTo(file) ? file.getAbsolutePath() : null;
        } catch (Exception e) {
            tmp.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        callback.onDownloaded(path);
    }

    @Override
    protected void onCancelled() {
        callback.cancel();
    }
}
