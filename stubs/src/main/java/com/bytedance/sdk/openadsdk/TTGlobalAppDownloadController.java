// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the app downloads its ads started. It keeps
// the status of each download by id; a status change flips running / paused, a removal drops it.
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

public class TTGlobalAppDownloadController {
    private final Map<Long, Boolean> paused = new HashMap<>();

    public synchronized void changeDownloadStatus(int internalStatusKey, long id) {
        Boolean p = paused.get(id);
        paused.put(id, p == null || !p);
    }

    public synchronized void removeDownloadTask(long id) {
        paused.remove(id);
    }
}
