package irc.cn.com.irchospital;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.login.presenter.LoginPresenterNew;
import irc.cn.com.irchospital.login.view.LoginViewNew;
import server.StandInServer;

import static org.junit.Assert.assertTrue;

/**
 * Base of the job tests: the Application from the manifest, the stand-in server running and the app's
 * settings pointed at it. Helpers wait for replies that arrive from OkHttp's threads on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected static StandInServer server;

    @BeforeClass
    public static void startStandIns() throws Exception {
        server = StandIns.server();
    }

    /** ButterKnife's click debounce is static and re-armed through the main looper, which each test resets. */
    @Before
    public void armClicks() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds (or fails after 30 s, for slow machines). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** Lets the main looper run for the given time, with pending network replies delivered. */
    protected static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    protected static <T extends Activity> T start(Class<T> cls) throws Exception {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle(300);
        return controller.get();
    }

    /** The activity the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent().getClassName(),
                expected.getName().equals(intent.getComponent().getClassName()));
        return start(expected, intent);
    }

    /** Logs a new user in through the app's own presenter (quick login with the stand-in's code). */
    protected static String login(String phone) throws Exception {
        final String[] failure = new String[1];
        LoginViewNew view = new LoginViewNew() {
            public void showLoading(String msg) { }
            public void dismissLoading() { }
            public void loginSuccess(int type) { }
            public void loginFail(String msg) { failure[0] = msg; }
            public void getVeriCodeSuccess() { }
            public void getVeriCodeFail(String msg) { failure[0] = msg; }
        };
        LoginPresenterNew presenter = new LoginPresenterNew(view);
        presenter.getVeriCode("{\"mobileNo\":\"" + phone + "\",\"type\":3}");
        waitFor(() -> server.verifyCode(phone) != null || failure[0] != null);
        presenter.login(2, phone, server.verifyCode(phone));
        waitFor(() -> !"".equals(SPUtils.get(RuntimeEnvironment.getApplication(), "uid", "")) || failure[0] != null);
        assertTrue("login failed: " + failure[0], failure[0] == null);
        return (String) SPUtils.get(RuntimeEnvironment.getApplication(), "uid", "");
    }

    protected static void click(Activity activity, int id) throws Exception {
        View view = activity.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        settle(200);
    }

    /** All the texts shown in a view tree, one string (to assert on what a screen shows). */
    protected static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
