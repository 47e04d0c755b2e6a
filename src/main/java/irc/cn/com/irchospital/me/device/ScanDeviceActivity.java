/*
 * Scans over BLE for devices advertising one of a fixed set of names and lists them once each scan
 * finishes. Tapping a device either asks before replacing an already bound one or binds it at
 * once. Binding disconnects any other device, connects, stores the MAC and reads three standard
 * Device Information strings one after another. It then posts them with the user id and a product
 * id taken from the scan record to the bind endpoint. On server success it writes one command to
 * the device and closes with RESULT_OK, while any read or upload failure disconnects and shows a
 * toast.
 */
package irc.cn.com.irchospital.me.device;

import android.bluetooth.BluetoothGatt;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.Gson;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.bluetooth.HexUtils;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogNew;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

public class ScanDeviceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView rvDevice;
    private SwipeRefreshLayout srScan;
    private DeviceAdapter adapter;
    /**
     * Shared by the first scan and every pull-to-refresh. onScanning ignores individual hits, so
     * the list changes only when a scan ends.
     */
    private final BleScanCallback scanCallback = new BleScanCallback() {
        @Override
        public void onScanStarted(boolean success) {
            if (srScan != null) {
                srScan.setRefreshing(true);
            }
        }

        @Override
        public void onScanning(BleDevice result) {

        }

        // Replaces the whole list with this scan's results, so devices from an earlier scan that
        // were not seen again disappear.
        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            //扫描停止时，显示扫描到的设备列表。
            adapter.setNewData(scanResultList);
            if (srScan != null) {
                srScan.setRefreshing(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_device_list);
        initToolBar(getString(R.string.device_list));
    }

    @Override
    protected void initView() {
        super.initView();
        rvDevice = (RecyclerView) findViewById(R.id.rv_device);
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        rvDevice.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first row gets 12dp of top space and every later row 8dp, with 12dp on left
                // and right and none below.
                int top = parent.getChildAdapterPosition(view) == 0 ? 12 : 8;
                outRect.set(DensityUtils.dp2px(getApplicationContext(), 12), DensityUtils.dp2px(getApplicationContext(), top), DensityUtils.dp2px(getApplicationContext(), 12), 0);
            }
        });
        srScan = (SwipeRefreshLayout) findViewById(R.id.sr_scan);

    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new DeviceAdapter(R.layout.item_device_info);
        rvDevice.setAdapter(adapter);
        // Only devices whose broadcast name matches one of these names are reported, and each scan
        // stops after 3000 ms. Refreshes reuse this rule because it is set once here.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, "iRC", "IRC", "R-square", "R-squared")         // 只扫描指定广播名的设备
                .setScanTimeOut(3000)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        // The first scan starts as soon as the adapter is attached. Pull-to-refresh below repeats
        // it with the same callback.
        BleManager.getInstance().scan(scanCallback);
        srScan.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BleManager.getInstance().scan(scanCallback);
            }
        });

        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * @description 绑定设备
     */
    private void boundDevice(BleDevice bleDevice) {
        // Dropping every existing connection first leaves the device being bound as the only
        // connected one. uploadDeviceInfoToServer relies on this when it takes the first connected
        // device.
        BleManager.getInstance().disconnectAllDevice();
        showProgressDialog("正在绑定设备，请稍等...");
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // The progress dialog and toast are updated through runOnUiThread from this
                // connection callback.
                runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        ToastUtil.showShort(getApplicationContext(), "绑定失败");
                    }
                });
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // The MAC is saved as soon as the connection succeeds, before any device
                // information is read or uploaded. onItemClick checks this key to decide whether
                // to show the replacement dialog.
                SPUtil.putString(getApplicationContext(), "macAddress", bleDevice.getMac());
                getDeviceInfo(bleDevice);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {

            }
        });
    }

    /**
     * @description 获取设备信息
     */
    private void getDeviceInfo(final BleDevice bleDevice) {
        final DeviceModel model = new DeviceModel();
        model.setUid(SPUtil.getString(this, "uid", ""));
        model.setMacAddress(bleDevice.getMac());
        // The scan record is turned into a hex string with two characters per byte, so characters
        // 38 to 41 are bytes 19 and 20. A record shorter than 21 bytes makes substring throw.
        model.setPid(HexUtils.bytes2HexString(bleDevice.getScanRecord()).substring(38, 42));
        // The reads are chained: firmware revision (0x2A26), then hardware (0x2A27), then software
        // (0x2A28), all from the Device Information service (0x180A). Each read starts only inside
        // the previous read's success callback, and any failure ends the chain through
        // onDeviceInfoReadFailure.
        BleManager.getInstance().read(
                bleDevice,
                "0000180a-0000-1000-8000-00805f9b34fb",
                "00002a26-0000-1000-8000-00805f9b34fb",
                new BleReadCallback() {
                    @Override
                    public void onReadSuccess(byte[] data) {
                        // The raw bytes become a String with the platform default charset.
                        model.setFirmwareVersion(new String(data));
                        //read hardwareVersion
                        BleManager.getInstance().read(
                                bleDevice,
                                "0000180a-0000-1000-8000-00805f9b34fb",
                                "00002a27-0000-1000-8000-00805f9b34fb",
                                new BleReadCallback() {
                                    @Override
                                    public void onReadSuccess(byte[] data) {
                                        model.setHardwareVersion(new String(data));
                                        //read softwareVersion
                                        BleManager.getInstance().read(
                                                bleDevice,
                                                "0000180a-0000-1000-8000-00805f9b34fb",
                                                "00002a28-0000-1000-8000-00805f9b34fb",
                                                new BleReadCallback() {
                                                    @Override
                                                    public void onReadSuccess(byte[] data) {
                                                        model.setSoftwareVersion(new String(data));
                                                        //upload info
                                                        uploadDeviceInfoToServer(model);
                                                    }

                                                    @Override
                                                    public void onReadFailure(BleException exception) {
                                                        onDeviceInfoReadFailure();

                                                    }
                                                });
                                    }

                                    @Override
                                    public void onReadFailure(BleException exception) {
                                        onDeviceInfoReadFailure();

                                    }
                                });
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        onDeviceInfoReadFailure();

                    }
                });
    }


    /**
     * This is the common exit for a failed read at any step of the chain. It disconnects,
     * dismisses the progress dialog and shows a failure toast on the UI thread.
     */
    private void onDeviceInfoReadFailure() {
        runOnUiThread(new Runnable() {
            public void run() {
                BleManager.getInstance().disconnectAllDevice();
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), "绑定失败");
            }
        });
    }

    /**
     * @description 显示设备绑定提示框
     */
    private void showBoundDialog(final BleDevice bleDevice) {
        // Cancel leaves everything as it was. Only "继续绑定" starts a new binding, which then
        // overwrites the stored MAC.
        IrcBaseDialogNew dialog = new IrcBaseDialogNew(this);
        dialog.setTitle("提示");
        dialog.setContent("您已经绑定了一台同型号设备，继续绑定新设备则原有设备将被替换，是否继续绑定？");
        dialog.setLeftButtonListener("取消", new IrcBaseDialogNew.OnDialogClickListener() {
            @Override
            public void onClick() {

            }
        });
        dialog.setRightButtonListener("继续绑定", new IrcBaseDialogNew.OnDialogClickListener() {
            @Override
            public void onClick() {
                boundDevice(bleDevice);
            }
        });
        dialog.show();
    }

    /**
     * @description 上传设备信息
     */
    private void uploadDeviceInfoToServer(final DeviceModel model) {
        // Gson serializes the model's uid, MAC, product id and the three version strings as the
        // request body.
        String json = new Gson().toJson(model);
        NetworkUtils.getInstance().post(APIHelper.URL_BOUND_DEVICE, json, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                // The MAC is also stored here, through SPUtils, once the server has accepted the
                // binding.
                SPUtils.put(getApplicationContext(), "macAddress", model.getMacAddress());
                ToastUtil.showShort(getApplicationContext(), getString(R.string.prompt_bound_success));
                // This takes the first connected device and expects the bound device to be the
                // only one, since boundDevice disconnected all others before connecting.
                final BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);
                // Both write callbacks are empty, and the activity sets its result and finishes
                // right after starting the write without waiting for its outcome.
                BleManager.getInstance().write(bleDevice,
                        "0000fe00-0000-1000-8000-00805f9b34fb",
                        "0000fe01-0000-1000-8000-00805f9b34fb",
                        HexUtil.hexStringToBytes("7F210006"),
                        new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {

                            }

                            @Override
                            public void onWriteFailure(BleException exception) {

                            }
                        });
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String error) {
                // Pending callbacks and messages on the inherited handler are cleared before
                // disconnecting, so nothing queued runs after the failed bind.
                handler.removeCallbacksAndMessages(null);
                BleManager.getInstance().disconnectAllDevice();
                dismissProgressDialog();
                ToastUtil.showShort(ScanDeviceActivity.this, error);

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Any scan still running is cancelled before the activity is torn down.
        BleManager.getInstance().cancelScan();
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stops the refresh indicator so it does not spin while a binding runs.
        srScan.setRefreshing(false);
        // If the list is empty, a toast is shown and nothing else happens.
        if (this.adapter.getData().size() == 0) {
            ToastUtil.showShort(this, "没有可绑定的设备");
            return;
        }
        // A non-empty MAC stored under "macAddress" means a device is already bound, so the user
        // must confirm replacing it. An empty or missing value binds straight away.
        if (SPUtil.getString(ScanDeviceActivity.this, "macAddress", "").length() > 0) {
            showBoundDialog(this.adapter.getData().get(position));
        } else {
            boundDevice(this.adapter.getData().get(position));
        }
    }
}
