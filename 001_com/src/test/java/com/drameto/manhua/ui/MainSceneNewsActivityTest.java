package com.drameto.manhua.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.drameto.manhua.R;
import com.drameto.manhua.beanv2.NewsInfo;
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

/** News home: server tabs after the local recommend tab, and the offline cache path. */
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

    @Test
    public void eachTagListsItsOwnArticlesWithThePraiseGiven() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class)
                .putExtra("intent_extra_id", "803").putExtra("intent_extra_page_url", "about:blank");
        TextView praise = Robolectric.buildActivity(NewsDetailsActivity.class, i).setup().get().findViewById(R.id.news_detail_praise);
        praise.performClick();
        waitFor(() -> praise.getText().toString().contains("1"));

        MainSceneNewsActivity news = Robolectric.buildActivity(MainSceneNewsActivity.class).setup().get();
        waitFor(() -> ((ViewPager) news.findViewById(R.id.id_vp)).getAdapter() != null);
        ((ViewPager) news.findViewById(R.id.id_vp)).setCurrentItem(2, false);
        ListView[] comicTag = new ListView[1];
        waitFor(() -> (comicTag[0] = tagList(news, 2)) != null && comicTag[0].getAdapter().getCount() > 0);
        assertEquals(2, comicTag[0].getAdapter().getCount());
        assertEquals(1, ((NewsInfo) comicTag[0].getAdapter().getItem(1)).getMood_amount());
        assertEquals(1, tagList(news, 1).getAdapter().getCount());
    }

    private static ListView tagList(MainSceneNewsActivity news, int tag) {
        for (Fragment f : news.getSupportFragmentManager().getFragments())
            if (f.getArguments().getInt("ids") == tag)
                return (ListView) f.getView();
        return null;
    }
}
