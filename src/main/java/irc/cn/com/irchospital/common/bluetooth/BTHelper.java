/*
 * Manages one BLE link to a device advertising the name iRC as a process-wide singleton. It scans
 * with a name filter and connects either to the MAC address loaded from preferences or to a device
 * the caller picks. It then finds the custom command service and the standard device information
 * and battery services, sends start/stop orders, and relays incoming data to listeners. Control
 * runs initBT, then scanDevice or connectDevice, then the GATT callback's connection, discovery
 * and notification steps, after which listeners hear BTStateDataReady. All state lives in shared
 * fields (gatt, characteristics, flags, one listener per kind), and a Handler spaces GATT requests
 * apart with fixed delays.
 */
package irc.cn.com.irchospital.common.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import irc.cn.com.irchospital.common.bluetooth.callback.BTHeartDataCallBack;
import irc.cn.com.irchospital.common.bluetooth.callback.BTReadCallBack;
import irc.cn.com.irchospital.common.bluetooth.callback.BTScanCallBack;
import irc.cn.com.irchospital.common.bluetooth.callback.BTStateCallBack;
import irc.cn.com.irchospital.common.bluetooth.callback.BTTriaxialDataCallBack;
import irc.cn.com.irchospital.common.bluetooth.callback.BatteryValueCallback;
import irc.cn.com.irchospital.common.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class BTHelper {
    /**
     * btState in this class only ever holds BTStateConnected, BTStateDisConnected,
     * BTStateDataReady or BTStateStartHeartData. The stop and triaxial values are only passed to
     * btStateCallBack when the device acknowledges an order.
     */
    public static final int BTStateOpen=0x0;//蓝牙已打开
    public static final int BTStateClose=0x1;// 蓝牙已关闭
    public static final int BTStateConnected=0x2;// 蓝牙已连接
    public static final int BTStateDisConnected=0x3;// 蓝牙连接断开
    public static final int BTStateDataReady=0x4;// 蓝牙数据交互就绪
    public static final int BTStateStartHeartData=0x5;//蓝牙开始采集心率数据
    public static final int BTStateStopHeartData=0x6;//蓝牙停止采集数据
    public static final int BTStateStartTriaxialData=0x7;// 蓝牙开始采集三轴数据
    public static final int BTStateStopTriaxialData=0x8;// 蓝牙停止采集三轴数据
    //单例实例对应的对象
    private  static volatile BTHelper instance;
    // 蓝牙适配器
    private BluetoothAdapter mbleAdapter;
    /**
     * The device being connected or last connected. It is set from scan results or from
     * connectDevice(device, ...) and handed to btConnectDeviceCallBack when the link is ready.
     */
    private BluetoothDevice btDevice;

    // 广播数据的十六进制字符串
    private String scanRecord;

    /**
     * Changes only the in-memory address that onBatchScanResults matches against; the value stored
     * under the macAddress preference is left as is.
     */
    public void setBoundMacAddress(String boundMacAddress) {
        this.boundMacAddress = boundMacAddress;
    }

    /**
     * When this is null or empty, scanning reports each iRC device to btScanCallBack instead of
     * connecting. When it is set, only the device with this exact address string is connected, and
     * other devices are not reported.
     */
    private String boundMacAddress;



    // 是否正在扫描
    private boolean mIsScanning=false;
    // 是否正在采集数据
    private boolean isHrCollecting=false;
    // gatt对象
    private BluetoothGatt bleGatt;
    // 蓝牙状态
    private int btState;
    // 扫描时长
    private  final static long SCAN_DURATION = 5000;
    /**
     * Set by initBT and used for preference lookups and connectGatt; scanDevice does nothing while
     * it is null.
     */
    private Context context;
    public final static String DEVICE_NAME="iRC";
    /**
     * Created in initBT only when the adapter exists and is enabled. It binds to the calling
     * thread's Looper, so that thread must have one. Every delayed step (scan timeout, ready
     * notice, order writes) posts through it.
     */
    private Handler handler;
    private BTScanCallBack btScanCallBack;
    private BTConnectDeviceCallBack btConnectDeviceCallBack;
    private BTStateCallBack btStateCallBack;
    private BTReadCallBack btReadCallBack;
    private BTHeartDataCallBack btHeartDataCallBack;
    private BTTriaxialDataCallBack bTTriaxialDataCallBack;
    // 指令、心率数据、三轴数据 Characteristic
    private BluetoothGattCharacteristic orderCharacteristic;
    /**
     * Found by processServices under the custom service; its notifications are enabled only when a
     * start heart order is sent.
     */
    private BluetoothGattCharacteristic heartDataCharacteristic;
    /**
     * Compared by reference in onCharacteristicChanged to route triaxial packets to
     * bTTriaxialDataCallBack.
     */
    private BluetoothGattCharacteristic triaxialDataCharacteristic;
    // 电池电量特征值
    private BluetoothGattCharacteristic batteryCharacteristic;
    // 电池电量回调接口
    private BatteryValueCallback batteryValueCallback;
    /**
     * Standard device information characteristics (2A26 firmware, 2A28 software, 2A27 hardware
     * revision) captured during service discovery; each getXxxRevision call reads one of them.
     */
    private BluetoothGattCharacteristic firmwareRevisionCharacteristic;
    private BluetoothGattCharacteristic softwareRevisionCharacteristic;
    private BluetoothGattCharacteristic hardwareRevisionCharacteristic;
    // 开关指令的应答
    private String responseStr="";
    // 命令发送成功返回
    private BTSendOrderSuccess orderState;
    // BLE 扫描Callback
    ScanCallback scanCallback=new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // With the 1000 ms report delay set in scanDevice, results arrive in batches through
            // onBatchScanResults, so single results need no handling here.
            super.onScanResult(callbackType, result);

        }

        @SuppressLint("NewApi")
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            // A batch can hold many devices. A device matching boundMacAddress triggers a
            // connection; with no bound address, each iRC device is reported instead.
            for (int i=0;i<results.size();i++){
                ScanResult result=results.get(i);
                if(result.getDevice().getAddress().equals(boundMacAddress)){
                    // The raw advertisement is kept as hex so getProductId and getBroadcastData
                    // can read it after the connection is made.
                    scanRecord=HexUtils.bytes2HexString(result.getScanRecord().getBytes());
                    setBtDevice(result.getDevice());
                    // Closing the earlier GATT client before connectGatt keeps at most one client
                    // open; autoConnect false asks for a direct connection attempt.
                    if(bleGatt != null){
                        bleGatt.close();
                    }
                    bleGatt=result.getDevice().connectGatt(context,false,mBluetoothGattCallback);
                }else{
                    // The scan filter already restricts results to the name iRC, but the name is
                    // checked again here, and null names are skipped before equals is called.
                    if((boundMacAddress==null||boundMacAddress.length()==0)&&result.getDevice().getName()!=null&&result.getDevice().getName().equals("iRC")&&btScanCallBack!=null){
                        btScanCallBack.scanValue(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                    }
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    };
    /**
     * Shared by both connect paths. Its methods run on a Binder thread rather than the handler's
     * thread, so listeners called directly from here are not on the handler's thread.
     */
    private BluetoothGattCallback mBluetoothGattCallback=new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // A status of 133 closes the client at once; newState is still handled below.
            if (status==133&&bleGatt!=null) {
                bleGatt.close();
            }
            // On connect, the scan is stopped so that no later batch triggers a second
            // connectGatt. Service discovery then starts, and its result arrives in
            // onServicesDiscovered.
            if(newState==BluetoothProfile.STATE_CONNECTED){
                BTHelper.this.btState=BTStateConnected;
                if(btStateCallBack!=null){
                    btStateCallBack.btState(BTStateConnected);
                }
                stopScan();
                gatt.discoverServices();
            }else if(newState==BluetoothGatt.STATE_DISCONNECTED){
                // On disconnect, the client is released and isHrCollecting is cleared, so the next
                // heart packet or acknowledgement counts as a fresh start. Listeners then hear
                // BTStateDisConnected.
                bleGatt.close();
                stopScan();
                BTHelper.this.btState=BTStateDisConnected;
                isHrCollecting=false;
                if(btStateCallBack!=null){
                    btStateCallBack.btState(BTStateDisConnected);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // cancelDiscovery stops any classic Bluetooth discovery running on the adapter. The
            // discovered gatt is stored before processServices so that enableNotification works on
            // it.
            mbleAdapter.cancelDiscovery();
            bleGatt=gatt;
           processServices(bleGatt);
        }

        // Walks every discovered service once and stores the characteristics this class uses;
        // UUIDs are matched as lowercase strings, as UUID.toString produces them. Only the command
        // characteristic gets notifications here, and the ready notice depends on that succeeding.
        // If enableNotification returns false, BTStateDataReady and connectDevice are never
        // reported.
        private void processServices(BluetoothGatt bluetoothGatt) {
            List<BluetoothGattService> bluetoothGattServices = bluetoothGatt.getServices();
            for (BluetoothGattService service : bluetoothGattServices) {
                if (service.getUuid().toString().equals("0000fe00-0000-1000-8000-00805f9b34fb")) {
                    List<BluetoothGattCharacteristic> bluetoothGattCharacteristics = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : bluetoothGattCharacteristics) {
                        if (characteristic.getUuid().toString().equals("0000fe01-0000-1000-8000-00805f9b34fb")) {
                            orderCharacteristic = characteristic;
                            // The 100 ms delay lets the descriptor write started by
                            // enableNotification finish before listeners begin sending orders,
                            // since the Android GATT client accepts one pending operation at a
                            // time.
                            if (enableNotification(true, orderCharacteristic)) {
                                // 延迟发送通知表示连接就绪
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(btConnectDeviceCallBack !=null){
                                            btConnectDeviceCallBack.connectDevice(btDevice);
                                        }
                                        BTHelper.this.btState=BTStateDataReady;
                                        if(btStateCallBack!=null){
                                            btStateCallBack.btState(BTStateDataReady);

                                        }
                                    }
                                }, 100);
                            }
                        } else if (characteristic.getUuid().toString().equals("0000fe02-0000-1000-8000-00805f9b34fb")) {
                            heartDataCharacteristic = characteristic;
                        }
                    }
                }else if (service.getUuid().toString().equals("0000180a-0000-1000-8000-00805f9b34fb")){
                    List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : characteristics) {
                        if (characteristic.getUuid().toString().equals("00002a26-0000-1000-8000-00805f9b34fb")) {
                            firmwareRevisionCharacteristic = characteristic;
                        }else if(characteristic.getUuid().toString().equals("00002a28-0000-1000-8000-00805f9b34fb")){
                            softwareRevisionCharacteristic = characteristic;
                        }else if (characteristic.getUuid().toString().equals("00002a27-0000-1000-8000-00805f9b34fb")){
                            hardwareRevisionCharacteristic=characteristic;
                        }
                    }
                }else if(service.getUuid().toString().equals("0000180f-0000-1000-8000-00805f9b34fb")){
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        if (characteristic.getUuid().toString().equals("00002a19-0000-1000-8000-00805f9b34fb")) {
                            batteryCharacteristic=characteristic;
                        }
                    }
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // Failed reads are dropped, so the getter's callback receives nothing. Results are
            // keyed by the characteristic UUID string, so one btReadCallBack can tell the reads
            // apart.
            if(status==BluetoothGatt.GATT_SUCCESS){
                if(btReadCallBack!=null){
                    if(characteristic.getUuid().toString().equals("00002a27-0000-1000-8000-00805f9b34fb")){
                        // Revision strings are decoded with the platform default charset and
                        // trimmed of leading and trailing whitespace.
                        btReadCallBack.readValue("00002a27-0000-1000-8000-00805f9b34fb", new String(characteristic.getValue()).trim());
                    }else if(characteristic.getUuid().toString().equals("00002a28-0000-1000-8000-00805f9b34fb")){
                        btReadCallBack.readValue("00002a28-0000-1000-8000-00805f9b34fb", new String(characteristic.getValue()).trim());
                    }else if (characteristic.getUuid().toString().equals("00002a26-0000-1000-8000-00805f9b34fb")){
                        btReadCallBack.readValue("00002a26-0000-1000-8000-00805f9b34fb", new String(characteristic.getValue()).trim());
                    }else if (characteristic.getUuid().toString().equals("00002a19-0000-1000-8000-00805f9b34fb")){
                        // The battery value's hex string is parsed as base 16: a single byte 0x5A
                        // gives "5A", then 90, which is sent as "90%".
                        btReadCallBack.readValue("00002a19-0000-1000-8000-00805f9b34fb",Integer.parseInt(HexUtils.bytes2HexString(characteristic.getValue()),16)+"%");
                    }
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Write results are only logged; whether an order succeeded is judged by the reply
            // notification instead.
            Log.e("write",status+"");
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            byte[] data=characteristic.getValue();
            // Characteristics are matched by reference to the stored objects, so packets only
            // route correctly for the gatt set up by the latest processServices.
            if(characteristic==orderCharacteristic){
                responseStr=HexUtils.bytes2HexString(data);
                // Each reply compared here is the order bytes followed by 7F, so 7F11 is
                // acknowledged by 7F117F, and so on. Only the start heart acknowledgement changes
                // btState and sets isHrCollecting. Each acknowledgement calls orderState, which
                // holds the listener set by the most recent send-order call. Any other reply is
                // only stored in responseStr.
                if(responseStr.equals("7F117F")){
                    if(btStateCallBack!=null){
                        btStateCallBack.btState(BTStateStartHeartData);
                    }
                    BTHelper.this.btState=BTStateStartHeartData;
                    isHrCollecting=true;
                    if(orderState!=null){
                        orderState.IsSuccess(true);
                    }
                }else if(responseStr.equals("7F137F")){
                    if(btStateCallBack!=null){
                        btStateCallBack.btState(BTStateStopHeartData);
                    }
                    isHrCollecting=false;
                    if(orderState!=null){
                        orderState.IsSuccess(true);
                    }
                }else if(responseStr.equals("7F177F")){
                    if(btStateCallBack!=null){
                        btStateCallBack.btState(BTStateStartTriaxialData);
                    }
                    if(orderState!=null){
                        orderState.IsSuccess(true);
                    }
                }else if(responseStr.equals("7F197F")){
                    if(btStateCallBack!=null){
                        btStateCallBack.btState(BTStateStopTriaxialData);
                    }
                    if(orderState!=null){
                        orderState.IsSuccess(true);
                    }
                }
            }else if(characteristic==heartDataCharacteristic){
                // Heart data arriving while isHrCollecting is false counts as a start
                // confirmation. Listeners get BTStateStartHeartData and orderState once, and the
                // flag keeps this from repeating for later packets. btState is not changed on this
                // path.
                if(!isHrCollecting){
                    if(btStateCallBack!=null){
                        btStateCallBack.btState(BTStateStartHeartData);
                    }
                    if(orderState!=null){
                        orderState.IsSuccess(true);
                    }
                    isHrCollecting=true;
                }
                // Raw notification bytes are passed on without parsing.
                if(btHeartDataCallBack!=null){
                    btHeartDataCallBack.btHeartData(data);
                }

            }else if(characteristic==triaxialDataCharacteristic){
                if(bTTriaxialDataCallBack!=null){
                    bTTriaxialDataCallBack.triaxialData(data);
                }

            }else if(characteristic==batteryCharacteristic){
                if(batteryValueCallback!=null){
                    batteryValueCallback.batteryValue(Integer.parseInt(HexUtils.bytes2HexString(characteristic.getValue()),16));
                }
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }
    };

    /**
     * Private, so the only instance comes from getInstance.
     */
    private BTHelper(){

    }

    // 获取心率模块单例
    public static BTHelper getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the second null check inside the lock stops two threads from both
        // creating one.
        if(instance == null) {
            // 双重检查锁定
            synchronized (BTHelper.class) {
                if(instance == null) {
                    instance = new BTHelper();
                }
            }
        }
        return instance;
    }
    public int getBtState() {
        return btState;
    }
    // 初始化蓝牙相关
    @SuppressLint("NewApi")
    public void initBT(Context ctx){
        context=ctx;
        // 初始化蓝牙相关
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if(bluetoothManager != null) {
            mbleAdapter = bluetoothManager.getAdapter();
        }
        if(mbleAdapter!=null&&mbleAdapter.isEnabled()){
            handler=new Handler();
            // The bound device address comes from the macAddress preference; an empty string means
            // no device is bound.
            boundMacAddress= SPUtils.get(context,"macAddress","").toString();
        }
    }


    // 设置扫描状态
    public  void setmIsScanning(boolean state){
        this.mIsScanning=state;
    }

    // 停止扫描
    @SuppressLint("NewApi")
    public void stopScan(){
        // Guarded by the flag, so the GATT callback can call stopScan on every connection change
        // even when no scan is running.
        if(mIsScanning){
            final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
            scanner.stopScan(scanCallback);
            mIsScanning=false;
        }
    }

    // 扫面设备通知
    @SuppressLint("NewApi")
    public void scanDeviceDuration() {
        if (!mIsScanning) {
            // 自动扫描，无自动调停止
            scanDevice();
            // 扫描固定时间，超时自动停止扫描
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mIsScanning) {
                        stopScan();
                    }
                }
            }, SCAN_DURATION);
        }
    }

    /**
     * Scans only when a context exists and the session preference is non-empty; the caller is not
     * told when it returns early.
     */
    @SuppressLint("NewApi")
    public void scanDevice(){
        // 检查登陆状态
        if(context==null||SPUtils.get(context,"session","").toString().length()<=0){
            return;
        }
        // 开始扫描
        if(!mIsScanning) {
            final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
            // Low-latency mode with a 1000 ms report delay delivers results in batches about once
            // a second. Hardware batching is turned off, so the compat scanner does the batching
            // itself.
            final ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setReportDelay(1000)
                    .setUseHardwareBatchingIfSupported(false)
                    .build();
            // 只扫描名称为 iRC 的设备
            final List<ScanFilter> filters = new ArrayList<>();
            final ScanFilter.Builder builder=new ScanFilter.Builder();
            builder.setDeviceName(DEVICE_NAME);
            final ScanFilter filter = builder.build();
            filters.add(filter);
            try {
                scanner.startScan(filters, settings, scanCallback);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // The flag is set only when startScan did not throw, so a later scan can try again.
            mIsScanning = true;
        }
    }
    public BluetoothAdapter getBTAdapter(){
        return mbleAdapter;
    }

    // 批量启用某个Characteristic的通知
    private void enableNotificationCharacteristic(List<BluetoothGattCharacteristic> listGatt){
        for(int i=0;i<listGatt.size();i++){
            final BluetoothGattCharacteristic characteristic=listGatt.get(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e(characteristic.getUuid().toString(),enableNotification(true,characteristic)+"");
                }
            }, i*100);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(btConnectDeviceCallBack !=null){
                    btConnectDeviceCallBack.connectDevice(btDevice);
                }
                BTHelper.this.btState=BTStateDataReady;
                if(btStateCallBack!=null){
                    btStateCallBack.btState(BTStateDataReady);

                }
                enableNotification(true,batteryCharacteristic);
            }
        }, listGatt.size()*100);
    }
    // 启用某个characteristic通知
    private  boolean enableNotification(boolean enable, BluetoothGattCharacteristic characteristic){
        // Returns true only when the local subscription is set and the write of the 2902 client
        // configuration descriptor was started. The device's confirmation arrives in
        // onDescriptorWrite, which does nothing with it. A false result comes from a null gatt, a
        // null characteristic, a failed setCharacteristicNotification, or a characteristic without
        // that descriptor.
        if (bleGatt == null || characteristic == null) {
            return false;
        }
        if (!bleGatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        if (clientConfig == null) {
            return false;
        }
        if (enable) {
            clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            clientConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        return bleGatt.writeDescriptor(clientConfig);
    }

    // 断开与中心设备的链接
    public void disConnectDevice(){

        bleGatt.disconnect();
        bleGatt.close();
    }

    // 与中心设备建立连接
    // 遍历列表连接指定mac地址的中心设备
    public void connectDevice(BTConnectDeviceCallBack callBack){
        btConnectDeviceCallBack=callBack;
        // 开启扫描
        scanDevice();
    }

    // 连接指定蓝牙设备
    public void connectDevice(BluetoothDevice device, BTConnectDeviceCallBack callBack){
        btConnectDeviceCallBack=callBack;
        setBtDevice(device);
        if(bleGatt!=null){
            bleGatt.close();
            bleGatt=null;
        }
        bleGatt=device.connectGatt(context,false,mBluetoothGattCallback);
    }

    // 发送开始采集命令
    public void sendStartHeartOrder(){
        Boolean isSuccess=enableNotification(true,heartDataCharacteristic);
        if(isSuccess){
            orderCharacteristic.setValue(HexUtils.getHexBytes("7F11"));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleGatt.writeCharacteristic(orderCharacteristic);
                }
            }, 500);
        }
    }

    // 发送停止采集命令
    public void sendStopHeartOrder(){
        // Stop orders are written at once, with no delay, and need orderCharacteristic and bleGatt
        // from a completed discovery.
        orderCharacteristic.setValue(HexUtils.getHexBytes("7F13"));
            bleGatt.writeCharacteristic(orderCharacteristic);
    }


    // 发送开始三轴采集命令
    public void sendStartTriaxialOrder(){
        // Same pattern as the heart start: subscribe to the data characteristic, then write the
        // order after 500 ms.
        Boolean isSuccess=enableNotification(true,triaxialDataCharacteristic);
        if(isSuccess){

            orderCharacteristic.setValue(HexUtils.getHexBytes("7F17"));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleGatt.writeCharacteristic(orderCharacteristic);
                }
            }, 500);
        }

    }

    // 发送停止三轴采集命令
    public void sendStopTriaxialOrder(){
        orderCharacteristic.setValue(HexUtils.getHexBytes("7F19"));
        bleGatt.writeCharacteristic(orderCharacteristic);
    }

    // 发送开始采集命令
    public void sendStartHeartOrder(final BTSendOrderSuccess orderSuccess){
        orderState=orderSuccess;
        Boolean isSuccess=enableNotification(true,heartDataCharacteristic);
        if(isSuccess){
            orderCharacteristic.setValue(HexUtils.getHexBytes("7F11"));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleGatt.writeCharacteristic(orderCharacteristic);
                }
            }, 500);

        }
    }
    // 发送停止采集命令
    public void sendStopHeartOrder(final BTSendOrderSuccess orderSuccess){
        // orderSuccess replaces any earlier order listener before the write.
        orderState=orderSuccess;
        orderCharacteristic.setValue(HexUtils.getHexBytes("7F13"));
        bleGatt.writeCharacteristic(orderCharacteristic);
    }

    // 发送开始三轴采集命令
    public void sendStartTriaxialOrder(final BTSendOrderSuccess orderSuccess){
        orderState=orderSuccess;
        Boolean isSuccess=enableNotification(true,triaxialDataCharacteristic);
        if(isSuccess){

            orderCharacteristic.setValue(HexUtils.getHexBytes("7F17"));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {


                    bleGatt.writeCharacteristic(orderCharacteristic);
                }
            }, 500);
        }
    }

    // 发送停止三轴采集命令
    public void sendStopTriaxialOrder(final BTSendOrderSuccess orderSuccess){
        orderState=orderSuccess;
        orderCharacteristic.setValue(HexUtils.getHexBytes("7F19"));
        bleGatt.writeCharacteristic(orderCharacteristic);
    }

    // 发送闪烁命令
    public void sendStartFlickerOrder(){
        // Written without enabling any notifications first; onCharacteristicChanged matches no
        // reply to this order.
        orderCharacteristic.setValue(HexUtils.getHexBytes("7F210006"));
        bleGatt.writeCharacteristic(orderCharacteristic);
    }

    /**
     * Told true when an order is acknowledged; the code here never passes false.
     */
    public  interface BTSendOrderSuccess{
        void IsSuccess(Boolean isSuccess);
    }

    // 连接设备回调
    public interface BTConnectDeviceCallBack{
        /**
         * Called with btDevice once the command characteristic is subscribed and the 100 ms delay
         * has passed.
         */
        void connectDevice(BluetoothDevice device);
    }

    // 注册Helper的扫描Callback
    public void setBtScanCallBack(BTScanCallBack btScanCallBack){
        this.btScanCallBack = btScanCallBack;
    }

    // 注册Helper的状态改变Callback
    public void setBtStateCallBack(BTStateCallBack btStateCallBack){
        this.btStateCallBack=btStateCallBack;
    }

    // 设置心率数据回调
    public void setBtHeartDataCallBack(BTHeartDataCallBack btHeartDataCallBack){
        this.btHeartDataCallBack=btHeartDataCallBack;
    }

    // 设置三轴数据回调
    public void setbTTriaxialDataCallBack(BTTriaxialDataCallBack dataCallBack){
        this.bTTriaxialDataCallBack=dataCallBack;
    }

    // 设置读数据回调
    public void setBtReadCallBack(BTReadCallBack btReadCallBack){
        this.btReadCallBack=btReadCallBack;
    }

    // 注册连接设备Callback
    public void setBtConnectDeviceCallBack(BTConnectDeviceCallBack btConnectDeviceCallBack) {
        this.btConnectDeviceCallBack = btConnectDeviceCallBack;
    }

    public void setOrderState(BTSendOrderSuccess orderState) {
        this.orderState = orderState;
    }


    // 设置电池电量回调
    public void setBatteryValueCallback(BatteryValueCallback batteryValueCallback) {
        this.batteryValueCallback = batteryValueCallback;
    }

    public BluetoothDevice getBtDevice() {
        return btDevice;
    }

    public void setBtDevice(BluetoothDevice btDevice) {
        this.btDevice = btDevice;
    }

    // 读取固件版本
    public void getFirmwareRevision(BTReadCallBack btReadCallBack){
        setBtReadCallBack(btReadCallBack);
        if( firmwareRevisionCharacteristic != null){
            bleGatt.readCharacteristic(firmwareRevisionCharacteristic);
        }
    }
    // 读取软件版本
    public void getSoftwareRevision(BTReadCallBack btReadCallBack){
        setBtReadCallBack(btReadCallBack);
        if(softwareRevisionCharacteristic!=null){
            bleGatt.readCharacteristic(softwareRevisionCharacteristic);
        }
    }

    // 读取硬件版本
    public void getHardwareRevision(BTReadCallBack btReadCallBack){
        setBtReadCallBack(btReadCallBack);
        if(hardwareRevisionCharacteristic!=null){
            bleGatt.readCharacteristic(hardwareRevisionCharacteristic);
        }
    }

    // 读取电池电量
    public void getBatteryValue(BTReadCallBack btReadCallBack){
        setBtReadCallBack(btReadCallBack);
        if(batteryCharacteristic!=null){
            if(enableNotification(true,batteryCharacteristic)){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleGatt.readCharacteristic(batteryCharacteristic);
                    }
                },100);
            };
        }
    }

    /**
     * Returns hex characters 38 to 41 of the stored advertisement, which are bytes 19 and 20 of
     * the scan record, so the record hex must be at least 42 characters long. When no scan has
     * matched the bound device, "999999" is returned.
     */
    public String getProductId(){
        if(scanRecord!=null){
            return scanRecord.substring(38,42);
        }
        return "999999";
    }

    public String getBroadcastData(){
        return scanRecord;
    }

    // 清除数据
    public void clearBt(){
        if(bleGatt!=null){
            boundMacAddress="";
            disConnectDevice();
            btDevice=null;
            bleGatt=null;
        }
    }

}
