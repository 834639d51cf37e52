package com.drameto.manhua.ui.abc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.drameto.manhua.R;
import com.drameto.manhua.bean.ReadHistory;
import com.drameto.manhua.bean.ReadModel;
import com.drameto.manhua.dbabst.db.ReadHistoryTable;
import com.drameto.manhua.ui.CartoonInstructionActivity;
import com.drameto.standin.StandInServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reading a chapter from the comic detail, the next chapter, the read history. */
@RunWith(RobolectricTestRunner.class)
public class BrowseActivityAncestors2Test {

    @Before
    public void setUp() {
        StandInServer.start();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The reader as the comic detail's "start reading" opens it. */
    private static BrowseActivityAncestors2 openFromDetail() throws InterruptedException {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), CartoonInstructionActivity.class)
                .putExtra("intent_extra_cid", "1001").putExtra("intent_extra_cname", "星河旅人");
        CartoonInstructionActivity d = Robolectric.buildActivity(CartoonInstructionActivity.class, detail).setup().get();
        waitFor(() -> ((android.view.ViewGroup) d.findViewById(R.id.layout_chapters)).getChildCount() > 0);
        d.findViewById(R.id.txt_read).performClick();
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent read = shadowOf(d).getNextStartedActivity();
        assertNotNull(read);
        return Robolectric.buildActivity(BrowseActivityAncestors2.class, read).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<ReadModel> pages(BrowseActivityAncestors2 reader) {
        RecyclerView list = reader.findViewById(R.id.recyclerView);
        return ((com.drameto.manhua.base.MyBaseRvAdapter<ReadModel>) list.getAdapter()).getData();
    }

    @Test
    public void readsTheChapterThenTheNextAndWritesHistory() throws Exception {
        BrowseActivityAncestors2 reader = openFromDetail();
        waitFor(() -> !pages(reader).isEmpty());
        List<ReadModel> first = pages(reader);
        assertEquals("http://images.comic.example/page/1001/10011/1.png", first.get(0).getUrl());
        assertEquals(ReadModel.N_TYPE.AD, first.get(first.size() - 1).getnType());
        assertEquals("a next chapter follows", false, first.get(first.size() - 1).getTag(R.id.bool_commic_tail));
        ReadHistory history = ReadHistoryTable.getInstance(reader).getRecordByBookId("1001");
        assertEquals("10011", history.getChapterid());

        int before = first.size();
        reader.getBookList(true);
        waitFor(() -> pages(reader).size() > before);
        ReadModel next = pages(reader).get(before);
        assertEquals("10012", next.getBookList().getId());
        assertTrue(next.getUrl().contains("/10012/"));
        assertEquals("the comic's last chapter", true, pages(reader).get(pages(reader).size() - 1).getTag(R.id.bool_commic_tail));
    }

