package com.obvenix.adlib;

/**
 * Keys of the ad requests, intent extras and bundles. The library spells several keys in two ways
 * (e.g. keyAppId / APP_ID, IMP_TRACKS / IMP): both spellings of one key have the same value, so a
 * value put under one is read under the other.
 */
final class AdKeys {
    private AdKeys() {
    }

    // request
    static final String APP_ID = "appId";
    static final String keyAppId = APP_ID;
    static final String DEVICE_ID = "deviceId";
    static final String keyDeviceId = DEVICE_ID;
    static final String DEVICE_INFO = "deviceInfo";

    // landing / download
    static final String KEY_URL = "url";
    static final String keyUrl = KEY_URL;
    static final String CLICK_URL = KEY_URL;
    static final String VIDEO_HURL = KEY_URL;
    static final String APP_NAME = "appName";
    static final String KEY_APP_NAME = APP_NAME;
    static final String keyAdName = APP_NAME;
    static final String PACKAGE_NAME = "pkg";
    static final String PKG = PACKAGE_NAME;
    static final String TITLE = "title";
    static final String MAIN_IMG = "mainImg";
    static final String IS_TOUCH = "isTouch";

    // video player
    static final String VIDEO_URL = "videoUrl";
    static final String CONTENT = "html";
    static final String HTML = CONTENT;
    static final String IS_QUICK = "isQuick";
    static final String PLAY_MODE = "playMode";
    static final String DISPLAY_MODE = "displayMode";
    static final String SCREEN_MODE = "screenMode";

    // tracking lists
    static final String IMP_TRACKS = "imp";
    static final String IMP = IMP_TRACKS;
    static final String CLICK_TRACKS = "click";
    static final String CLICK = CLICK_TRACKS;
    static final String START_TRACKS = "videoStart";
    static final String VIDEO_START = START_TRACKS;
    static final String PAUSE_TRACKS = "pause";
    static final String PAUSE = PAUSE_TRACKS;
    static final String RESUME = "resume";
    static final String CLOSE_TRACKS = "close";
    static final String END_TRACKS = "end";
    static final String QUIT_TRACKS = "quit";
    static final String COMPLETE_TRACKS = "complete";
    static final String ERROR = "error";
    static final String DOWN_START = "downStart";
    static final String DOWN_SUCC = "downSucc";
    static final String INSTALL_START = "installStart";
    static final String INSTALL_SUCC = "installSucc";
    static final String ACTIVE = "active";
}
