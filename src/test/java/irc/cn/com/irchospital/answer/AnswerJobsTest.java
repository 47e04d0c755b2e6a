/*
 * Tests two help-centre screens. A question list opened for one category must show that category's
 * questions and none from another category. The About page must copy the official account name to
 * the clipboard, and its privacy link must start the agreement page with the privacy-policy URL.
 */
package irc.cn.com.irchospital.answer;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import irc.cn.com.irchospital.AppTest;
import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.answer.officialaccounts.OfficialAccountsActivity;
import irc.cn.com.irchospital.answer.problem.activity.CommonProblemActivity;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.register.UserAgreementActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The help centre's question lists and the About page. */
public class AnswerJobsTest extends AppTest {

    @Test
    public void aHelpCategoryListsOnlyItsQuestions() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonProblemActivity.class);
        intent.putExtra("title", "产品问题");
        // The "type" extra picks the category. The third question is expected to belong to another
        // category, so its absence shows the list is filtered rather than merely loaded.
        intent.putExtra("type", 1);
        CommonProblemActivity faq = start(CommonProblemActivity.class, intent);
        waitFor(() -> texts(faq).contains("设备连接不上怎么办？"));
        assertTrue(texts(faq).contains("如何查看报告？"));
        assertFalse(texts(faq).contains("如何购买分析服务？"));
    }

    @Test
    public void aboutUsCopiesTheOfficialAccountAndOpensTheTerms() throws Exception {
        OfficialAccountsActivity about = start(OfficialAccountsActivity.class);
        // This reuses the doctor tests' clickText, which climbs from the matched label to its
        // nearest clickable ancestor, so a label inside a clickable row still works.
        irc.cn.com.irchospital.community.doctor.DoctorJobsTest.clickText(about, "关注");
        ClipboardManager cm = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold exactly the account name, with no extra text around
        // it.
        assertEquals("示例健康", cm.getPrimaryClip().getItemAt(0).getText().toString());
        click(about, R.id.tv_privacy_policy);
        UserAgreementActivity page = next(about, UserAgreementActivity.class);
        assertEquals(APIHelper.URL_PRIVACY_POLICY, page.getIntent().getStringExtra("url"));
    }
}
