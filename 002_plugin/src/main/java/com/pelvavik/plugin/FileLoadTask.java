package com.pelvavik.plugin;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到缓存目录（已存在时直接使用），参数：上下文、文件类型、链接、回调、超时毫秒
 */
public class FileLoadTask extends AsyncTask<Object, Void, File> {
    public LoadCallback callback;

    @Override
    public File doInBackground(Object... params) {
        File file = null;
        try {
            Context context = (Context) params[0];
            int type = (Integer) params[1];
            String url = (String) params[2];
            callback = (LoadCallback) params[3];
            int timeout = (Integer) params[4];
            file = AdUtils.getCacheFile(context, "file" + type, String.valueOf(url.hashCode()));
            if (file.isFile() && file.length() > 0) {
                return file;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            return file;
        } catch (Exception e) {
            if (file != null) {
                file.delete();// 不完整的文件
            }
            return null;
        }
    }

    @Override
    public void onPostExecute(File file) {
        if (callback != null) {
            callback.onLoaded(file);
        }
    }
}
