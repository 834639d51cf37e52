package listener;

/**
 * Listener type accepted by {@link ads.nativ.NativeExpressAdView}; it declares no callbacks of its own.
 */
public interface DownloadListener {
}
