/*
 * Checks how a session ends and how the network layer handles session and reply problems. Logout
 * goes through the settings screen's confirmation dialog. Ended and unknown sessions are produced
 * by writing an old or made-up token into shared preferences before the main screen starts. The
 * last three tests call NetworkUtils directly, with callbacks that record the outcome in
 * one-element arrays; waitFor polls each array until its starting value changes.
 */
package irc.cn.com.irchospital.login;

import android.app.Dialog;
import android.content.DialogInterface;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hyphenate.chat.EMClient;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import irc.cn.com.irchospital.AppTest;
import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback2;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.me.analysisservices.discountservice.ServiceBean;
import irc.cn.com.irchospital.me.setting.SettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log out from the settings, and the replies that end a session (1078, 1008, 1079). */
public class SessionTest extends AppTest {

    private static String session() {
        return SPUtil.getString(RuntimeEnvironment.getApplication(), "session", "");
    }

    @Test
    public void logoutClearsTheSessionAndTheGateShowsAgain() throws Exception {
        login("13800100011");
        // The main screen is started first so its tab can be used after the logout.
        MainActivityNew main = start(MainActivityNew.class);
        SettingActivity setting = start(SettingActivity.class);
        assertTrue(texts(setting).contains("退出登录"));
        click(setting, R.id.btn_logout);
        // The logout confirmation is an AlertDialog, and its positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(setting::isFinishing);
        assertEquals("", session());
        // Logging out also leaves the chat client with no current user.
        assertNull(EMClient.getInstance().getCurrentUser());

        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_msg);
        // With the session gone, the messages tab must lead to the gate again.
        settle(100);
        next(main, UnLoginActivity.class);
    }

    @Test
    public void endedSessionsShowTheReloginDialog() throws Exception {
        String phone = "13800100012";
        login(phone);
        // The first token is kept so it can be put back after the second login replaces it.
        String first = session();
        login(phone); // logged in again elsewhere: the first session is ended
        // With the old token written back, the main screen's next request carries a session that
        // has ended.
        SPUtil.putString(RuntimeEnvironment.getApplication(), "session", first);
        start(MainActivityNew.class);
        // The dialog shows only once a request is answered, so the test waits until it is showing.
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        Dialog dialog = latestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("登录失效"));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您的账号已在其他设备登录，请重新登录"));
        // The left button closes the dialog, and settle lets it go before the next case.
        dialog.findViewById(R.id.tv_left_button).performClick();
        settle(100);

        // an unknown session: 1079, the dialog shows again and leads to the login screen
        SPUtil.putString(RuntimeEnvironment.getApplication(), "session", "unknown");
        MainActivityNew main = start(MainActivityNew.class);
        // Waiting for a dialog other than the first proves the second case raised its own.
        waitFor(() -> latestDialog() != dialog && latestDialog().isShowing());
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("登录已失效，请重新登录"));
        latestDialog().findViewById(R.id.tv_right_button).performClick();
        settle(100);
        // The right button is expected to open the login screen with extra type 1.
        assertEquals(1, next(main, LoginNewActivity.class).getIntent().getIntExtra("type", 0));
    }

    @Test
    public void aRequestWithoutSessionGoesStraightToLogin() throws Exception {
        // No login is done here; the settings screen only serves as the screen the login screen is
        // opened from.
        SettingActivity setting = start(SettingActivity.class);
        // "none" marks that no callback has run yet. onError is then expected with a null message.
        final String[] error = {"none"};
        NetworkUtils.getInstance().get(APIHelper.URL_GET_USER_INFO, "{}", new BaseRespCallback() {
            public void onSuccess(String response) {
                error[0] = "success";
            }

            public void onError(String msg) {
                error[0] = msg;
            }
        });
        waitFor(() -> !"none".equals(error[0]));
        assertNull(error[0]);
        settle(100);
        // A missing session opens the login screen with type 1 and shows no relogin dialog.
        assertNull(latestDialog());
        assertEquals(1, next(setting, LoginNewActivity.class).getIntent().getIntExtra("type", 0));
    }

    @Test
    public void aReplyThatIsNotJsonEndsInAnError() throws Exception {
        final String[] error = {"none"};
        NetworkUtils.getInstance().get(APIHelper.H5_BUY_SERVICE, null, new BaseRespCallback() {
            public void onSuccess(String response) {
                error[0] = "success";
            }

            public void onError(String msg) {
                error[0] = msg;
            }
        });
        waitFor(() -> !"none".equals(error[0]));
        // A reply that is not JSON is expected to reach onError as "请求超时".
        assertEquals("请求超时", error[0]);
    }

    @Test
    public void aTypedRequestHandsItsCallbackTheModelItNames() throws Exception {
        final String[] name = {null};
        // get2 is expected to hand the callback a List of ServiceBean, the type named by the
        // anonymous subclass, so the first row's shop name can be read directly.
        NetworkUtils.getInstance().get2(APIHelper.URL_GET_DISCOUNT_SERVICE_LIST, "{\"rows\":10}", new BaseRespCallback2<List<ServiceBean>>() {
            public void onSuccess(List<ServiceBean> services) {
                name[0] = services.get(0).getShopName();
            }

            public void onError(String msg) {
                name[0] = msg;
            }
        });
        waitFor(() -> name[0] != null);
        assertEquals("心电图分析服务（1次）", name[0]);
    }
}
