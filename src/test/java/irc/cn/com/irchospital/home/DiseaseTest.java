/*
 * Covers the disease screens: a disease's detail page with its intro, discussion tab and follow
 * button, following and unfollowing from DiseaseListActivity, and its select mode. With the type
 * extra set to 1, DiseaseListFragment collects disease names instead of following them. It takes
 * them from row taps and from search results delivered through onActivityResult with request code
 * 1000009. It caps them at five, and on back it returns them in the diseases extra. Each test that
 * changes follow state logs in with its own phone number.
 */
package irc.cn.com.irchospital.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.home.common.diseaselist.DiseaseListActivity;
import irc.cn.com.irchospital.home.common.diseaselist.DiseaseListFragment;
import irc.cn.com.irchospital.home.common.diseaselist.followed.FollowedDiseaseFragment;
import irc.cn.com.irchospital.home.common.diseaselist.search.SearchDiseaseActivity;
import irc.cn.com.irchospital.home.diseasesencyclopedia.DiseasesEncyclopediaActivity;
import irc.cn.com.irchospital.home.diseasesencyclopedia.detail.DiseaseDetailActivity;
import irc.cn.com.irchospital.home.diseasesencyclopedia.detail.discussion.DiscussionFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Disease encyclopedia, disease detail (intro, discussion, follow), the disease list with its followed tab and search. */
public class DiseaseTest extends HomeScreens {

    @Test
    public void encyclopediaOpensADiseaseWithIntroDiscussionAndFollow() throws Exception {
        login("13800110201");
        DiseasesEncyclopediaActivity e = start(DiseasesEncyclopediaActivity.class);
        tapRow(e.getWindow().getDecorView(), "心律失常");
        DiseaseDetailActivity d = next(e, DiseaseDetailActivity.class);
        // The first seeded disease has id 1, passed on as the diseaseId extra.
        assertEquals(1, d.getIntent().getIntExtra("diseaseId", 0));
        waitFor(() -> texts(d).contains("心脏跳动的频率或节律异常"));
        // Both the description and the alias text must appear once the detail has loaded.
        assertTrue(texts(d).contains("心律不齐"));

        ((ViewPager) d.findViewById(R.id.vp_content)).setCurrentItem(1);
        DiscussionFragment talk = fragment(d, DiscussionFragment.class);
        waitFor(() -> texts(talk.getView()).contains("早搏需要治疗吗？"));

        TextView focus = d.findViewById(R.id.tv_focus);
        focus.performClick();
        // The follow button changes its label only after the server call returns, so the test
        // waits for the new label.
        waitFor(() -> "已关注".equals(focus.getText().toString()));
    }

    @Test
    public void followFromTheListThenUnfollowOnTheFollowedTabAfterConfirming() throws Exception {
        login("13800110202");
        DiseaseListActivity list = start(DiseaseListActivity.class);
        DiseaseListFragment all = fragment(list, DiseaseListFragment.class);
        // In normal mode each row's state view follows that disease and shows the success toast.
        waitRow(all.getView(), "失眠").findViewById(R.id.tv_disease_state).performClick();
        waitFor(() -> "关注成功，我们将为您推送更多相关内容".equals(toast()));

        click(list, R.id.rb_followed);
        FollowedDiseaseFragment followed = fragment(list, FollowedDiseaseFragment.class);
        waitRow(followed.getView(), "失眠").findViewById(R.id.tv_disease_state).performClick();
        // Unfollowing first asks for confirmation; the newest dialog's left button confirms it.
        latestDialog().findViewById(R.id.tv_left_button).performClick();
        waitFor(() -> "取消成功".equals(toast()));

        DiseaseListActivity again = start(DiseaseListActivity.class);
        click(again, R.id.rb_followed);
        FollowedDiseaseFragment none = fragment(again, FollowedDiseaseFragment.class);
        // A missing row can't be waited for, so the test settles for a fixed time and then checks
        // that row() finds nothing.
        settle(800);
        assertTrue(row(none.getView(), "失眠") == null);
    }

    @Test
    public void selectModeAddsASearchedDiseaseOnceAndAtMostFive() throws Exception {
        DiseaseListActivity list = start(DiseaseListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiseaseListActivity.class).putExtra("type", 1));
        DiseaseListFragment f = fragment(list, DiseaseListFragment.class);
        waitRow(f.getView(), "高血压");
        f.getView().findViewById(R.id.ll_searchview).performClick();
        // The tap only records the intent, so the test starts the search screen itself from that
        // intent.
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchDiseaseActivity.class.getName(), search.getComponent().getClassName());
        SearchDiseaseActivity s = start(SearchDiseaseActivity.class, search);
        ((EditText) s.findViewById(R.id.et_top_seachview)).setText("失");
        tapRow(s.getWindow().getDecorView(), "失眠");
        // Choosing a suggestion finishes the search screen with the chosen disease as its result.
        assertTrue(s.isFinishing());
        shadowOf(list).receiveResult(search, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertEquals("添加成功", toast());
        // Delivering the same result again, with the same request code, reaches the duplicate
        // check and adds nothing.
        f.onActivityResult(1000009, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertEquals("已经添加", toast());

        // Counting the selections: the searched disease plus this row make two, and the first
        // three names in the loop make five. The fourth name is then refused with the limit toast.
        row(f.getView(), "高血压").findViewById(R.id.tv_disease_state).performClick();
        for (String d : new String[]{"早搏", "胸闷", "心悸", "头晕"}) {
            f.onActivityResult(1000009, Activity.RESULT_OK, new Intent().putExtra("disease", d));
        }
        assertEquals("最多添加5个标签", toast());
        assertEquals(5, f.getSelectedDisease().size());

        list.onBackPressed();
        // On back the activity returns the selection, so the test reads its size from the result
        // intent.
        assertEquals(5, shadowOf(list).getResultIntent().getStringArrayListExtra("diseases").size());
    }

    @Test
    public void aDiseaseAlreadyChosenIsNotAddedAgainFromItsRow() throws Exception {
        DiseaseListActivity list = start(DiseaseListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DiseaseListActivity.class).putExtra("type", 1).putStringArrayListExtra("diseases", new ArrayList<>(Collections.singletonList("高血压"))));
        DiseaseListFragment f = fragment(list, DiseaseListFragment.class);
        // The search is limited to the list itself, and tapping a disease that is already chosen
        // must leave the selection at one entry.
        waitRow(f.getView().findViewById(R.id.rv_disease), "高血压").findViewById(R.id.tv_disease_state).performClick();
        list.onBackPressed();
        assertEquals(Collections.singletonList("高血压"), shadowOf(list).getResultIntent().getStringArrayListExtra("diseases"));
    }
}
