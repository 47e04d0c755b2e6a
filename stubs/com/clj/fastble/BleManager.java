/* Stand-in for FastBle's BleManager (com.clj.fastble, not served). There is no radio here: it scans
 * for, connects to and talks with the one SimulatedDevice, with the calls the app makes. Callbacks
 * come on the main looper after short delays, as from a real scan and GATT connection; the system's
 * ACL connected/disconnected broadcasts are sent too. Bluetooth on/off is the platform adapter's
 * (Robolectric's shadow here). */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleManager {
    private static final long FOUND_AFTER_MS = 400;
    private static final long CONNECT_MS = 600;
    private static final long CONNECT_TIMEOUT_MS = 10000;
    private static final BleManager INSTANCE = new BleManager();

    private Application context;
    private Handler handler;
    private BleScanRuleConfig rule = new BleScanRuleConfig.Builder().build();
    private int maxConnectCount = 7;
    private final SimulatedDevice device = new SimulatedDevice(new SimulatedDevice.Link() {
        @Override
        public void send(final String characteristic, final byte[] value, long delayMs) {
            later(delayMs, new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback cb = notifies.get(characteristic);
                    if (cb != null && connected != null) {
                        cb.onCharacteristicChanged(value);
                    }
                }
            });
        }
    });
    private BleDevice connected;
    private BleGattCallback gattCallback;
    private final Map<String, BleNotifyCallback> notifies = new HashMap<>();
    private Object scanToken;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** A new Application is a new process: nothing is connected or scanning yet. */
    public void init(Application app) {
        if (context != app) {
            connected = null;
            gattCallback = null;
            notifies.clear();
            device.stop();
            scanToken = null;
            handler = null;
        }
        context = app;
    }

    /**
     * This stub ignores the flag and logs nothing. FastBle uses it to turn its own log output on
     * or off.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setMaxConnectCount(int count) {
        // The count is stored but never read, because this stub tracks at most one connected
        // device. FastBle's multi-device controller keeps up to this many connections, seven by
        // default.
        maxConnectCount = count;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        rule = config;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.enable();
        }
    }

    private Handler main() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private void later(long delayMs, Runnable r) {
        main().postDelayed(r, delayMs);
    }

    private static BleDevice simulated(int rssi, byte[] scanRecord) {
        return new BleDevice(SimulatedDevice.NAME, SimulatedDevice.MAC, rssi, scanRecord);
    }

    /** Runs a scan of the rule's timeout; found gets the device once it is "heard", done the list at the end. */
    private boolean startScan(final Scan scan) {
        if (!isBlueEnable() || scanToken != null) {
            scan.started(false);
            return false;
        }
        final Object token = new Object();
        scanToken = token;
        final List<BleDevice> found = new ArrayList<>();
        scan.started(true);
        if (SimulatedDevice.present() && rule.matches(SimulatedDevice.NAME, SimulatedDevice.MAC)) {
            later(FOUND_AFTER_MS, new Runnable() {
                @Override
                public void run() {
                    if (scanToken == token) {
                        BleDevice d = simulated(SimulatedDevice.RSSI, SimulatedDevice.SCAN_RECORD.clone());
                        found.add(d);
                        scan.found(d);
                    }
                }
            });
        }
        later(rule.getScanTimeOut(), new Runnable() {
            @Override
            public void run() {
                if (scanToken == token) {
                    scanToken = null;
                    scan.finished(found);
                }
            }
        });
        return true;
    }

    private interface Scan {
        void started(boolean success);

        void found(BleDevice device);

        void finished(List<BleDevice> devices);
    }

    public void scan(final BleScanCallback callback) {
        startScan(new Scan() {
            public void started(boolean success) {
                callback.onScanStarted(success);
            }

            public void found(BleDevice device) {
                callback.onScanning(device);
            }

            public void finished(List<BleDevice> devices) {
                callback.onScanFinished(devices);
            }
        });
    }

    /** Scans until the first device the rule lets through, then connects to it. */
    public void scanAndConnect(final BleScanAndConnectCallback callback) {
        startScan(new Scan() {
            public void started(boolean success) {
                callback.onScanStarted(success);
            }

            public void found(BleDevice device) {
                scanToken = null;
                callback.onScanning(device);
                callback.onScanFinished(device);
                connect(device, callback);
            }

            public void finished(List<BleDevice> devices) {
                callback.onScanFinished(null);
            }
        });
    }

    /** Stops the scan; its callback hears nothing more. */
    public void cancelScan() {
        scanToken = null;
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        boolean known = SimulatedDevice.MAC.equalsIgnoreCase(mac);
        return connect(known ? simulated(0, null) : new BleDevice(null, mac, 0, null), callback);
    }

    /** Connects; returns no gatt (there is no platform connection behind the simulated one). */
    public BluetoothGatt connect(final BleDevice bleDevice, final BleGattCallback callback) {
        if (!isBlueEnable()) {
            // Here the failure is posted to the main looper and arrives after connect has
            // returned. FastBle calls onConnectFail directly, before connect returns.
            later(0, new Runnable() {
                @Override
                public void run() {
                    callback.onConnectFail(bleDevice, new BleException("Bluetooth not enable!"));
                }
            });
            return null;
        }
        callback.onStartConnect();
        final boolean reachable = SimulatedDevice.MAC.equalsIgnoreCase(bleDevice.getMac()) && SimulatedDevice.present();
        later(reachable ? CONNECT_MS : CONNECT_TIMEOUT_MS, new Runnable() {
            @Override
            public void run() {
                if (!reachable || !SimulatedDevice.present() || !isBlueEnable()) {
                    callback.onConnectFail(bleDevice, new BleException("Timeout Exception Occurred!"));
                    return;
                }
                boolean fresh = connected == null;
                connected = bleDevice;
                gattCallback = callback;
                // This stub passes a null gatt and status 0. FastBle passes the device's
                // BluetoothGatt and the platform status.
                callback.onConnectSuccess(bleDevice, null, 0);
                if (fresh) {
                    broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, bleDevice);
                    later(0, tick);
                }
            }
        });
        return null;
    }

    private void broadcast(String action, BleDevice d) {
        if (context != null) {
            context.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, d.getDevice()));
        }
    }

    /** While connected: watches the link and sends the ECG frames that are due. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (connected == null) {
                return;
            }
            if (!SimulatedDevice.present() || !isBlueEnable()) {
                drop(false);
                return;
            }
            BleNotifyCallback ecg = notifies.get(SimulatedDevice.ECG);
            for (byte[] frame : device.frames(SystemClock.uptimeMillis())) {
                if (ecg != null) {
                    ecg.onCharacteristicChanged(frame);
                }
            }
            main().postDelayed(this, device.isEcgOn() ? SimulatedDevice.FRAME_MS : 1000);
        }
    };

    private void drop(final boolean active) {
        final BleDevice d = connected;
        final BleGattCallback cb = gattCallback;
        connected = null;
        gattCallback = null;
        notifies.clear();
        device.stop();
        main().removeCallbacks(tick);
        broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED, d);
        if (cb != null) {
            later(0, new Runnable() {
                @Override
                public void run() {
                    // This stub again passes a null gatt and status 0, where FastBle passes the
                    // real BluetoothGatt and status.
                    cb.onDisConnected(active, d, null, 0);
                }
            });
        }
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> list = new ArrayList<>();
        if (connected != null) {
            list.add(connected);
        }
        return Collections.unmodifiableList(list);
    }

    public void disconnectAllDevice() {
        if (connected != null) {
            drop(true);
        }
    }

    public void destroy() {
        disconnectAllDevice();
        cancelScan();
    }

    private boolean linked(BleDevice d) {
        return connected != null && d != null && connected.getMac().equalsIgnoreCase(d.getMac());
    }

    public void read(BleDevice bleDevice, String service, final String characteristic, final BleReadCallback callback) {
        final boolean ok = linked(bleDevice) && SimulatedDevice.supports(service, characteristic, 'r');
        final String why = linked(bleDevice) ? "this characteristic not support read!" : "This device not connect!";
        later(30, new Runnable() {
            @Override
            public void run() {
                if (ok && connected != null) {
                    callback.onReadSuccess(device.read(characteristic));
                } else {
                    callback.onReadFailure(new BleException(why));
                }
            }
        });
    }

    public void write(BleDevice bleDevice, String service, final String characteristic, final byte[] data,
                      final BleWriteCallback callback) {
        final boolean ok = linked(bleDevice) && data != null && SimulatedDevice.supports(service, characteristic, 'w');
        final String why = linked(bleDevice) ? "this characteristic not support write!" : "This device not connect!";
        later(20, new Runnable() {
            @Override
            public void run() {
                if (ok && connected != null) {
                    // This stub reports a single write of the whole array as packet 1 of 1.
                    // FastBle splits data into packets, 20 bytes each by default, and reports each
                    // packet with its index and the total count.
                    callback.onWriteSuccess(1, 1, data);
                    device.write(characteristic, data, SystemClock.uptimeMillis());
                } else {
                    callback.onWriteFailure(new BleException(why));
                }
            }
        });
    }

    public void notify(BleDevice bleDevice, String service, final String characteristic, final BleNotifyCallback callback) {
        final boolean ok = linked(bleDevice) && SimulatedDevice.supports(service, characteristic, 'n');
        final String why = linked(bleDevice) ? "this characteristic not support notify!" : "This device not connect!";
        later(50, new Runnable() {
            @Override
            public void run() {
                if (ok && connected != null) {
                    notifies.put(characteristic.toLowerCase(), callback);
                    callback.onNotifySuccess();
                } else {
                    callback.onNotifyFailure(new BleException(why));
                }
            }
        });
    }

    public boolean removeNotifyCallback(BleDevice bleDevice, String characteristic) {
        return notifies.remove(characteristic.toLowerCase()) != null;
    }

    public boolean stopNotify(BleDevice bleDevice, String service, String characteristic) {
        // This stub only drops the local callback. FastBle also switches the characteristic's
        // notification off on the device.
        return linked(bleDevice) && removeNotifyCallback(bleDevice, characteristic);
    }
}
