/*
 * Exercises HomeFragment as hosted by MainActivityNew: its feed, header shortcuts, banner, hot
 * tags and search hint, plus ChooseModeDialog and the offline case. openHome starts the main
 * activity and stores the fragment and its feed adapter in fields. It waits until the first feed
 * page has data, so every test that uses those fields must call it first. Most checks read the
 * intent the fragment started from the shadow that records it, without launching the target. The
 * search-hint test adds a feed item on the server and withdraws it in a finally block, so other
 * tests keep the seeded eight-item feed.
 */
package irc.cn.com.irchospital.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.dialog.ChooseModeDialog;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.community.TestOldCommunityActivity;
import irc.cn.com.irchospital.home.adapter.CommunityContentAdapter;
import irc.cn.com.irchospital.home.article.ArticleDetailActivity;
import irc.cn.com.irchospital.home.audio.PlayAudioActivity;
import irc.cn.com.irchospital.home.bean.CommunityBean;
import irc.cn.com.irchospital.home.diseasesencyclopedia.DiseasesEncyclopediaActivity;
import irc.cn.com.irchospital.home.doctorsaidlife.DoctorSaidLifeActivity;
import irc.cn.com.irchospital.home.knowledgecommunity.KnowledgeCommunityActivity;
import irc.cn.com.irchospital.home.search.SearchContentActivity;
import irc.cn.com.irchospital.home.video.PlayVideoActivity;
import irc.cn.com.irchospital.login.LoginNewActivity;
import irc.cn.com.irchospital.main.MainActivityNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab as MainActivityNew hosts it: header (banner, hot tags, shortcuts) and the content feed. */
public class HomeTest extends HomeScreens {

    /**
     * Set by openHome and valid only after it has run in the current test.
     */
    private HomeFragment home;
    private CommunityContentAdapter adapter;

    private HomeFragment openHome() throws Exception {
        MainActivityNew main = start(MainActivityNew.class);
        home = fragment(main, HomeFragment.class);
        RecyclerView rv = home.getView().findViewById(R.id.rv_content);
        adapter = (CommunityContentAdapter) rv.getAdapter();
        // The feed loads asynchronously; the settle after the wait lets the rows lay out before
        // tests read their texts.
        waitFor(() -> adapter.getData().size() > 0);
        settle(300);
        return home;
    }

