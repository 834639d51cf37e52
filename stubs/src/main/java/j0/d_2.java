// Stand-in for the YT ad SDK (package j0): a loader. b(..) loads a native express ad, g(..) a reward
// video (answers on the main thread, or an error for an empty id); f(activity) plays the loaded
// reward video at once.
package j0;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class d_2 {
    private final Activity activity;
    private e_2 listener;

    d_2(Activity activity) {
        this.activity = activity;
    }

    private void load(g_2 request, e_2 listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (request.posId == null || request.posId.isEmpty()) {
                listener.onError(1, "pos id empty");
            } else {
                listener.onLoad(new b_2(activity, request.posId, listener));
            }
        });
    }

    public void b(g_2 request, Object options, e_2 listener) {
        load(request, listener);
    }

    public void g(g_2 request, e_2 listener) {
        load(request, listener);
    }

    public void f(Activity activity) {
        if (listener == null) return;
        listener.onShow();
        listener.onReward();
        listener.onVideoComplete();
    }
}
