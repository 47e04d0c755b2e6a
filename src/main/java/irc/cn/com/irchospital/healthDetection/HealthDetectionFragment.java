/*
 * Shows the health-detection tab: a header holding the paired Bluetooth device and an add-device
 * button, above a two-column staggered list of shop items loaded through ShopHomePresenter.
 * Pairing goes through ScanDeviceActivity. Once a device is connected, the fragment marks it
 * connected and reads its battery level. After a short delay it also reads the firmware version
 * and posts it to the server, which decides whether DfuActivity should update the device, followed
 * by a reconnect. The latest long-term monitoring record is fetched on first load, closed on the
 * server if its span has run out, and cached in AppApplication so tapping the device can open
 * EcgMainActivity; Bluetooth actions are gated on fine-location permission requested through
 * EasyPermissions.
 */
package irc.cn.com.irchospital.healthDetection;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialog;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogOneButton;
import irc.cn.com.irchospital.common.fragment.LazyFragment;
import irc.cn.com.irchospital.common.utils.AppUtils;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.healthDetection.ecg.EcgMainActivity;
import irc.cn.com.irchospital.healthDetection.ecg.monitoring.longmonitoring.LongMonitoringBean;
import irc.cn.com.irchospital.me.device.ScanDeviceActivity;
import irc.cn.com.irchospital.me.device.dfu.DfuActivity;
import irc.cn.com.irchospital.shop.ShopAdapter;
import irc.cn.com.irchospital.shop.ShopBean;
import irc.cn.com.irchospital.shop.ShopDetailActivity;
import irc.cn.com.irchospital.shop.ShopHomeBean;
import irc.cn.com.irchospital.shop.ShopHomePresenter;
import irc.cn.com.irchospital.shop.ShopHomeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * One instance serves as the view for ShopHomePresenter, the item-click and load-more listener for
 * both adapters, and the receiver of EasyPermissions results, so all of these callbacks land in
 * this class.
 */
