package ads.data;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Splash-screen ad data: the shared BaseAdConfig fields plus the splash-specific fields parsed
 * from the same JSON object.
 */
public class SplashAdConfig extends BaseAdConfig {

    private static final long serialVersionUID = -1690976114120279448L;

    /**
     * 开屏展示时长
     */
    private int splashTime;
    /**
     * 应用图标
     */
    private String applicationLogoUrl;
    private int creativeType;
    private int clickArea;
    private int shakeSensitivity;
    private String actionText;
    /**
     * 是否显示关闭按钮
     */
    private boolean showCloseBtn;
    private String buttonText;
    /**
     * 过期时间戳，单位：毫秒
     */
    private long expireTimestamp;

    /**
     * Returns null only for a null object. Otherwise it always returns an entity, with the base
     * fields parsed before the splash fields.
     */
    public synchronized static SplashAdConfig parseJSON(JSONObject obj) {
        if (null == obj) {
            return null;
        }
        SplashAdConfig entity = new SplashAdConfig();
        BaseAdConfig.parseJSON(entity, obj);

        try {
            // A missing or non-numeric splash_time falls back to 5 * 1000 = 5000.
            entity.splashTime = obj.optInt("splash_time", 5 * 1000);
            entity.creativeType = obj.optInt("splash_creative_type");
            entity.clickArea = obj.optInt("click_area");
            entity.shakeSensitivity = obj.optInt("shake_sensitivity");
            entity.actionText = obj.optString("action_text");
            // Only the integer 1 shows the close button. A missing key or any other value hides
            // it.
            entity.showCloseBtn = obj.optInt("is_close_button") == 1;
            entity.buttonText = obj.optString("bottom_text");
            entity.applicationLogoUrl = obj.optString("application_logo");
            // Expiry is not read from the JSON. It is always one hour after parsing: 1000 * 60 *
            // 60 = 3,600,000 ms, so a config parsed at time T is valid until T + 3,600,000.
            entity.expireTimestamp = System.currentTimeMillis() + 1000L * 60 * 60;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity;
    }

    @Override
    public String getActionText() {
        return actionText;
    }

    public String getApplicationLogoUrl() {
        return applicationLogoUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getClickArea() {
        return clickArea;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getImageUrl() {
        // Only the first image is considered. Returns "" rather than null when it is absent or
        // empty, so callers can test with TextUtils.isEmpty.
        if (imageUrls.length > 0 && !TextUtils.isEmpty(imageUrls[0])) {
            return imageUrls[0];
        } else {
            return "";
        }
    }

    public int getShakeSensitivity() {
        return shakeSensitivity;
    }

    public int getSplashTime() {
        return splashTime;
    }

    public boolean isShowCloseBtn() {
        return showCloseBtn;
    }

    @Override
    public boolean isValid() {
        // Valid only while all three hold: the template is one of SplashAdType's, the one-hour
        // expiry has not passed, and the needed media exists. Video templates need a video object;
        // other templates need a non-empty first image URL.
        return SplashAdType.isSupportTemplate(template)
                && System.currentTimeMillis() < expireTimestamp
                && (SplashAdType.supportVideo(template) ? video != null : !TextUtils.isEmpty(getImageUrl()));
    }

    @Override
    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setApplicationLogoUrl(String applicationLogoUrl) {
        this.applicationLogoUrl = applicationLogoUrl;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public void setCreativeType(int creativeType) {
        this.creativeType = creativeType;
    }

    @Override
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setShakeSensitivity(int shakeSensitivity) {
        this.shakeSensitivity = shakeSensitivity;
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    public void setSplashTime(int splashTime) {
        this.splashTime = splashTime;
    }

    @Override
    public String toString() {
        return super.toString() +
                "SplashAdConfig{" +
                "splashTime=" + splashTime +
                ", applicationLogoUrl='" + applicationLogoUrl + '\'' +
                ", creativeType=" + creativeType +
                ", clickArea=" + clickArea +
                ", shakeSensitivity=" + shakeSensitivity +
                ", actionText='" + actionText + '\'' +
                ", showCloseBtn=" + showCloseBtn +
                ", buttonText='" + buttonText + '\'' +
                '}';
    }
}
