/*
 * Tests the messages tab of MainActivityNew, the message centre and its per-kind lists, the
 * consultation and signed-doctor chats, and JPush broadcast handling. Data comes from a test
 * server that consultation, message and server.addItem seed with JSON rows for the logged-in uid.
 * find and first walk the view tree depth-first to locate a text or a widget, and clickText clicks
 * the nearest ancestor that has a listener. started checks which activity an action fired without
 * running it. To go deeper, a test starts that activity itself with the same intent and passes
 * results back through the Robolectric shadow with receiveResult.
 */
package irc.cn.com.irchospital.msg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMMessage;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import irc.cn.com.irchospital.msg.chat.msgDetail.QuestionnaireDetailActivity;
import irc.cn.com.irchospital.msg.chat.fragment.ChatFragment;
import irc.cn.com.irchospital.AppTest;
import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.me.msg.MessageActivity;
import irc.cn.com.irchospital.home.knowledgecommunity.detail.reply.ReplyDetailActivity;
import irc.cn.com.irchospital.me.msg.community.CommunityMsgActivity;
import irc.cn.com.irchospital.me.msg.other.OtherMsgActivity;
import irc.cn.com.irchospital.me.msg.reward.RewardMsgActivity;
import irc.cn.com.irchospital.me.reward.MyRewardActivity;
import irc.cn.com.irchospital.me.reward.detail.detail.RewardQADetailActivity;
import irc.cn.com.irchospital.me.msg.report.ReportMsgActivity;
import irc.cn.com.irchospital.me.msg.system.SystemMsgActivity;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.shop.ShopDetailActivity;
import irc.cn.com.irchospital.msg.chat.activity.ChatActivity;
import irc.cn.com.irchospital.msg.chat.report.ReportListActivity;
import irc.cn.com.irchospital.msg.contacts.ContactsActivity;
import irc.cn.com.irchospital.msg.contacts.chat.SigningChatActivity;
import irc.cn.com.irchospital.record.report.DoctorReportActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab, the message centre and its lists, the consultation and signed-doctor chats. */
// tall: every message kind laid out; the WeChat SDK's classes lack the stack maps the JVM verifier wants
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
public class MsgTest extends AppTest {

