/*
 * Hosts the app's five main tabs (home, messages, health monitoring, shop and my) in a ViewPager
 * kept in step with a BottomNavigationView. Choosing a nav item moves the pager and recolours the
 * status bar, and settling on a page reselects the matching nav item, so each side drives the
 * other. The messages and monitoring tabs need a login: without one, the activity opens
 * UnLoginActivity and snaps the bar back to lastPosition. initData loads profile info for
 * logged-in users, starts location, push alias and record-state work, checks the server for an app
 * update and asks for storage permission. Back needs two presses within two seconds and is refused
 * during a measurement.
 */
package irc.cn.com.irchospital.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.adapter.FragmentAdapter;
import irc.cn.com.irchospital.common.bean.AppUpdateBean;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogOneButton;
import irc.cn.com.irchospital.common.jpush.JpushUtil;
import irc.cn.com.irchospital.common.utils.AppUtils;
import irc.cn.com.irchospital.common.utils.DButils;
import irc.cn.com.irchospital.common.utils.LocationUtil;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.common.view.MyViewPager;
import irc.cn.com.irchospital.healthDetection.HealthDetectionFragment;
import irc.cn.com.irchospital.home.HomeFragment;
import irc.cn.com.irchospital.home.OnFragmentInteractionListener;
import irc.cn.com.irchospital.login.UnLoginActivity;
import irc.cn.com.irchospital.main.presenter.MainPresenter;
import irc.cn.com.irchospital.main.view.MainView;
import irc.cn.com.irchospital.me.my.MyFragment;
import irc.cn.com.irchospital.msg.MsgFragment;
import irc.cn.com.irchospital.msg.chat.ChatPresenter;
import irc.cn.com.irchospital.shop.ShopFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivityNew extends BaseActivity implements EasyPermissions.PermissionCallbacks,
        MainView, OnFragmentInteractionListener,
        BottomNavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemReselectedListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.bottom_navigation_view)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.vp_main)
    MyViewPager vpMain;

    /**
     * Time of the last "press again to exit" back press; starting at 0 makes the first press
     * always show the toast.
     */
    private long mExitTime = 0;
    /**
     * Pager index, 0 to 4, of the most recently chosen tab; it is set even when the login gate
     * keeps the pager from moving.
     */
    private int currentPosition = 0;
    /**
     * Holds a menu item id, not a pager index, and starts at home, so a blocked tab always has an
     * item to revert to.
     */
    private int lastPosition = R.id.navigation_home;
    private MainPresenter presenter;
    private static final int defaultSelectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatPresenter.getInstance().init();
    }

    /**
     * White status bar with dark icons, matching the home tab that opens first;
     * onNavigationItemSelected switches the style per tab.
     */
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_main_new);
    }


    @Override
    protected void initView() {
        // The navigation listeners are installed before the pager is built, so the
        // setSelectedItemId call at the end of initViewPager already reaches
        // onNavigationItemSelected.
        super.initView();
        initBottomNavigationBar();
        initViewPager();
    }

    private void initViewPager() {
        vpMain.addOnPageChangeListener(this);
        // The list order fixes the page indices 0 to 4 that onNavigationItemSelected and
        // onPageSelected map to menu ids; reordering it would require changing both.
        List<Fragment> list = new ArrayList<>();
        list.add(HomeFragment.newInstance());
        list.add(MsgFragment.newInstance());
        list.add(HealthDetectionFragment.newInstance("3","3"));
        list.add(ShopFragment.newInstance());
        list.add(MyFragment.newInstance());
        // A limit of list.size() - 1, here 4, keeps every one of the five fragments alive, so
        // switching tabs does not recreate them.
        vpMain.setOffscreenPageLimit(list.size() - 1);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list);
        vpMain.setAdapter(adapter);
        // Choosing home here runs onNavigationItemSelected, which sets the pager to page 0 and
        // lastPosition to the home id.
        bottomNavigationView.setSelectedItemId(R.id.navigation_home);
    }

    @Override
    protected void initData() {
        super.initData();
        checkAppVersion();
        presenter = new MainPresenter(this);
        // Only a logged-in user has profile info requested; the presenter reports back through the
        // MainView methods.
        if (isLogin()) {
            presenter.getPersonInfo();
        }
        //定位
        LocationUtil.isGpsOpen(this);
        JpushUtil.setAlias(this);

        DButils.updateRecordState();

        //检查app更新
        checkAppVersion();

        //权限
        initPermissions();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with "type" equal to "shop" switches to the shop tab, which has no login
        // gate.
        if ("shop".equals(intent.getStringExtra("type"))) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_shop);
        }
    }

    private void initPermissions() {
        // Only the storage write permission is checked; when it is missing, a dialog explains why
        // before the system request is made.
        boolean canStorage = EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!canStorage) {
            showPermissionDialog();
        }
    }

    private void showPermissionDialog() {
        IrcBaseDialogOneButton dialogOneButton = new IrcBaseDialogOneButton(this);
        dialogOneButton.setTitle("权限设置");
        dialogOneButton.setContent(".存储权限（为了存储心电数据)");
        dialogOneButton.setButtonText("去开启");
        dialogOneButton.setButtonListener(new IrcBaseDialogOneButton.OnDialogClickListener() {
            @Override
            public void onClick() {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Request code 100 with a rationale text; results come back through the
                // EasyPermissions callbacks at the end of the class.
                EasyPermissions.requestPermissions(MainActivityNew.this, "为了您能更好的使用设备，需要获取您以下权限", 100, perms);
            }
        });
        dialogOneButton.show();
    }

    /**
     * 初始化底部导航栏
     */
    private void initBottomNavigationBar() {
        // A null tint list stops the view from tinting the icons, so they keep their own drawable
        // colours.
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        bottomNavigationView.setOnNavigationItemReselectedListener(this);
    }

    @Override
    public void onFragmentInteraction(String str) {
        // A fragment switches to the shop by sending exactly "跳转商城"; any other string is ignored.
        if ("跳转商城".equals(str)) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_shop);
        }
    }

    @Override
    public void onBackPressed() {
        // While a measurement runs, back never exits and only shows a toast.
        if (AppApplication.getAppInstance().isMeasuring()) {
            ToastUtil.showLong(getApplicationContext(), "请停止测量后，再退出应用");
        } else {
            // Example: a first press at 10000 ms with mExitTime 0 gives a gap of 10000, which is
            // over 2000, so it shows a toast and sets mExitTime to 10000. A press at 11500 (gap
            // 1500) finishes; one at 12500 (gap 2500) shows the toast again and resets the timer.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
    }

    /**
     * 监听是否有新版本更新
     */
    private void checkAppVersion() {
        // The request reports the installed version code and name and platform 1, sent as a JSON
        // string through get.
        JSONObject jo = new JSONObject();
        try {
            jo.put("versionCode", AppUtils.getVersionCode(this));
            jo.put("versionName", AppUtils.getVersionName(this));
            jo.put("platform", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtils.getInstance().get(APIHelper.URL_CHECK_APP_VERSION, jo.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String reponse) {
                // The body is a BaseResp wrapping an AppUpdateBean; TypeToken keeps the generic
                // type for Gson.
                BaseResp<AppUpdateBean> resp = new Gson().fromJson(reponse, new TypeToken<BaseResp<AppUpdateBean>>() {
                }.getType());
                AppUpdateBean bean = resp.getData();
                // Only isUpdate equal to 1 shows the update flow; a null data field, any other
                // value or a network error does nothing.
                if (bean != null && bean.getIsUpdate() == 1) { //有新的版本需要更新
                    showAppUpdateAlert(bean);
                }
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    /**
     * 检查到版本更新
     */
    private void showAppUpdateAlert(AppUpdateBean bean) {

        // isForceUpdate equal to 1 turns on forced upgrade; the other settings style the dialog,
        // its progress bar and the notification.
        UpdateConfiguration configuration = new UpdateConfiguration()
                .setEnableLog(false)
                .setJumpInstallPage(true)
                .setDialogButtonTextColor(0xffffffff)
                .setShowNotification(true)
                .setShowBgdToast(false)
                .setDialogProgressBarColor(getResources().getColor(R.color.titleBarColor))
                .setDialogImage(R.mipmap.popup_upgrade_bj)
                .setDialogButtonColor(getResources().getColor(R.color.titleBarColor))
                .setForcedUpgrade(bean.getIsForceUpdate() == 1)
                .setDialogButtonTextColor(getResources().getColor(R.color.colorPrimary))
                .setDialogButtonTextColor(getResources().getColor(R.color.colorTextWhite));

        // The library's singleton receives the server's URL, version and description, and
        // download() starts its update flow with the APK saved as irc.apk.
        DownloadManager manager = DownloadManager.getInstance(this);
        manager.setApkName("irc.apk").setApkUrl(bean.getDownloadUrl())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .setApkVersionCode(bean.getVersionCode())
                .setApkVersionName(bean.getVersionName())
                .setApkDescription(bean.getVersionDesc())
                .download();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Home and messages use a white bar with dark icons, and every other tab uses the title
        // colour with light icons; this runs before the login gate, and any revert selection
        // restyles the bar again.
        if (item.getItemId() == R.id.navigation_home || item.getItemId() == R.id.navigation_msg) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.titleBarColor)
                    .statusBarDarkFont(false)
                    .init();
        }

        if (item.getItemId() == R.id.navigation_home) {
            currentPosition = 0;
            vpMain.setCurrentItem(0);
        } else if (item.getItemId() == R.id.navigation_msg) {
            currentPosition = 1;

            // Returning true below would leave the gated item marked as selected, so the revert to
            // lastPosition is posted 10 ms later to run after this listener has returned.
            if (!isLogin()) {


                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomNavigationView.setSelectedItemId(lastPosition);
                    }
                }, 10);

                // Request code 10001 matches the check in onActivityResult; "target" and "title"
                // tell the login screen which tab was requested.
                Intent intent = new Intent(MainActivityNew.this, UnLoginActivity.class);
                intent.putExtra("target", "msg");
                intent.putExtra("title", "消息");
                startActivityForResult(intent, 10001);

            } else {
                vpMain.setCurrentItem(1);
            }
        } else if (item.getItemId() == R.id.navigation_monitoring) {
            currentPosition = 2;
            if (!isLogin()) {

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomNavigationView.setSelectedItemId(lastPosition);
                    }
                }, 10);


                Intent intent = new Intent(MainActivityNew.this, UnLoginActivity.class);
                intent.putExtra("target", "monitoring");
                intent.putExtra("title", "健康监测");
                startActivityForResult(intent, 10001);

            } else {

                vpMain.setCurrentItem(2);
            }
        } else if (item.getItemId() == R.id.navigation_shop) {
            currentPosition = 3;

            vpMain.setCurrentItem(3);

        } else if (item.getItemId() == R.id.navigation_my) {
            currentPosition = 4;
            vpMain.setCurrentItem(4);
        }

        // lastPosition records only a tab actually entered: any tab when logged in, otherwise any
        // tab except messages and monitoring. Example: on shop and logged out, tapping messages
        // keeps lastPosition at shop, so the posted revert reselects shop.
        if (isLogin() || (item.getItemId() != R.id.navigation_msg && item.getItemId() != R.id.navigation_monitoring)) {
            lastPosition = item.getItemId();
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10001 with RESULT_OK is examined, and only when the returned "target" is
        // non-empty.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            if (data != null && data.getStringExtra("target") != null && data.getStringExtra("target").length() > 0) {
                data.getStringExtra("target");
            }
        }
    }


    @Override
    public void onNavigationItemReselected(MenuItem item) {
        // Tapping the selected item again goes here instead of onNavigationItemSelected and just
        // records it as lastPosition.
        lastPosition = item.getItemId();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps a settled page back to its menu id. Choosing a different item runs
        // onNavigationItemSelected, so moving onto messages or monitoring while logged out goes
        // through the same login gate and revert.
        if (position == 0) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_home);
        } else if (position == 1) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_msg);
        } else if (position == 2) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_monitoring);
        } else if (position == 3) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_shop);
        } else if (position == 4) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_my);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
