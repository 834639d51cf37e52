package com.drameto.manhua.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.drameto.manhua.R;
import com.drameto.standin.StandInServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, the four tabs, the launch mask and the back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private HomeTabActivity launch() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        HomeTabActivity home = (HomeTabActivity) Robolectric.buildActivity(HomeTabActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void startShowsFourTabsTheComicSceneAndHidesTheLaunchMask() {
        HomeTabActivity home = launch();
        TabWidget tabs = home.getTabWidget();
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"漫画", "新闻", "小说", "我的"};
        for (int i = 0; i < 4; i++)
            assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i)).getText().toString());
        assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof MainSceneCartoonActivity);
        View mask = home.getWindow().getDecorView().findViewById(R.id.img_ad_view);
        View maskRoot = (View) mask.getParent();
        assertEquals(View.VISIBLE, maskRoot.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.GONE, maskRoot.getVisibility());
    }

    @Test
    public void startOffersTheNewerVersionOfTheVersionCheck() throws Exception {
        launch();
        AppUi1Waits.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(update).getTitle().toString());
        assertTrue(shadowOf(update).getMessage().toString().contains("2.1.000"));
        assertEquals("立即更新", update.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // the downloaded package goes to the installer through a content uri (a file uri throws on Android 7+)
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent[] install = new Intent[1];
        AppUi1Waits.waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("content", install[0].getData().getScheme());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void promoPanelOfTheAppsChannelOpensItsPage() throws Exception {
        HomeTabActivity home = launch();
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        View promo = decor.getChildAt(decor.getChildCount() - 1);
        for (int i = 0; i < 200 && !promo.hasOnClickListeners(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, promo.getVisibility());
        promo.performClick();
        Intent page = shadowOf((android.app.Activity) home).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.comicsite.example/activity/spring.html", page.getStringExtra("intent_extra_url"));
    }

    @Test
    public void eachTabShowsItsScene() {
        HomeTabActivity home = launch();
        Class<?>[] scenes = {MainSceneCartoonActivity.class, MainSceneNewsActivity.class,
                MainSceneNovelActivity.class, MainSceneMineEnActivity.class};
        for (int i = 3; i >= 0; i--) {
            home.getTabHost().setCurrentTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(scenes[i], home.getLocalActivityManager().getCurrentActivity().getClass());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainSceneCartoonActivity scene = Robolectric.buildActivity(MainSceneCartoonActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        assertTrue(scene.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!scene.isFinishing());
        assertTrue(scene.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        assertTrue(scene.isFinishing());
    }
}
