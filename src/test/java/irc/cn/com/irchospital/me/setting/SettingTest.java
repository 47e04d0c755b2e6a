/*
 * Drives the settings screen through its list rows. Each test logs in, or stays a guest, then
 * starts SettingActivity and taps a row by its visible title through item. It then checks the
 * toast, dialog, file or next activity that follows. The setting field holds the activity the
 * current test started, so it must be assigned before item is called. The password test depends on
 * order: the first visit sets a password, and the second visit must give that password as the old
 * one.
 */
package irc.cn.com.irchospital.me.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.answer.officialaccounts.OfficialAccountsActivity;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.me.MeBaseTest;
import irc.cn.com.irchospital.me.feedback.FeedBackActivity;
import irc.cn.com.irchospital.me.setting.changepwd.ModifyPasswordActivity;
import irc.cn.com.irchospital.register.UserAgreementActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: change password, feedback, clear cache, check for updates, terms, privacy, about us. */
public class SettingTest extends MeBaseTest {

    /**
     * Assigned by each test before item is used, because item reads the list from this activity.
     */
    private SettingActivity setting;

    /**
     * Walks every adapter position, lays each row out through row, and taps the first row whose
     * texts contain the title. When no row matches it throws an AssertionError naming the title,
     * so a renamed or hidden entry fails here.
     */
    private void item(String title) throws Exception {
        RecyclerView rv = setting.findViewById(R.id.rv_setting);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (texts(row).contains(title)) {
                tap(row);
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    /**
     * Starts a new settings screen on every call, so the second call in the password test sees the
     * password the first call set.
     */
    private ModifyPasswordActivity passwordScreen() throws Exception {
        setting = start(SettingActivity.class);
        item("修改密码");
        return next(setting, ModifyPasswordActivity.class);
    }

    /**
     * Sets the text directly on the EditText found by id in the given activity, without typing key
     * by key.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void passwordIsSetThenChangedWithTheOldOne() throws Exception {
        login("13800170201");
        ModifyPasswordActivity pwd = passwordScreen();
        // The user has no password yet, so this screen is filled through et_old_password and
        // et_re_new_password only. Five characters fail the six-character minimum before any
        // request is made.
        assertTrue(texts(pwd).contains("新密码："));
        type(pwd, R.id.et_old_password, "12345");
        type(pwd, R.id.et_re_new_password, "12345");
        press(pwd, "确认修改");
        assertEquals("新密码不能小于6位！", toast());
        // "abc123" has six characters, so it passes the length check that "12345" failed.
        type(pwd, R.id.et_old_password, "abc123");
        type(pwd, R.id.et_re_new_password, "abc123");
        press(pwd, "确认修改");
        waitFor(() -> pwd.getString(R.string.change_pwd_success).equals(toast()));

        // The second visit now shows the old-password label, so all three fields are needed.
        ModifyPasswordActivity again = passwordScreen();
        assertTrue(texts(again).contains("原密码："));
        // A wrong old password with matching new ones gets its error only after a reply, hence
        // waitFor. Only the old field is then corrected; the new fields keep "xyz789".
        type(again, R.id.et_old_password, "wrong1");
        type(again, R.id.et_new_password, "xyz789");
        type(again, R.id.et_re_new_password, "xyz789");
        press(again, "确认修改");
        waitFor(() -> "原密码错误".equals(toast()));
        type(again, R.id.et_old_password, "abc123");
        press(again, "确认修改");
        waitFor(() -> again.getString(R.string.change_pwd_success).equals(toast()));
    }

    @Test
    public void feedbackNeedsContent() throws Exception {
        login("13800170202");
        setting = start(SettingActivity.class);
        item("意见反馈");
        FeedBackActivity feedback = next(setting, FeedBackActivity.class);
        // A name alone is not enough: empty content is refused with a toast and the screen stays
        // open.
        type(feedback, R.id.et_name, "张三");
        press(feedback, "提交");
        assertEquals("反馈内容不能为空！！！", toast());
        type(feedback, R.id.et_content, "报告加载有点慢");
        press(feedback, "提交");
        // The screen finishing is the sign the submission went through; the thanks toast is read
        // only after that.
        waitFor(feedback::isFinishing);
        assertEquals("我们已经收到您宝贵的意见了！！！", toast());
    }

    @Test
    public void cacheUpdateAndPagesForAGuest() throws Exception {
        setting = start(SettingActivity.class);
        // With no login the change-password row is absent from the list.
        assertFalse(texts(setting).contains("修改密码"));
        item("清除缓存");
        waitFor(() -> "清除成功".equals(toast()));

        assertTrue(texts(setting).contains("v1.0.0"));
        item("检查更新");
        waitFor(() -> "已经是最新版本了...".equals(toast()));
        // Publishes release 2, "1.0.1", above the installed v1.0.0. The next check then shows an
        // AlertDialog whose positive button downloads irc.apk.
        server.releaseApp(2, "1.0.1");
        try {
            item("检查更新");
            waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
            ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Looks in the external cache directory, or in the internal one when the external
            // directory is null.
            File apk = new File(setting.getExternalCacheDir() != null ? setting.getExternalCacheDir() : setting.getCacheDir(), "irc.apk");
            waitFor(() -> apk.length() > 0);
        } finally {
            // Restores release 1, "1.0.0", even when an assertion above fails, so later tests find
            // no newer version.
            server.releaseApp(1, "1.0.0");
        }

        item("服务协议");
        // The started intent is read from the shadow without running UserAgreementActivity; the
        // page address travels in the "url" extra.
        Intent terms = shadowOf(setting).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(APIHelper.URL_TERMS_OF_SERVICE, terms.getStringExtra("url"));
        item("隐私政策");
        assertEquals(APIHelper.URL_PRIVACY_POLICY, shadowOf(setting).getNextStartedActivity().getStringExtra("url"));
        item("关于我们");
        next(setting, OfficialAccountsActivity.class);
    }

    @Test
    public void theCacheShowsTheSizeOfTheCachedImages() throws Exception {
        File images = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        // 3072 zero bytes in Glide's photo cache: 3072 / 1024 = 3, shown with two decimals as
        // "3.00KB".
        Files.write(new File(images, "photo.0").toPath(), new byte[3072]);
        setting = start(SettingActivity.class);
        assertTrue(texts(setting), texts(setting).contains("3.00KB"));
    }
}
