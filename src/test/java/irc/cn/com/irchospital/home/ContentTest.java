/*
 * Drives DoctorSaidLifeActivity in its three channel types and follows taps from each channel's
 * list into the article, audio and video screens. Each test opens a channel through channel(),
 * waits for seeded rows with the HomeScreens helpers, taps one, and then checks the next screen's
 * intent extras or texts. playableMedia runs before every test, so the audio and video screens can
 * prepare their players. The two tests that follow an author or post a comment log in first, each
 * with its own phone number.
 */
package irc.cn.com.irchospital.home;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.home.article.ArticleDetailActivity;
import irc.cn.com.irchospital.home.audio.PlayAudioActivity;
import irc.cn.com.irchospital.home.doctorsaidlife.DoctorSaidLifeActivity;
import irc.cn.com.irchospital.home.doctorsaidlife.DoctorSaidLifeFragment;
import irc.cn.com.irchospital.home.healthfm.HelpSleepActivity;
import irc.cn.com.irchospital.home.healthfm.HelpSleepGroupFragment;
import irc.cn.com.irchospital.home.video.PlayVideoActivity;
import irc.cn.com.irchospital.home.video.comment.CommentFragment;
import irc.cn.com.irchospital.home.video.detail.ContentDetailFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Content channels (doctors' life, mini lectures, health FM with help sleep) and the audio and video screens. */
public class ContentTest extends HomeScreens {

    @Before
    public void playableMedia() {
        // Every data source gets a duration of 60000 ms and a preparation delay of zero, so the
        // audio and video screens can prepare a player for any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * The type extra picks the channel. The title checks in the tests show the mapping: 1 is the
     * doctors' life articles, 2 is the mini lectures and 3 is health FM.
     */
    private static DoctorSaidLifeActivity channel(int type) throws Exception {
        return start(DoctorSaidLifeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorSaidLifeActivity.class).putExtra("type", type));
    }

    @Test
    public void doctorsLifeListsArticlesThatOpenTheirDetail() throws Exception {
        DoctorSaidLifeActivity a = channel(1);
        assertTrue(texts(a).contains("医说生活"));
        DoctorSaidLifeFragment f = fragment(a, DoctorSaidLifeFragment.class);
        waitRow(f.getView(), "高血压患者的饮食建议");
        // An audio item's title must not be in the type-1 list, which shows that this channel
        // filters the seeded content down to articles.
        assertFalse("articles only", texts(f.getView()).contains("雨声助眠"));
        tapRow(f.getView(), "高血压患者的饮食建议");
        ArticleDetailActivity page = next(a, ArticleDetailActivity.class);
        // The tapped seeded article has id 2, and the list hands it on as the contentId extra.
        assertEquals(2, page.getIntent().getIntExtra("contentId", 0));
    }

    @Test
    public void healthFmPlaysAudioAndHelpSleepGroupsListTheirOwnItems() throws Exception {
        login("13800110401");
        DoctorSaidLifeActivity fm = channel(3);
        assertTrue(texts(fm).contains("健康FM"));
        DoctorSaidLifeFragment f = fragment(fm, DoctorSaidLifeFragment.class);
        tapRow(f.getView(), "睡前放松冥想");
        PlayAudioActivity audio = next(fm, PlayAudioActivity.class);
        // The author's name is filled in only after the audio page loads its content, so the test
        // waits for it before it reads the title.
        waitFor(() -> texts(audio).contains("张静"));
        assertTrue(texts(audio).contains("睡前放松冥想"));
        TextView follow = audio.findViewById(R.id.tv_attention);
        follow.performClick();
        waitFor(() -> "关注成功".equals(toast()));
        assertEquals("已关注", follow.getText().toString());
        // Restarting with the same intent builds a fresh screen, so the followed label here must
        // come from reloaded data and not from the old view.
        PlayAudioActivity reopened = start(PlayAudioActivity.class, audio.getIntent());
        waitFor(() -> texts(reopened).contains("张静"));
        assertEquals("已关注", ((TextView) reopened.findViewById(R.id.tv_attention)).getText().toString());

        ((ViewPager) fm.findViewById(R.id.vp_doctor_said_life)).setCurrentItem(1);
        // fragment() only sees fragments the manager already holds, so the pager must be moved to
        // page 1 first.
        HelpSleepGroupFragment groups = fragment(fm, HelpSleepGroupFragment.class);
        tapRow(groups.getView(), "冥想放松");
        HelpSleepActivity sleep = next(fm, HelpSleepActivity.class);
        // The first help-sleep group has id 1, passed on as the groupId extra.
        assertEquals(1, sleep.getIntent().getIntExtra("groupId", 0));
        waitRow(sleep.getWindow().getDecorView(), "睡前放松冥想");
        // An item from another group must not appear, so each group lists only its own items.
        assertFalse(texts(sleep).contains("雨声助眠"));
        tapRow(sleep.getWindow().getDecorView(), "睡前放松冥想");
        PlayAudioActivity player = next(sleep, PlayAudioActivity.class);
        assertTrue(texts(player).contains("睡前放松冥想"));
    }

    @Test
    public void miniLecturesPlayAVideoWithDetailsAndComments() throws Exception {
        login("13800110402");
        DoctorSaidLifeActivity lectures = channel(2);
        assertTrue(texts(lectures).contains("微讲堂"));
        DoctorSaidLifeFragment f = fragment(lectures, DoctorSaidLifeFragment.class);
        tapRow(f.getView(), "如何正确佩戴心电贴");
        PlayVideoActivity video = next(lectures, PlayVideoActivity.class);
        // The video screen adds its fragments after it starts, and fragment() throws
        // AssertionError when none matches, so the test waits until the manager holds any.
        waitFor(() -> !video.getSupportFragmentManager().getFragments().isEmpty());
        ContentDetailFragment d = fragment(video, ContentDetailFragment.class);
        waitFor(() -> texts(d.getView()).contains("如何正确佩戴心电贴"));
        RecyclerView related = d.getView().findViewById(R.id.rv_content_detail);
        related.scrollToPosition(related.getAdapter().getItemCount() - 1); // below the full-width header
        settle(300);
        assertTrue(texts(d.getView()).contains("心力衰竭的康复训练"));

        ((ViewPager) video.findViewById(R.id.vp_content)).setCurrentItem(1);
        CommentFragment comments = fragment(video, CommentFragment.class);
        // Gives the comment page time to attach and lay out before its input field is used.
        settle(300);
        ((EditText) comments.getView().findViewById(R.id.et_content)).setText("讲得很清楚");
        comments.getView().findViewById(R.id.iv_send).performClick();
        waitFor(() -> "评论成功".equals(toast()));
        // A posted comment shows the success toast and then appears as a row in the comment list.
        waitRow(comments.getView(), "讲得很清楚");
    }
}
