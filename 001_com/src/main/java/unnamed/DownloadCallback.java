package unnamed;

public interface DownloadCallback {
    /** path of the downloaded file, or null when the download failed */
    void onDownloaded(String path);

    void cancel();
}
