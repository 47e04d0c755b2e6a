/*
 * Exercises the old community tab, hosted by TestOldCommunityActivity, against the content the
 * server returns. It covers the feed, the category lists behind the header entries, the article,
 * audio, video and top-news details, comments with replies and likes, collections, search with
 * history kept in Realm, paging and pull-to-refresh, and how times are shown. The list() and row()
 * helpers force a RecyclerView to lay out at 720 by 20000 pixels, so rows below a phone screen
 * still get view holders. feed() opens the tab and returns once the first article title is bound.
 * Tests that publish extra feed items withdraw them in a finally block so later tests see the
 * usual feed. Tests that log in each use a different phone number.
 */
package irc.cn.com.irchospital.community;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.realm.Realm;
import irc.cn.com.irchospital.AppTest;
import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.community.categorylist.CategoryContentListActivity;
import irc.cn.com.irchospital.community.detail.article.ArticleDetailActivity;
import irc.cn.com.irchospital.community.detail.audio.AudioDetailActivity;
import irc.cn.com.irchospital.community.detail.reply.ReplyActivity;
import irc.cn.com.irchospital.community.detail.topnews.TopNewsDetailActivity;
import irc.cn.com.irchospital.community.detail.video.VideoDetailActivity;
import irc.cn.com.irchospital.community.qa.QAListActivity;
import irc.cn.com.irchospital.community.search.SearchRecordBean;
import irc.cn.com.irchospital.community.search.SearchResultActivity;
import irc.cn.com.irchospital.home.knowledgecommunity.detail.reply.ReplyDetailActivity;
import irc.cn.com.irchospital.login.LoginNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old community tab as TestOldCommunityActivity hosts it: feed, header entries, details, comments, search. */
public class CommunityTest extends AppTest {

    /** A list laid out tall enough to show all its rows. */
    private static RecyclerView list(Activity activity, int listId) {
        // Measuring and laying out by hand with EXACTLY specs makes the RecyclerView bind every
        // row that fits in 20000 pixels, not just one screen's worth. Each call repeats this, so
        // rows added after new data arrive are laid out too.
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        return list;
    }

