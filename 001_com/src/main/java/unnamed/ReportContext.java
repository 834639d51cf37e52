package unnamed;

import android.content.Context;

/**
 * The application context the ad reports are sent with; set when the SDK is initialised.
 */
public final class ReportContext {
    public static Context context;

    private ReportContext() {
    }
}
