package cj.mobile.t;

/**
 * Result of one network's load, reported back to the ad class that started it.
 */
public interface AdLoadCallback {
    void onSuccess(String platform, String unitId, int ecpm);

    void onError(String platform, String unitId);
}