    /**
     * Selects the messages item in the bottom navigation and gives the fragment switch 500 ms. It
     * then returns the view of the first attached MsgFragment, and fails with an AssertionError
     * when none is attached.
     */
    private static View msgTab(MainActivityNew main) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_msg);
        settle(500);
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgFragment) return f.getView();
        }
        throw new AssertionError("no messages tab");
    }

    /** Clicks the list row (or the view itself) that shows the text. */
    private static void clickText(View root, String text) throws Exception {
        // find returns null when no visible view contains the text; the assertion then prints
        // every text under root to help diagnose the failure.
        View v = find(root, text);
        assertTrue("no " + text + " in " + texts(root), v != null);
        // Climbs toward the first ancestor with a click listener, but stops below a RecyclerView
        // so a list row, not the list, gets the click. If no ancestor has a listener, the highest
        // view reached is clicked anyway.
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView) && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Gives the click's follow-up work 300 ms before the caller checks the result.
        settle(300);
    }

    /**
     * Depth-first in child order; the first match wins. A view that is INVISIBLE or GONE is
     * skipped together with its whole subtree. Matching uses contains, so a text such as "系统消息"
     * also matches a longer line that includes it.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Checks v itself, then its children in order. Unlike find it ignores visibility, so it can
     * return the chat's hidden EditText; that is what lets the isShown check below fail for the
     * right reason.
     */
    private static <T extends View> T first(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = first(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** What it starts next, once started (the PDF viewer is the records' job: not started here). */
    private static Intent started(Activity from, Class<?> expected) throws Exception {
        // Peeks until an intent is recorded, then takes it. getNextStartedActivity removes it, so
        // a second call returns the activity started after it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View chat(FragmentActivity activity) {
        // Returns the view of the fragment placed in fl_fragment. It throws a NullPointerException
        // if that container holds no fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment).getView();
    }

    private static void send(View chat, String text) throws Exception {
        // Writes into the first EditText found under the chat view, then clicks the send button by
        // its text.
        first(chat, EditText.class).setText(text);
        clickText(chat, "发送");
    }

    /** A consultation with doctor 1 as the doctors' side (not rebuilt) holds it: status 0 waiting, 1 taken. */
    private static void consultation(String uid, int status, int sent) {
        // The uid is pasted into the JSON unescaped. startTime is one hour ago in epoch seconds,
        // and toatlNumber is spelled as the server field is. The number sent sets the count left
        // out of 20: 0 sent shows "20条咨询" and 19 sent shows "1条咨询".
        server.addItem("chats", "chatId", "{\"uid\":\"" + uid + "\",\"doctorId\":\"1\",\"caseId\":\"c1\",\"orderId\":\"o1\",\"status\":" + status
                + ",\"startTime\":\"" + (System.currentTimeMillis() / 1000 - 3600) + "\",\"toatlNumber\":" + sent + "}");
    }

    private static void message(String uid, String type, String text, String url) {
        // The text goes into both title and message, and the address into both url and messageUrl.
        // The row is unread (isRead 0) and has a fixed msgTime, so assertions can match the exact
        // time string.
        server.addItem("messages", "messageId", "{\"uid\":\"" + uid + "\",\"msgType\":\"" + type + "\",\"title\":\"" + text
                + "\",\"message\":\"" + text + "\",\"url\":\"" + url + "\",\"messageUrl\":\"" + url + "\",\"isRead\":0,\"msgTime\":\"2026-01-02 10:00:00\"}");
    }

    /** A JPush broadcast as the push service sends it to the receiver the manifest registers. */
    private static void push(String action, String extra) throws Exception {
        // setPackage limits the broadcast to this app's receivers. The notification id is always
        // 1, and the EXTRA key is left out when extra is null.
        Intent push = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        push.putExtra("cn.jpush.android.NOTIFICATION_ID", 1);
        if (extra != null) push.putExtra("cn.jpush.android.EXTRA", extra);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        settle(200);
    }

    private static Intent chatIntent(Class<?> cls) {
        // conversationId "d_1" refers to doctor 1, the doctorId that consultation writes.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("conversationId", "d_1").putExtra("chatType", 1);
    }

    @Test
    public void messagesTabShowsCategoriesWithUnreadCountsAndOpensThem() throws Exception {
        login("13800160001");
        MainActivityNew main = start(MainActivityNew.class);
        View tab = msgTab(main);
        waitFor(() -> texts(tab).contains("欢迎注册"));
        // The unread count sits on its own line before the category name, followed by the latest
        // message. A category with no messages shows a placeholder instead.
        assertTrue(texts(tab), texts(tab).contains("\n1\n系统消息\n欢迎注册"));
        assertTrue(texts(tab).contains("交易物流\n暂无消息"));
        clickText(tab, "系统消息");
        SystemMsgActivity list = next(main, SystemMsgActivity.class);
        waitFor(() -> texts(list).contains("服务升级通知"));
        clickText(list.findViewById(R.id.rv_system_msg), "服务升级通知");
        // The notice row opens the web page with the server address, the notice path and id 1,
        // checked without starting the page.
        assertEquals(server.url() + "/patient/#/notice?id=1", started(list, BaseWebViewActivity.class).getStringExtra("url"));
        // Opens the other unread notice too before the tab is refreshed and checked for a cleared
        // count.
        clickText(list.findViewById(R.id.rv_system_msg), "欢迎使用");

        // pulled to refresh: the count is gone
        SmartRefreshLayout refresh = tab.findViewById(R.id.srl_refresh);
        waitFor(() -> {
            refresh.autoRefresh(); // again until the read state is in (ignored while refreshing)
            return !texts(tab).contains("\n1\n系统消息"); // the count on its own line, not a time ending in 1
        });
        // The contacts icon in the tab header opens ContactsActivity.
        tab.findViewById(R.id.iv_msg_contacts).performClick();
        next(main, ContactsActivity.class);
    }

    @Test
    public void openedNotificationStartsTheMessageCentreWhereOpeningAMessageLowersItsCount() throws Exception {
        String uid = login("13800160002");
        // Adds a report message whose address points to a PDF on the server.
        message(uid, "report", "报告已生成", server.url() + "/report/1.pdf");
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", null);
        // The default is false, so only a stored true passes: the received broadcast sets the
        // flag.
        assertTrue(SPUtil.getBoolean(RuntimeEnvironment.getApplication(), "isNewReport", false));
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"pushType\":\"other\"}");
        // The default here is true, so only a stored false passes: opening any notification clears
        // the flag. A pushType of "other" starts nothing.
        assertFalse(SPUtil.getBoolean(RuntimeEnvironment.getApplication(), "isNewReport", true));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Only a pushType of "report" starts the message centre, which is read from the
        // application's shadow.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"pushType\":\"report\"}");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        MessageActivity centre = start(MessageActivity.class, started);
        // The row shows the latest title, its time and then the unread count 1. After the report
        // has been opened, the same row ends with an empty line where the count was.
        waitFor(() -> texts(centre).contains("报告已生成\n2026-01-02 10:00:00\n1"));
        clickText(centre.findViewById(R.id.rv_msg), "报告消息");
        ReportMsgActivity reports = next(centre, ReportMsgActivity.class);
        waitFor(() -> texts(reports).contains("2026-01-02 10:00:00"));
        clickText(reports.findViewById(R.id.rv_report_msg), "2026-01-02 10:00:00");
        // The report row hands the PDF address to DoctorReportActivity in the "reportUrl" extra.
        // The activity is not started here.
        assertEquals(server.url() + "/report/1.pdf", started(reports, DoctorReportActivity.class).getStringExtra("reportUrl"));
        // Reuses the intent from the notification to rebuild the centre and read the lowered
        // count.
        MessageActivity again = start(MessageActivity.class, started);
        waitFor(() -> texts(again).contains("报告已生成\n2026-01-02 10:00:00\n\n"));
    }

    @Test
    public void aDoctorsQuestionnaireOpensItsPageAndSubmittingItSendsTheFilledMessage() throws Exception {
        // Status 1 means the doctor has taken the consultation, so the chat is active.
        consultation(login("13800160007"), 1, 0);
        ChatActivity chat = start(ChatActivity.class, chatIntent(ChatActivity.class));
        ChatFragment fragment = (ChatFragment) chat.getSupportFragmentManager().findFragmentByTag("chat");
        // what the chat service would deliver from the doctor (nothing arrives through the stand-in)
        EMMessage questionnaire = EMMessage.createTxtSendMessage("请填写问卷", "d_1");
        questionnaire.setAttribute("msgType", "questionnaire");
        questionnaire.setAttribute("questionnaireUrl", server.url() + "/patient/#/questionnaire?id=3");
        // onBubbleClick returns true for a questionnaire message, and it starts the questionnaire
        // page with the message's questionnaireUrl.
        assertTrue(fragment.onBubbleClick(questionnaire));
        Intent page = started(chat, QuestionnaireDetailActivity.class);
        assertEquals(server.url() + "/patient/#/questionnaire?id=3", page.getStringExtra("url"));
        QuestionnaireDetailActivity form = start(QuestionnaireDetailActivity.class, page);
        assertFalse(form.isFinishing());

        // submitted: the page calls the bridge as window.android
        ((QuestionnaireDetailActivity) shadowOf(form.webView).getJavascriptInterface("android")).HtmlToAndroid(
                "{\"msgType\":\"questionnairereceipt\",\"msgContent\":\"问卷已填写\",\"url\":\"" + server.url() + "/patient/#/receipt?id=3\"}");
        // The bridge call with a receipt JSON finishes the form with RESULT_OK. Its result intent
        // is handed back to the chat under the original request intent.
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(chat).receiveResult(page, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        settle(300);
        // The msgContent of the receipt appears in the chat as a sent message.
        assertTrue(texts(chat(chat)).contains("问卷已填写"));
    }

    @Test
    public void consultationChatSendsTextAndReportAndCountsDown() throws Exception {
        String uid = login("13800160003");
        consultation(uid, 1, 0);
        // addItem returns the new report's id, which the picker shows after "报告编号：".
        String reportId = server.addItem("reports", "reportId", "{\"uid\":\"" + uid + "\",\"realName\":\"张三\",\"reportTime\":\"2026-01-02 10:00\",\"pdfUrl\":\"" + server.url() + "/report/9.pdf\"}");
        ChatActivity chat = start(ChatActivity.class, chatIntent(ChatActivity.class));
        TextView num = chat.findViewById(R.id.tv_msg_num);
        // None sent leaves 20. Each message sent, text or report, lowers the count by one: 20, 19,
        // then 18.
        waitFor(() -> num.getText().toString().startsWith("20条咨询"));
        send(chat(chat), "医生您好");
        waitFor(() -> num.getText().toString().startsWith("19条咨询"));
        assertTrue(texts(chat(chat)).contains("医生您好"));

        // "+" opens the extra panel; "发送报告" starts the report picker, which the test then runs
        // itself.
        clickText(chat(chat), "+");
        clickText(chat(chat), "发送报告");
        Intent pick = shadowOf(chat).getNextStartedActivity();
        ReportListActivity reports = start(ReportListActivity.class, pick);
        waitFor(() -> texts(reports).contains("张三"));
        assertTrue(texts(reports).contains("报告编号：" + reportId));
        // Choosing a report finishes the picker; its result goes back to the chat under the pick
        // intent.
        reports.findViewById(R.id.ll_send_report).performClick();
        assertTrue(reports.isFinishing());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(reports).getResultIntent());
        settle(300);
        // The report bubble carries this caption; clicking it opens the report's PDF address.
        clickText(chat(chat), "这是我的心电监测报告");
        assertEquals(server.url() + "/report/9.pdf", started(chat, DoctorReportActivity.class).getStringExtra("reportUrl"));
        waitFor(() -> num.getText().toString().startsWith("18条咨询"));

        // the conversation is listed in the messages tab and opens the chat again
        MainActivityNew main = start(MainActivityNew.class);
        View tab = msgTab(main);
        // The conversation row in the tab shows the last message, the report address, and opens
        // the chat with conversation "d_1" again.
        clickText(tab, "/report/9.pdf");
        assertEquals("d_1", next(main, ChatActivity.class).getIntent().getStringExtra("conversationId"));
    }

    @Test
    public void chatStatesFollowTheServerAndBuyingMoreStaysUnpaid() throws Exception {
        String uid = login("13800160005");
        // Status 0 is waiting: the count line shows the waiting text and the input box is not
        // shown.
        consultation(uid, 0, 0);
        ChatActivity waiting = start(ChatActivity.class, chatIntent(ChatActivity.class));
        TextView num = waiting.findViewById(R.id.tv_msg_num);
        waitFor(() -> "等待医生接单中…".equals(num.getText().toString()));
        assertFalse(first(chat(waiting), EditText.class).isShown());

        // A newer row with status 1 and 20 sent reaches the limit, so the pay bar appears.
        consultation(uid, 1, 20);
        ChatActivity used = start(ChatActivity.class, chatIntent(ChatActivity.class));
        TextView limit = used.findViewById(R.id.tv_msg_num);
        waitFor(() -> "咨询条数或时间已达上限".equals(limit.getText().toString()));
        assertTrue(used.findViewById(R.id.ll_pay).isShown());
        // Continuing opens a fragment tagged "dialog". Choosing WeChat Pay then closes the latest
        // dialog, while the order stays unpaid and shows up as an order message.
        click(used, R.id.tv_continue_consult);
        waitFor(() -> used.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        clickText(used.getSupportFragmentManager().findFragmentByTag("dialog").getView(), "微信支付");
        waitFor(() -> !latestDialog().isShowing());
        MainActivityNew main = start(MainActivityNew.class);
        View tab = msgTab(main);
        waitFor(() -> texts(tab).contains("订单已创建，等待支付"));
        clickText(tab, "交易物流");
        OtherMsgActivity orders = next(main, OtherMsgActivity.class);
        waitFor(() -> texts(orders).contains("订单已创建"));
        clickText(orders.getWindow().getDecorView(), "订单已创建");
        // The order message opens ShopDetailActivity with an address under H5_MSG_LOGISTICS.
        assertTrue(started(orders, ShopDetailActivity.class).getStringExtra("url").startsWith(APIHelper.H5_MSG_LOGISTICS));
    }

    @Test
    public void signedDoctorsOpenTheirChat() throws Exception {
        String uid = login("13800160004");
        // A paid annual order with doctor 1 lists that doctor among the user's signed doctors.
        server.addItem("orders", "orderId", "{\"uid\":\"" + uid + "\",\"type\":\"annual\",\"status\":1,\"doctorId\":\"1\"}");
        ContactsActivity contacts = start(ContactsActivity.class);
        waitFor(() -> texts(contacts).contains("王明"));
        clickText(contacts.findViewById(R.id.rv_my_signing_doctor), "王明");
        SigningChatActivity chat = next(contacts, SigningChatActivity.class);
        send(chat(chat), "复查时间");
        assertTrue(texts(chat(chat)).contains("复查时间"));
        clickText(chat(chat), "+");
        clickText(chat(chat), "图片回复");
        // Both picture options start an activity from the com.luck.picture.lib package.
        assertTrue(shadowOf(chat).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib."));
        settle(1000); // PictureSelector ignores a second start within 800 ms
        clickText(chat(chat), "拍照回复");
        assertTrue(shadowOf(chat).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib."));
        clickText(chat(chat), "发送报告");
        // The signed chat's report option starts the same ReportListActivity picker.
        started(chat, ReportListActivity.class);
    }

    @Test
    public void interactionAndRewardMessagesOpenWhatTheyAreAbout() throws Exception {
        String uid = login("13800160006");
        // An interaction message about a comment with commentId 7, which ReplyDetailActivity must
        // receive as an int extra.
        server.addItem("messages", "messageId", "{\"uid\":\"" + uid + "\",\"msgType\":\"community\",\"message\":\"谢谢分享\",\"nickName\":\"李四\","
                + "\"myMessage\":\"早搏怎么办\",\"replyMessage\":\"谢谢分享\",\"annotation\":\"回复了你的评论\",\"contentId\":1,\"contentType\":\"article\",\"commentId\":7,\"isRead\":0}");
        // A reward message whose offerRewardId "5" must reach RewardQADetailActivity as the string
        // extra "rewardId".
        server.addItem("messages", "messageId", "{\"uid\":\"" + uid + "\",\"msgType\":\"reward\",\"message\":\"多休息\",\"doctorName\":\"王明\","
                + "\"title\":\"心慌怎么办\",\"answer\":\"多休息\",\"offerRewardId\":\"5\",\"isRead\":0}");
        MainActivityNew main = start(MainActivityNew.class);
        View tab = msgTab(main);
        waitFor(() -> texts(tab).contains("谢谢分享"));
        clickText(tab, "互动消息");
        CommunityMsgActivity comments = next(main, CommunityMsgActivity.class);
        waitFor(() -> texts(comments).contains("李四"));
        clickText(comments.getWindow().getDecorView(), "李四");
        assertEquals(7, started(comments, ReplyDetailActivity.class).getIntExtra("commentId", 0));
        // In the tab, the reward category opens MyRewardActivity directly. The message centre
        // below opens RewardMsgActivity instead.
        clickText(tab, "悬赏消息");
        started(main, MyRewardActivity.class);

        MessageActivity centre = start(MessageActivity.class);
        waitFor(() -> texts(centre).contains("多休息"));
        clickText(centre.findViewById(R.id.rv_msg), "悬赏消息");
        RewardMsgActivity rewards = next(centre, RewardMsgActivity.class);
        waitFor(() -> texts(rewards).contains("心慌怎么办"));
        clickText(rewards.getWindow().getDecorView(), "心慌怎么办");
        assertEquals("5", started(rewards, RewardQADetailActivity.class).getStringExtra("rewardId"));
    }

    @Test
    public void theChatNamesTheUserAndAConsultCardBuysMoreWithoutPaying() throws Exception {
        String uid = login("13800160008");
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        // Sets a real name in Realm so the chat shows it above the user's own messages.
        realm.where(irc.cn.com.irchospital.common.bean.UserBean.class).equalTo("uid", uid).findFirst().setRealName("张三");
        realm.commitTransaction();
        realm.close();
        // 19 of 20 sent leaves "1条咨询"; the next message reaches the limit.
        consultation(uid, 1, 19);
        ChatActivity chat = start(ChatActivity.class, chatIntent(ChatActivity.class));
        TextView num = chat.findViewById(R.id.tv_msg_num);
        waitFor(() -> num.getText().toString().startsWith("1条咨询"));
        send(chat(chat), "还想再问一下");
        assertTrue(texts(chat(chat)), texts(chat(chat)).contains("张三\n还想再问一下"));
        waitFor(() -> "咨询条数或时间已达上限".equals(num.getText().toString()));

        // a consult card bought elsewhere: buying more takes it, no pay sheet, and the chat waits for the doctor again
        server.markOrderPaid(server.addItem("orders", "orderId", "{\"uid\":\"" + uid + "\",\"type\":\"consultCard\",\"status\":0}"));
        // A chat row for doctor 99 with status 2 makes conversation "d_99" open at its pay bar.
        // Continuing there gets the unknown-doctor toast.
        server.addItem("chats", "chatId", "{\"uid\":\"" + uid + "\",\"doctorId\":\"99\",\"status\":2}");
        ChatActivity unknown = start(ChatActivity.class, chatIntent(ChatActivity.class).putExtra("conversationId", "d_99"));
        waitFor(() -> unknown.findViewById(R.id.ll_pay).isShown());
        click(unknown, R.id.tv_continue_consult);
        waitFor(() -> "医生不存在".equals(toast()));
        // The original chat's continue uses the paid card: no "dialog" fragment opens, the pay bar
        // hides, and the chat waits for the doctor.
        click(chat, R.id.tv_continue_consult);
        waitFor(() -> "等待医生接单中…".equals(num.getText().toString()));
        assertEquals(null, chat.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertFalse(chat.findViewById(R.id.ll_pay).isShown());
    }

    @Test
    public void aNoticeShowsTheDateItWasSent() throws Exception {
        login("13800160009");
        SystemMsgActivity list = start(SystemMsgActivity.class);
        waitFor(() -> texts(list).contains("服务升级通知"));
        // The notice's send time is on the line right after its title.
        assertTrue(texts(list), texts(list).contains("服务升级通知\n2023-11-15 10:00:00"));
    }
}
