/*
 * Background task that checks a cached file against the hash recorded in its FileTarget and
 * deletes the file when they differ. params must hold a Context, then a FileTarget. Any exception,
 * including a bad cast, is swallowed, and the result is always null.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

/**
 * @ClassName FileCheckTask
 * @Description 文件一致性校验
 */
public class FileCheckTask extends AsyncTask<Object, Void, Object> {

    public FileCheckTask(TaskOwner task) {

    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            Context context = (Context) params[0];
            FileTarget fileTarget = (FileTarget) params[1];
            int fileType = fileTarget.type;
            String fileHash = fileTarget.hash;
            File file = AdUtils.getCacheFile(context, fileTarget.folder, fileHash);
            if (!fileHash.equals(HashUtils.fileHash(file))) {
                if (file != null) file.delete();  //一致性校验失败删除文件
            }
        } catch (Exception e) {
        }
        return null;
    }
}