    /** The row at an adapter position of a list. */
    private static View row(Activity activity, int listId, int position) throws Exception {
        // Adapter data arrives asynchronously. The poll therefore calls list() again each time,
        // re-laying out until the holder at that position exists.
        waitFor(() -> list(activity, listId).findViewHolderForAdapterPosition(position) != null);
        return list(activity, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    private static TestOldCommunityActivity feed() throws Exception {
        TestOldCommunityActivity home = start(TestOldCommunityActivity.class);
        // The feed counts as loaded once the first article's title is bound.
        waitFor(() -> texts(list(home, R.id.rv_community)).contains("心律失常的早期信号"));
        return home;
    }

    @Test
    public void feedShowsTheStandInItemsAndTheHeaderOpensACategory() throws Exception {
        TestOldCommunityActivity home = feed();
        assertTrue(texts(list(home, R.id.rv_community)).contains("雨声助眠"));
        home.findViewById(R.id.ll_video).performClick();
        CategoryContentListActivity videos = next(home, CategoryContentListActivity.class);
        waitFor(() -> texts(list(videos, R.id.rv_article)).contains("心力衰竭的康复训练"));
        // The video category shows a video and not the feed's first article, which shows the
        // category list filters by type.
        assertFalse(texts(list(videos, R.id.rv_article)).contains("心律失常的早期信号"));
    }

    @Test
    public void anArticleTakesACommentAndAReply() throws Exception {
        login("13800140001");
        TestOldCommunityActivity home = feed();
        // Row 1 opens the article whose title feed() waited for.
        row(home, R.id.rv_community, 1).performClick();
        // Peeking leaves the intent queued so next() can still start the detail. The saved intent
        // reopens the same article at the end of the test.
        Intent opened = shadowOf(home).peekNextStartedActivityForResult().intent;
        ArticleDetailActivity article = next(home, ArticleDetailActivity.class);
        waitFor(() -> texts(article).contains("心律失常的早期信号"));

        click(article, R.id.tv_write_comment);
        click(article, R.id.tv_publish_comment);
        // An empty comment is refused on the client with a toast, so the toast is already there
        // without any wait.
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) article.findViewById(R.id.et_comment_content)).setText("讲得很清楚");
        click(article, R.id.tv_publish_comment);
        waitFor(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The new comment is expected at adapter position 1 of the comment list, and the comment
        // counter reads 1.
        assertTrue(texts(row(article, R.id.rv_comment, 1)).contains("讲得很清楚"));
        assertEquals("1", ((TextView) article.findViewById(R.id.tv_comment_num)).getText().toString());
        row(article, R.id.rv_comment, 1).findViewById(R.id.iv_like).performClick();
        // The like count changes only after the server answers, hence the wait for "1".
        waitFor(() -> "1".equals(((TextView) row(article, R.id.rv_comment, 1).findViewById(R.id.tv_like_num)).getText().toString()));

        row(article, R.id.rv_comment, 1).findViewById(R.id.tv_more_comment).performClick();
        // The comment row's more-replies entry opens ReplyActivity for that comment.
        ReplyActivity replies = next(article, ReplyActivity.class);
        waitFor(() -> texts(replies).contains("讲得很清楚"));
        click(replies, R.id.tv_publish_comment);
        // As with comments, an empty reply gets a toast right away.
        assertEquals("回复内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) replies.findViewById(R.id.et_comment_content)).setText("同意");
        click(replies, R.id.tv_publish_comment);
        waitFor(() -> "回复成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(row(replies, R.id.rv_reply, 1)).contains("同意"));

        // the server kept the comment, its like and its reply
        ArticleDetailActivity again = start(ArticleDetailActivity.class, opened);
        waitFor(() -> texts(list(again, R.id.rv_comment)).contains("讲得很清楚"));
        View comment = row(again, R.id.rv_comment, 1);
        // The reopened article is loaded from the server. The reply now shows inside the comment
        // row and the like count is still 1, so both were stored, not just drawn locally.
        assertTrue(texts(comment).contains("同意"));
        assertEquals("1", ((TextView) comment.findViewById(R.id.tv_like_num)).getText().toString());
    }

    /** Opens a category from the feed's header and the first item of its list. */
    private static <T extends Activity> T openFirst(int entry, String shown, Class<T> detail) throws Exception {
        // Each call opens a fresh feed, picks a header entry, waits for a known title in that
        // category, and clicks row 0 of the category list. The caller states which detail activity
        // the row must start.
        TestOldCommunityActivity home = feed();
        home.findViewById(entry).performClick();
        CategoryContentListActivity list = next(home, CategoryContentListActivity.class);
        waitFor(() -> texts(list(list, R.id.rv_article)).contains(shown));
        row(list, R.id.rv_article, 0).performClick();
        return next(list, detail);
    }

    @Test
    public void audioVideoAndTopNewsDetailsShowTheirContent() throws Exception {
        AudioDetailActivity audio = openFirst(R.id.ll_audio, "睡前放松冥想", AudioDetailActivity.class);
        waitFor(() -> texts(audio).contains("睡前放松冥想"));
        VideoDetailActivity video = openFirst(R.id.ll_video, "如何正确佩戴心电贴", VideoDetailActivity.class);
        waitFor(() -> texts(video).contains("如何正确佩戴心电贴"));
        // a top news item, as the lists and replies open it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopNewsDetailActivity.class)
                .putExtra("type", 5).putExtra("typeId", "1");
        // The extras are set by hand with a string typeId and type 5, the same pair the lists and
        // replies pass.
        TopNewsDetailActivity news = start(TopNewsDetailActivity.class, intent);
        waitFor(() -> texts(news).contains("服务升级通知"));
    }

    @Test
    public void aLikeAndACollectionOnTheDetailReachTheFeedRow() throws Exception {
        login("13800140002");
        TestOldCommunityActivity home = feed();
        // Row 2 of the feed is the hypertension article awaited just below.
        row(home, R.id.rv_community, 2).performClick();
        Intent opened = shadowOf(home).peekNextStartedActivityForResult().intent;
        ArticleDetailActivity article = next(home, ArticleDetailActivity.class);
        waitFor(() -> texts(article).contains("高血压患者的饮食建议"));
        click(article, R.id.iv_collect);
        waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        click(article, R.id.iv_thumb_up);
        waitFor(() -> article.findViewById(R.id.iv_thumb_up) != null && ShadowToast.shownToastCount() > 0);
        // The settle lets the like request finish before leaving the detail.
        settle(300);
        article.onBackPressed();
        // Going back puts the like into the result intent as a thumbUp count of 1.
        assertEquals(1, shadowOf(article).getResultIntent().getIntExtra("thumbUp", 0));
        // Robolectric does not deliver activity results by itself, so the result is handed to the
        // feed by hand. The feed then updates row 2's like count from it.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, shadowOf(article).getResultIntent());
        settle(100);
        assertEquals("1", ((TextView) row(home, R.id.rv_community, 2).findViewById(R.id.tv_like_num)).getText().toString());

        // the server kept both for this user
        ArticleDetailActivity again = start(ArticleDetailActivity.class, opened);
        waitFor(() -> texts(again).contains("高血压患者的饮食建议"));
        // The collect icon is selected after a fresh load, so the collection was kept for this
        // user on the server.
        assertTrue(again.findViewById(R.id.iv_collect).isSelected());
    }

    @Test
    public void aGuestWhoCommentsIsSentToLogin() throws Exception {
        // No login here, so the comment comes from a guest.
        TestOldCommunityActivity home = feed();
        row(home, R.id.rv_community, 1).performClick();
        ArticleDetailActivity article = next(home, ArticleDetailActivity.class);
        waitFor(() -> texts(article).contains("心律失常的早期信号"));
        click(article, R.id.tv_write_comment);
        ((EditText) article.findViewById(R.id.et_comment_content)).setText("游客评论");
        click(article, R.id.tv_publish_comment);
        // The login screen may be started from the application context or from the activity. The
        // wait therefore accepts a LoginNewActivity intent queued on either.
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            Intent j = shadowOf(article).peekNextStartedActivity();
            return (i != null && LoginNewActivity.class.getName().equals(i.getComponent().getClassName()))
                    || (j != null && LoginNewActivity.class.getName().equals(j.getComponent().getClassName()));
        });
    }

    @Test
    public void searchByAHotTagShowsMatchesAndKeepsTheHistory() throws Exception {
        TestOldCommunityActivity home = feed();
        click(home, R.id.iv_search);
        SearchResultActivity search = next(home, SearchResultActivity.class);
        waitFor(() -> texts(search).contains("失眠"));
        ViewGroup tags = search.findViewById(R.id.tg_top_tag);
        // The tags are plain TextViews in a group. Each one whose text matches exactly is clicked.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if ("失眠".equals(((TextView) tags.getChildAt(i)).getText().toString())) tags.getChildAt(i).performClick();
        }
        waitFor(() -> texts(list(search, R.id.rv_search_result)).contains("雨声助眠"));
        String found = texts(list(search, R.id.rv_search_result));
        assertTrue(found.contains("失眠与心脏健康"));
        assertFalse(found.contains("高血压患者的饮食建议"));
        // Searching stores the term as a SearchRecordBean in the default Realm.
        assertNotNull(Realm.getDefaultInstance().where(SearchRecordBean.class).equalTo("content", "失眠").findFirst());

        ((SearchView) search.findViewById(R.id.search_view)).setQuery("", false);
        settle(100);
        assertTrue(texts(list(search, R.id.rv_search_history)).contains("失眠"));
    }

