package unnamed;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;

/**
 * Where an ad video is cached: a file named after the url's MD5 in the app's cache.
 */
public final class VideoCache {
    private VideoCache() {
    }

    public static String getCachePath(Context context, String url) {
        File dir = new File(context.getCacheDir(), "ad_video");
        dir.mkdirs();
        return new File(dir, md5(url) + ".mp4").getAbsolutePath();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
