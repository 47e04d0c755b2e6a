/*
 * Tests editing personal information. Each row of the list opens a child screen for result, or a
 * picker, and saves through the save menu item. The saved value must reach the stored user in
 * Realm and show again on a fresh screen. openRow records the pending request and back returns the
 * child's result with it, in place of the system. Tests must therefore call them in pairs. Text
 * rules, tag limits and the exclusive "none" history tag are checked through toasts and stored
 * values.
 */
package irc.cn.com.irchospital.me.personinfo;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import io.realm.Realm;
import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.me.MeBaseTest;
import irc.cn.com.irchospital.me.ModifyInputPersonInfo;
import irc.cn.com.irchospital.me.personinfo.tag.MultiChooseTagActivity;
import irc.cn.com.irchospital.me.tag.tag.DiseaseTagActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal information: each field edited through its screen or picker, saved to the server and Realm, shown again. */
public class PersonInfoTest extends MeBaseTest {

    private PersonInfoActivity info;
    /**
     * Set by openRow and read by back; a second openRow before back would overwrite the request
     * still pending.
     */
    private ShadowActivity.IntentForResult request;

    private RecyclerView list() {
        return info.findViewById(R.id.rv_person_info);
    }

    /**
     * Clicks row pos and asserts that the for-result intent targets cls. It then starts cls with
     * that same intent, so the child gets the row's extras.
     */
    private <T extends Activity> T openRow(int pos, Class<T> cls) throws Exception {
        row(list(), pos).performClick();
        request = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(cls.getName(), request.intent.getComponent().getClassName());
        return start(cls, request.intent);
    }

    /**
     * The child must already have finished itself. Its result code and intent are handed to info
     * under the original request, then settle lets the list refresh.
     */
    private void back(Activity child) throws Exception {
        assertTrue(child.isFinishing());
        shadowOf(info).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle(500);
    }

    private static void save(Activity a) throws Exception {
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        settle(100);
    }

    private UserBean stored(String uid) {
        // Reads the user with this uid from the default Realm; findFirst returns null when no such
        // user is stored.
        return Realm.getDefaultInstance().where(UserBean.class).equalTo("uid", uid).findFirst();
    }

    @Test
    public void nameAndNicknameFollowTheirRulesAndAreSaved() throws Exception {
        String uid = login("13800170101");
        info = start(PersonInfoActivity.class);
        // Row 1's value ends up in realName and row 2's in username, as the getters at the end
        // show; go by those rather than by the row numbers.
        ModifyInputPersonInfo edit = openRow(1, ModifyInputPersonInfo.class);
        EditText field = edit.findViewById(R.id.et_content);
        // "a" is one character, below row 1's 2–10 range, so saving is refused with a toast and
        // the screen stays open.
        field.setText("a");
        save(edit);
        assertEquals("只支持2-10位的中英文数字！", toast());
        field.setText("心安01");
        save(edit);
        back(edit);

        edit = openRow(2, ModifyInputPersonInfo.class);
        field = edit.findViewById(R.id.et_content);
        // "Tom" breaks row 2's 2–5 rule, and an empty name gets its own message; only "张三" is
        // accepted.
        field.setText("Tom");
        save(edit);
        assertEquals("只支持2-5位的中英文！", toast());
        field.setText("");
        save(edit);
        assertEquals("姓名不能为空！", toast());
        field.setText("张三");
        save(edit);
        back(edit);

        assertEquals("心安01", stored(uid).getRealName());
        assertEquals("张三", stored(uid).getUsername());
        info = start(PersonInfoActivity.class);
        row(list(), 13);
        assertTrue(texts(list()).contains("心安01") && texts(list()).contains("张三"));
    }

