/*
 * Drives the login screens through their own fields and buttons under Robolectric, then checks
 * what a login leaves behind: the session in shared preferences, the user row in Realm, the chat
 * client's current user, and the result handed back to whoever opened the screen. The helpers
 * `session`, `type` and `askCode` wrap reading the stored session, typing into a field and
 * requesting a code. A code must be requested before it is typed, because `askCode` reads it only
 * after the app's sent-code toast. Each test uses its own phone number, so an account made in one
 * test does not carry into another.
 */
package irc.cn.com.irchospital.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import irc.cn.com.irchospital.AppTest;
import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.forgetpwd.ForgetPasswordActivity;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.register.view.SetPersonInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in (quick and password), the refusals on the way, and resetting a forgotten password. */
public class LoginTest extends AppTest {

    /**
     * Empty when no session is stored; the tests read non-empty as logged in and empty as logged
     * out.
     */
    private static String session() {
        return SPUtil.getString(RuntimeEnvironment.getApplication(), "session", "");
    }

    /**
     * setText runs the field's text watchers but no click; the view under the id must be an
     * EditText or the cast throws.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks the stand-in for a code through the screen's own button and returns the code it sent. */
    private static String askCode(Activity a, String phone) throws Exception {
        type(a, R.id.et_phone, phone);
        click(a, R.id.tv_get_veri_code);
        // The send request is asynchronous, so the code is read only once the app has shown its
        // sent-code toast, that is, after the request was answered.
        waitFor(() -> "验证码已经发送，请稍等...".equals(toast()));
        return server.verifyCode(phone);
    }

    @Test
    public void quickLoginFromTheGateRegistersStoresTheUserAndReturns() throws Exception {
        String phone = "13800100001";
        // While no one is logged in, picking the messages tab is expected to open the gate screen;
        // settle gives the tab's handler time to start it.
        MainActivityNew main = start(MainActivityNew.class);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_msg);
        settle(100);
        UnLoginActivity gate = next(main, UnLoginActivity.class);
        gate.onBackPressed();
        // Back on the gate does not close it.
        assertFalse(gate.isFinishing());
        ArrayList<View> buttons = new ArrayList<>();
        // The gate's button is found by its text "去登录" rather than an id; get(0) takes the first
        // match and throws if there is none.
        gate.getWindow().getDecorView().findViewsWithText(buttons, "去登录", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Intent toLogin = shadowOf(gate).getNextStartedActivityForResult().intent;
        // The gate opens the login screen for a result with target "msg", and the same extra is
        // expected back unchanged in the login result below.
        assertEquals("msg", toLogin.getStringExtra("target"));
        // Starting the login screen with the gate's own intent keeps that target extra.
        LoginNewActivity login = start(LoginNewActivity.class, toLogin);

        String code = askCode(login, phone);
        type(login, R.id.et_veri_code, code);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        // A quick login needs the agreement box ticked, and the screen finishes itself once the
        // login succeeds.
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);

        // The uid comes from preferences. The chat user is "v_" plus the uid, so uid 42 would give
        // v_42.
        String uid = SPUtil.getString(login, "uid", "");
        assertTrue(session().length() > 0);
        assertEquals(phone, SPUtil.getString(login, "mobileNo", ""));
        UserBean user = Realm.getDefaultInstance().where(UserBean.class).equalTo("uid", uid).findFirst();
        assertEquals(phone, user.getMobileNo());
        assertEquals("v_" + uid, EMClient.getInstance().getCurrentUser());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("msg", shadowOf(login).getResultIntent().getStringExtra("target"));

