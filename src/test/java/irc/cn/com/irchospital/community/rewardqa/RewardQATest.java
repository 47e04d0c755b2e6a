/*
 * Checks the reward-question form: first its validation toasts, then a filled submission with a
 * picture and an amount that ends at the payment dialog. Both tests open the form with the same
 * intent and dismiss the dialog it shows on opening. The second test does not return a picture
 * from the picker. It hands one straight to the picker library's static result listener, then
 * expects the payment to fail while the form stays open.
 */
package irc.cn.com.irchospital.community.rewardqa;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import irc.cn.com.irchospital.AppTest;
import irc.cn.com.irchospital.R;

import static irc.cn.com.irchospital.community.doctor.DoctorJobsTest.clickText;
import static irc.cn.com.irchospital.community.doctor.DoctorJobsTest.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A reward question: the form's rules, a picture from the picker, the amount, the payment. */
public class RewardQATest extends AppTest {

    /**
     * Both tests launch the form through this intent, with the integer extra named type set to 1.
     */
    private RewardQAActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardQAActivity.class);
        intent.putExtra("type", 1);
        return start(RewardQAActivity.class, intent);
    }

    @Test
    public void anIncompleteQuestionIsRefusedWithTheAppsMessage() throws Exception {
        login("13800150010");
        RewardQAActivity form = open();
        // The form opens with a dialog on top, which has to be dismissed before its buttons can be
        // clicked.
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("完善个人信息"));
        latestDialog().dismiss();
        // With nothing filled in, the first check to fire is the one on the disease field.
        click(form, R.id.tv_start_reward);
        assertEquals("疾病/症状不能为空！", ShadowToast.getTextOfLatestToast());
        fill(form);
        ((TextView) form.findViewById(R.id.et_disease_title)).setText("心慌怎么办");
        // After fill, the title is set to 5 characters, under the 8-character minimum in the
        // toast, so the title check fires next.
        click(form, R.id.tv_start_reward);
        assertEquals("病情标题应大于等于8个字", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.et_disease_desc)).setText("心慌");
        ((TextView) form.findViewById(R.id.et_disease_title)).setText("最近经常心慌胸闷怎么办");
        // The title now has 11 characters and passes; the 2-character description is under the
        // 10-character minimum, so the description toast comes last.
        click(form, R.id.tv_start_reward);
        assertEquals("病情描述应大于等于10个字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRewardQuestionWithAPictureAndAnAmountGoesToAnUnpaidPayment() throws Exception {
        login("13800150011");
        RewardQAActivity form = open();
        latestDialog().dismiss();
        fill(form);

        // Tapping the add-picture view must start the picker activity; the test checks only that
        // an activity was started.
        click(form, R.id.iv_add_pic);
        assertTrue(shadowOf(form).getNextStartedActivity() != null);
        File pic = File.createTempFile("ecg", ".jpg");
        // The temp file begins with the two JPEG start-of-image bytes, followed by three filler
        // bytes.
        Files.write(pic.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(pic.getPath());
        // The path and the compressed path both point at the same file, so the form gets the
        // picture whichever one it reads.
        media.setCompressPath(pic.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // The picture hint being hidden shows the form has taken the picture.
        waitFor(() -> form.findViewById(R.id.tv_pic_desc).getVisibility() == View.GONE);

        // The amount is picked by its label before submitting.
        clickText(form, "30元");
        click(form, R.id.tv_start_reward);
        clickText(latestDialog().getWindow().getDecorView(), "微信支付");
        // The payment is expected to fail here, and the form must still not be finishing after
        // that toast.
        waitFor(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }
}