    @Test
    public void avatarFromThePickerIsUploadedAndStored() throws Exception {
        login("13800170105");
        info = start(PersonInfoActivity.class);
        // Tapping the avatar row starts a picker screen. The test skips its UI and calls the
        // library's static result listener with one media item.
        tap(row(list(), 0));
        assertTrue(shadowOf(info).getNextStartedActivity() != null);
        File pic = File.createTempFile("avatar", ".jpg");
        // Arbitrary bytes written to a temp file; the same bytes must come back from the uploaded
        // file's URL.
        byte[] img = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        Files.write(pic.toPath(), img);
        LocalMedia media = new LocalMedia();
        media.setPath(pic.getPath());
        media.setCompressPath(pic.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // The avatar URL is stored in SPUtils under "avatar"; once it contains the upload path,
        // the file is downloaded and compared byte for byte.
        waitFor(() -> SPUtils.get(info, "avatar", "").toString().contains("/files/avatar/"));
        try (InputStream in = new URL(SPUtils.get(info, "avatar", "").toString()).openStream()) {
            assertArrayEquals(img, in.readAllBytes());
        }
    }

    @Test
    public void pickersSaveSexBloodTypeAndHeight() throws Exception {
        login("13800170102");
        info = start(PersonInfoActivity.class);
        row(list(), 3).performClick();
        // The picked indices map to the asserted texts: index 1 on row 3 gives 女, index 2 on row 7
        // gives AB型, and index 75 on row 5 shows 175cm.
        pick(1);
        row(list(), 7).performClick();
        pick(2);
        row(list(), 5).performClick();
        pick(75);
        // logging in again stores the server's copy of the user
        SPUtils.put(info, "uid", "");
        login("13800170102");
        info = start(PersonInfoActivity.class);
        row(list(), 13);
        String shown = texts(list());
        assertTrue(shown, shown.contains("女") && shown.contains("AB型") && shown.contains("175cm"));
    }

    @Test
    public void historyTagsTreatNoneAsExclusive() throws Exception {
        String uid = login("13800170103");
        info = start(PersonInfoActivity.class);
        MultiChooseTagActivity tags = openRow(9, MultiChooseTagActivity.class);
        // Saving with nothing chosen is refused with a toast.
        save(tags);
        assertEquals("选择标签不能为空！", toast());
        RecyclerView grid = tags.findViewById(R.id.rv_multi_chooseTag);
        // Taps items 0 and 1, then the last item ("none"), which clears them, then items 2 and 0,
        // which drop "none". Only items 0 and 2 remain and are stored comma-separated.
        for (int pos : new int[]{0, 1, items(grid) - 1, 2, 0}) {
            row(grid, pos).performClick();
        }
        save(tags);
        back(tags);
        assertEquals("心律失常,高血压", stored(uid).getMedicalHistory());
    }

    @Test
    public void aMedicineChosenBeforeIsStoredOnce() throws Exception {
        String uid = login("13800170106");
        info = start(PersonInfoActivity.class);
        MultiChooseTagActivity tags = openRow(10, MultiChooseTagActivity.class);
        // Item 13 of the medicine grid is chosen once. Opening the screen again and saving
        // unchanged must leave exactly one 抗凝药 stored, not a repeated entry.
        row((RecyclerView) tags.findViewById(R.id.rv_multi_chooseTag), 13).performClick();
        save(tags);
        back(tags);
        assertEquals("抗凝药", stored(uid).getMedicine());
        tags = openRow(10, MultiChooseTagActivity.class);
        save(tags);
        back(tags);
        assertEquals("抗凝药", stored(uid).getMedicine());
    }

    @Test
    public void diseaseTagsAtMostThree() throws Exception {
        String uid = login("13800170104");
        info = start(PersonInfoActivity.class);
        DiseaseTagActivity tags = openRow(8, DiseaseTagActivity.class);
        co.lujun.androidtagview.TagContainerLayout common = tags.findViewById(R.id.tg_commonn_tag);
        // The test waits for at least four common tags. The fourth tap shows the limit toast, and
        // only three tags are stored.
        waitFor(() -> common.getChildCount() >= 4);
        for (int i = 0; i < 4; i++) {
            common.getChildAt(i).performClick();
        }
        assertEquals("最多添加3个标签", toast());
        save(tags);
        back(tags);
        assertEquals(3, stored(uid).getIllnessTag().split(",").length);
    }
}
