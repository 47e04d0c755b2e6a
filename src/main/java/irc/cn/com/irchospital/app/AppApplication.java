/*
 * Sets up the app's process-wide services once at startup and then serves as a shared holder for
 * state that screens read and write. onCreate runs the setup steps in a fixed order: crash
 * reporting, the static instance, activity tracking, the HTTP client, the Realm database, BLE
 * scanning, logging, push, the web view core and finally chat. Lifecycle callbacks record the most
 * recently resumed activity and push or pop each created or destroyed one, which lets
 * clearActivity finish them all. The remaining fields (battery level, charging, measuring,
 * long-monitoring data, logon-failure flag) are plain values with getters and setters, reached
 * through getAppInstance.
 */
package irc.cn.com.irchospital.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.clj.fastble.BleManager;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.delegate.EaseImageAdapterDelegate;
import com.hyphenate.easeui.delegate.EaseTextAdapterDelegate;
import com.hyphenate.easeui.delegate.EaseVoiceAdapterDelegate;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.manager.EaseMessageTypeSetManager;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.common.realm.Migration;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.LongMonitoringBean;
import irc.cn.com.irchospital.msg.chat.bean.ChatUserInfoBean;
import irc.cn.com.irchospital.msg.chat.customMsg.CommonCustomMsgAdapterDelegate;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AppApplication extends Application {
    /**
     * Set in onCreate, so getAppInstance returns null until the platform has created the
     * application.
     */
    private static AppApplication instance;
    /**
     * Updated on every resume and never cleared, so it keeps pointing at the last resumed activity
     * even after that activity pauses or is destroyed.
     */
    private Activity currentActivity;

    public boolean isShowLogonFail() {
        return showLogonFail;
    }

    public void setShowLogonFail(boolean showLogonFail) {
        this.showLogonFail = showLogonFail;
    }

    /**
     * Only stored here; this class never reads or sets it except through its accessors.
     */
    private boolean showLogonFail;
    /**
     * Always false after onCreate; isDebug exposes it.
     */
    private boolean debug;

    /**
     * Stays 0 until setBatteryLevel is called.
     */
    private int batteryLevel = 0;

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**
     * Held only in memory, so it is gone when the process ends.
     */
    private LongMonitoringBean longMonitoringBean;

    public LongMonitoringBean getLongMonitoringBean() {
        return longMonitoringBean;
    }

    public void setLongMonitoringBean(LongMonitoringBean longMonitoringBean) {
        this.longMonitoringBean = longMonitoringBean;
    }

    public boolean isDebug() {
        return debug;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Registered from a static initializer, so it is in place at class load before any
            // refresh layout is built; every layout without its own header gets a ClassicsHeader
            // in the app background and gray text colours.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.appBgColor, R.color.colorTextGray);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header，默认是 贝塞尔雷达Header
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before every other step, so the later setup calls already run with crash reporting
        // active.
        initBuglly();
        // Assigned before the remaining steps, so anything they trigger that calls getAppInstance
        // gets this object rather than null.
        instance = this;
        // Registered before any activity is created, so the first launched activity is pushed too.
        registerActivityCallback();
        initOkgo();
        initRealm();
        initFastBle();
        initLogger();
        initJPush();
        // Set after the SDK setup; nothing in onCreate reads it.
        debug = false;

        initTBS();
        // Chat comes last; its user provider reads Realm, which initRealm has already configured.
        initHX();

    }

    private void initHX() {
        EMOptions options = new EMOptions();
        // Debug mode and message-type registration happen only when init returns true; the avatar
        // options and user provider below are applied either way.
        if (EaseIM.getInstance().init(this, options)) {
            EMClient.getInstance().setDebugMode(true);
            registerConversationType();
        }
        EaseAvatarOptions avatarOptions = new EaseAvatarOptions();
        avatarOptions.setAvatarShape(1);
        EaseIM.getInstance().setAvatarOptions(avatarOptions);

        EaseIM.getInstance().setUserProvider(new EaseUserProfileProvider() {

            @Override
            public EaseUser getUser(String username) {
                // Always returns a user with the given name; nickname and avatar are filled only
                // when a stored record has them, and a null or blank name gets no lookup at all.
                EaseUser easeUser = new EaseUser(username);
                if (username != null && username.trim().length() != 0) {
                    // Names starting with "v_" resolve to the logged-in account: the stored uid
                    // selects the UserBean, whose real name becomes the nickname. Any other name
                    // is used directly as a ChatUserInfoBean uid.
                    if (username.startsWith("v_")) {
                        String uid = SPUtil.getString(getApplicationContext(), "uid", "");
                        Realm realm = Realm.getDefaultInstance();
                        UserBean userBean = realm.where(UserBean.class).equalTo("uid", uid).findFirst();
                        if (userBean != null) {
                            if (userBean.getRealName() != null)
                                easeUser.setNickname(userBean.getRealName());
                            if (userBean.getAvatar() != null)
                                easeUser.setAvatar(userBean.getAvatar());
                        }
                        // The values were copied into easeUser first, because managed Realm
                        // objects can't be read once their instance is closed.
                        realm.close();
                    } else {
                        Realm realm = Realm.getDefaultInstance();
                        ChatUserInfoBean chatUserInfoBean = realm.where(ChatUserInfoBean.class).equalTo("uid", username).findFirst();
                        if (chatUserInfoBean != null) {
                            if (chatUserInfoBean.getNickName() != null)
                                easeUser.setNickname(chatUserInfoBean.getNickName());
                            if (chatUserInfoBean.getAvatar() != null)
                                easeUser.setAvatar(chatUserInfoBean.getAvatar());
                        }
                        realm.close();
                    }
                }
                return easeUser;
            }
        });
    }

    /**
     * // 自定义消息的类型统一在这里注册
     */
    private void registerConversationType() {
        // Custom, image and voice messages get their own delegates; any other message type falls
        // back to the text delegate.
        EaseMessageTypeSetManager.getInstance().addMessageType(CommonCustomMsgAdapterDelegate.class).addMessageType(EaseImageAdapterDelegate.class).addMessageType(EaseVoiceAdapterDelegate.class).setDefaultMessageType(EaseTextAdapterDelegate.class);
    }

    private void initTBS() {
        // x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            // Both callbacks are empty, so startup neither waits for nor reacts to the load
            // result.
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);

    }

    private void initLogger() {
        // Logger prints only through added adapters, so without this call its output goes nowhere.
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static AppApplication getAppInstance() {
        return instance;
    }

    private void initFastBle() {
        /**
         * 扫描配置
         */
        BleManager.getInstance().init(this);
        // init must come before these settings; at most one device may be connected at a time and
        // the library's own log stays off.
        BleManager.getInstance()
                .enableLog(false)
                .setMaxConnectCount(1);

        // Scans look only for devices named "iRC" with fuzzy matching, so names containing it also
        // qualify; they never auto-connect and stop after 3000 ms, i.e. 3 seconds.
        BleScanRuleConfig config = new BleScanRuleConfig.Builder()
                .setAutoConnect(false)
                .setDeviceName(true, "iRC")
                .setScanTimeOut(3000)
                .build();
        BleManager.getInstance().initScanRule(config);
    }

    private void initOkgo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Connecting may take up to 10 s, while each read or write may take up to 30 s before the
        // request fails.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        OkGo.getInstance().init(this).setOkHttpClient(builder.build());
    }

    private void initBuglly() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initRealm() {
        Realm.init(this);
        // Files with a lower schema version are upgraded through Migration when first opened.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().
                schemaVersion(22)//改动一次realm数据就改加一版本号，意味着每次改动数据库都应该加版本号
                .migration(new Migration())
                .build());
        // Compaction runs here, before this class opens any Realm instance, because a file can't
        // be compacted while instances of it are open.
        if (Realm.getDefaultConfiguration() != null)
            //整理realm文件
            Realm.compactRealm(Realm.getDefaultConfiguration());

    }

    private void initJPush() {
        JPushInterface.init(this);
        JPushInterface.setDebugMode(false);
    }

    private void registerActivityCallback() {
        // Each created activity is pushed and each destroyed one popped, which is what
        // clearActivity relies on to find them.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityManager.getInstance().pushActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityManager.getInstance().popActivity(activity);

            }
        });
    }

    /**
     * Finishes every tracked activity; a null list is skipped.
     */
    public static void clearActivity() {
        List<Activity> activities = ActivityManager.getInstance().getActivities();
        if (activities != null) {
            for (Activity activity : activities) {
                activity.finish();
            }
            // Emptied right after the loop, because finish() only schedules destruction and the
            // onActivityDestroyed pops arrive later.
            activities.clear();
        }
    }

    /**
     * Only stored here; nothing in this class reads it except its accessors.
     */
    private boolean isMeasuring;

    public void setMeasuring(boolean measuring) {
        isMeasuring = measuring;
    }

    public boolean isMeasuring() {
        return isMeasuring;
    }

    /**
     * Charging state, stored next to batteryLevel and likewise only kept for others to read.
     */
    private boolean charge;

    public boolean isCharge() {
        return charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }
}
