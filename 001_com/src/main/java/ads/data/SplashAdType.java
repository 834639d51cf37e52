package ads.data;

/**
 * Splash templates this code accepts, keyed by template number. isVideo decides whether a config
 * needs a video or an image.
 */
public enum SplashAdType {
    AD_TP_601(601, false),
    AD_TP_701(701, false),
    /**
     * 视频
     */
    AD_TP_801(801, true);

    /**
     * Cached once because values() builds a new array on every call.
     */
    private static final SplashAdType[] values = SplashAdType.values();

    public final int template;

    //是否为视频类型
    public final boolean isVideo;

    SplashAdType(int template, boolean isVideo) {
        this.template = template;
        this.isVideo = isVideo;
    }

    /**
     * Looks up by ordinal position (0 to 2), not by template number. Out-of-range indexes give
     * null.
     */
    public static SplashAdType getType(int typeIndex) {
        SplashAdType type = null;
        if (0 <= typeIndex && typeIndex < values.length) {
            type = values[typeIndex];
        }
        return type;
    }

    /**
     * Returns null for any number that is not 601, 701 or 801.
     */
    public static SplashAdType getTypeByTemplate(int template) {
        for (SplashAdType value : values) {
            if (template == value.template) {
                return value;
            }
        }
        return null;
    }

    /**
     * 是否支持该 模板
     */
    public static boolean isSupportTemplate(int template) {
        return null != getTypeByTemplate(template);
    }

    /**
     * 是否为视频开屏
     */
    public static boolean supportVideo(int template) {
        SplashAdType type = getTypeByTemplate(template);
        return null != type && type.isVideo;
    }

    public static boolean supportVideo(SplashAdConfig config) {
        return null != config && supportVideo(config.getTemplate());
    }
}