    @Test
    public void anArticleImageOpensFullScreenAndATapClosesIt() throws Exception {
        TestOldCommunityActivity home = feed();
        home.findViewById(R.id.ll_article).performClick();
        CategoryContentListActivity articles = next(home, CategoryContentListActivity.class);
        waitFor(() -> texts(list(articles, R.id.rv_article)).contains("心律失常的早期信号"));
        row(articles, R.id.rv_article, 0).findViewById(R.id.iv1).performClick();
        Intent intent = shadowOf(articles).peekNextStartedActivity();
        // The full-screen page receives the image URL as the server's base URL plus the static
        // path, passed as the "url" extra.
        assertEquals(server.url() + "/static/info1.png", intent.getStringExtra("url"));
        ShowBigImageActivity image = next(articles, ShowBigImageActivity.class);
        // A single tap on the big image finishes the page.
        click(image, R.id.iv_big_image);
        assertTrue(image.isFinishing());
    }

    @Test
    public void aClassicQuestionOpensAsAWebPage() throws Exception {
        TestOldCommunityActivity home = feed();
        home.findViewById(R.id.ll_qa).performClick();
        CategoryContentListActivity qa = next(home, CategoryContentListActivity.class);
        waitFor(() -> texts(list(qa, R.id.rv_article)).contains("早搏需要治疗吗？"));
        row(qa, R.id.rv_article, 0).performClick();
        Intent page = shadowOf(qa).peekNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        // A classic question opens no native detail. It opens BaseWebViewActivity with a patient
        // page URL carrying the question id.
        assertTrue(page.getStringExtra("url").endsWith("/patient/#/qa?id=101"));
    }

