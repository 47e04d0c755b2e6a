/*
 * Tests the help centre and the wearing guide. Opening the first help group must list its
 * questions. Opening the first guide must hand the player a video URL, and the player's back
 * button must finish the video screen. Only the guide tests log in first.
 */
package irc.cn.com.irchospital.me.help;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import cn.jzvd.JzvdStd;
import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.answer.problem.activity.CommonProblemActivity;
import irc.cn.com.irchospital.me.MeBaseTest;
import irc.cn.com.irchospital.me.wearingguide.WearingGuideActivity;
import irc.cn.com.irchospital.me.wearingguide.detail.WearingGuideDetailActivity;

import static org.junit.Assert.assertTrue;

/** Help centre with its question groups, and the wearing guide list and video page. */
public class HelpTest extends MeBaseTest {

    @Test
    public void helpGroupOpensItsQuestions() throws Exception {
        // No login here: the help groups and their questions are expected without an account.
        HelpCenterActivity help = start(HelpCenterActivity.class);
        tap(row(help.findViewById(R.id.rv_help_center), 0));
        CommonProblemActivity problems = next(help, CommonProblemActivity.class);
        RecyclerView list = problems.findViewById(R.id.rv_help_center);
        // The test waits for the adapter to be set as well as filled, since the question list is
        // populated after the screen opens.
        waitFor(() -> list.getAdapter() != null && items(list) > 0);
        String shown = texts(row(list, 0));
        assertTrue(shown, shown.contains("设备连接不上怎么办？") && shown.contains("蓝牙"));
    }

    @Test
    public void wearingGuideOpensItsVideo() throws Exception {
        login("13800170301");
        WearingGuideActivity guide = start(WearingGuideActivity.class);
        RecyclerView list = guide.findViewById(R.id.rv_wearing_guide);
        waitFor(() -> items(list) >= 2);
        assertTrue(texts(row(list, 0)).contains("三步完成佩戴"));
        tap(row(list, 0));
        WearingGuideDetailActivity detail = next(guide, WearingGuideDetailActivity.class);
        JzvdStd player = detail.findViewById(R.id.videoplayer);
        // jzDataSource stays null until the detail screen gives the player its video; the URL must
        // end with the guide's static file path.
        waitFor(() -> player.jzDataSource != null);
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("/static/guide1.mp4"));
    }

    @Test
    public void theVideoPagesBackButtonClosesIt() throws Exception {
        login("13800170302");
        WearingGuideActivity guide = start(WearingGuideActivity.class);
        RecyclerView list = guide.findViewById(R.id.rv_wearing_guide);
        waitFor(() -> items(list) >= 1);
        tap(row(list, 0));
        WearingGuideDetailActivity detail = next(guide, WearingGuideDetailActivity.class);
        // backButton is the player's own view; tapping it is expected to finish the detail
        // activity directly.
        tap(((JzvdStd) detail.findViewById(R.id.videoplayer)).backButton);
        assertTrue(detail.isFinishing());
    }
}
