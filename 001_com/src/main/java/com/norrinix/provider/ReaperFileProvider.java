package com.norrinix.provider;

/**
 * Which support library the app is built with.
 */
public class ReaperFileProvider {
    /** Whether the app uses AndroidX (its FileProvider is present). */
    public static boolean isAndroidX() {
        try {
            Class.forName("androidx.core.content.FileProvider");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