    /** The start chapter ends with an ad, the next one with a recommendation from the server that opens its work. */
    @Test
    public void theNextChapterEndsWithARecommendation() throws Exception {
        BrowseActivityAncestors2 reader = openFromDetail();
        waitFor(() -> !pages(reader).isEmpty());
        // a chapter added before the recommendations have arrived ends with an ad (ReadModelHelper.getADNode)
        Object helper = org.robolectric.util.ReflectionHelpers.getField(reader, "mReadModelHelper");
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(helper, "recommandBeans") != null);
        int before = pages(reader).size();
        reader.getBookList(true);
        waitFor(() -> pages(reader).size() > before);
        int last = pages(reader).size() - 1;
        ReadModel end = pages(reader).get(last);
        waitFor(() -> end.getTag(R.id.bean_recommand) != null && pages(reader).get(before - 1).getTag(R.id.bean_ads) != null);
        assertNotNull("the start chapter's end is an ad", pages(reader).get(before - 1).getTag(R.id.bean_ads));
        assertNull(end.getTag(R.id.bean_ads));
        RecyclerView list = reader.findViewById(R.id.recyclerView);
        list.scrollToPosition(last);
        waitFor(() -> list.findViewHolderForAdapterPosition(last) != null);
        android.widget.ImageView cover = list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.img_ad_view);
        waitFor(() -> cover.getDrawable() != null);
        cover.performClick();
        Intent work = shadowOf(reader).getNextStartedActivity();
        assertTrue(String.valueOf(work), work.getComponent().getClassName().endsWith("InstructionActivity"));
    }

    /** the chapter's last page, the ad page, bound once its ad has arrived */
    private static android.view.View adPage(BrowseActivityAncestors2 reader) throws InterruptedException {
        waitFor(() -> !pages(reader).isEmpty());
        int last = pages(reader).size() - 1;
        ReadModel ad = pages(reader).get(last);
        assertEquals(ReadModel.N_TYPE.AD, ad.getnType());
        waitFor(() -> ad.getTag(R.id.bean_ads) != null);
        RecyclerView list = reader.findViewById(R.id.recyclerView);
        list.scrollToPosition(last);
        waitFor(() -> list.findViewHolderForAdapterPosition(last) != null);
        return list.findViewHolderForAdapterPosition(last).itemView;
    }

    private static String voiceTexts(android.view.View page) {
        android.view.ViewGroup voices = page.findViewById(R.id.layout_voice_car);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < voices.getChildCount(); i++) {
            texts.append(((android.widget.TextView) voices.getChildAt(i).findViewById(R.id.txt_voice_item)).getText()).append('|');
        }
        return texts.toString();
    }

    @Test
    public void chapterEndsWithTheAdPageItsViewpointVoicesAndTheirPraise() throws Exception {
        android.view.View page = adPage(openFromDetail());
        android.widget.ImageView ad = page.findViewById(R.id.img_ad_view);
        waitFor(() -> ad.getDrawable() != null && voiceTexts(page).contains("期待下一话"));
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.ll_ad).getVisibility());
        assertNotNull(ad.getDrawable());
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.ad_corner_txt).getVisibility());
        assertEquals("这一页画得真好|期待下一话|", voiceTexts(page));

        android.view.ViewGroup voices = page.findViewById(R.id.layout_voice_car);
        voices.getChildAt(1).findViewById(R.id.txt_voice_item).performClick();
        com.drameto.manhua.dbabst.db.LocalCookieTable cookies = com.drameto.manhua.dbabst.db.LocalCookieTable.getInstance(page.getContext());
        waitFor(() -> cookies.getModelByTypeKey(3, "21001") != null);
        assertNotNull("praised once, remembered", cookies.getModelByTypeKey(3, "21001"));
    }

    @Test
    public void aPostedViewpointJoinsTheChapterVoices() throws Exception {
        com.drameto.manhua.uifragment.CommentTesting.login("voice-reader");
        try {
            android.view.View page = adPage(openFromDetail());
            waitFor(() -> voiceTexts(page).contains("期待下一话"));
            ((android.widget.EditText) page.findViewById(R.id.edit_reply_inputer)).setText("结尾反转了");
            page.findViewById(R.id.txt_submit).performClick();
            waitFor(() -> voiceTexts(page).contains("结尾反转了"));
            assertTrue(voiceTexts(page), voiceTexts(page).contains("结尾反转了"));

            android.view.View again = adPage(openFromDetail());
            waitFor(() -> voiceTexts(again).contains("结尾反转了"));
            assertEquals("这一页画得真好|期待下一话|结尾反转了|", voiceTexts(again));
        } finally {
            com.drameto.manhua.uifragment.CommentTesting.logout();
        }
    }

    @Test
    public void downloadedChapterReadsFromItsZipWithoutTheServer() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        java.io.File zip = new java.io.File(app.getCacheDir(), "1002_10021.zip");
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
            for (String name : new String[]{"1.jpg", "2.jpg"}) {
                out.putNextEntry(new java.util.zip.ZipEntry(name));
                android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                out.closeEntry();
            }
        }
        com.drameto.manhua.bean.DownLoadWrapper downloaded = new com.drameto.manhua.bean.DownLoadWrapper();
        downloaded.setCommic_id("1002");
        downloaded.setChapterid("10021");
        downloaded.setStatus(8);
        downloaded.setLocalpath(zip.getPath());
        com.drameto.manhua.dbabst.db.DownLoadWrapperTable.getInstance(app).insertWithUnique(downloaded);
        try {
            readFromZip(app, zip);
        } finally {
            // the app's database outlives the test; later tests see no download
            com.drameto.manhua.dbabst.db.DownLoadWrapperTable.getInstance(app).deleteByCommicChapterId("1002", "10021");
        }
    }

    private void readFromZip(android.content.Context app, java.io.File zip) throws Exception {

        Intent detail = new Intent(app, CartoonInstructionActivity.class)
                .putExtra("intent_extra_cid", "1002").putExtra("intent_extra_cname", "山海小店");
        CartoonInstructionActivity d = Robolectric.buildActivity(CartoonInstructionActivity.class, detail).setup().get();
        waitFor(() -> ((android.view.ViewGroup) d.findViewById(R.id.layout_chapters)).getChildCount() > 0);
        d.findViewById(R.id.txt_read).performClick();
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent read = shadowOf(d).getNextStartedActivity();
        StandInServer.stop();

        BrowseActivityAncestors2 reader = Robolectric.buildActivity(BrowseActivityAncestors2.class, read).setup().get();
        waitFor(() -> !pages(reader).isEmpty());
        List<ReadModel> pages = pages(reader);
        assertEquals(3, pages.size());
        assertEquals("file://" + zip.getPath() + "@1.jpg", pages.get(0).getUrl());
        assertNotNull(reader.unzipfilefromZip(pages.get(1).getUrl()));
    }
}
