/*
 * Tests the knowledge community screens: the question list, asking a question, and commenting and
 * replying on a question. list() waits until the fragment's adapter has data and then settles. The
 * ask test runs the full tag round trip: it starts the disease list in select mode from the ask
 * screen, picks a disease, and hands the result back to the ask screen through Robolectric's
 * shadow. Each test logs in with its own phone number. Stored replies and thumbs-up are checked
 * again by restarting the screen with the same intent.
 */
package irc.cn.com.irchospital.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.home.common.diseaselist.DiseaseListActivity;
import irc.cn.com.irchospital.home.common.diseaselist.DiseaseListFragment;
import irc.cn.com.irchospital.home.knowledgecommunity.KnowledgeCommunityActivity;
import irc.cn.com.irchospital.home.knowledgecommunity.KnowledgeCommunityAdapter;
import irc.cn.com.irchospital.home.knowledgecommunity.KnowledgeCommunityBean;
import irc.cn.com.irchospital.home.knowledgecommunity.KnowledgeCommunityFragment;
import irc.cn.com.irchospital.home.knowledgecommunity.askq.AskQuestionActivity;
import irc.cn.com.irchospital.home.knowledgecommunity.detail.QACommentActivity;
import irc.cn.com.irchospital.home.knowledgecommunity.detail.reply.ReplyDetailActivity;
import irc.cn.com.irchospital.home.video.comment.CommentFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Knowledge community: the question list, asking a question, comments on a question and the reply detail. */
public class KnowledgeCommunityTest extends HomeScreens {

    /**
     * After data arrives, the longer settle lets rows lay out and any follow-up loading finish
     * before callers read the list.
     */
    private KnowledgeCommunityFragment list(KnowledgeCommunityActivity a) throws Exception {
        KnowledgeCommunityFragment f = fragment(a, KnowledgeCommunityFragment.class);
        waitFor(() -> adapter(f).getData().size() > 0);
        settle(800);
        return f;
    }

    private static KnowledgeCommunityAdapter adapter(KnowledgeCommunityFragment f) {
        return (KnowledgeCommunityAdapter) ((RecyclerView) f.getView().findViewById(R.id.rv_knowledge_community)).getAdapter();
    }

    @Test
    public void questionListShowsEachQuestionOnceAndOpensIt() throws Exception {
        login("13800110101");
        KnowledgeCommunityActivity a = start(KnowledgeCommunityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KnowledgeCommunityActivity.class).putExtra("type", 4));
        KnowledgeCommunityFragment f = list(a);
        Set<Integer> ids = new HashSet<>();
        // Set.add returns false for an id seen before, so the failure message names the question
        // that is listed twice.
        for (KnowledgeCommunityBean b : adapter(f).getData()) assertTrue("shown twice: " + b.getQuestion(), ids.add(b.getId()));

        tapRow(f.getView(), "早搏需要治疗吗？");
        QACommentActivity q = next(a, QACommentActivity.class);
        // The seeded question has id 101, passed on as the qaId extra.
        assertEquals(101, q.getIntent().getIntExtra("qaId", 0));
        waitFor(() -> texts(q).contains("偶尔心慌"));
        assertTrue(texts(q).contains("#心律失常"));
    }

    @Test
    public void askingNeedsTitleContentAndATagThenTheQuestionIsListed() throws Exception {
        login("13800110102");
        AskQuestionActivity ask = start(AskQuestionActivity.class);
        TextView publish = ask.findViewById(R.id.tv_right_button);
        ((EditText) ask.findViewById(R.id.et_title)).setText("运动后心跳很快正常吗");
        ((EditText) ask.findViewById(R.id.et_content)).setText("短");
        // With a title but only one character of content, the publish button stays disabled.
        assertFalse(publish.isEnabled());
        ((EditText) ask.findViewById(R.id.et_content)).setText("跑步后心率到了一百六十");
        assertFalse("no tag yet", publish.isEnabled());

        // the add entry opens the disease list in select mode; choosing one returns it as a tag
        RecyclerView tags = ask.findViewById(R.id.rv_disease_tag);
        // Calls the ask screen's onItemClick directly at position 0 with a null view.
        ask.onItemClick((com.chad.library.adapter.base.BaseQuickAdapter) tags.getAdapter(), null, 0);
        Intent pick = shadowOf(ask).getNextStartedActivity();
        assertEquals(DiseaseListActivity.class.getName(), pick.getComponent().getClassName());
        // Type 1 opens the disease list in select mode.
        assertEquals(1, pick.getIntExtra("type", 0));
        DiseaseListActivity diseases = start(DiseaseListActivity.class, pick);
        DiseaseListFragment df = fragment(diseases, DiseaseListFragment.class);
        waitRow(df.getView(), "高血压").findViewById(R.id.tv_disease_state).performClick();
        assertEquals("添加成功", toast());
        diseases.onBackPressed();
        // Going back stores the selection as the list's result, which is then delivered to the ask
        // screen as the answer to the recorded request.
        shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, shadowOf(diseases).getResultIntent());
        settle(200);
        assertTrue(texts(ask).contains("高血压"));
        assertTrue(publish.isEnabled());

        publish.performClick();
        waitFor(() -> "发布成功".equals(toast()));
        // A successful publish finishes the ask screen, and a newly started list must then contain
        // the new question.
        assertTrue(ask.isFinishing());
        waitRow(list(start(KnowledgeCommunityActivity.class)).getView(), "运动后心跳很快正常吗");
    }

    @Test
    public void commentsAndRepliesAreStoredAndShownEmptyOnesRefused() throws Exception {
        login("13800110103");
        QACommentActivity q = start(QACommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QACommentActivity.class).putExtra("qaId", 101));
        CommentFragment c = fragment(q, CommentFragment.class);
        EditText input = c.getView().findViewById(R.id.et_content);
        // Content made only of spaces is refused with the empty-comment toast.
        input.setText("   ");
        c.getView().findViewById(R.id.iv_send).performClick();
        waitFor(() -> "评论内容不能为空".equals(toast()));

        input.setText("我也经常早搏，注意休息");
        c.getView().findViewById(R.id.iv_send).performClick();
        waitFor(() -> "评论成功".equals(toast()));
        // After a successful post the input field is cleared.
        assertEquals("", input.getText().toString());

        // the comment opens its reply detail; a reply and a thumb-up are stored and shown
        tapRow(c.getView(), "我也经常早搏，注意休息");
        ReplyDetailActivity r = next(q, ReplyDetailActivity.class);
        waitFor(() -> texts(r).contains("我也经常早搏，注意休息"));
        ((EditText) r.findViewById(R.id.et_content)).setText("谢谢分享");
        click(r, R.id.iv_send);
        waitFor(() -> "回复成功".equals(toast()));
        waitFor(() -> texts(r).contains("谢谢分享"));
        TextView thumbs = r.findViewById(R.id.tv_thumb_up);
        thumbs.performClick();
        // A new reply starts with no thumbs-up, so one click must show 1.
        waitFor(() -> "1".equals(thumbs.getText().toString()));

        // Restarting with the same intent reloads the reply and its count, which shows that both
        // were stored on the server.
        ReplyDetailActivity again = start(ReplyDetailActivity.class, r.getIntent());
        waitFor(() -> texts(again).contains("谢谢分享"));
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_thumb_up)).getText().toString());
    }
}
