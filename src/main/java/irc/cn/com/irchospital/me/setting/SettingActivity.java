/*
 * Builds the settings screen as one grouped list whose rows, and the logout button's visibility,
 * depend on whether isLogin() reports a signed-in user. Row titles are the shared key: initList
 * creates the rows from the title table, and onItemClick picks each row's action by matching the
 * same title text, so a renamed title must change in both places. Some rows open other screens,
 * one clears the image disk cache, and one asks the server for a newer version. Logout first
 * disconnects BLE, then waits three seconds, then signs out of the chat client, and clears the
 * stored session only after that succeeds.
 */
package irc.cn.com.irchospital.me.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.example.heartalgorithm.HeartAlgorithm;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.answer.officialaccounts.OfficialAccountsActivity;
import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.Itemdecoration.GroupItemDecoration;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.adapter.GroupAdapter;
import irc.cn.com.irchospital.common.bean.AppUpdateBean;
import irc.cn.com.irchospital.common.bean.GroupBean;
import irc.cn.com.irchospital.common.utils.AppUtils;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.me.feedback.FeedBackActivity;
import irc.cn.com.irchospital.me.personinfo.PersonInfoActivity;
import irc.cn.com.irchospital.me.setting.changepwd.ModifyPasswordActivity;
import irc.cn.com.irchospital.register.UserAgreementActivity;
import irc.cn.com.irchospital.shop.ShopDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Created in initView and filled in initList, which needs it to already exist.
     */
    private RecyclerView rvSetting;
    /**
     * Holds the flat row list; onItemClick reads and updates rows in it by adapter position.
     */
    private GroupAdapter groupAdapter;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_setting);
        initToolBar(getString(R.string.title_setting));
    }

    @Override
    protected void initView() {
        super.initView();
        rvSetting = findViewById(R.id.rv_setting);
    }

    @Override
    protected void initData() {
        super.initData();
        initList();
    }

    /**
     * Flattens the title table into rows and gives each row a type for its place in its group. It
     * also records the starting index of each group so the decoration can draw a group header
     * there.
     */
    private void initList() {
        groupAdapter = new GroupAdapter(R.layout.item_commen_group);
        groupAdapter.setOnItemClickListener(this);
        rvSetting.setAdapter(groupAdapter);
        rvSetting.setLayoutManager(new LinearLayoutManager(this));
        List<GroupBean> L = new ArrayList<>();
        List<Integer> mPositions = new ArrayList<>();
        // Full table for signed-in users, with four groups of 3, 1, 2 and 3 rows. Each string must
        // match a case label in onItemClick for its row to do anything.
        String[][] titles = new String[][]{{"个人信息", "管理收货地址", "修改密码"}, {"意见反馈"},
                {"清除缓存", "检查更新"}, {"服务协议", "隐私政策", "关于我们"}};

        if (!isLogin()) {
            //游客模式
            btnLogout.setVisibility(View.GONE);
            // Guests get groups of 2, 2 and 1 rows, with no account, address or feedback rows.
            // This leaves "关于我们" alone in its group.
            titles = new String[][]{{"清除缓存", "检查更新"}, {"服务协议", "隐私政策"}, {"关于我们"}};
        } else {
            //登录用户模式
            btnLogout.setVisibility(View.VISIBLE);
        }

        // Running index of the next row, so each group's first row index is recorded before its
        // rows are added. For the signed-in table this gives 0, 3, 4, 6; for the guest table it
        // gives 0, 2, 4.
        int position = 0;
        for (int i = 0; i < titles.length; i++) {
            mPositions.add(position);

            for (int j = 0; j < titles[i].length; j++) {
                position += 1;
                GroupBean g = new GroupBean();
                g.setTitle(titles[i][j]);
                if ("清除缓存".equals(titles[i][j])) {
                    // Shows the current size of Glide's photo cache folder, summed recursively and
                    // formatted, for example "2.50MB".
                    g.setDetail(byte2FitMemorySize(getDirSize(Glide.getPhotoCacheDir(this))));
                } else if ("检查更新".equals(titles[i][j])) {
                    // Version name with a "v" prefix. In debug builds it also appends "@", the
                    // algorithm library's version, and "@debug".
                    g.setDetail("v" + AppUtils.getVersionName(this) + (AppApplication.getAppInstance().isDebug()?("@"+HeartAlgorithm.aarVersion+"@"+"debug"):""));
                }

                // Row types are 3 for a group with one row, 1 for the first row, 2 for the last
                // row and 0 for any row in between. The single-row check comes first, so a one-row
                // group is never typed as first. For the group {"清除缓存", "检查更新"}, the two rows get
                // types 1 and 2.
                if (titles[i].length == 1) {
                    g.setType(3);
                } else if (j == 0) {
                    g.setType(1);
                } else if (j == (titles[i].length - 1)) {
                    g.setType(2);
                } else {
                    g.setType(0);
                }
                L.add(g);
            }
        }

        groupAdapter.setNewData(L);
        GroupItemDecoration groupItemDecoration = new GroupItemDecoration();
        // Passes the group start indices so headers line up with the rows just set on the adapter.
        groupItemDecoration.setTitlePostion(mPositions, this);
        rvSetting.addItemDecoration(groupItemDecoration);
    }

    /**
     * Uses 1024-based units with two decimals. For example, 512 bytes gives "0.50KB" and 2621440
     * bytes gives "2.50MB". Values under 1 MiB, including 0, are always shown in KB.
     */
    private String byte2FitMemorySize(long byteNum) {
        if (byteNum < 1048576) {
            return String.format("%.2fKB", (double) byteNum / 1024);
        } else if (byteNum < 1073741824) {
            return String.format("%.2fMB", (double) byteNum / 1048576);
        } else {
            return String.format("%.2fGB", (double) byteNum / 1073741824);
        }
    }

    /**
     * Returns a file's own length, or for a directory the sum of all files under it, found
     * recursively. A path that does not exist is not a directory, so it falls to length(), which
     * returns 0.
     */
    private long getDirSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null when the directory cannot be read, and that directory then adds
        // 0.
        if (files != null) {
            for (File f : files) {
                size += getDirSize(f);
            }
        }
        return size;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        Intent intent = new Intent();
        // Chooses the action by the row's title text, not by its position, because the guest and
        // signed-in lists place the same rows at different indices.
        switch (groupAdapter.getData().get(position).getTitle()) {
            case "管理收货地址":
                intent.setClass(this, ShopDetailActivity.class);
                intent.putExtra("title", "商城");
                intent.putExtra("url", APIHelper.H5_MANAGE_ADDRESS);
                startActivity(intent);
                break;
            case "意见反馈":
                intent.setClass(this, FeedBackActivity.class);
                startActivity(intent);
                break;
            case "检查更新":
                checkAppVersion();
                break;
            case "修改密码":
                intent.setClass(this, ModifyPasswordActivity.class);
                startActivity(intent);
                break;
            case "清除缓存":
                // Compacts the default Realm file on the calling thread, and only if a default
                // configuration has been set.
                RealmConfiguration defaultConfig = Realm.getDefaultConfiguration();
                if (defaultConfig != null)
                    Realm.compactRealm(defaultConfig);

                showProgressDialog("正在清理缓存,请稍等...");
                // Glide's disk cache must be cleared off the main thread, so the work runs on a
                // new thread. The UI is then updated back on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(SettingActivity.this).clearDiskCache();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                // Resets the row's detail to "0.00KB", the same text
                                // byte2FitMemorySize gives for 0 bytes, without measuring the
                                // folder again.
                                groupAdapter.getData().get(position).setDetail("0.00KB");
                                adapter.notifyItemChanged(position);
                                ToastUtil.showShort(SettingActivity.this, "清除成功");
                            }
                        });
                    }
                }).start();
                break;
            case "个人信息":
                intent.setClass(this, PersonInfoActivity.class);
                startActivity(intent);
                break;

            case "隐私政策":
                intent.putExtra("url", APIHelper.URL_PRIVACY_POLICY);
                intent.putExtra("title", "隐私政策");
                intent.setClass(this, UserAgreementActivity.class);
                startActivity(intent);
                break;

            case "服务协议":
                intent.putExtra("url", APIHelper.URL_TERMS_OF_SERVICE);
                intent.putExtra("title", "服务协议");
                intent.setClass(this, UserAgreementActivity.class);
                startActivity(intent);
                break;
            case "关于我们":
                intent.setClass(this, OfficialAccountsActivity.class);
                startActivity(intent);
                break;
                default:
                    break;
        }
    }
    /**
     * Sends the installed version code and name with the platform flag. If building the JSON
     * fails, the exception is only printed and the request still goes out with whatever fields
     * were added.
     */
    private void checkAppVersion() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("versionCode", AppUtils.getVersionCode(this));
            jo.put("versionName", AppUtils.getVersionName(this));
            jo.put("platform", 1);//1android 安卓
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        NetworkUtils.getInstance().get(APIHelper.URL_CHECK_APP_VERSION, jo.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                BaseResp<AppUpdateBean> bean = gson.fromJson(response, new TypeToken<BaseResp<AppUpdateBean>>() {
                }.getType());
                // A response with no data shows nothing at all. isUpdate equal to 1 opens the
                // update dialog, and any other value shows an "already latest" toast.
                if (bean.getData() != null) {
                    if (bean.getData().getIsUpdate() == 1) {
                        showAppUpdateAlert(bean.getData());
                    } else {
                        ToastUtil.showShort(getApplicationContext(), "已经是最新版本了...");
                    }
                }
            }

            @Override
            public void onError(String response) {
                // On failure, the error text from the callback is shown to the user as is.
                ToastUtil.showShort(getApplicationContext(), response);
            }
        });
    }

    /**
     * Sets up the update dialog and download from the server's data. The update becomes forced
     * only when isForceUpdate is 1.
     */
    private void showAppUpdateAlert(AppUpdateBean data) {
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(false)
                .setJumpInstallPage(true)
                .setDialogButtonTextColor(Color.WHITE)
                //设置是否显示通知栏进度
                .setShowNotification(true)
                //设置是否显示下载进度的Toast
                .setShowBgdToast(false)
                .setDialogProgressBarColor(this.getResources().getColor(R.color.titleBarColor))
                //设置对话框背景图片
                .setDialogImage(R.mipmap.popup_upgrade_bj)
                .setDialogButtonColor(this.getResources().getColor(R.color.titleBarColor))
                .setForcedUpgrade(data.getIsForceUpdate() == 1)
                .setDialogButtonTextColor(this.getResources().getColor(R.color.colorPrimary))
                .setDialogButtonTextColor(this.getResources().getColor(R.color.colorTextWhite));
        DownloadManager manager = DownloadManager.getInstance(this);
        // The APK is saved as "irc.apk" and fetched from the server's download URL. The server's
        // version code, name and description are passed in for the dialog to show.
        manager.setApkName("irc.apk")
                .setApkUrl(data.getDownloadUrl())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                //设置apk版本号
                .setApkVersionCode(data.getVersionCode())
                .setApkVersionName(data.getVersionName())
                .setApkDescription(data.getVersionDesc())
                .download();

    }

    /**
     * 退出登录
     */
    private void isLogoutAlert() {
        // Asks for confirmation first; only the positive button goes on to logout(), and the
        // negative button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.logout_alert_title));
        builder.setMessage(getString(R.string.logout_alert_detail));
        builder.setPositiveButton(getString(R.string.logout_alert_logout), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
            }
        });
        builder.setNegativeButton(getString(R.string.logout_alert_cacel), null);
        builder.show();
    }

    /**
     * 显示测量对话框
     */
    private void showMeasuring() {
        // Informational only; it has a single OK button and does not log out.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("确定", null);
        builder.setTitle("提示");
        builder.setMessage("您正在测量，请结束测量后再退出登陆。");
        builder.show();
    }


    /**
     * 通过手机端退出
     */
    private void logout() {
        //断开硬件连接
        BleManager.getInstance().disconnectAllDevice();
        // Bluetooth links are disconnected and the BLE manager is destroyed before the delay, so
        // devices are released even if the chat logout later fails.
        BleManager.getInstance().destroy();

        // The progress dialog stays open through the delay and is closed by logoutHx's callbacks.
        showProgressDialog("正在退出登录，请稍等...");
        //延迟3秒后注销
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //断开环信账号
                logoutHx();
            }
        }, 3000);
    }

    /**
     * 注销环信
     */
    private void logoutHx() {
        // Callbacks from the chat client may not run on the main thread, so each branch moves its
        // UI work back with runOnUiThread.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The session and saved device MAC address are cleared only after the chat
                        // logout succeeds, and then the screen closes.
                        SPUtils.put(getApplicationContext(), "session", "");
                        SPUtils.put(getApplicationContext(), "macAddress", "");
                        finish();
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                // On failure, the stored session is kept and the screen stays open. The user sees
                // the client's error message and can try again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtil.showShort(getApplicationContext(), s);
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    @OnClick(R.id.btn_logout)
    public void onViewClicked() {
        // Logging out is blocked while a measurement is running; the user is told to finish it
        // first.
        if (AppApplication.getAppInstance().isMeasuring()) {
            //显示测量对话框
            showMeasuring();
        } else {
            //显示退出登录警告框
            isLogoutAlert();
        }
    }
}
