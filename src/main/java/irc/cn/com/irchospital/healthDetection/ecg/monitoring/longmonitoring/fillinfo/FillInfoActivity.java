/*
 * Shows the signed-in user's name, sex and birthday from Realm, lets the user pick a monitoring
 * length of 7, 5 or 3 days, and starts long monitoring through a chain of steps. When name and
 * birthday are both present, pressing start subscribes to notifications from the first connected
 * BLE device. Once that succeeds, it writes a command to a second characteristic, and a 3159
 * notification reply triggers a POST of the displayed profile and the chosen duration. The
 * server's recordId and ecgTime, plus the duration, go into the application's long-monitoring
 * bean, and then the screen closes. A progress dialog covers the whole chain and closes on each
 * failure branch, on an ffff reply or on a server error.
 */
package irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.fillinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import io.realm.Realm;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogOneButtonNew;
import irc.cn.com.irchospital.common.utils.PickViewUtil;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.me.personinfo.PersonInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FillInfoActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_monitoring_duration)
    TextView tvMonitoringDuration;
    /**
     * Set in onResume when the stored real name is non-empty; the start button needs both this and
     * hasBirthday.
     */
    private boolean hasNickName;
    private boolean hasBirthday;
    private OptionsPickerView pvChooseDuration;
    /**
     * Matches picker row 0 and the 7-day label set in initView; the picker listener updates it,
     * and it is sent as continuousTime.
     */
    private int monitoringDuration = 7; //持续监测时长（天）


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Like sendDeleteOrder, only the first connected device is used; this ends the
        // notification subscription opened there when the screen goes away.
        if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            BleManager.getInstance().stopNotify(
                    BleManager.getInstance().getAllConnectedDevice().get(0),
                    "0000fe01-0000-1000-8000-00805f9b34fb",
                    "0000fe04-0000-1000-8000-00805f9b34fb");
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        // Must agree with the default monitoringDuration of 7, because the label is only rewritten
        // after a picker selection.
        tvMonitoringDuration.setText("7天");
        initChooseDurations();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(FillInfoActivity.this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_fill_info);
        initToolBar("填写资料");
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The uid saved in shared preferences is the key for the Realm user lookup.
        String uid = SPUtils.get(getApplicationContext(), "uid", "").toString();
        Realm realm = Realm.getDefaultInstance();
        UserBean userBean = realm.where(UserBean.class).equalTo("uid", uid).findFirst();
        // With no matching user, the views and flags keep their earlier state; the Realm instance
        // is closed on both exit paths.
        if (userBean == null) {
            realm.close();
            return;
        }
        if (userBean.getRealName() != null && userBean.getRealName().length() > 0) {
            tvName.setText(userBean.getRealName());
            hasNickName = true;
        } else {
            tvName.setText("未设置");
        }
        // Gender "1" shows male; any other value shows female.
        tvSex.setText(userBean.getGender().equals("1") ? "男" : "女");
        if (userBean.getBirthday() != null && userBean.getBirthday().length() > 0) {
            tvBirthday.setText(userBean.getBirthday());
            hasBirthday = true;
        } else {
            tvBirthday.setText("未设置");
        }
        realm.close();
    }

    @OnClick({R.id.ll_choose_duration, R.id.btn_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_duration:
                pvChooseDuration.show();
                break;

            case R.id.btn_start:
                // Both flags come from onResume; if either is missing, the user is sent to finish
                // the profile and the device is not touched.
                if (hasNickName && hasBirthday) {
                    sendDeleteOrder();
                } else {
                    showFillInfoDialog();
                }
                break;
        }
    }

    private void showFillInfoDialog() {
        IrcBaseDialogOneButtonNew dialog = new IrcBaseDialogOneButtonNew(this);
        dialog.setTitle("提示");
        dialog.setContent("您的信息填写不全，请完善后再开始监测～");
        // Only opens the profile screen; onResume picks up the changes when the user comes back.
        dialog.setButtonListener("去完善", () -> {
            Intent intent = new Intent(FillInfoActivity.this, PersonInfoActivity.class);
            startActivity(intent);
        });
        dialog.show();
    }

    /**
     * The list order sets the picker rows: row 0 is 7, row 1 is 5, row 2 is 3. Choosing row 2 sets
     * monitoringDuration to 3 and the label to 3 days.
     */
    private void initChooseDurations() {
        final List<Integer> durations = new ArrayList<>();
        durations.add(7);
        durations.add(5);
        durations.add(3);

        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(FillInfoActivity.this, new OnOptionsSelectListener() {
            @Override public void onOptionsSelect(int options1, int option2, int options3, View v) {
                monitoringDuration = durations.get(options1);
                tvMonitoringDuration.setText(String.valueOf(durations.get(options1)) + "天");
            }
        }).setSelectOptions(0);
        // Preselects row 0 (7 days), matching the default duration.
        optionsPickerBuilder.setSelectOptions(0);
        PickViewUtil.setDefault(optionsPickerBuilder);
        optionsPickerBuilder.setLabels("天", "", "");
        pvChooseDuration = optionsPickerBuilder.build();
        pvChooseDuration.setPicker(durations);
    }

    /**
     * Sends the text currently on screen, not the Realm values, so sex goes out as the displayed
     * male/female character. Only the chain that starts in onNotifySuccess reaches this method.
     */
    private void startMonitoring() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("birthday", tvBirthday.getText().toString());
            obj.put("continuousTime", monitoringDuration);
            obj.put("sex", tvSex.getText().toString());
            obj.put("username", tvName.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog stays up until onSuccess or onError closes it.
        showProgressDialog("正在开始，请稍等...");
        NetworkUtils.getInstance().post(APIHelper.URL_START_MONITORING, obj.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String s) {
                dismissProgressDialog();
                // The body is parsed as a BaseResp wrapping FillInfoRespBean, whose data supplies
                // recordId and ecgTime.
                BaseResp<FillInfoRespBean> resp = new Gson().fromJson(s, new TypeToken<BaseResp<FillInfoRespBean>>() {
                }.getType());
                AppApplication.getAppInstance().getLongMonitoringBean().setRecordId(resp.getData().getRecordId());
                AppApplication.getAppInstance().getLongMonitoringBean().setEcgTime(resp.getData().getEcgTime());
                // The duration comes from this screen's picker, not from the response; all three
                // values sit on the shared application object for other screens.
                AppApplication.getAppInstance().getLongMonitoringBean().setContinuousTime(monitoringDuration);
                ToastUtil.showShort(getApplicationContext(), "开始成功！");
                FillInfoActivity.this.finish();
            }

            @Override
            public void onError(String s) {
                // On error only the dialog closes; the screen stays open so the user can press
                // start again.
                dismissProgressDialog();
            }
        });
    }

    /**
     * First step of the chain: it opens notifications so the device's reply to the command written
     * in onNotifySuccess can arrive. If no device is connected, it just closes the dialog.
     */
    private void sendDeleteOrder() {
        showProgressDialog("正在删除，请稍等...");
        if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
            BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);
            BleManager.getInstance().notify(
                    bleDevice,
                    "0000fe01-0000-1000-8000-00805f9b34fb",
                    "0000fe04-0000-1000-8000-00805f9b34fb",
                    deleteNotifyCallback
            );
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Runs the later steps: a successful subscribe leads to the write, and the notification reply
     * decides whether to call the server. Dialog and network work is posted with runOnUiThread.
     */
    public final BleNotifyCallback deleteNotifyCallback = new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() {
            // 打开通知操作成功
            if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
                // Looks the device up again, since the connection may have dropped between
                // subscribing and this callback.
                BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);
                // The device's answer arrives through onCharacteristicChanged, not through this
                // write callback.
                BleManager.getInstance().write(
                        bleDevice,
                        "0000fe01-0000-1000-8000-00805f9b34fb",
                        "0000fe03-0000-1000-8000-00805f9b34fb",
                        HexUtil.hexStringToBytes("7F31"),
                        new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                // A successful write changes nothing; the progress dialog stays up
                                // until the notification reply comes in.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 结果由通知回调处理
                                    }
                                });
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {
                                // 写入操作失败
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                    }
                                });
                            }
                        });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
            }

        }

        @Override
        public void onNotifyFailure(final BleException exception) {
            // 打开通知操作失败
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            String receivedStr = HexUtil.encodeHexStr(data);
            // Only an exact 3159 reply goes on to the server request. ffff closes the dialog, and
            // any other reply leaves it showing.
            if ("3159".equals(receivedStr)) {
                //删除长监测成功
                //删除数据完成后开启长监测，APP向服务器申请长监测，获得recordId
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startMonitoring();
                    }
                });

            } else if ("ffff".equals(receivedStr)) {
                dismissProgressDialog();
            }
        }
    };
}