        // the gate hands the result on to the main screen and closes
        shadowOf(gate).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        assertTrue(gate.isFinishing());
        // After half a second the main screen should list "ID:" plus the uid, which shows the
        // login reached it.
        settle(500);
        assertTrue(texts(main).contains("ID:" + uid));
    }

    @Test
    public void refusalsShowTheAppsMessageAndStay() throws Exception {
        String phone = "13800100002";
        // Started without an intent, so no target extra is given.
        LoginNewActivity login = start(LoginNewActivity.class);
        String code = askCode(login, phone);

        // agreement not ticked
        type(login, R.id.et_veri_code, code);
        // Phone and code are filled but the box is unticked, so the agreement toast is expected.
        click(login, R.id.btn_login);
        assertEquals("请同意协议后，重试！", toast());
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);

        // empty phone, empty code
        type(login, R.id.et_phone, "");
        // These two checks answer at once, with no request, so the toast is read without waiting.
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_veri_code, "");
        click(login, R.id.btn_login);
        assertEquals("验证码不能为空", toast());

        // a wrong code
        type(login, R.id.et_veri_code, code.equals("000000") ? "111111" : "000000");
        // The wrong code is chosen so it can never equal the real one: if the code happens to be
        // 000000, 111111 is sent instead.
        click(login, R.id.btn_login);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());
        // A refused login stores no session.
        assertEquals("", session());

        // password login of a number that has no password yet
        click(login, R.id.tv_pwd_login);
        // The title changing to the account-password text confirms the mode switch before a
        // password is typed.
        assertTrue(texts(login).contains("账号密码登录"));
        type(login, R.id.et_pwd, "secret1");
        click(login, R.id.btn_login);
        // The last toast is still the wrong-code one, so its change marks the password reply. A
        // number that only ever logged in by code is expected to be reported as not registered.
        waitFor(() -> !"验证码错误".equals(toast()));
        assertEquals("该手机号未注册", toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() throws Exception {
        String phone = "13800100003";
        // `login` creates the account and a session. Blanking the session afterwards logs out and
        // keeps the account.
        login(phone);
        SPUtil.putString(RuntimeEnvironment.getApplication(), "session", "");
        LoginNewActivity login = start(LoginNewActivity.class);
        click(login, R.id.tv_forget_pwd);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);

        // an unknown number gets no code
        type(forget, R.id.et_phone, "13800100099");
        // For an unknown number the app reports it as not registered, and no code is issued for
        // it.
        click(forget, R.id.tv_get_veri_code);
        waitFor(() -> "该手机号未注册".equals(toast()));
        assertNull(server.verifyCode("13800100099"));

        String code = askCode(forget, phone);
        // Confirming with an empty code gives the enter-code message without any request.
        click(forget, R.id.btn_ok);
        assertEquals("请输入验证码！！！", toast());
        type(forget, R.id.et_veri_code, code);
        type(forget, R.id.et_pwd, "newpass1");
        click(forget, R.id.btn_ok);
        waitFor(() -> "修改成功!!!".equals(toast()));
        // After the success toast the screen is expected to close within a further 1.2 seconds.
        settle(1200);
        assertTrue(forget.isFinishing());

        // back on the login screen: a wrong password is refused, the new one logs in
        click(login, R.id.tv_pwd_login);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        type(login, R.id.et_phone, phone);
        // A password the account never had is refused, and no session is stored.
        type(login, R.id.et_pwd, "oldpass1");
        click(login, R.id.btn_login);
        waitFor(() -> "密码错误".equals(toast()));
        assertEquals("", session());
        type(login, R.id.et_pwd, "newpass1");
        click(login, R.id.btn_login);
        // Success shows first as a stored session and then as the screen finishing. The password
        // itself must not be kept under loginPwd.
        waitFor(() -> session().length() > 0);
        waitFor(login::isFinishing);
        assertEquals("", SPUtil.getString(login, "loginPwd", ""));
    }

    @Test
    public void thePersonalInfoFormKeepsTheStoredPhoneAndStoresTheEmergencyNumber() throws Exception {
        String phone = "13800100004";
        // The returned uid is used to find the Realm row.
        String uid = login(phone);
        SetPersonInfoActivity form = start(SetPersonInfoActivity.class);
        type(form, R.id.et_name, "张三");
        // A number different from the login phone is typed into the form's phone field.
        type(form, R.id.et_phone, "13900000001");
        ((TextView) form.findViewById(R.id.tv_birthday)).setText("1980-01-01");
        // commit is called directly with a null view instead of through a button tap.
        form.commit(null);
        // The form counts as saved once it starts its next screen.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Realm realm = Realm.getDefaultInstance();
        UserBean user = realm.where(UserBean.class).equalTo("uid", uid).findFirst();
        assertEquals("张三", user.getRealName());
        // The stored mobile number stays the login phone, while the typed number goes to
        // emergencyPhone, read through Realm's generated accessor.
        assertEquals(phone, user.getMobileNo());
        assertEquals("13900000001", user.realmGet$emergencyPhone());
        realm.close();
    }

    @Test
    public void aLoginAnsweredAfterItsTabWasLeftChangesNothingOnScreen() throws Exception {
        String phone = "13800100005";
        login(phone);
        // The phone-state permission is granted before LoginActivity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity screen = start(LoginActivity.class);
        ((RadioGroup) screen.findViewById(R.id.rg_choose_login)).check(R.id.rb_quick_login);
        settle(200);
        type(screen, R.id.et_veri_code, askCode(screen, phone));
        screen.findViewById(R.id.btn_login).performClick(); // the tab changes before the answer comes
        ((RadioGroup) screen.findViewById(R.id.rg_choose_login)).check(R.id.rb_pwd_login);
        // executePendingTransactions applies the tab's fragment switch at once, so the login
        // answer arrives after the switch.
        screen.getSupportFragmentManager().executePendingTransactions();
        settle(1500);
        // After 1.5 seconds for the answer, the screen must still be open.
        assertFalse(screen.isFinishing());
    }
}