    private static int count(String text, String part) {
        // Counts the occurrences of a regular expression. A limit of -1 keeps trailing empty
        // pieces, so a match at the very end still counts. For example, count("ab,ab", "ab")
        // splits into "", ",", "" and gives 3 - 1 = 2, while the default limit would drop the last
        // piece and give 1.
        return text.split(part, -1).length - 1;
    }

    @Test
    public void theFeedAndACategoryPageOnLoadMoreAndRefreshOnPull() throws Exception {
        // Ten extra audio items make the feed longer than one page.
        List<String> published = server.publish("audio", 10);
        try {
            TestOldCommunityActivity home = feed();
            // the feed's first page holds 10 of the 18 items; binding its end loads the rest once
            waitFor(() -> texts(list(home, R.id.rv_community)).contains("失眠与心脏健康"));
            String all = texts(list(home, R.id.rv_community));
            // Each title appearing exactly once shows that binding the end of the list loaded the
            // rest a single time, with no duplicated page.
            assertEquals(1, count(all, "心律失常的早期信号"));
            assertEquals(1, count(all, "audio 0\n"));

            home.findViewById(R.id.ll_audio).performClick();
            CategoryContentListActivity audio = next(home, CategoryContentListActivity.class);
            waitFor(() -> texts(list(audio, R.id.rv_article)).contains("雨声助眠"));
            // The last published audio item appears once in the audio category list as well.
            assertEquals(1, count(texts(list(audio, R.id.rv_article)), "audio 9\n"));

            // The items are withdrawn before the pull, so the refresh must drop them. The finally
            // block withdraws again in case an assertion fails before this point.
            server.withdraw(published);
            ((SmartRefreshLayout) home.findViewById(R.id.srlCommunityHome)).autoRefresh();
            // The refreshed feed loses the published items but keeps the original first article,
            // so the refresh replaces the list rather than appending to it.
            waitFor(() -> !texts(list(home, R.id.rv_community)).contains("audio 0"));
            assertTrue(texts(list(home, R.id.rv_community)).contains("心律失常的早期信号"));
        } finally {
            server.withdraw(published);
        }
    }

    @Test
    public void aNoteCardInTheFeedOpensAsAnArticle() throws Exception {
        TestOldCommunityActivity home = feed();
        int card = 1;
        while (!texts(row(home, R.id.rv_community, card)).contains("每天测一次心电的好处")) card++;
        row(home, R.id.rv_community, card).performClick();
        ArticleDetailActivity article = next(home, ArticleDetailActivity.class);
        waitFor(() -> texts(article).contains("每天测一次心电的好处"));
    }

    private static String date(long millis) {
        // Expected times are formatted to the minute, using the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    @Test
    public void commentReplyAndQuestionTimesShowAsDates() throws Exception {
        // addItem returns the new comment's id, which the reply and both screens below use as the
        // commentId.
        String comment = server.addItem("comments", "commentId", "{\"uid\":\"d1\",\"belongId\":\"8\",\"belongType\":\"2\",\"message\":\"早睡早起\","
                + "\"createTime\":1767225600000}");
        // The reply points at the comment both through commentId and through passiveId with
        // passiveType "comment".
        server.addItem("replies", "replyId", "{\"uid\":\"d2\",\"commentId\":\"" + comment + "\",\"message\":\"赞同\",\"passiveType\":\"comment\","
                + "\"passiveId\":\"" + comment + "\",\"createTime\":1767232800000}");
        ReplyActivity replies = start(ReplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class).putExtra("commentId", comment));
        waitFor(() -> texts(replies).contains("赞同"));
        // The page text is the failure message, so a mismatch shows what was actually rendered.
        assertTrue(texts(replies), texts(replies).contains(date(1767225600000L)) && texts(replies).contains(date(1767232800000L)));
        ReplyDetailActivity detail = start(ReplyDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReplyDetailActivity.class).putExtra("commentId", Integer.parseInt(comment)));
        waitFor(() -> texts(list(detail, R.id.rv_reply)).contains("赞同"));
        assertTrue(texts(detail).contains(date(1767225600000L)) && texts(list(detail, R.id.rv_reply)).contains(date(1767232800000L)));

