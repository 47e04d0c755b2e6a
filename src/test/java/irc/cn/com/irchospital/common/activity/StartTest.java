/*
 * Drives start-up the way the device would, from the manifest's launch intent. launch() resolves
 * that intent, asserts it names WelcomeActivity and starts it. The tests cover declining or
 * accepting the agreement dialog, whose answer is stored under the "readProtocol" preference, the
 * guide shown before the main screen, the dialog's two clickable links, and the older main screen.
 * The accepting test depends on preference state surviving between two launches inside the same
 * test.
 */
package irc.cn.com.irchospital.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import irc.cn.com.irchospital.AppTest;
import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.guide.lanch.GuideActivity;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.main.MainActivity;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.register.UserAgreementActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the manifest's Application and launcher, the agreement dialog, the guide, the main screen. */
public class StartTest extends AppTest {

    private WelcomeActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // A manifest change that moves the launcher to another activity fails here, before any
        // dialog assertion.
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        return start(WelcomeActivity.class, intent);
    }

    @Test
    public void applicationFromManifestRunsItsInitsAgainstTheStandIns() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        assertNotNull(AppApplication.getAppInstance());
        // The login URL starting with the server's URL shows that APIHelper built its URLs after
        // the irc.server property was set.
        assertTrue(APIHelper.URL_LOGIN.startsWith(server.url()));
    }

    @Test
    public void decliningTheAgreementClosesTheAppAndStoresNothing() throws Exception {
        WelcomeActivity welcome = launch();
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("服务条款和隐私协议"));
        dialog.findViewById(R.id.tv_left_button).performClick();
        // The short settle lets posted work run before finishing and the preference are checked.
        settle(100);
        assertTrue(welcome.isFinishing());
        assertFalse(SPUtil.getBoolean(welcome, "readProtocol", false));
        // Declining must start no activity at all: neither the guide nor the main screen.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void agreeingShowsTheGuideOnceThenTheMainScreen() throws Exception {
        WelcomeActivity welcome = launch();
        latestDialog().findViewById(R.id.tv_right_button).performClick();
        settle(100);
        assertTrue(SPUtil.getBoolean(welcome, "readProtocol", false));
        GuideActivity guide = next(welcome, GuideActivity.class);
        click(guide, R.id.btn_start);
        MainActivityNew main = next(guide, MainActivityNew.class);
        // The long settle gives the main screen's requests time to answer, including the version
        // check whose dialogs are inspected next.
        settle(1500);
        assertTrue(texts(main).length() > 0);
        // the app is as new as the server's latest version: no update is offered
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(texts(shown.getWindow().getDecorView()).contains("发现新版本"));
        }

        // the next launch skips the dialog and the guide
        WelcomeActivity again = launch();
        settle(300);
        // This second launch reaches the main screen directly, because the agreement was stored as
        // read above; no dialog click or guide step is needed.
        next(again, MainActivityNew.class);
    }

    @Test
    public void theDialogLinksOpenTheTermsAndThePrivacyPolicy() throws Exception {
        WelcomeActivity welcome = launch();
        TextView content = latestDialog().findViewById(R.id.tv_content);
        // The test relies on the terms link being the first span and the privacy link the second.
        ClickableSpan[] links = ((Spannable) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        Intent terms = shadowOf(welcome).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(APIHelper.URL_TERMS_OF_SERVICE, terms.getStringExtra("url"));
        // getNextStartedActivity consumes each intent it returns, so this call sees only the
        // intent started by the second link.
        links[1].onClick(content);
        assertEquals(APIHelper.URL_PRIVACY_POLICY, shadowOf(welcome).getNextStartedActivity().getStringExtra("url"));
        // Starting the page with the captured terms intent checks that it accepts that URL extra
        // without finishing at once.
        UserAgreementActivity page = start(UserAgreementActivity.class, terms);
        assertFalse(page.isFinishing());
    }

    @Test
    public void theOldMainScreenOpensWithTheNavigationBarItBinds() throws Exception {
        // Only the binding is checked: the bottom navigation bar must exist once the old main
        // screen is created.
        assertNotNull(start(MainActivity.class).findViewById(R.id.bottom_navigation_bar));
    }
}