    /**
     * Finds the first feed item whose infoType matches and calls onItemClick at its position with
     * a null view, as a tap would. It returns the intent the fragment then started, or throws
     * AssertionError when the feed has no item of that type.
     */
    private Intent tap(String infoType) {
        List<CommunityBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (infoType.equals(data.get(i).getInfoType())) {
                home.onItemClick(adapter, null, i);
                return shadowOf(home.getActivity()).getNextStartedActivity();
            }
        }
        throw new AssertionError("no " + infoType + " in the feed");
    }

    @Test
    public void homeTabShowsTheSeededFeedBannerAndHotTags() throws Exception {
        login("13800110001");
        openHome();
        assertTrue(texts(home.getView()).contains("心律失常的早期信号"));
        RecyclerView tags = home.getView().findViewById(R.id.rv_single_tag);
        // The hot tags load separately from the feed, so the test waits for their own adapter.
        waitFor(() -> tags.getAdapter().getItemCount() > 0);
        settle(200);
        assertTrue(texts(tags).contains("心律失常"));

        // tapping a hot tag follows that disease on the server
        tags.getChildAt(0).performClick();
        waitFor(() -> "关注成功".equals(toast()));
    }

    @Test
    public void feedPagesOnLoadMoreAndRefreshReplacesIt() throws Exception {
        openHome();
        int first = adapter.getData().size();
        // All eight seeded items fit on the first page.
        assertEquals(8, first);
        home.onLoadMoreRequested();
        settle(800);
        // Loading page 2 must add nothing and must not duplicate the first page.
        assertEquals("page 2 of 8 seeded items adds nothing", first, adapter.getData().size());
        RecyclerView rv = home.getView().findViewById(R.id.rv_content);
        rv.scrollToPosition(adapter.getItemCount() - 1);
        settle(300);
        // The end-of-list footer is only laid out after scrolling to the last position.
        assertTrue(texts(rv).contains("没有更多数据了"));
        // Called with a null refresh layout; reloading page 1 must replace the data, not append to
        // it, so the size stays at 8.
        home.onRefresh(null);
        settle(800);
        assertEquals(first, adapter.getData().size());
    }

    @Test
    public void feedItemsOpenTheirDetailByType() throws Exception {
        openHome();
        Intent article = tap("article");
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // The contentType extra carries the item's infoType, which lets one detail screen serve
        // both articles and note cards.
        assertEquals("article", article.getStringExtra("contentType"));
        ArticleDetailActivity page = start(ArticleDetailActivity.class, article);
        waitFor(() -> texts(page).contains("第二段"));
        assertTrue(texts(page).contains("心律失常的早期信号"));

        Intent card = tap("notecard");
        assertEquals("notecard", card.getStringExtra("contentType"));
        ArticleDetailActivity cardPage = start(ArticleDetailActivity.class, card);
        waitFor(() -> texts(cardPage).contains("每天测一次心电的好处"));

        assertEquals(PlayVideoActivity.class.getName(), tap("video").getComponent().getClassName());
        Intent audio = tap("audio");
        assertEquals(PlayAudioActivity.class.getName(), audio.getComponent().getClassName());
        // The seeded audio item has id 5.
        assertEquals(5, audio.getIntExtra("contentId", 0));
    }

    @Test
    public void headerShortcutsOpenTheirScreens() throws Exception {
        openHome();
        View header = home.getView();
        // Each row holds a header view id, the activity its click must start and the expected type
        // extra, where -1 means the intent has no type. This test logs no one in, and the
        // ask-doctor shortcut starts LoginNewActivity with type 1.
        Object[][] expected = {
                {R.id.ll_searchview, SearchContentActivity.class, -1},
                {R.id.ll_item_1, DiseasesEncyclopediaActivity.class, -1},
                {R.id.ll_item_2, KnowledgeCommunityActivity.class, 4},
                {R.id.ll_item_3, DoctorSaidLifeActivity.class, 1},
                {R.id.ll_item_4, DoctorSaidLifeActivity.class, 3},
                {R.id.ll_item_5, DoctorSaidLifeActivity.class, 2},
                {R.id.iv_ask_famous_doctor, LoginNewActivity.class, 1},
                {R.id.iv_scan, TestOldCommunityActivity.class, -1},
        };
        RecyclerView rv = header.findViewById(R.id.rv_content);
        // The header is the feed's first child, and its width must equal the full RecyclerView
        // width.
        assertEquals("the header spans both columns of the feed", rv.getWidth(), rv.getChildAt(0).getWidth());
        // The banner's first child holds its pages, which are added only after the banner data
        // loads.
        ViewGroup pages = (ViewGroup) ((ViewGroup) header.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The banner opens a web page whose url extra must contain the patient page path.
        assertTrue(web.getStringExtra("url").contains("/patient/#/"));
        for (Object[] e : expected) {
            // A height of zero would mean the view is hidden or not laid out even though clicking
            // it would still work.
            assertTrue("a user sees " + e[1], header.findViewById((Integer) e[0]).getHeight() > 0);
            header.findViewById((Integer) e[0]).performClick();
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), i.getComponent().getClassName());
            assertEquals(e[2], i.getIntExtra("type", -1));
        }
    }

    @Test
    public void theSearchBarHintsTheMostViewedContent() throws Exception {
        // The high browse count makes this item the most viewed one; the returned id is what
        // withdraw needs.
        String viewed = server.addItem("info", "infoId", "{\"infoType\":\"article\",\"title\":\"房颤的日常管理\",\"browse\":100000}");
        try {
            openHome();
            assertEquals("房颤的日常管理", ((android.widget.TextView) home.getView().findViewById(R.id.tv_search_hint)).getText().toString());
        } finally {
            // Removing the item keeps the shared server data unchanged for the other tests.
            server.withdraw(java.util.Collections.singletonList(viewed));
        }
    }

    @Test
    public void chooseModeDialogListsTheModesAndATapPicksOne() throws Exception {
        // The dialog is built on its own, with the main activity only as its context.
        ChooseModeDialog dialog = new ChooseModeDialog(start(MainActivityNew.class));
        int[] picked = {-1};
        dialog.setOnItemClickListener((adapter, view, position) -> picked[0] = position);
        dialog.show();
        settle(200);
        RecyclerView modes = dialog.findViewById(R.id.rv_choose_mode);
        assertTrue(texts(modes).contains("长程动态心电图\n长时"));
        tapRow(modes, "心肌负荷运动评估");
        // The tapped mode is at adapter position 3, and picking a mode also dismisses the dialog.
        assertEquals(3, picked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutANetworkTheFeedStopsRefreshing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SmartRefreshLayout feed = fragment(start(MainActivityNew.class), HomeFragment.class).getView().findViewById(R.id.srl_home);
        settle(1000);
        // With no network the refresh spinner must stop instead of spinning forever.
        assertFalse(feed.isRefreshing());
    }
}
