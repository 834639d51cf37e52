package com.drameto.manhua.protocolbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.drameto.manhua.appprotocol.HttpUrlTypeCartoonProtocol;
import com.drameto.manhua.appprotocol.URLPathMaker.URL_ENUM;
import com.drameto.standin.StandInServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** The request layer against the stand-in server: delivery, cache, failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JSONBaseProtocolTest {

    private final AtomicReference<Object> web = new AtomicReference<>();
    private final AtomicReference<Object> local = new AtomicReference<>();
    private final AtomicReference<Object> error = new AtomicReference<>();

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.start();
    }

    private HttpUrlTypeCartoonProtocol run(URL_ENUM type, CACHEOPR opr, String... path) throws Exception {
        HttpUrlTypeCartoonProtocol p = new HttpUrlTypeCartoonProtocol(RuntimeEnvironment.getApplication(), type);
        p.setPathParam(path);
        p.setOnLocalFetchScucessListener(local::set);
        p.setOnRequestErrorListener(data -> error.set(data == null ? "" : data));
        p.runProtocol(null, null, opr, web::set, data -> error.set(data));
        for (int i = 0; i < 200 && web.get() == null && error.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return p;
    }

    @Test
    public void requestReturnsParsedDataAndCacheAnswersWhenServerIsDown() throws Exception {
        run(URL_ENUM.HttpUrlTypeCartoonRecommend, CACHEOPR.PAIR);
        assertTrue(web.get() instanceof JSONArray);
        assertEquals("星河旅人", ((JSONArray) web.get()).getJSONObject(0).getJSONArray("data").getJSONObject(0).getString("title"));
        assertNull(error.get());

        StandInServer.stop();
        web.set(null);
        run(URL_ENUM.HttpUrlTypeCartoonRecommend, CACHEOPR.PAIR);
        assertNull(web.get());
        assertNotNull(error.get());
        assertTrue(local.get() instanceof JSONArray);
        assertEquals(3, ((JSONArray) local.get()).length());
    }

    @Test
    public void failureListenerFiresOnServerError() throws Exception {
        run(URL_ENUM.HttpUrlTypeCartoonInstruction, CACHEOPR.NONE, "no-such-comic");
        assertNull(web.get());
        assertNotNull(error.get());
    }
}
