package com.drameto.manhua.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.manhua.ui.news.view.ViewPagerIndicator;
import com.drameto.standin.StandInServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D4 news home: server tabs after the local recommend tab, and the offline cache path. */
@RunWith(RobolectricTestRunner.class)
public class MainSceneNewsActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String tabs(MainSceneNewsActivity a) {
        ViewPagerIndicator indicator = a.findViewById(R.id.id_indicator);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            b.append(((TextView) indicator.getChildAt(i)).getText()).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void tabsComeFromServerAndFromTheCacheWhenOffline() throws Exception {
        MainSceneNewsActivity online = Robolectric.buildActivity(MainSceneNewsActivity.class).setup().get();
        ViewPagerIndicator indicator = online.findViewById(R.id.id_indicator);
        waitFor(() -> indicator.getChildCount() > 0);
        assertEquals("推荐 动画 漫画", tabs(online));

        StandInServer.stop();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainSceneNewsActivity offline = Robolectric.buildActivity(MainSceneNewsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("推荐 动画 漫画", tabs(offline));
    }
}
