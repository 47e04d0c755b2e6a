/*
 * Tests content search: suggestions while typing, the search history, and the results screen with
 * its tabs. Typing into the search field fills the suggestion list with both content titles and
 * disease names. An article suggestion opens SearchResultActivity with that title as its keywords,
 * while a disease suggestion opens that disease's detail. The media() helper moves the results
 * pager to a tab and returns the list of the MedicalDataFragment whose param1 argument matches the
 * content type.
 */
package irc.cn.com.irchospital.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.home.diseasesencyclopedia.detail.DiseaseDetailActivity;
import irc.cn.com.irchospital.home.search.SearchContentActivity;
import irc.cn.com.irchospital.home.search.medicaldata.MedicalDataFragment;
import irc.cn.com.irchospital.home.search.result.SearchResultActivity;
import irc.cn.com.irchospital.home.search.result.fragment.SearchResultAllFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search: suggestions while typing, history per user, the results screen with its tabs. */
public class SearchTest extends HomeScreens {

    @Test
    public void suggestionsOpenResultsOrTheDiseaseAndAreKeptInHistory() throws Exception {
        login("13800110301");
        SearchContentActivity s = start(SearchContentActivity.class);
        ((EditText) s.findViewById(R.id.et_top_seachview)).setText("心律");

        // Tapping an article suggestion passes its title on as the keywords extra.
        tapRow(s.findViewById(R.id.rv_search_relative), "心律失常的早期信号");
        SearchResultActivity result = next(s, SearchResultActivity.class);
        assertEquals("心律失常的早期信号", result.getIntent().getStringExtra("keywords"));
        SearchResultAllFragment all = fragment(result, SearchResultAllFragment.class);
        waitFor(() -> texts(all.getView()).contains("心律失常的早期信号"));

        // The same typed text also suggests the disease, which opens its detail page with id 1.
        tapRow(s.findViewById(R.id.rv_search_relative), "心律失常");
        DiseaseDetailActivity disease = next(s, DiseaseDetailActivity.class);
        assertEquals(1, disease.getIntent().getIntExtra("diseaseId", 0));

        SearchContentActivity again = start(SearchContentActivity.class);
        // A new search screen lists the suggestion tapped earlier in its history, and the clear
        // button empties that list.
        assertTrue(texts(again.findViewById(R.id.rv_search_history)).contains("心律失常的早期信号"));
        click(again, R.id.tv_clear);
        assertEquals("", texts(again.findViewById(R.id.rv_search_history)).trim());
    }

    /** Shows the result tab at the index and returns the view of its list of that content type. */
    private static View media(SearchResultActivity a, int tab, String type) throws Exception {
        ((ViewPager) a.findViewById(R.id.vp_content)).setCurrentItem(tab);
        // Gives the pager time to create the page's fragment before the manager is scanned.
        settle(300);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Several MedicalDataFragment pages can be attached at once, so each one is matched by
            // the content type in its param1 argument.
            if (f instanceof MedicalDataFragment && type.equals(f.getArguments().getString("param1"))) return f.getView();
        }
        throw new AssertionError("no " + type + " tab");
    }

    @Test
    public void resultTabsListEachKindAndAnUnknownWordFallsBackToRecommendations() throws Exception {
        SearchResultActivity r = start(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keywords", "失眠"));
        SearchResultAllFragment all = fragment(r, SearchResultAllFragment.class);
        waitFor(() -> texts(all.getView()).contains("失眠与心脏健康"));
        View audio = media(r, 4, "audio");
        waitFor(() -> texts(audio).contains("睡前放松冥想"));
        // The audio tab shows audio results only, so the article matching the same word must not
        // appear there.
        assertTrue(!texts(audio).contains("失眠与心脏健康"));

        SearchResultActivity none = start(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keywords", "骨折"));
        // A keyword that matches nothing still fills the article tab, with recommended articles.
        View articles = media(none, 3, "article");
        waitFor(() -> texts(articles).contains("高血压患者的饮食建议"));
    }
}
