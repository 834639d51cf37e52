package com.pelvavik.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A cached file is kept only while its content matches the hash it is named by.
 */
@RunWith(RobolectricTestRunner.class)
public class FileCheckTaskTest {
    static File write(Application app, String name, String content) throws Exception {
        File file = AdUtils.getCacheFile(app, "video", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    @Test
    public void deletesAFileWhoseHashDiffers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String md5OfAbc = "900150983cd24fb0d6963f7d28e17f72";
        File good = write(app, md5OfAbc, "abc");
        File bad = write(app, "0123456789abcdef0123456789abcdef", "abc");

        for (File file : new File[]{good, bad}) {
            FileTarget target = new FileTarget();
            target.folder = "video";
            target.hash = file.getName();
            new FileCheckTask(null).doInBackground(app, target);
        }
        assertTrue(good.exists());
        assertFalse(bad.exists());
    }
}
