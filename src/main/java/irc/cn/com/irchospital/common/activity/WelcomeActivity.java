/*
 * Splash screen that routes a launch to the terms dialog, the launch guide or the main screen.
 * initData checks whether the user has agreed to the terms, a flag stored under readProtocol.
 * Agreeing stores that flag and calls showGuide, while declining closes the splash. showGuide
 * resets the guide flag when the stored version code differs from the installed one, then either
 * starts GuideActivity or opens MainActivityNew after a short delay.
 */
package irc.cn.com.irchospital.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.dialog.IrcProtocolDialog;
import irc.cn.com.irchospital.common.guide.lanch.GuideActivity;
import irc.cn.com.irchospital.common.utils.AppUtils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.register.UserAgreementActivity;

/**
 * 闪屏
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * 进入主页面延迟时间
     */
    private static final int MAIN_ACTIVITY_DELAY_TIME = 100;
    /**
     * Used when no version has been stored, so an installed version code other than 0 counts as
     * new and the guide is shown.
     */
    private static final int DEFAULT_LAST_VERSION_CODE = 0;

    /**
     * Preference keys for the agreement flag, the guide-shown flag and the last seen version code.
     */
    private static final String ARG_FILED_READ_PROTOCOL = "readProtocol";
    private static final String ARG_FILED_LAUNCH_GUIDE = "launchGuide";
    private static final String ARG_FILED_LAST_VERSION_CODE = "lastVersion";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    protected void initData() {
        super.initData();

        // When another activity sits beneath this one in the task, for example when the launcher
        // icon is tapped while the app is already running, the splash closes instead of starting a
        // second flow.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        if (SPUtil.getBoolean(this, ARG_FILED_READ_PROTOCOL, false)) {
            showGuide();
        } else {
            showAgreeMentDialog();
        }
    }

    /**
     * 跳转到主页面
     */
    private void goMainActivity() {
        // The no-argument Handler uses the looper of the calling thread, here the main thread, so
        // the run block executes on the UI thread after the delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), MainActivityNew.class);
                startActivity(intent);
                // Finishing after starting the main screen keeps back navigation from returning to
                // the splash.
                finish();
            }
        }, MAIN_ACTIVITY_DELAY_TIME);
    }

    /**
     * 显示服务条款和隐私协议框
     */
    private void showAgreeMentDialog() {

        String ServiceProtocol = "《服务条款》";
        String PrivacyProtocol = "《隐私协议》";
        String content;
        // The span offsets below point into this text: 《服务条款》 covers characters 37 to 43 and
        // 《隐私协议》 covers 44 to 50. Changing any wording before or inside them means those numbers
        // must change too.
        content = "请您务必审慎阅读，充分理解\"服务条款\"和\"隐私协议\"的各项条款\n" +
                "您可以阅读" + ServiceProtocol + "和" + PrivacyProtocol + "了解详细信息。如您同意，请点击同意，开始接受我们的服务。";

        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextBlue)), 37, 43, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTextBlue)), 44, 50, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Clearing the highlight color stops the tapped span from staying tinted.
                if (textView instanceof TextView) {
                    ((TextView) textView).setHighlightColor(Color.TRANSPARENT);
                    Intent intent1 = new Intent();
                    intent1.putExtra("url", APIHelper.URL_TERMS_OF_SERVICE);
                    intent1.putExtra("title", "服务协议");
                    intent1.setClass(WelcomeActivity.this, UserAgreementActivity.class);
                    startActivity(intent1);
                }
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                if (textView instanceof TextView) {
                    ((TextView) textView).setHighlightColor(Color.TRANSPARENT);
                    Intent intent1 = new Intent();
                    intent1.putExtra("url", APIHelper.URL_PRIVACY_POLICY);
                    intent1.putExtra("title", "隐私政策");
                    intent1.setClass(WelcomeActivity.this, UserAgreementActivity.class);
                    startActivity(intent1);
                }
            }
        };

        // The click spans use the same ranges as the color spans, so each blue title opens its own
        // document in UserAgreementActivity.
        spannableString.setSpan(clickableSpan, 37, 43, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 44, 50, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        final IrcProtocolDialog ircProtocolDialog = new IrcProtocolDialog(this);
        ircProtocolDialog.setTitle("服务条款和隐私协议");
        ircProtocolDialog.setContent(spannableString);
        ircProtocolDialog.setLeftButtonText("暂不使用");
        ircProtocolDialog.setRightButtonText("同意");
        ircProtocolDialog.setLeftButtonListener(new IrcProtocolDialog.OnDialogClickListener() {
            @Override
            public void onClick() {
                // Declining stores nothing, so the dialog appears again on the next launch.
                finish();
            }
        });
        ircProtocolDialog.setRightButtonListener(new IrcProtocolDialog.OnDialogClickListener() {
            @Override
            public void onClick() {
                // Stored before routing on, so later launches skip the dialog and go straight to
                // showGuide.
                SPUtil.putBoolean(getApplicationContext(), ARG_FILED_READ_PROTOCOL, true);
                showGuide();
            }
        });
        ircProtocolDialog.show();
    }

    /**
     * 显示launch 引导
     */
    private void showGuide() {
        // Example: with nothing stored, lastVersion is 0, so an installed version code of 12
        // resets the guide flag to false and the guide runs. This class only clears the flag and
        // never stores the current version code.
        int lastVersion = SPUtil.getInt(this, ARG_FILED_LAST_VERSION_CODE, DEFAULT_LAST_VERSION_CODE);
        if (lastVersion != AppUtils.getVersionCode(this)) {
            SPUtil.putBoolean(this, ARG_FILED_LAUNCH_GUIDE, false);
        }
        boolean launched = SPUtil.getBoolean(this, ARG_FILED_LAUNCH_GUIDE, false);
        if (!launched) {
            // GuideActivity is started without finishing this activity.
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            goMainActivity();
        }
    }
}
