package cj.mobile.y;

import android.os.Message;
import android.util.Log;

import java.util.Map;

public class AdLog {
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static void log(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) sb.append(part);
        Log.d("CJMobile", sb.toString());
    }

    /**
     * Logs the start of a load and hands back the load's "done" flag to store on its holder.
     */
    public static boolean logLoad(String platform, String unitId, String tag, boolean done) {
        log(platform, unitId, tag);
        return done;
    }

    /**
     * Marks the unit's load as not done (done = false) in the holder's map and makes the holder's
     * per-unit timeout message.
     */
    public static Message newMessage(boolean done, Map<String, Boolean> states, String unitId) {
        states.put(unitId, done);
        return new Message();
    }
}
