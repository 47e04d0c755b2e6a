/*
 * Tests the user's reward questions. A seeded open question appears in the first tab. Once a
 * seeded answer exists, the question moves to the answered tab, whose detail lists the doctor's
 * answer. Rewarding that answer goes through a dialog and a for-result screen that refuses amounts
 * above the remaining pool. After the result is returned, the same button opens the reward
 * details. A second test checks that the asking time is shown as a date in the list and the
 * detail.
 */
package irc.cn.com.irchospital.me.reward;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.me.MeBaseTest;
import irc.cn.com.irchospital.me.reward.detail.detail.RewardDetailActivity;
import irc.cn.com.irchospital.me.reward.detail.detail.RewardQADetailActivity;
import irc.cn.com.irchospital.me.reward.detail.reward.RewardDoctorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My reward questions: the tabs by state, a doctor's answer rewarded from the pool, the reward details. */
public class RewardTest extends MeBaseTest {

    @Test
    public void anAnsweredQuestionRewardsTheDoctorFromThePool() throws Exception {
        String uid = login("13800170701");
        // addItem returns the generated offerRewardId, which links the answer seeded below to this
        // question.
        String id = server.addItem("rewardQuestions", "offerRewardId", "{\"uid\":\"" + uid
                + "\",\"title\":\"最近经常心慌胸闷怎么办\",\"detail\":\"心慌胸闷一周了\",\"price\":3000,\"remainPrice\":3000,\"isComplete\":0}");
        MyRewardActivity rewards = start(MyRewardActivity.class);
        waitFor(() -> items(tab(rewards, MyRewardFragment.class, 0, R.id.rv_my_reward)) == 1);

        // a doctor answers
        server.addItem("rewardAnswers", "answerId", "{\"offerRewardId\":\"" + id
                + "\",\"doctorId\":\"1\",\"doctorName\":\"李明\",\"status\":0}");
        MyRewardActivity again = start(MyRewardActivity.class);
        ((ViewPager) again.findViewById(R.id.vp_my_reward)).setCurrentItem(1);
        RecyclerView answered = tab(again, MyRewardFragment.class, 1, R.id.rv_my_reward);
        waitFor(() -> items(answered) == 1);
        tap(row(answered, 0));
        RewardQADetailActivity detail = next(again, RewardQADetailActivity.class);
        RecyclerView answers = detail.findViewById(R.id.rv_answer);
        waitFor(() -> answers.getAdapter() != null && items(answers) > 0);
        View answer = row(answers, 0);
        assertTrue(texts(answer).contains("李明"));
        // On an answer not yet rewarded, tv_reward opens a confirmation dialog. Confirming it
        // starts RewardDoctorActivity for result.
        tap(answer.findViewById(R.id.tv_reward));
        tap(latestDialog().findViewById(R.id.tv_right_button));

        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        RewardDoctorActivity reward = start(RewardDoctorActivity.class, request.intent);
        EditText money = reward.findViewById(R.id.et_reward_money);
        // 50 is refused as more than the remaining amount; 10 is accepted and the screen finishes
        // itself.
        money.setText("50");
        click(reward, R.id.tv_reward);
        assertTrue(toast().startsWith("答赏金额不能超过剩余金额！"));
        money.setText("10");
        click(reward, R.id.tv_reward);
        waitFor(reward::isFinishing);
        assertEquals("答赏成功！", toast());
        // The result is handed back to the detail screen by hand, after which the same tv_reward
        // opens the reward details instead.
        shadowOf(detail).receiveResult(request.intent, shadowOf(reward).getResultCode(), shadowOf(reward).getResultIntent());
        settle(200);

        // the rewarded answer now opens the reward details
        tap(row(answers, 0).findViewById(R.id.tv_reward));
        RewardDetailActivity tips = next(detail, RewardDetailActivity.class);
        waitFor(() -> texts(tips).contains("1人获得赏金"));
        assertTrue(texts(tips).contains("李明医生") && texts(tips).contains("获得¥:10"));
    }

    @Test
    public void aQuestionShowsTheDateItWasAsked() throws Exception {
        String uid = login("13800170702");
        // The question was asked 3600000 ms (one hour) ago. createTime is sent as epoch
        // milliseconds and must be shown as yyyy-MM-dd HH:mm in the JVM's default time zone.
        long asked = System.currentTimeMillis() - 3600000;
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(asked));
        server.addItem("rewardQuestions", "offerRewardId", "{\"uid\":\"" + uid + "\",\"title\":\"运动后心跳很快正常吗\",\"price\":1000,"
                + "\"remainPrice\":1000,\"isComplete\":0,\"createTime\":" + asked + "}");
        MyRewardActivity rewards = start(MyRewardActivity.class);
        RecyclerView open = tab(rewards, MyRewardFragment.class, 0, R.id.rv_my_reward);
        waitFor(() -> items(open) == 1);
        assertTrue(texts(row(open, 0)), texts(row(open, 0)).contains(date));
        tap(row(open, 0));
        RewardQADetailActivity detail = next(rewards, RewardQADetailActivity.class);
        waitFor(() -> texts(detail).contains("运动后心跳很快正常吗"));
        assertTrue(texts(detail), texts(detail).contains(date));
    }
}
