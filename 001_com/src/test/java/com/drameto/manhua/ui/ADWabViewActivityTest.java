package com.drameto.manhua.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.drameto.manhua.bean.ADZGAdsReturn;
import com.drameto.manhua.bean.ADZGMetaGroupReturn;
import com.drameto.manhua.bean.ADZGReturn;
import com.drameto.manhua.broadcast.PackageReceiver;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Landing page and install broadcast. */
@RunWith(RobolectricTestRunner.class)
public class ADWabViewActivityTest {
    private HttpServer server;
    private final BlockingQueue<String> hits = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.add(ex.getRequestURI().toString());
            ex.sendResponseHeaders(200, 0);
            ex.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private ActivityController<ADWabViewActivity> open(int interactionType) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        ADZGMetaGroupReturn meta = new ADZGMetaGroupReturn();
        meta.setInteractionType(interactionType);
        meta.setWinCloseUrls(Collections.singletonList(base + "/close?x=__DOWN_X__&t=__TS__"));
        meta.setWinInstallEndUrls(Collections.singletonList(base + "/installed"));
        ADZGAdsReturn ad = new ADZGAdsReturn();
        ad.setMetaGroup(Collections.singletonList(meta));
        ADZGReturn ret = new ADZGReturn();
        ret.setAds(Collections.singletonList(ad));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ADWabViewActivity.class)
                .putExtra("url", "https://landing.example/page").putExtra("ADZGReturn", ret);
        return Robolectric.buildActivity(ADWabViewActivity.class, intent).setup();
    }

    private void install() {
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(added, 0).get(0);
        assertEquals(PackageReceiver.class.getName(), r.activityInfo.name);
        new PackageReceiver().onReceive(RuntimeEnvironment.getApplication(), added);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void landingPageLoadsAndReportsCloseWithMacrosFilled() throws Exception {
        ActivityController<ADWabViewActivity> c = open(0);
        WebView web = c.get().findViewById(cj.mobile.R.id.web_content);
        assertEquals("https://landing.example/page", shadowOf(web).getLastLoadedUrl());
        c.destroy();
        String hit = hits.poll(10, TimeUnit.SECONDS);
        assertEquals("/close?x=0&t=0", hit);
    }

    @Test
    public void installBroadcastReachesLandingPageOnlyForDownloadAds() throws Exception {
        ActivityController<ADWabViewActivity> c = open(3);
        install();
        assertEquals("/installed", hits.poll(10, TimeUnit.SECONDS));
        c.destroy();
        hits.poll(10, TimeUnit.SECONDS);

        ActivityController<ADWabViewActivity> other = open(1);
        install();
        assertTrue(hits.poll(1, TimeUnit.SECONDS) == null);
        other.destroy();
    }
}
