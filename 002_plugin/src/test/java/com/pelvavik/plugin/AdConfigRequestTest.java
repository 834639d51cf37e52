package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Config fetch: AdManager.loadConfig -> TaskRunner -> AdConfigRequest against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigRequestTest {
    static final String CONFIG = "{\"showType\":2,\"tag\":\"t1\",\"timeout\":800,\"time\":1700,"
            + "\"ads\":[[{\"id\":\"a\",\"sourceType\":8,\"posId\":\"p1\",\"price\":5},"
            + "{\"id\":\"b\",\"sourceType\":18,\"posId\":\"p2\",\"price\":9}]]}";

    TestServer server;
    Application app;
    AdResponse response;
    int errorCode;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        app = RuntimeEnvironment.getApplication();
        SdkContext.context = app;
        PluginConstants.SERVER_URL = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void load(String key, Map<String, Object> params) throws InterruptedException {
        response = null;
        errorCode = 0;
        AdManager.getInstance().loadConfig(app, key, params, new AdLoadListener() {
            @Override
            public void onLoad(String k, AdResponse r) {
                response = r;
            }

            @Override
            public void onError(String k, int code, String message) {
                errorCode = code;
            }
        });
        TestServer.idleUntil(() -> response != null || errorCode != 0);
    }

    @Test
    public void fetchesSortedGroupsAndKeepsThemEncrypted() throws Exception {
        server.body = CONFIG;
        Map<String, Object> params = new HashMap<>();
        params.put("channel", "c1");
        load("slot-fetch", params);

        assertEquals(0, response.code);
        assertEquals(800L, response.timeout);
        AdItem first = response.groups.get(0).get(0);
        assertEquals("b", first.id);// higher price first
        assertEquals(2, first.showType);
        assertEquals("t1", first.json.optString("tag"));
        assertTrue(server.requests.get(0).startsWith(AdKeys.CONFIG_URL));
        assertTrue(server.requests.get(0).contains("\"channel\":\"c1\""));
        assertTrue(server.requests.get(0).contains("\"slotId\":\"slot-fetch\""));
        String stored = AdPrefs.prefs.getString(KeyUtils.toPrefKey("slot-fetch"), "");
        assertFalse(stored.isEmpty());
        assertFalse(stored.contains("p1"));

        // an answer without ads falls back to the cached list
        server.body = "{\"ads\":[]}";
        load("slot-fetch", null);
        assertEquals(0, response.code);
        assertEquals("b", response.groups.get(0).get(0).id);
    }

    @Test
    public void badAnswersGiveTheirErrorCodes() throws Exception {
        server.body = "not json";
        load("slot-bad", null);
        assertEquals(AdErrorCode.HTTP_JSON_ERROR.code, errorCode);

        server.body = "{\"ads\":[]}";
        load("slot-bad", null);
        assertEquals(AdErrorCode.HTTP_SDK_EMPTY.code, errorCode);

        server.body = "{}";
        load("slot-bad", null);
        assertEquals(AdErrorCode.HTTP_SDK_CONFIG_ERROR.code, errorCode);

        server.status = 500;
        load("slot-bad", null);
        assertEquals(AdErrorCode.HTTP_SERVER_CODE_ERROR.code, errorCode);

        server.stop();
        load("slot-bad", null);
        assertEquals(AdErrorCode.HTTP_SERVER_RESPONSE_ERROR.code, errorCode);
    }
}