        // the classic questions, in the feed's category and in their own list
        TestOldCommunityActivity home = feed();
        home.findViewById(R.id.ll_qa).performClick();
        CategoryContentListActivity qa = next(home, CategoryContentListActivity.class);
        // The classic question's fixed creation time must show as a date both in the feed's QA
        // category and in QAListActivity.
        waitFor(() -> texts(list(qa, R.id.rv_article)).contains(date(1699992800000L)));
        QAListActivity questions = start(QAListActivity.class);
        waitFor(() -> texts(questions).contains(date(1699992800000L)));
    }

    @Test
    public void aLikeOnAPostThatIsGoneSaysSoInsteadOfCrashing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("type", 2).putExtra("typeId", "999");
        ArticleDetailActivity article = start(ArticleDetailActivity.class, intent);
        // typeId 999 names no post, so the load ends with the not-found toast.
        waitFor(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(article, R.id.iv_thumb_up);
        // A like on the missing post must give the empty-data toast instead of failing.
        assertEquals("数据不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingACollectionTakesItOffTheCollectionListAndLikesNothing() throws Exception {
        // The user's collection is seeded directly with articles 1 and 8.
        String uid = login("13800140031");
        server.addItem("collects", "id", "{\"uid\":\"" + uid + "\",\"collectType\":\"2\",\"collectId\":\"1\"}");
        server.addItem("collects", "id", "{\"uid\":\"" + uid + "\",\"collectType\":\"2\",\"collectId\":\"8\"}");
        // Type 5 opens CategoryContentListActivity as the user's collection list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryContentListActivity.class).putExtra("type", 5);
        CategoryContentListActivity collected = start(CategoryContentListActivity.class, intent);
        waitFor(() -> texts(list(collected, R.id.rv_article)).contains("失眠与心脏健康"));
        int item = 0;
        while (!texts(row(collected, R.id.rv_article, item)).contains("失眠与心脏健康")) item++;
        // A long click asks for confirmation, and the dialog's positive button cancels the
        // collection.
        row(collected, R.id.rv_article, item).performLongClick();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(500);
        // The row still shows a like count of 0, so cancelling did not like the item.
        assertEquals("0", ((TextView) row(collected, R.id.rv_article, item).findViewById(R.id.tv_like_num)).getText().toString());

        CategoryContentListActivity again = start(CategoryContentListActivity.class, intent);
        waitFor(() -> texts(list(again, R.id.rv_article)).contains("心律失常的早期信号"));
        // A fresh load still lists article 1 but no longer the cancelled one, so the removal
        // reached the server.
        assertFalse(texts(list(again, R.id.rv_article)).contains("失眠与心脏健康"));
    }

    @Test
    public void anAudioOfTenMinutesOrMoreShowsTwoMinuteDigits() throws Exception {
        // The duration is in seconds: 605 s is 10 min 5 s, which must show as "10:05" with two
        // minute digits.
        List<String> published = Collections.singletonList(server.addItem("info", "infoId",
                "{\"infoType\":\"audio\",\"title\":\"心脏康复讲座\",\"description\":\"\",\"duration\":605}"));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioDetailActivity.class)
                    .putExtra("type", 3).putExtra("typeId", published.get(0));
            AudioDetailActivity audio = start(AudioDetailActivity.class, intent);
            waitFor(() -> texts(audio).contains("心脏康复讲座"));
            assertEquals("10:05", ((TextView) audio.findViewById(R.id.tv_duration)).getText().toString());
        } finally {
            server.withdraw(published);
        }
    }
}
