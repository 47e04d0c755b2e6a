/*
 * Shows the bound BLE device in four fixed rows (connection state, model, MAC address and firmware
 * version) and lets the user bind, reconnect and update it. getDeviceInfo fills the rows from the
 * stored "macAddress" preference and the first device BleManager reports as connected, and reads
 * that device's firmware version over GATT. A read version is sent to the server by
 * judgeFirmwareUpdate, and a positive answer opens DfuActivity with request code 202. Binding
 * passes measurement, GPS and location-permission checks before opening ScanDeviceActivity with
 * code 201. onActivityResult brings both back: a successful scan reloads the rows, and returning
 * from the update reconnects if the link dropped.
 */
package irc.cn.com.irchospital.me.device;

import android.Manifest;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.bean.CommonListBean;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialog;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogOneButton;
import irc.cn.com.irchospital.common.utils.AppUtils;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.LocationUtil;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.me.device.dfu.DfuActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class DeviceManagerActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        EasyPermissions.PermissionCallbacks {
    @BindView(R.id.rv_device_manage)
    RecyclerView rvDeviceManage;
    //数据列表
    private List<CommonListBean> items;
    //适配器
    private DeviceManagerAdapter adapter;
    //按钮
    private Button btnBoundOrUnbound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a MAC stored while scanning switches the button
        // label and rows here.
        if (SPUtils.get(getApplicationContext(), "macAddress", "").toString().length() > 0) {
            btnBoundOrUnbound.setText("重新绑定");
            getDeviceInfo();
        } else {
            btnBoundOrUnbound.setText("绑定设备");
            notBoundDefaultShow();
        }
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_device_manager);
        initToolBar(getString(R.string.title_device_manager));
    }

    @Override
    protected void initView() {
        super.initView();
        rvDeviceManage.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceManage.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first row gets the irc_list_divider dimension as its top gap, and each later
                // row gets a 1dp gap that works as a divider line.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, (int) getResources().getDimension(R.dimen.irc_list_divider), 0, 0);
                } else {
                    outRect.set(0, DensityUtils.dp2px(DeviceManagerActivity.this, 1), 0, 0);
                }
            }
        });

        // Not bound through @BindView. It is looked up here so onResume can switch its label.
        btnBoundOrUnbound = (Button) findViewById(R.id.btn_bound_device);
    }

    @Override
    protected void initData() {
        super.initData();
        // The rows are addressed by index everywhere: 0 state, 1 model, 2 MAC, 3 firmware.
        // onItemClick treats position 3 as the firmware row, and connectDevice reads the MAC from
        // index 2, so this order must not change.
        items = new ArrayList<>();
        //设备状态
        CommonListBean deviceState = new CommonListBean();
        deviceState.setTitle("设备状态：");
        items.add(deviceState);

        //产品型号
        CommonListBean deviceType = new CommonListBean();
        deviceType.setTitle("产品型号：");
        items.add(deviceType);

        //Mac地址
        CommonListBean macAddress = new CommonListBean();
        macAddress.setTitle("MAC地址：");
        items.add(macAddress);

        //固件版本
        CommonListBean firmwareVersion = new CommonListBean();
        firmwareVersion.setTitle("固件版本：");
        items.add(firmwareVersion);

        //适配器
        adapter = new DeviceManagerAdapter(R.layout.item_device_manage, items);
        adapter.setOnItemClickListener(this);
        adapter.setContext(DeviceManagerActivity.this);
        rvDeviceManage.setAdapter(adapter);

        //获取设备信息
        getDeviceInfo();
    }

    private void getDeviceInfo() {

        // A non-empty stored MAC counts as bound. The state row shows 已连接 whenever BleManager
        // holds any connected device.
        String macAddAddress = SPUtil.getString(this, "macAddress", "");
        if (macAddAddress.length() > 0) {
            if(BleManager.getInstance().getAllConnectedDevice().size() == 0){
                items.get(0).setDetail("未连接");
            }else {
                items.get(0).setDetail("已连接");
            }
            //产品型号
            items.get(1).setDetail("iRC");
            //Mac地址
            items.get(2).setDetail(macAddAddress);
            //固件版本
            items.get(3).setDetail("");
        } else {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setDetail("未绑定");
            }
        }
        // When no device is connected, the else branch sets rows 0 and 3 to 未连接, which replaces
        // the 未绑定 set above on those rows.
        if(BleManager.getInstance().getAllConnectedDevice().size()>0){
            // Reads the Firmware Revision String characteristic (0x2A26) of the standard Bluetooth
            // Device Information service (0x180A) from the first connected device.
            BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);

            //读取设备信息服务中的固件版本
            BleManager.getInstance().read(
                    bleDevice,
                    "0000180a-0000-1000-8000-00805f9b34fb",
                    "00002a26-0000-1000-8000-00805f9b34fb",
                    new BleReadCallback() {

                        @Override
                        public void onReadSuccess(byte[] data) {
                            // The bytes are decoded with the platform default charset and trimmed.
                            // The result is also saved under "firmwareVersion".
                            final String result =new String(data).trim();
                            items.get(3).setDetail(result);
                            SPUtil.putString(getApplicationContext(), "firmwareVersion", result);
                            // Adapter changes are posted to the UI thread. Passing true keeps the
                            // update check silent when the firmware is already current.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                    judgeFirmwareUpdate(true);
                                }
                            });

                        }

                        // A failed read leaves the firmware row as the empty string set earlier.
                        @Override
                        public void onReadFailure(final BleException exception) {

                        }
                    });
        }else{
            items.get(0).setDetail("未连接");
            items.get(3).setDetail("未连接");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }

    public void judgeFirmwareUpdate(final boolean auto){
        String macAddressJudge = SPUtils.get(this, "macAddress", "").toString();
        // The server is asked only when a MAC is stored and the firmware row is not the 未连接
        // placeholder. An empty version still passes this check.
        if (macAddressJudge.length() > 0 && !items.get(3).getDetail().equals("未连接")){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("macAddress", macAddressJudge);
                jsonObject.put("firmwareVersion", items.get(3).getDetail());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetworkUtils.getInstance().post(APIHelper.URL_FIRMWARE_UPDADE, jsonObject.toString(), new BaseRespCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // An isHardDevice of 1 means a download is offered at hardUrl. DfuActivity
                        // gets it under "url" and is started with code 202 so onActivityResult can
                        // reconnect afterwards. Any other value only shows "已经是最新版本", and only for
                        // a manual check.
                        int isHardDevice = jsonObject.getInt("isHardDevice");
                        if(isHardDevice == 1){
                            String hardUrl = jsonObject.getString("hardUrl");
                            Intent intent = new Intent(getApplicationContext(), DfuActivity.class);
                            intent.putExtra("url", hardUrl);
                            startActivityForResult(intent, 202);
                        }else {
                            if(!auto){
                                ToastUtil.showShort(DeviceManagerActivity.this, "已经是最新版本");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    // Network errors are shown as a toast for automatic checks as well as manual
                    // ones.
                    ToastUtil.showShort(DeviceManagerActivity.this, message);
                }
            });
        }
    }

    /**
     * 未绑定时显示
     */
    private void notBoundDefaultShow() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setDetail("未绑定");
        }
    }

    /**
     * Only the firmware row (index 3) reacts. The check is refused while no device is connected or
     * a measurement is running.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(position == 3){
            //判断是否连接，然后判断固件是否为最新版本，如果不是最新版本，那么进行升级
            if(BleManager.getInstance().getAllConnectedDevice().size()>0){
                if (!AppApplication.getAppInstance().isMeasuring()){
                    judgeFirmwareUpdate(false);
                } else {
                    ToastUtil.showLong(this, "请停止测量后重试");
                }
            }else{
                ToastUtil.showShort(this, "您还没有连接设备");
            }
        }
    }

    /**
     * Opens the scan screen with code 201 only when no measurement is running, GPS is on and
     * location permission is held. If the permission is missing, judgePemission shows a dialog and
     * nothing more happens, so the user has to tap again after granting.
     */
    public void boundDevice(View v) {
        //判断是否正在测量
        if (!AppApplication.getAppInstance().isMeasuring()) {
            //判断GPS是否开启，判断是否有权限，如果有权限，那么跳转到连接页面。
            if (LocationUtil.isGpsOpen(this) && judgePemission()) {
                //跳转到扫描设备页面
                startActivityForResult(new Intent(this, ScanDeviceActivity.class), 201);
            }
        } else {
            ToastUtil.showLong(this, "请停止测量后重试");
        }
    }

    //判断权限
    private boolean judgePemission() {
        // Returns true only when coarse location is already granted. Otherwise it opens the
        // explanation dialog and returns false straight away, without waiting for the user.
        if (!EasyPermissions.hasPermissions(AppApplication.getAppInstance(),
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            showPermissionDialog(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    "定位权限（为了蓝牙连接设备）");
        } else {
            return true;
        }
        return false;
    }


    private void showPermissionDialog(final String[] permission, String content) {
        IrcBaseDialogOneButton dialogOneButton = new IrcBaseDialogOneButton(this);
        dialogOneButton.setTitle("权限设置");
        dialogOneButton.setContent(content);
        dialogOneButton.setButtonText("去开启");
        dialogOneButton.setButtonListener(new IrcBaseDialogOneButton.OnDialogClickListener() {
            @Override
            public void onClick() {
                requestPemission(permission);
            }
        });
        dialogOneButton.show();
    }

    private void requestPemission(String[] permission) {
        // Request code 100. The answer comes back through onRequestPermissionsResult, which
        // forwards it to EasyPermissions so it calls onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.requestPermissions(this, "连接设备需要您的定位权限!",
                100, permission);
    }

    private void showLocationPermissionDialog() {
        IrcBaseDialog dialog = new IrcBaseDialog(this);
        dialog.setTitle("定位权限未开启");
        dialog.setContent("连接设备需要您的定位权限，请到权限管理，开启定位权限!");
        dialog.setLeftButtonListener("取消", new IrcBaseDialog.OnDialogClickListener() {
            @Override
            public void onClick() {

            }
        });
        dialog.setRightButtonListener("去开启", new IrcBaseDialog.OnDialogClickListener() {
            @Override
            public void onClick() {
                // Sends the user to this app's detail settings page to turn the permission on by
                // hand.
                AppUtils.getAppDetailSettingIntent(DeviceManagerActivity.this);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 201 counts only with RESULT_OK. Code 202 is handled for any result code, and a
        // reconnect is tried whenever no device is connected after the update screen closes.
        if(requestCode == 201  && resultCode == RESULT_OK){
            getDeviceInfo();
        }else if(requestCode == 202){
            if(BleManager.getInstance().getAllConnectedDevice().size() == 0){
                //升级后设备未连接，重新连接
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        connectDevice();
                    }
                });
            }
        }
    }

    /**
     * Connects by the MAC address held in row 2. Every outcome closes the progress dialog, and a
     * successful connection reloads the rows, which also repeats the firmware read and the silent
     * update check.
     */
    private void connectDevice(){
        showProgressDialog("正在连接设备");
        BleManager.getInstance().connect(items.get(2).getDetail(), new BleGattCallback() {
            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {

                dismissProgressDialog();
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                dismissProgressDialog();
                getDeviceInfo();

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, final BleDevice device, BluetoothGatt gatt, int status) {
                dismissProgressDialog();

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Granting does not start the scan by itself. The user taps the bind button again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when the permission is permanently denied, because the
        // system prompt will no longer be shown then.
        if (EasyPermissions.permissionPermanentlyDenied(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            showLocationPermissionDialog();
        }
    }
}
