package com.drameto.manhua.ui;

import static com.drameto.manhua.ui.AppUi1Waits.texts;
import static com.drameto.manhua.ui.AppUi1Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.drameto.manhua.R;
import com.drameto.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The comic tab's pages and the screens they open, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ComicBrowsingTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private MainSceneCartoonActivity sceneAtPage(int page) {
        MainSceneCartoonActivity scene = Robolectric.buildActivity(MainSceneCartoonActivity.class).setup().get();
        ((ViewPager) scene.findViewById(R.id.id02)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        return scene;
    }

    @Test
    public void recommendPageShowsTheFeedSections() throws Exception {
        MainSceneCartoonActivity scene = sceneAtPage(0);
        View root = scene.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("热门连载"));
        assertTrue(texts(root).toString(), texts(root).contains("热门连载"));
        assertTrue(texts(root).contains("推荐"));
    }

    @Test
    public void guessYouLikeRefreshShowsServedComics() throws Exception {
        com.drameto.manhua.dbabst.db.UserModelTable.getInstance(RuntimeEnvironment.getApplication()).remove(null);
        MainSceneCartoonActivity scene = sceneAtPage(0);
        View root = scene.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("猜你喜欢"));
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, "猜你喜欢", View.FIND_VIEWS_WITH_TEXT);
        View block = found.get(0);
        while (block.getTag(R.id.id01) == null) {
            block = (View) block.getParent();
        }
        LinearLayout comics = block.findViewById(R.id.layout_id_img_recent);
        String first = texts(comics).toString();
        assertTrue(first, first.contains("星河旅人"));
        block.findViewById(R.id.id_img_right).performClick();
        waitFor(() -> !texts(comics).toString().equals(first));
        assertTrue(texts(comics).contains("星河旅人"));
        org.junit.Assert.assertNotEquals(first, texts(comics).toString());
    }

    @Test
    public void classifyFilterListsTheComicsOfTheChosenTags() throws Exception {
        Intent i = intent(CartoonClassifyFilterActivity.class)
                .putExtra("intent_extra_default_tagid", "10").putExtra("intent_extra_default_tagname", "科幻");
        CartoonClassifyFilterActivity a = Robolectric.buildActivity(CartoonClassifyFilterActivity.class, i).setup().get();
        GridView result = a.findViewById(R.id.grid_result);
        waitFor(() -> result.getAdapter().getCount() > 0);
        assertEquals(1, result.getAdapter().getCount());
        assertEquals("星河旅人", ((com.drameto.manhua.beanv2.CommicBrief) result.getAdapter().getItem(0)).getTitle());
        LinearLayout filters = a.findViewById(R.id.layout_filters);
        assertEquals("题材", texts(filters).get(0));
    }

    @Test
    public void latestAndRankingPagesListComics() throws Exception {
        MainSceneCartoonActivity scene = sceneAtPage(3);
        View latest = scene.getWindow().getDecorView();
        waitFor(() -> texts(latest).contains("星河旅人"));
        assertTrue(texts(latest).contains("星河旅人"));
        ((ViewPager) scene.findViewById(R.id.id02)).setCurrentItem(2, false);
        waitFor(() -> texts(latest).contains("山海小店"));
        assertTrue(texts(latest).contains("山海小店"));
    }

    private static View page(MainSceneCartoonActivity scene, Class<?> fragment) {
        for (androidx.fragment.app.Fragment f : scene.getSupportFragmentManager().getFragments())
            if (fragment.isInstance(f))
                return f.getView();
        return null;
    }

    private static ListView pullList(View page, int id) {
        return ((com.drameto.manhua.base.pull.PullToRefreshListView) page.findViewById(id)).getRefreshableView();
    }

    @Test
    public void latestFilterAndSpitRankFollowTheChoice() throws Exception {
        MainSceneCartoonActivity scene = sceneAtPage(3);
        View latest = page(scene, com.drameto.manhua.uifragment.CartoonLatestFragment.class);
        ListView rows = pullList(latest, R.id.pull_refresh_list);
        waitFor(() -> rows.getAdapter().getCount() == 3);
        GridView filter = latest.findViewById(R.id.grid_filterc);
        filter.getAdapter().getView(2, null, filter).findViewById(R.id.id01).performClick(); // 译制
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("山海小店", ((com.drameto.manhua.beanv2.CommicBrief) rows.getAdapter().getItem(0)).getTitle());

        ((ViewPager) scene.findViewById(R.id.id02)).setCurrentItem(2, false);
        View rank = page(scene, com.drameto.manhua.uifragment.CartoonRankingFragment.class);
        rank.findViewById(R.id.rank_cartton_rank_spit).performClick();
        ListView spit = pullList(rank, R.id.pull_refresh_grid_spit);
        waitFor(() -> spit.getAdapter().getCount() > 0);
        View first = spit.getAdapter().getView(0, null, spit);
        assertTrue(texts(first).toString(), texts(first).contains("第2话"));
    }

    @Test
    public void specialsListOpensTheSpecialsDetail() throws Exception {
        MainSceneCartoonActivity scene = sceneAtPage(4);
        ListView list = pullList(page(scene, com.drameto.manhua.uifragment.CartoonSpecialFragment.class), R.id.pull_refresh_grid_opularity);
        waitFor(() -> list.getAdapter().getCount() > 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.id02).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(scene).getNextStartedActivity();
        assertEquals(SpecialDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("intent_extra_special_id"));
    }

    @Test
    public void latestGridAndSubscribeRankShowRowsAndSubscribeState() throws Exception {
        MainSceneCartoonActivity scene = sceneAtPage(3);
        View grid = scene.findViewById(R.id.pull_refresh_grid);
        waitFor(() -> texts(scene.getWindow().getDecorView()).contains("星河旅人"));
        scene.findViewById(R.id.img_style_switch).performClick();
        assertTrue(texts(grid).toString(), texts(grid).contains("山海小店"));
        ((ViewPager) scene.findViewById(R.id.id02)).setCurrentItem(2, false);
        View subs = scene.findViewById(R.id.pull_refresh_grid_recommand);
        View rank = (View) subs.getParent().getParent();
        com.drameto.manhua.bean.UserModel user = new com.drameto.manhua.bean.UserModel();
        user.setUid("78");
        com.drameto.manhua.apputils.UserHelper.onRegitstSuccess(RuntimeEnvironment.getApplication(), user);
        try {
            rank.findViewById(R.id.rank_cartton_rank_recommand).performClick();
            waitFor(() -> texts(subs).contains("订阅漫画"));
            assertEquals(2, java.util.Collections.frequency(texts(subs), "订阅漫画"));
            java.util.ArrayList<View> buttons = new java.util.ArrayList<>();
            subs.findViewsWithText(buttons, "订阅漫画", View.FIND_VIEWS_WITH_TEXT);
            buttons.get(0).performClick();
            waitFor(() -> texts(subs).contains("您已订阅"));
            assertTrue(texts(subs).toString(), texts(subs).contains("订阅 7"));
        } finally {
            com.drameto.manhua.dbabst.db.UserModelTable.getInstance(RuntimeEnvironment.getApplication()).deleteUser("78");
        }
    }

    @Test
    public void specialDetailShowsItsComics() throws Exception {
        Intent i = intent(SpecialDetailActivity.class).putExtra("intent_extra_special_id", "501")
                .putExtra("intent_extra_special_title", "夏日奇幻特辑");
        SpecialDetailActivity a = Robolectric.buildActivity(SpecialDetailActivity.class, i).setup().get();
        ListView list = a.findViewById(R.id.list_cartoons);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(texts(a.getWindow().getDecorView()).contains("两部奇幻作品。"));
    }

    @Test
    public void comicDetailShowsDescriptionAndChaptersAndReadOpensTheReader() throws Exception {
        Intent i = intent(CartoonInstructionActivity.class).putExtra("intent_extra_cid", "1001")
                .putExtra("intent_extra_cname", "星河旅人");
        CartoonInstructionActivity a = Robolectric.buildActivity(CartoonInstructionActivity.class, i).setup().get();
        LinearLayout chapters = a.findViewById(R.id.layout_chapters);
        waitFor(() -> chapters.getChildCount() > 0);
        assertTrue(texts(chapters).size() > 1);
        a.findViewById(R.id.txt_read).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("com.drameto.manhua.ui.abc.BrowseActivityAncestors2",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchShowsHotWordsAndResults() throws Exception {
        Intent i = intent(SearchActivity.class).putExtra("intent_extra_type", "0");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
        LinearLayout hot = a.findViewById(R.id.layout_hot);
        waitFor(() -> hot.getChildCount() > 1);
        assertTrue(texts(hot).contains("星河旅人"));
        texts(hot);
        hot.getChildAt(1).performClick();
        ListView result = a.findViewById(R.id.list_result);
        waitFor(() -> result.getAdapter().getCount() > 0);
        assertEquals(1, result.getAdapter().getCount());
        assertEquals(View.GONE, hot.getVisibility());
        ((android.widget.EditText) a.findViewById(R.id.edit_keyword)).setText("没有这本");
        a.findViewById(R.id.btn_search).performClick();
        waitFor(() -> result.getAdapter().getCount() == 0);
        assertEquals(0, result.getAdapter().getCount());
    }

    @Test
    public void filterChoiceKeepsOneTagPerRow() throws Exception {
        Intent i = intent(CartoonClassifyFilterActivity.class).putExtra("intent_extra_default_tagid", "10");
        CartoonClassifyFilterActivity a = Robolectric.buildActivity(CartoonClassifyFilterActivity.class, i).setup().get();
        LinearLayout filters = a.findViewById(R.id.layout_filters);
        waitFor(() -> filters.getChildCount() > 1);
        AdapterView<?> firstRow = (AdapterView<?>) filters.getChildAt(1);
        firstRow.measure(0, 0);
        firstRow.layout(0, 0, 480, 200);
        firstRow.getAdapter().getView(2, null, firstRow).findViewById(R.id.id01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int selected = 0;
        for (int k = 0; k < firstRow.getAdapter().getCount(); k++) {
            com.drameto.manhua.beanv2.ClassifyFilterBean.ClassifyFilterItem item =
                    (com.drameto.manhua.beanv2.ClassifyFilterBean.ClassifyFilterItem) firstRow.getAdapter().getItem(k);
            if (item.getStatus() == com.drameto.manhua.beanv2.ClassifyFilterBean.ClassifyFilterItem.FILTER_STATUS.SELECTED) {
                selected++;
                assertEquals(11, item.getTag_id());
            }
        }
        assertEquals(1, selected);
    }

    @Test
    public void subscribingFromTheDetailListsTheComicInSubscriptions() throws Exception {
        com.drameto.manhua.bean.UserModel user = new com.drameto.manhua.bean.UserModel();
        user.setUid("77");
        user.setNickname("读者");
        com.drameto.manhua.dbabst.db.UserModelTable.getInstance(RuntimeEnvironment.getApplication()).remove(null); // no one else logged in
        com.drameto.manhua.apputils.UserHelper.onRegitstSuccess(RuntimeEnvironment.getApplication(), user);
        try {
            subscribeAndList();
        } finally {
            // the app's database outlives the test; later tests start logged out
            com.drameto.manhua.dbabst.db.UserModelTable.getInstance(RuntimeEnvironment.getApplication()).deleteUser("77");
        }
    }

    private void subscribeAndList() throws Exception {
        Intent i = intent(CartoonInstructionActivity.class).putExtra("intent_extra_cid", "1002")
                .putExtra("intent_extra_cname", "山海小店");
        CartoonInstructionActivity detail = Robolectric.buildActivity(CartoonInstructionActivity.class, i).setup().get();
        android.widget.TextView subscribe = detail.findViewById(R.id.txt_subscribe);
        waitFor(() -> ((LinearLayout) detail.findViewById(R.id.layout_chapters)).getChildCount() > 0);
        for (int k = 0; k < 40; k++) { // let the screen's own "is it subscribed" answer land before the click
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("订阅", subscribe.getText().toString());
        subscribe.performClick();
        waitFor(() -> subscribe.getText().toString().equals("取消订阅"));
        assertEquals("取消订阅", subscribe.getText().toString());

        Intent list = intent(MineSubscribeActivity.class).putExtra("intent_extra_type", "0").putExtra("intent_extra_uid", "77");
        MineSubscribeActivity mine = Robolectric.buildActivity(MineSubscribeActivity.class, list).setup().get();
        GridView grid = mine.findViewById(R.id.grid_subscribe);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        assertEquals(1, grid.getAdapter().getCount());
        View feed = sceneAtPage(0).getWindow().getDecorView();
        waitFor(() -> texts(feed).contains("我的订阅"));
        assertTrue(texts(feed).contains("我的订阅"));

        subscribe.performClick();
        waitFor(() -> subscribe.getText().toString().equals("订阅"));
        assertEquals("订阅", subscribe.getText().toString());
    }

    @Test
    public void bookListShowsItsWorksAndCollectorsWhosePagesListTheirBookLists() throws Exception {
        Intent i = intent(BookListDescriptioActivity.class).putExtra("intent_extra_booklistid", "601")
                .putExtra("intent_extra_booklistname", "科幻入门书单").putExtra("intent_extra_booklistype", 1);
        BookListDescriptioActivity a = Robolectric.buildActivity(BookListDescriptioActivity.class, i).setup().get();
        GridView works = a.findViewById(R.id.grid_works);
        ListView owners = a.findViewById(R.id.list_owners);
        waitFor(() -> works.getAdapter().getCount() > 0 && owners.getAdapter().getCount() > 0);
        assertEquals(2, works.getAdapter().getCount());
        assertEquals(2, owners.getAdapter().getCount());

        // 读者甲 (uid 7) made this list: his page lists it, and it opens again from there
        owners.getAdapter().getView(0, null, owners).findViewById(R.id.id01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent his = shadowOf(a).getNextStartedActivity();
        HisPageActivity page = Robolectric.buildActivity(HisPageActivity.class, his).setup().get();
        ListView lists = (ListView) ((android.view.ViewGroup) page.findViewById(R.id.his_page_booklists)).getChildAt(0);
        waitFor(() -> lists.getAdapter().getCount() > 0);
        View row = lists.getAdapter().getView(0, null, lists);
        assertEquals("科幻入门书单", texts(row).get(0));
        row.findViewById(R.id.layout_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("601", shadowOf(page).getNextStartedActivity().getStringExtra("intent_extra_booklistid"));
    }
}
