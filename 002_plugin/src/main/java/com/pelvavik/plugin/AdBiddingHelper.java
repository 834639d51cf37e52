package com.pelvavik.plugin;

/**
 * 竞价结果通知
 */
public final class AdBiddingHelper {
    public static final int EVENT_BID_WIN = 1010;
    public static final int EVENT_BID_LOSS = 1011;

    /**
     * Records a won bid for the platform ad object of this subType.
     */
    public static void sendBidPrice(int subType, Object ad, double costPrice, double secondPrice) {
        if (ad != null) {
            AdLogger.logEvent(SdkContext.context, EVENT_BID_WIN,
                    subType + " " + ad.getClass().getSimpleName() + " " + costPrice + " " + secondPrice);
        }
    }

    public static void sendLossNotice(int subType, Object ad, int secondPrice) {
        if (ad != null) {
            AdLogger.logEvent(SdkContext.context, EVENT_BID_LOSS,
                    subType + " " + ad.getClass().getSimpleName() + " " + secondPrice);
        }
    }
}
