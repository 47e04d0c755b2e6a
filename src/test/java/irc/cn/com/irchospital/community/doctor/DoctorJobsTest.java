/*
 * Covers the doctor screens. It checks finding doctors by department, the doctor list with its
 * three-column filter picker and paging by ten, the famous-doctor zone, a doctor's home page and
 * column, and the older detail page with clinic times per work place. It also checks consulting a
 * doctor, where one button leads to the case form, the yearly signing page or a chat. The static
 * helpers walk the view tree: find() returns the first visible view whose text equals the wanted
 * text, and clickText() clicks that view's nearest ancestor with a click listener. clickText and
 * fill are public so other tests can reuse them. Consult tests seed orders and chats with
 * server.addItem, because the consult button's target follows what the server holds for the
 * logged-in user when it is clicked.
 */
package irc.cn.com.irchospital.community.doctor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import irc.cn.com.irchospital.AppTest;
import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.community.doctor.detail.DoctorDetailActivity;
import irc.cn.com.irchospital.community.doctor.menzhen.MenzhenTimeActivity;
import irc.cn.com.irchospital.community.rewardqa.RewardQAActivity;
import irc.cn.com.irchospital.home.doctor.FindDoctorActivity;
import irc.cn.com.irchospital.home.doctor.column.DoctorColumnMainActivity;
import irc.cn.com.irchospital.home.doctor.detail.DoctorHomePageActivity;
import irc.cn.com.irchospital.msg.chat.activity.ChatActivity;
import irc.cn.com.irchospital.msg.chat.bean.ChatUserInfoBean;
import irc.cn.com.irchospital.msg.contacts.chat.SigningChatActivity;
import irc.cn.com.irchospital.shop.ShopDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Doctors: find a doctor, the doctor lists and their filters, a doctor's pages, consulting one. */
public class DoctorJobsTest extends AppTest {

    /** Clicks the row (the nearest parent with a click listener) of the text shown. */
    public static void clickText(View root, String text) throws Exception {
        // The match is an exact, whole-text match on a visible view, searched depth-first.
        View v = find(root, text);
        assertTrue("no text " + text, v != null);
        // The loop climbs from the label through its parents until it reaches a view with a click
        // listener, so rows whose label has no listener of its own can be clicked by their text.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Every click is followed by a short settle, so callers can assert right after it.
        settle(200);
    }

    public static void clickText(Activity a, String text) throws Exception {
        clickText(a.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        // Both INVISIBLE and GONE subtrees are skipped, so a hidden view with the same text is
        // never matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void pickers(View v, List<NumberPicker> out) {
        // Pickers are collected in tree order. The filter test reads that order as department
        // first and consult type third.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), out);
    }

    private static String dialogTexts() {
        return texts(latestDialog().getWindow().getDecorView());
    }

    @Test
    public void findDoctorOpensADepartmentsDoctorsAndTheirHomePage() throws Exception {
        FindDoctorActivity find = start(FindDoctorActivity.class);
        waitFor(() -> texts(find).contains("神经内科"));
        // Clicking a department opens DoctorListActivity filtered to it. A doctor from another
        // department, who appears under neurology later, must be absent.
        clickText(find, "心血管内科");
        DoctorListActivity list = next(find, DoctorListActivity.class);
        waitFor(() -> texts(list).contains("王明"));
        assertTrue(texts(list).contains("李华"));
        assertFalse(texts(list).contains("张静"));
        clickText(list, "王明");
        DoctorHomePageActivity home = next(list, DoctorHomePageActivity.class);
        // The home page fills its details and the video footer separately, so the wait covers
        // both.
        waitFor(() -> texts(home).contains("北京安心医院") && texts(home).contains("共1条视频"));
        assertTrue(texts(home).contains("冠心病、心律失常"));
        assertTrue(texts(home).contains("¥ 29"));

        // the medical-data tab's footer opens the doctor's column
        clickText(home, "共1条视频");
        // The footer of the medical-data tab opens the doctor's column, whose title names the
        // doctor.
        DoctorColumnMainActivity column = next(home, DoctorColumnMainActivity.class);
        waitFor(() -> texts(column).contains("如何正确佩戴心电贴"));
        assertTrue(texts(column).contains("王明的专栏"));
    }

    @Test
    public void theFilterPickerNarrowsTheDoctorList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorListActivity.class);
        intent.putExtra("title", "医生列表");
        intent.putExtra("department", "心血管内科");
        DoctorListActivity list = start(DoctorListActivity.class, intent);
        waitFor(() -> texts(list).contains("李华"));
        // The consult-type entry opens the picker dialog whose NumberPicker columns are collected
        // next.
        click(list, R.id.ll_consult_type);
        List<NumberPicker> columns = new ArrayList<>();
        pickers(latestDialog().getWindow().getDecorView(), columns);
        assertEquals(3, columns.size());
        columns.get(2).setValue(2); // 全部, 图文问诊, 年费医生卡
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        // The list reloads after confirming, so the wait is for the doctor without the annual card
        // to drop out.
        waitFor(() -> !texts(list).contains("李华"));
        assertTrue(texts(list).contains("王明"));
        assertTrue(texts(list).contains("年费医生卡"));