public class HealthDetectionFragment extends LazyFragment implements OnRefreshListener, ShopHomeView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, EasyPermissions.PermissionCallbacks {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.rv_shop)
    RecyclerView rvShop;
    @BindView(R.id.srf_shop)
    SmartRefreshLayout srfShop;

    /**
     * Button inside the inflated header; it opens device scanning only when location permission is
     * held and Bluetooth is on.
     */
    private Button btnAddDevice;

    /**
     * Adapter of the outer list; it owns the header view, so it must exist before initHeader runs.
     */
    private ShopAdapter mAdapter;
    /**
     * Adapter of the header's device grid; it holds at most one DeviceBean, replaced by initDevice
     * or handleConnectSuccess, and readBattery updates its item 0 in place.
     */
    private DeviceAdapter deviceAdapter;
    private String mParam1;
    private String mParam2;
    private ShopHomePresenter presenter;
    private Unbinder unbinder;
    private RecyclerView rvDevice;

    /**
     * Request codes checked in onActivityResult: the first comes back from ScanDeviceActivity, the
     * second from DfuActivity.
     */
    private static final int REQUEST_CODE_ADD_DEVICE = 110000;
    private static final int REQUEST_CODE_FIRMWARE = 110001;

    public HealthDetectionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HealthDetectionFragment.
     */
    public static HealthDetectionFragment newInstance(String param1, String param2) {
        HealthDetectionFragment fragment = new HealthDetectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health_detection;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor instead of
        // newInstance, which leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View view) {
        // Binding has to happen first because rvShop and srfShop are used right below.
        unbinder = ButterKnife.bind(this, view);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvShop.setLayoutManager(gridLayoutManager);
        srfShop.setOnRefreshListener(this);
        rvShop.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Groups adapter positions in threes. Positions 0 to 2 get only a 12 dp left
                // inset, and every later position also gets 10 dp on top; e.g. position 4 gives 4
                // / 3 = 1, so it is spaced from the row above.
                int index = parent.getChildAdapterPosition(view) / 3;
                if (index == 0) {
                    int dp8 = DensityUtils.dp2px(mContext, 12);
                    outRect.set(dp8, 0, 0, 0);
                } else {
                    int dp8 = DensityUtils.dp2px(mContext, 12);
                    int dp24 = DensityUtils.dp2px(mContext, 10);
                    outRect.set(dp8, dp24, 0, 0);

                }
            }
        });

        // The adapter is created before initHeader because initHeader attaches the header to it.
        mAdapter = new ShopAdapter(R.layout.item_goods);
        initHeader();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, rvShop);
        rvShop.setAdapter(mAdapter);
        // The presenter has to exist before autoRefresh, since the refresh callback calls
        // presenter.getDataFromServer.
        presenter = new ShopHomePresenter(this);
        srfShop.autoRefresh();
    }

    @Override
    public void onFirstLoadData() {
        super.onFirstLoadData();
        getLatestMonitoring();
    }

    @Override
    public void onFragmentLoad() {
        super.onFragmentLoad();
        initDevice();
    }

    private void initHeader() {
        // Inflated without a parent because BaseQuickAdapter places it as the header row of
        // rvShop.
        final View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_device, null);
        btnAddDevice = headerView.findViewById(R.id.btn_add_device);
        btnAddDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without location permission, the dialog from judgePermission appears instead.
                // With permission but Bluetooth off, enableBluetooth is called and the user must
                // tap again to scan.
                if (judgePermission()) {
                    if (BleManager.getInstance().isBlueEnable()) {
                        Intent intent = new Intent(mContext, ScanDeviceActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_ADD_DEVICE);
                    } else {
                        BleManager.getInstance().enableBluetooth();
                    }

                }

            }
        });
        rvDevice = headerView.findViewById(R.id.rv_device);
        mAdapter.setHeaderView(headerView);

        // Shares onItemClick with the shop adapter; onItemClick tells the two apart by adapter
        // type.
        deviceAdapter = new DeviceAdapter(R.layout.item_hardware_deivice);
        deviceAdapter.setOnItemClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rvDevice.setLayoutManager(layoutManager);
        rvDevice.setAdapter(deviceAdapter);
        rvDevice.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Odd positions get an 8 dp left inset and even positions an 8 dp right inset,
                // both with 10 dp on top; e.g. position 2 gets right 8 dp and position 3 left 8
                // dp, leaving 16 dp between the two columns.
                int index = parent.getChildAdapterPosition(view);
                if ((index & 1) == 1) {
                    int dp8 = DensityUtils.dp2px(mContext, 8);
                    int dp24 = DensityUtils.dp2px(mContext, 10);
                    outRect.set(dp8, dp24, 0, 0);
                } else {
                    int dp8 = DensityUtils.dp2px(mContext, 8);
                    int dp24 = DensityUtils.dp2px(mContext, 10);
                    outRect.set(0, dp24, dp8, 0);
                }
            }
        });
        // Fills the device grid as soon as its adapter and layout are in place.
        initDevice();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in initView; rvShop and srfShop must not be
        // touched after this.
        unbinder.unbind();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The pull-to-refresh spinner is closed at once, without waiting for getShopHomeSuccess or
        // getShopHomeFail.
        srfShop.finishRefresh(0);
        presenter.getDataFromServer(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both adapters report here, so the adapter type picks the branch.
        if (adapter instanceof ShopAdapter) {
            // The detail page URL is the H5 shop base plus the product id, opened in
            // ShopDetailActivity with a fixed title.
            String productID = mAdapter.getData().get(position).getId();
            String url = APIHelper.H5_SHOP_DETAIL + productID;
            Intent intent = new Intent(mContext, ShopDetailActivity.class);
            intent.putExtra("title", "商品详情");
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (adapter instanceof DeviceAdapter) {
            if (!judgePermission()) {
                return;
            }

            // When no monitoring record is cached, this tap only refetches it. A later tap opens
            // EcgMainActivity once getLatestMonitoring has stored one.
            if (AppApplication.getAppInstance().getLongMonitoringBean() == null) {
                getLatestMonitoring();
            } else {
                Intent intent = new Intent(mContext, EcgMainActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void getShopHomeSuccess(ShopHomeBean bean, boolean isLoadMore) {
        // A load-more reply ends the footer, while a refresh reply closes the spinner.
        if (isLoadMore) {
            mAdapter.loadMoreEnd();
        } else {
            srfShop.finishRefresh(0);
        }
        List<String> bannerList = new ArrayList<>();
        for (int index = 0; index < bean.getBanner().size(); index++) {
            bannerList.add(bean.getBanner().get(index).getBannerImg());
        }

        // A page shorter than PAGE_SIZE ends loading; e.g. if PAGE_SIZE were 10, a reply of 7
        // items shows the end state while 10 items keep the footer open.
        if (bean.getShops().size() < PAGE_SIZE) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }

        // Replaces the whole list instead of appending, so every reply shows only its own page.
        mAdapter.setNewData(bean.getShops());
    }

    @Override
    public void getShopHomeFail(String errorMsg, boolean isRefresh) {
        ToastUtil.showShort(mContext, errorMsg);
        // A failed refresh closes the spinner; a failed load-more puts the footer in its failure
        // state.
        if (isRefresh) {
            srfShop.finishRefresh(0);
        } else {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Ends loading without asking the presenter for data, so scrolling to the bottom never
        // fetches a second page.
        mAdapter.loadMoreEnd(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created in initView, so it is null if the view was never built.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from scanning: if a device is now connected, it is shown and its firmware
        // checked; otherwise the item is redrawn from the stored MAC.
        if (requestCode == REQUEST_CODE_ADD_DEVICE && resultCode == Activity.RESULT_OK) {
            if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
                handleConnectSuccess();
                // Uses the first connected device, although BleManager may hold several.
                getFirmwareVersion(BleManager.getInstance().getAllConnectedDevice().get(0));
            } else {
                initDevice();
            }
        } else if (requestCode == REQUEST_CODE_FIRMWARE) {
            // After DfuActivity returns OK, the device is reconnected from the stored MAC address.
            if (resultCode == Activity.RESULT_OK) {
                scanAndConnect();
            }
        }
    }

    private void getFirmwareVersion(final BleDevice bleDevice) {
        // Waits 500 ms before the read; a Handler built without arguments runs on the looper of
        // the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the standard GATT Firmware Revision String characteristic (0x2A26) of the
                // Device Information service (0x180A).
                BleManager.getInstance().read(
                        bleDevice,
                        "0000180a-0000-1000-8000-00805f9b34fb",
                        "00002a26-0000-1000-8000-00805f9b34fb",
                        new BleReadCallback() {
                            @Override
                            public void onReadSuccess(byte[] data) {
                                // Decodes the bytes with the platform default charset and trims
                                // surrounding whitespace before storing them under
                                // firmwareVersion.
                                String firmWareVersion = new String(data).trim();
                                SPUtil.putString(mContext, "firmwareVersion", firmWareVersion);
                                // The read callback may arrive off the main thread, so the server
                                // check, which can start an activity, is posted to the UI thread.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        judgeFirmwareUpdate(bleDevice.getMac(), firmWareVersion);
                                    }
                                });
                            }

                            // A failed read is ignored, so no firmware check follows.
                            @Override
                            public void onReadFailure(BleException exception) {

                            }
                        });
            }
        }, 500);

    }

    public void judgeFirmwareUpdate(String macAddress, String firmwareVersion) {
        // A JSONException here leaves a field out, but the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("macAddress", macAddress);
            jsonObject.put("firmwareVersion", firmwareVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkUtils.getInstance().post(APIHelper.URL_FIRMWARE_UPDADE, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // When isHardDevice is 1, DfuActivity is started with hardUrl and its result
                    // returns as REQUEST_CODE_FIRMWARE; any other value does nothing. A reply
                    // missing either field throws JSONException, which is only logged.
                    if (jsonObject.getInt("isHardDevice") == 1) {
                        String url = jsonObject.getString("hardUrl");
                        Intent intent = new Intent(getActivity(), DfuActivity.class);
                        intent.putExtra("url", url);
                        startActivityForResult(intent, REQUEST_CODE_FIRMWARE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showShort(getActivity(), message);
            }
        });
    }

    private boolean judgePermission() {

        // Only fine location is checked; without it the explanation dialog is shown and false
        // tells the caller to stop.
        boolean fineLocationNeeded = !EasyPermissions.hasPermissions(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        if (fineLocationNeeded) {
            showPermissionDialog(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, "定位权限（为了蓝牙连接设备）");
            return false;
        }
        return true;
    }

    private void showPermissionDialog(final String[] strPermissions, String content) {
        IrcBaseDialogOneButton ircBaseDialogOneButton = new IrcBaseDialogOneButton(mContext);
        ircBaseDialogOneButton.setTitle("权限设置");
        ircBaseDialogOneButton.setContent(content);
        ircBaseDialogOneButton.setButtonText("去开启");
        ircBaseDialogOneButton.setButtonListener(new IrcBaseDialogOneButton.OnDialogClickListener() {
            @Override
            public void onClick() {
                // The system permission request starts only after the user taps the dialog button.
                requestPemission(strPermissions);
            }
        });
        ircBaseDialogOneButton.show();
    }

    private void requestPemission(String[] strPermissions) {
        // Request code 200 comes back through onRequestPermissionsResult, which hands it to
        // EasyPermissions.
        EasyPermissions.requestPermissions(this, "连接设备需要您的定位权限!", 200, strPermissions);
    }

    public void scanAndConnect() {
        // An empty or malformed stored MAC fails checkBluetoothAddress, and the method returns
        // before showing any progress.
        String mac = SPUtils.get(AppApplication.getAppInstance(), "macAddress", "").toString();
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            return;
        }
        showProgressLoading("正在连接设备，请稍等...");
        // Scans only for advertisers that carry one of the listed names and the stored MAC, for up
        // to 3000 ms, without auto-connect.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setAutoConnect(false)
                .setDeviceName(true, "iRC", "IRC", "R-square", "R-squared")         // 只扫描指定广播名的设备
                .setScanTimeOut(3000)              // 扫描超时时间
                .setDeviceMac(mac)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scanAndConnect(new BleScanAndConnectCallback() {

            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanFinished(BleDevice scanResult) {
                // If the scan ends with no match, a direct connect by MAC is tried, and that
                // connection's callbacks close the progress dialog.
                if (scanResult == null) {
                    connetDevice();
                }
            }

            @Override
            public void onScanning(BleDevice result) {

            }

            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                dismissProgressLoading();
                ToastUtil.showLong(AppApplication.getAppInstance(), "连接失败,请确保设备在旁边后，重新尝试！");

            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // On connection, the device item is marked connected and its battery is read; the
                // firmware check is skipped while a measurement runs.
                dismissProgressLoading();
                handleConnectSuccess();
                if (AppApplication.getAppInstance().isMeasuring()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 500);
                } else {
                    getFirmwareVersion(bleDevice);
                }

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // Any disconnect also closes the progress dialog.
                dismissProgressLoading();

            }
        });
    }

    // 连接设备
    public void connetDevice() {
        // Reads the stored MAC with a null default, which checkBluetoothAddress rejects.
        String mac = SPUtil.getString(AppApplication.getAppInstance(), "macAddress", null);
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            return;
        }

        // Connects straight to the MAC without scanning; success follows the same path as
        // scanAndConnect and also skips the firmware check while measuring.
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                dismissProgressLoading();
                ToastUtil.showShort(AppApplication.getAppInstance(), "连接失败，请确保设备有电且在身边,重新尝试！");
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                dismissProgressLoading();
                handleConnectSuccess();
                if (!AppApplication.getAppInstance().isMeasuring()) {
                    getFirmwareVersion(bleDevice);
                }

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                dismissProgressLoading();
            }
        });
    }

    /**
     * Reads the standard Battery Level characteristic (0x2A19) of the Battery Service (0x180F)
     * from the first connected device into item 0 of the device grid. Callers run it only after a
     * connection and after handleConnectSuccess has filled the grid.
     */
    private void readBattery() {

        BleDevice bleDevice = BleManager.getInstance().getAllConnectedDevice().get(0);
        BleManager.getInstance().read(
                bleDevice,
                "0000180f-0000-1000-8000-00805f9b34fb",
                "00002a19-0000-1000-8000-00805f9b34fb",
                new BleReadCallback() {
                    @Override
                    public void onReadSuccess(byte[] data) {
                        // The bytes become a hex string parsed as base 16; a single byte 0x5A
                        // gives "5a" and a level of 90.
                        String batteryHex = HexUtil.encodeHexStr(data);
                        int batteryLevel = Integer.parseInt(batteryHex, 16);
                        DeviceBean deviceBean = deviceAdapter.getData().get(0);
                        deviceBean.setDeviceBattery(batteryLevel);
                        deviceAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onReadFailure(BleException exception) {

                    }
                });
    }

    private void handleConnectSuccess() {
        // Replaces the grid with one entry in state 1, the value used on the connected path, so
        // any earlier state 0 entry is dropped before the battery read starts.
        List<DeviceBean> list = new ArrayList<>();
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setDeviceState(1);
        deviceBean.setDeviceIcon(R.mipmap.device_icon_1);
        deviceBean.setDeviceSource("Anxin");
        deviceBean.setDeviceName("动态心电记录仪");
        list.add(deviceBean);
        deviceAdapter.setNewData(list);
        readBattery();
    }

    /**
     * With a stored MAC, the grid shows one device: state 1 through handleConnectSuccess if
     * BleManager has any connected device, otherwise state 0. With no stored MAC, the grid is left
     * as it was.
     */
    private void initDevice() {
        String mac = SPUtil.getString(mContext, "macAddress", "");
        if (mac.length() > 0) {
            if (BleManager.getInstance().getAllConnectedDevice().size() > 0) {
                handleConnectSuccess();
            } else {
                List<DeviceBean> list = new ArrayList<>();
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setDeviceState(0);
                deviceBean.setDeviceIcon(R.mipmap.device_icon_1);
                deviceBean.setDeviceSource("Anxin");
                deviceBean.setDeviceName("动态心电记录仪");
                list.add(deviceBean);
                deviceAdapter.setNewData(list);
            }
        }

    }

    private void getLatestMonitoring() {
        // The progress dialog is closed on every branch below, or by stopMonitoring's callbacks
        // when the record is closed there.
        showProgressLoading("正在获取数据...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_LATEST_MONITORING, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                BaseResp<LongMonitoringBean> baseResp = gson.fromJson(response, new TypeToken<BaseResp<LongMonitoringBean>>() {
                }.getType());
                String startTime = baseResp.getData().getEcgTime();
                // continuousTime is treated as days and converted to seconds; 2 days gives 2 *
                // 86400 = 172800.
                int allTime = baseResp.getData().getContinuousTime() * 24 * 60 * 60;

                // A record without a start time, or one that already has an end time, is cached as
                // is.
                if (startTime != null && startTime.length() > 0) {

                    if (baseResp.getData().getEndTime() != null) {
                        dismissProgressLoading();
                        AppApplication.getAppInstance().setLongMonitoringBean(baseResp.getData());
                    } else if ((System.currentTimeMillis() / 1000) - Integer.valueOf(startTime) > allTime) {
                        int endTime = Integer.valueOf(startTime) + allTime;
                        stopMonitoring(endTime, baseResp.getData());
                    } else {
                        dismissProgressLoading();
                        AppApplication.getAppInstance().setLongMonitoringBean(baseResp.getData());
                    }

                } else {
                    dismissProgressLoading();
                    AppApplication.getAppInstance().setLongMonitoringBean(baseResp.getData());
                }

            }

            @Override
            public void onError(String message) {
                dismissProgressLoading();
                ToastUtil.showShort(mContext, message);
            }
        });
    }

    /**
     * Asks the server to close the record at endTime. Only on success is the bean given that
     * endTime and cached, so on error the cache keeps its previous value.
     */
    private void stopMonitoring(int endTime, LongMonitoringBean longMonitoringBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("recordID", longMonitoringBean.getRecordId());
            jsonObject.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkUtils.getInstance().get(APIHelper.URL_STOP_LONG_MONITORING, jsonObject.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressLoading();
                longMonitoringBean.setEndTime("" + endTime);
                AppApplication.getAppInstance().setLongMonitoringBean(longMonitoringBean);
            }

            @Override
            public void onError(String message) {
                dismissProgressLoading();
                ToastUtil.showShort(mContext, message);
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied on this
        // fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the settings dialog; after an ordinary denial, the next
        // gated tap asks again.
        if (EasyPermissions.permissionPermanentlyDenied(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            showLocationPermissionDialog();
        }
    }

    private void showLocationPermissionDialog() {
        IrcBaseDialog ircBaseDialog = new IrcBaseDialog(mContext);
        ircBaseDialog.setTitle("定位权限未开启");
        ircBaseDialog.setContent("连接设备需要您的定位权限，请到权限管理，开启定位权限!");
        ircBaseDialog.setLeftButtonListener("取消", new IrcBaseDialog.OnDialogClickListener() {
            @Override
            public void onClick() {

            }
        });
        ircBaseDialog.setRightButtonListener("去开启", new IrcBaseDialog.OnDialogClickListener() {
            @Override
            public void onClick() {
                // Hands off to AppUtils.getAppDetailSettingIntent, the remaining route once
                // location permission is permanently denied.
                AppUtils.getAppDetailSettingIntent(mContext);

            }
        });
        ircBaseDialog.show();
    }
}
