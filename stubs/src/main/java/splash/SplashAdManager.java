// Stand-in for the ad platform's splash channel manager (lost from its package; no registry serves it): it
// shows the splash of a slot through the LT ad SDK stand-in (com.lt.adv.AdManager) and tells the screen.
package splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAppDownloadInfo;
import com.lt.adv.AdManager;
import com.lt.adv.listener.AdListener;

/**
 * Shows a splash ad of one slot through the ad library and tells the screen when it shows,
 * is dismissed and ends.
 */
public class SplashAdManager {

    public interface SplashChannelListener {
        void onSplashShow();

        void onSplashDismiss();

        void onSplashEnd(boolean hasAdSuccess);
    }

    private SplashChannelListener listener;
    private boolean destroyed = false;

    public void setOnSplashChannelListener(SplashChannelListener listener) {
        this.listener = listener;
    }

    public void showSplash(Activity activity, ViewGroup container, int slotId) {
        AdManager.getInstance().showSplash(activity, container, activity.getPackageName(), String.valueOf(slotId),
                slotId, new AdListener() {
                    @Override
                    public void onAdSkip() {
                    }

                    @Override
                    public void onAdReady() {
                        if (!destroyed && listener != null) listener.onSplashShow();
                    }

                    @Override
                    public void onAdError(int code, int channelId, int adId, String msg) {
                        if (!destroyed && listener != null) listener.onSplashEnd(false);
                    }

                    @Override
                    public void onAdFailed(int code, int channelId, int adId, String msg) {
                        if (!destroyed && listener != null) listener.onSplashEnd(false);
                    }

                    @Override
                    public void onAdInfo(int channelId, int adId, String msg) {
                    }

                    @Override
                    public void onAdClosed(int channelId, String appId, String posId) {
                        if (destroyed || listener == null) return;
                        listener.onSplashDismiss();
                        listener.onSplashEnd(true);
                    }

                    @Override
                    public void onDownloadInfo(String msg, TTAppDownloadInfo info) {
                    }
                });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