        // The pickers collected from the first dialog are set again before the department entry
        // reopens the dialog. This relies on that entry showing the same picker views. The consult
        // type goes back to 0, the first option, so only the department filter applies.
        columns.get(0).setValue(1); // 神经内科
        columns.get(2).setValue(0);
        list.findViewById(R.id.ll_department).performClick();
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> texts(list).contains("张静"));
        assertFalse(texts(list).contains("王明"));
    }

    @Test
    public void theFamousDoctorZoneListsDoctorsByDepartmentChip() throws Exception {
        login("13800150001");
        FindDoctorActivity find = start(FindDoctorActivity.class);
        waitFor(() -> texts(find).contains("神经内科"));
        click(find, R.id.cl_consult_doctor);
        DoctorListActivity zone = next(find, DoctorListActivity.class);
        waitFor(() -> texts(zone).contains("李华"));
        // The zone's header text shows only in the famous-doctor zone.
        assertTrue(texts(zone).contains("15分钟急速响应"));
        // Tapping a department chip reloads the zone with that department's doctors.
        clickText(zone, "神经内科");
        waitFor(() -> texts(zone).contains("张静"));
        assertFalse(texts(zone).contains("王明"));

        // the community header's entry (no title) gets the zone with the signing header
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorListActivity.class);
        // Without a "title" extra, type 1 opens the zone with the one-to-one signing header.
        intent.putExtra("type", 1);
        DoctorListActivity other = start(DoctorListActivity.class, intent);
        waitFor(() -> texts(other).contains("王明"));
        assertTrue(texts(other).contains("一对一签约专区"));
    }

    @Test
    public void consultingADoctorLeadsToTheCaseFormAndAnUnpaidOrderOpensNoChat() throws Exception {
        login("13800150002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorHomePageActivity.class);
        intent.putExtra("doctorId", 1);
        DoctorHomePageActivity home = start(DoctorHomePageActivity.class, intent);
        waitFor(() -> texts(home).contains("王明"));
        click(home, R.id.tv_consult_doctor);
        // The price sheet is a dialog filled after the doctor loads, so the wait needs both the
        // dialog and its text.
        waitFor(() -> latestDialog() != null && dialogTexts().contains("图文问诊 ¥29"));
        assertTrue(dialogTexts().contains("年费签约 ¥999"));
        // cl_type_2 is the picture-and-text consult and leads to the case form. cl_type_1, used
        // further down, leads to the signing page.
        latestDialog().findViewById(R.id.cl_type_2).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        RewardQAActivity form = next(home, RewardQAActivity.class);
        assertTrue(texts(form).contains("图文咨询(29.90元/次)"));
        fill(form);
        click(form, R.id.tv_start_reward);
        // Choosing WeChat pay ends in the payment-failed toast. The form stays open and the order
        // stays unpaid.
        clickText(latestDialog().getWindow().getDecorView(), "微信支付");
        waitFor(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());

        // unpaid: consulting again still asks for the case, no chat was opened
        click(home, R.id.tv_consult_doctor);
        // isShowing is also checked, because latestDialog() could still return the sheet shown
        // before.
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && dialogTexts().contains("图文问诊 ¥29"));
        latestDialog().findViewById(R.id.cl_type_2).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        next(home, RewardQAActivity.class);

        // the other choice opens the yearly signing page
        click(home, R.id.tv_consult_doctor);
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && dialogTexts().contains("年费签约 ¥999"));
        latestDialog().findViewById(R.id.cl_type_1).performClick();
        // The signing page starts straight from the click, so no wait comes before taking the
        // intent.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), page.getComponent().getClassName());
        // The signing page is a web page whose URL carries the doctor id.
        assertTrue(page.getStringExtra("url").endsWith("/patient/#/contractYear?doctorId=1"));
    }

    @Test
    public void anOpenChatOrACurrentSigningGoesStraightToTheChat() throws Exception {
        String uid = login("13800150003");
        // a signing paid two years ago has ended: 咨询 shows the pay sheet
        server.addItem("orders", "orderId", "{\"uid\":\"" + uid + "\",\"type\":\"annual\",\"status\":1,\"doctorId\":\"1\",\"payTime\":"
                + (System.currentTimeMillis() - 2 * 365 * 86400000L) + "}");
        // The annual order was paid 2 × 365 × 86400000 ms, about two years, before now. It no
        // longer counts, so consulting shows the pay sheet and starts no activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorHomePageActivity.class);
        intent.putExtra("doctorId", 1);
        DoctorHomePageActivity ended = start(DoctorHomePageActivity.class, intent);
        waitFor(() -> texts(ended).contains("王明"));
        click(ended, R.id.tv_consult_doctor);
        waitFor(() -> latestDialog() != null && dialogTexts().contains("年费签约 ¥999"));
        assertEquals(null, shadowOf(ended).peekNextStartedActivity());
        latestDialog().dismiss();

        // An open chat with doctor 2 (status 0) and an annual order for doctor 1 without a payTime
        // are added next. Each should send consulting straight to a chat.
        server.addItem("chats", "chatId", "{\"uid\":\"" + uid + "\",\"doctorId\":\"2\",\"status\":0}");
        server.addItem("orders", "orderId", "{\"uid\":\"" + uid + "\",\"type\":\"annual\",\"status\":1,\"doctorId\":\"1\"}");
        intent.putExtra("doctorId", 2);
        DoctorHomePageActivity home = start(DoctorHomePageActivity.class, intent);
        waitFor(() -> texts(home).contains("李华"));
        click(home, R.id.tv_consult_doctor);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The conversation id is "d_" followed by the doctor id, here doctor 2.
        assertEquals("d_2", chat.getStringExtra("conversationId"));

        intent.putExtra("doctorId", 1);
        DoctorHomePageActivity signed = start(DoctorHomePageActivity.class, intent);
        waitFor(() -> texts(signed).contains("王明"));
        click(signed, R.id.tv_consult_doctor);
        waitFor(() -> shadowOf(signed).peekNextStartedActivity() != null);
        chat = shadowOf(signed).getNextStartedActivity();
        // The signed doctor gets SigningChatActivity rather than the plain ChatActivity.
        assertEquals(SigningChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("d_1", chat.getStringExtra("conversationId"));
        Realm realm = Realm.getDefaultInstance();
        // Opening the signing chat stores the doctor's nickname in Realm under that conversation's
        // uid.
        assertEquals("王明", realm.where(ChatUserInfoBean.class).equalTo("uid", "d_1").findFirst().getNickName());
        realm.close();
    }

    @Test
    public void theDoctorListPagesByTen() throws Exception {
        // Eleven doctors in a department that has no other doctors give a first page of 10 and a
        // second page of 1.
        for (int i = 1; i <= 11; i++) {
            server.addItem("doctors", "doctorId", "{\"doctorName\":\"康" + i + "\",\"department\":\"康复医学科\",\"hospital\":\"康复医院\","
                    + "\"hospitalGrade\":\"二甲\",\"grade\":\"医师\",\"price\":500,\"isConsultationService\":1}");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorListActivity.class);
        intent.putExtra("title", "医生列表");
        intent.putExtra("department", "康复医学科");
        DoctorListActivity list = start(DoctorListActivity.class, intent);
        RecyclerView rv = list.findViewById(R.id.rv_doctor);
        waitFor(() -> rv.getAdapter().getItemCount() >= 10);
        // Up to three scrolls to the last row, each followed by a settle, trigger load-more. The
        // loop stops early once the end-of-data footer shows.
        for (int i = 0; i < 3 && !texts(list).contains("没有更多数据了"); i++) {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            settle(500);
        }
        waitFor(() -> texts(list).contains("没有更多数据了"));
        // The adapter holds exactly 11 doctors, so the second page was appended once, without
        // duplicates.
        assertEquals(11, ((DoctorAdapter) rv.getAdapter()).getData().size());
    }

    /**
     * Fills the case form's disease, title and description fields. The consult test calls it
     * before starting the reward flow.
     */
    public static void fill(Activity form) {
        ((TextView) form.findViewById(R.id.et_disease)).setText("心悸");
        ((TextView) form.findViewById(R.id.et_disease_title)).setText("最近经常心慌胸闷怎么办");
        ((TextView) form.findViewById(R.id.et_disease_desc)).setText("一周以来夜间常感心慌，伴有胸闷气短。");
    }

    @Test
    public void theOldDoctorPageShowsVisitTimesAndTheClinicTimesPerWorkPlace() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class);
        intent.putExtra("doctorId", "1");
        DoctorDetailActivity detail = start(DoctorDetailActivity.class, intent);
        // The header shows the doctor number taken from the string id extra "1".
        waitFor(() -> texts(detail).contains("瑞尔医生号:1"));
        assertTrue(texts(detail).contains("专家"));
        click(detail, R.id.tv_more_visit_time);
        MenzhenTimeActivity times = next(detail, MenzhenTimeActivity.class);
        waitFor(() -> texts(times).contains("安心社区诊所") && texts(times).contains("北京安心医院"));
        // The menu action opens the work-place chooser list.
        shadowOf(times).clickMenuItem(R.id.action_choose_work_place);
        settle(100);
        // clickText is rooted at the chooser list, so only a label inside it can match.
        clickText(times.findViewById(R.id.rv_chooose_work_place), "安心社区诊所");
        // After choosing the clinic, the times list drops the hospital's entries and keeps the
        // clinic's.
        waitFor(() -> !texts(times.findViewById(R.id.rv_menzhen_time)).contains("北京安心医院"));
        assertTrue(texts(times.findViewById(R.id.rv_menzhen_time)).contains("安心社区诊所"));
    }

    @Test
    public void anAcceptedChatWithMessagesAndTimeLeftIsResumedAndAnEndedOneAsksForANewCase() throws Exception {
        String uid = login("13800150006");
        // The chat JSON stops just before the message count. Its startTime is in seconds, one hour
        // ago, and "toatlNumber" is the field name as the server reads it. The suffixes "5}" and
        // "20}" complete the JSON with 5 or 20 sent messages.
        String chat = "{\"uid\":\"" + uid + "\",\"doctorId\":\"2\",\"status\":1,\"startTime\":\"" + (System.currentTimeMillis() / 1000 - 3600) + "\",\"toatlNumber\":";
        server.addItem("chats", "chatId", chat + "5}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorHomePageActivity.class).putExtra("doctorId", 2);
        DoctorHomePageActivity home = start(DoctorHomePageActivity.class, intent);
        waitFor(() -> texts(home).contains("李华"));
        click(home, R.id.tv_consult_doctor);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // An accepted chat with 5 messages and time left reopens the chat.
        assertEquals(ChatActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // all 20 messages sent
        server.addItem("chats", "chatId", chat + "20}");
        // With a second chat at 20 messages added, the same button now leads to the case form for
        // a new consultation.
        click(home, R.id.tv_consult_doctor);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(RewardQAActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
