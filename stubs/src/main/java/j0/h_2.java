// Stand-in for the YT ad SDK (package j0): the SDK entry; a(activity) makes a loader.
package j0;

import android.app.Activity;

public class h_2 {
    private static final h_2 MANAGER = new h_2();

    public static h_2 getSAAllianceAdManager() {
        return MANAGER;
    }

    public d_2 a(Activity activity) {
        return new d_2(activity);
    }
}
