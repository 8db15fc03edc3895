/*
 * Runs a bound Android service that scans for BLE scale devices, gets readings from them, and
 * passes results to the rest of the app as broadcast intents. scan() starts an LE scan and a
 * timeout, and leScanCallback asks BaseDevice.isDevice whether each result is a known device.
 * Devices that only advertise have their raw advertisement bytes queued to ServiceHandler, which
 * runs on its own HandlerThread, for parsing. Other devices are connected over GATT, and their
 * notifications go to BaseDevice.parse. The SERVICE_STATUS_OVER timeout, the isParseOver flag and
 * the mBusy gate are shared by the scan path, the GATT callbacks and the read/write helpers.
 * initialize() must succeed before scanning or connecting does anything.
 */
package com.solrivex.ztfit.service;

import android.annotation.TargetApi;
import android.app.Service;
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
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.solrivex.ztfit.device.BaseDevice;
import com.solrivex.ztfit.device.WeightData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Holds at most one GATT connection at a time in mBluetoothGatt. A separate bind mode only
 * collects matching devices into a BluetoothLeDeviceStore.
 */
@TargetApi(18)
public class BluetoothLeService extends Service {
    final static String TAG = "BluetoothLeService";
    private BluetoothManager mBluetoothManager = null;
    private BluetoothAdapter mBtAdapter = null;
    /**
     * Set by connect() and set back to null when the link drops, on unbind and on destroy. While
     * it is null, checkGatt fails and connection-state callbacks are ignored.
     */
    private BluetoothGatt mBluetoothGatt = null;
    private BluetoothLeDeviceStore mBluetoothStore;
    private ServiceHandler mServiceHandler;
    /**
     * Set just before a read, write or descriptor write is issued. Cleared by the descriptor
     * callbacks and by every broadcast helper except broadcastRequest. checkGatt refuses new
     * operations while it is true. It is volatile because it is set and cleared from different
     * threads.
     */
    private volatile boolean mBusy = false;
    /**
     * The connectable device reached over GATT. It receives the notify, onConnected, parse and
     * onWrited calls from the GATT callbacks.
     */
    private BaseDevice mDevice;
    /**
     * The advertisement-only device last announced as connected. Keeping it means
     * ACTION_GATT_CONNECTED is sent only when the advertising address changes.
     */
    private BaseDevice mBDevice;
    /**
     * True after scanBind(), so scan results are collected for pairing instead of being parsed or
     * connected, and no address filter is applied.
     */
    private boolean scanBindFlag;

    /**
     * Timeout message code. It is posted 15 s after scan(), 10 s after a connection, and 5 s after
     * each notification, always replacing any pending copy except in scan(). When it fires,
     * scanning stops and ACTION_BLE_NO_DATA_OVER is sent unless parsing already finished.
     */
    public static final int SERVICE_STATUS_OVER = 0x10002;

    public static final String ACTION_GATT_CONNECTED = "ti.android.ble.common.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "ti.android.ble.common.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "ti.android.ble.common.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_READ = "ti.android.ble.common.ACTION_DATA_READ";
    public static final String ACTION_DATA_WRITE = "ti.android.ble.common.ACTION_DATA_WRITE";
    public static final String ACTION_DATA_NOTIFY = "ti.android.ble.common.ACTION_DATA_NOTIFY";
    public static final String ACTION_BLE_PAIRED = "ti.android.ble.common.ACTION_BLE_PAIRED";
    public static final String ACTION_BLE_READY = "ti.android.ble.common.ACTION_BLE_READY";
    public static final String ACTION_BLE_MESSAGE_NOTIFY = "ti.android.ble.common.ACTION_BLE_MESSAGE";
    public static final String ACTION_BLE_REQUEST_INFO = "ti.android.ble.common.ACTION_BLE_REQUEST_INFO";
    public static final String ACTION_BLE_NO_DATA_OVER = "ti.android.ble.common.ACTION_BLE_NO_DATA_OVER";
    public static final String ACTION_BLE_SCAN_FAILED = "ti.android.ble.common.ACTION_BLE_SCAN_FAILED";
    public static final String ACTION_PARSE_OVER = "ti.android.ble.common.PARSE_OVER";
    public static final String ACTION_RESISTANCE_ERROR = "ti.android.ble.common.ACTION_RESISTANCE_ERROR";
    public static final String ACTION_BLE_SAMSUNG_REQUEST_CONNECT = "ti.android.ble.common.ACTION_BLE_SAMSUNG_REQUEST_CONNECT";
    public static final String EXTRA_STATUS = "ti.android.ble.common.EXTRA_STATUS";
    public static final String EXTRA_UUID = "ti.android.ble.common.EXTRA_UUID";
    public static final String EXTRA_ADDRESS = "ti.android.ble.common.EXTRA_ADDRESS";
    public static final String EXTRA_DATA = "ti.android.ble.common.EXTRA_DATA";
    public static final String EXTRA_MESSAGE = "ti.android.ble.common.EXTRA_MESSAGE";
    /**
     * The standard Client Characteristic Configuration descriptor (0x2902) on the Bluetooth base
     * UUID. It is written to turn notifications on or off.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Track repeated RSSI readings: disconnectCounter counts consecutive callbacks that report the
     * same value as the one before.
     */
    private int mLastRssi = 0;
    private int disconnectCounter = 0;
	private Thread thread;
    /**
     * Address filter passed to BaseDevice.isDevice during normal scans. It is set by bindAddress
     * and cleared by unbindAddress, and scanBind passes null in its place.
     */
    private String bindedAddress;

    private BluetoothGattCallback mGattCallbacks = new BluetoothGattCallback() {
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

            // A change in RSSI resets the count. Disconnecting needs 141 equal readings in a row:
            // the count goes 1..140 without action and triggers at 141, after which both values
            // are reset.
            if (mLastRssi == rssi) {
                disconnectCounter++;
                if (disconnectCounter > 140) {
					thread.interrupt();
					thread = null;
					disconnect();
					mLastRssi = 0;
					disconnectCounter = 0;
                }
            } else
                disconnectCounter = 0;
            // Saved after the comparison, so the next callback compares against this reading.
            mLastRssi = rssi;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A null mBluetoothGatt means the connection was already closed here, so late state
            // changes are dropped.
            if (mBluetoothGatt != null) {
                BluetoothDevice dev = gatt.getDevice();
                String devAddr = dev.getAddress();
                try {
                    switch (newState) {
                        case BluetoothProfile.STATE_CONNECTED:
                            broadcastUpdate(ACTION_GATT_CONNECTED, devAddr, status);
                            // Service discovery starts as soon as the link is up, and its result
                            // arrives in onServicesDiscovered. The 10 s timeout then covers the
                            // time until the first notification.
                            mBluetoothGatt.discoverServices();
                            if (mServiceHandler != null) {
                                mServiceHandler.removeMessages(SERVICE_STATUS_OVER);
                                // Removing pending copies first keeps a single timeout queued,
                                // measured from this event.
                                mServiceHandler.sendEmptyMessageDelayed(SERVICE_STATUS_OVER, 10 * 1000);
                            }
                            break;
                        case BluetoothProfile.STATE_DISCONNECTED:
                            broadcastUpdate(ACTION_GATT_DISCONNECTED, devAddr, status);
                            // Closing and nulling releases the client so connect() can open a new
                            // one. scan() then looks for the device again, so every disconnect
                            // leads to a new search.
                            mBluetoothGatt.close();
                            mBluetoothGatt = null;
                            scan();
                            break;
                    }
                } catch (NullPointerException nE) {
                    broadcastMessage("蓝牙连接异常,请重新尝试...");
                    if (mBluetoothGatt != null) {
                        mBluetoothGatt.close();
                        mBluetoothGatt = null;
                    }
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.i(TAG, "================== onServicesDiscovered");
            BluetoothDevice dev = gatt.getDevice();
            broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED, dev.getAddress(), status);
            // Once services are known, the device is handed this service to set up its
            // notifications, then told it is connected.
            if (mDevice != null) {
                mDevice.notify(BluetoothLeService.this);
                mDevice.onConnected();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Log.i(TAG, "WEIGHT SCALE NOTIFY:" + printHexString(characteristic.getValue()));
            broadcastUpdate(ACTION_DATA_NOTIFY, characteristic, BluetoothGatt.GATT_SUCCESS);
            if (mDevice != null)
            mDevice.parse(BluetoothLeService.this, characteristic.getUuid().toString(), characteristic.getValue());
            if (mServiceHandler != null) {
                mServiceHandler.removeMessages(SERVICE_STATUS_OVER);
                // Each notification moves the timeout 5 s further out, so it fires 5 s after the
                // last notification arrives.
                mServiceHandler.sendEmptyMessageDelayed(SERVICE_STATUS_OVER, 5 * 1000);
            }
        }


        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.i(TAG, "================== onCharacteristicRead");
            broadcastUpdate(ACTION_DATA_READ, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            broadcastUpdate(ACTION_DATA_WRITE, characteristic, status);
            // Tells the device its last characteristic write finished.
            mDevice.onWrited();
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Descriptor callbacks only clear mBusy, which ends the wait begun by
            // setCharacteristicNotification's descriptor write.
            mBusy = false;
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mBusy = false;
        }
    };
    /**
     * Returned from onBind. getService() gives bound clients direct access to this instance.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * Set when a device reports ACTION_PARSE_OVER and cleared by scan(). While set, advertisement
     * parsing and the no-data broadcast are skipped.
     */
    private boolean isParseOver = false;
    private boolean isParsing = false;
    private int age;
    private int sex;
    private int height;

    /**
     * Masks each byte with 0xFF to drop the sign, then pads to two lowercase hex digits. For
     * example, bytes {0x0A, -1} give "0a" + "ff" = "0aff". A null array throws at b.length.
     */
    public String printHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Sends the device address and GATT status, then clears mBusy, so any broadcast also ends a
     * pending operation.
     */
    private void broadcastUpdate(final String action, final String devAddr, final int status) {
        final Intent intent = new Intent(action);
        intent.putExtra(EXTRA_ADDRESS, devAddr);
        intent.putExtra(EXTRA_STATUS, status);
        sendBroadcast(intent);
        mBusy = false;
    }

    /**
     * Sends the characteristic UUID as a string and its current value bytes along with the status.
     */
    private void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic,
                                 final int status) {
        final Intent intent = new Intent(action);
        intent.putExtra(EXTRA_UUID, characteristic.getUuid().toString());
        intent.putExtra(EXTRA_DATA, characteristic.getValue());
        intent.putExtra(EXTRA_STATUS, status);
        sendBroadcast(intent);
        mBusy = false;
    }

    public void broadcast(String intentAction, Serializable data) {
        // ACTION_PARSE_OVER is never sent as an intent. It only sets isParseOver, which suppresses
        // ACTION_BLE_NO_DATA_OVER and further parsing of advertisement data until the next scan.
        if (intentAction.equals(ACTION_PARSE_OVER)) {
            isParseOver = true;
            mBusy = false;
        } else {
            // Readings are stamped with the GATT device's name and address only while mDevice is
            // set. Otherwise they are sent as the parser filled them.
            if (data instanceof WeightData) {
                WeightData weightData = (WeightData) data;
                if (getConnectDevice() != null) {
                    weightData.setDeviceName(getConnectDevice().getDevice().getName());
                    weightData.setAddress(getConnectDevice().getDevice().getAddress());
                }
            }
            final Intent intent = new Intent(intentAction);
            // data may be null, as with the timeout and request-connect broadcasts. The intent
            // then carries a null extra.
            intent.putExtra(EXTRA_DATA, data);
            sendBroadcast(intent);
            mBusy = false;
        }
    }

    /**
     * Carries no extras and, unlike the other helpers, leaves mBusy unchanged.
     */
    public void broadcastRequest() {
        final Intent intent = new Intent(ACTION_BLE_REQUEST_INFO);
        sendBroadcast(intent);
    }

    public void broadcastMessage(String message) {
        final Intent intent = new Intent(ACTION_BLE_MESSAGE_NOTIFY);
        intent.putExtra(EXTRA_MESSAGE, message);
        sendBroadcast(intent);
        mBusy = false;
    }

    /**
     * Checks the adapter, then the GATT client, then mBusy, and logs only the first failure. It
     * returns true only when all three pass.
     */
    public boolean checkGatt() {
        boolean failed = false;
        if (mBtAdapter == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            failed = true;
        } else if (mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothGatt not initialized");
            failed = true;
        } else if (mBusy) {
            Log.w(TAG, "LeService busy");
            failed = true;
        }
        return !failed;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Closes any GATT client when clients unbind. The default super result (false) means onRebind
     * is not used.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        if (mBluetoothGatt != null) {
            Log.i(TAG, "close");
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        return super.onUnbind(intent);
    }

    /**
     * Caches the BluetoothManager but fetches the adapter on every call. It returns false when
     * either is unavailable, and in that case scan, stopScan and connect skip the radio.
     */
    public boolean initialize() {
        boolean result = false;
        Log.d(TAG, "initialize");
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                return result;
            }
        }
        mBtAdapter = mBluetoothManager.getAdapter();
        if (mBtAdapter != null)
            result = true;
        return result;
    }

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private Looper mServiceLooper;

    /**
     * A dedicated HandlerThread runs the timeout and advertisement parsing one message at a time,
     * off the main thread.
     */
    @Override
    public void onCreate() {

        super.onCreate();
        HandlerThread thread = new HandlerThread("BleService");
        thread.start();
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopScan();
        mServiceLooper.quit();
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Timeout: scanning stops. The no-data broadcast is skipped once a device has reported
            // that parsing is over.
            if (msg.what == SERVICE_STATUS_OVER) {
                stopScan();
                if (!isParseOver) {
                    broadcast(ACTION_BLE_NO_DATA_OVER, null);
                }
            } else {
                // Any other message comes from leScanCallback, with the device in obj and the raw
                // advertisement record under "data".
                BaseDevice dev = (BaseDevice) msg.obj;
                if (msg.getData() != null) {
                    byte[] data = msg.getData().getByteArray("data");
                    // Checked again here because parsing may have finished after this message was
                    // queued.
                    if (!isParseOver)
                        if (dev != null) {
                            if (data != null && data.length > 0) {
                                dev.parse(BluetoothLeService.this, "", data);
                            }
                        }

                }
            }
        }
    }

    /**
     * Does nothing when checkGatt fails. Otherwise the value comes back through
     * onCharacteristicRead as ACTION_DATA_READ.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (checkGatt()) {
            mBusy = true;
            mBluetoothGatt.readCharacteristic(characteristic);
        }
    }

    /**
     * Sends a one-byte value; for example, val 0x05 writes {0x05}. It returns false without
     * writing when checkGatt fails, and otherwise returns whether the stack accepted the write.
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte val) {
        boolean result = false;
        if (checkGatt()) {
            byte[] value = new byte[1];
            value[0] = val;
            characteristic.setValue(value);
            mBusy = true;
            result = mBluetoothGatt.writeCharacteristic(characteristic);
        }
        return result;
    }

    /**
     * Encodes true as 1 and false as 0 in a single byte.
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, boolean val) {
        boolean result = false;
        if (checkGatt()) {
            byte value[] = new byte[1];
            value[0] = (byte) (val ? 1 : 0);
            characteristic.setValue(value);
            mBusy = true;
            result = mBluetoothGatt.writeCharacteristic(characteristic);
        }
        return result;
    }

    /**
     * Writes whatever value is already set on the characteristic.
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        boolean result = false;
        if (checkGatt()) {
            mBusy = true;
            result = mBluetoothGatt.writeCharacteristic(characteristic);
        }
        return result;
    }

    /**
     * Null when not connected. Otherwise it returns the services found by the last discovery.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null)
            return null;
        return mBluetoothGatt.getServices();
    }

    /**
     * Works in two steps: enable notifications in the local stack, then write the 0x2902
     * descriptor to the device. It returns false if checkGatt fails, the characteristic is null,
     * the local step fails, or the descriptor is missing. mBusy stays set until onDescriptorWrite.
     */
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                                 boolean enabled) {
        boolean result = false;
        if (checkGatt()) {
            if (characteristic != null) {
                boolean success = mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
                if (success == false) {
                    Log.w(TAG, "setCharacteristicNotification failed");
                    return false;
                }
                // When the descriptor is absent, the local setting has already changed but the
                // method still returns false.
                BluetoothGattDescriptor clientConfig =
                        characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (clientConfig != null) {
                    if (enabled) {
                        Log.i(TAG, "enable notification");
                        clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    } else {
                        Log.i(TAG, "disable notification");
                        clientConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                    }
                    mBusy = true;
                    result = mBluetoothGatt.writeDescriptor(clientConfig);
                }
            }
        }
        return result;
    }

    /**
     * Compares the descriptor's locally held value with the enable bytes, without reading the
     * device. It returns false whenever checkGatt fails, including while busy.
     */
    public boolean isNotificationEnabled(BluetoothGattCharacteristic characteristic) {
        boolean result = false;
        if (checkGatt()) {
            BluetoothGattDescriptor clientConfig =
                    characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (clientConfig != null) {
                if (Arrays.equals(clientConfig.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE))
                    result = true;
            }
        }
        return result;
    }

    /**
     * Completes the isSamsung path, where connectDevice only broadcasts a request. Returns "" when
     * no device is held, null when a connection was started, or a message text.
     */
    public String connectSamsung() {
        Log.i(TAG, "================= samsung connect.");
        String result = "";
        if (mDevice != null) {
            result = connect(mDevice.getDevice());
        }
        return result;
    }

    /**
     * Returns null only when connectGatt was called. When the manager reports the device as
     * anything but disconnected, it rescans and returns a message instead.
     */
    private String connect(final BluetoothDevice device) {
        String result = null;
        if (mBtAdapter == null)
            result = "请求蓝牙设备链接:蓝牙设备初始化失败..";
        else {
            int connectionState = mBluetoothManager.getConnectionState(device, BluetoothProfile.GATT);
            if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
                if (device == null) {
                    scan();
                    result = "请求蓝牙设备链接:没有找到设备，无法连接";
                } else {
                    // autoConnect is false, so this is a direct connection attempt. State changes
                    // arrive in mGattCallbacks.
                    mBluetoothGatt = device.connectGatt(this, false, mGattCallbacks);
                    // requestConnectionPriority exists only from API 21, so it is guarded by SDK
                    // version.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (mBluetoothGatt != null)
                            mBluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                    }
                }
            } else {
                scan();
                result = "请求蓝牙设备链接:蓝牙链接中..";
            }
        }
        return result;
    }

    /**
     * Asks the stack to disconnect only if the manager does not already report the device as
     * disconnected. Closing the client is left to onConnectionStateChange.
     */
    private void disconnect(BluetoothDevice device) {
        int connectionState = mBluetoothManager.getConnectionState(device, BluetoothProfile.GATT);
        if (mBluetoothGatt != null) {
            Log.i(TAG, "disconnect");
            if (connectionState != BluetoothProfile.STATE_DISCONNECTED) {
                mBluetoothGatt.disconnect();
            } else {
                Log.w(TAG, "Attempt to disconnect in state: " + connectionState);
            }
        }
    }

    /**
     * Returns 0 while no GATT client is held. Otherwise it returns the size of the manager's GATT
     * connected-device list.
     */
    public int numConnectedDevices() {
        int result = 0;
        if (mBluetoothGatt != null) {
            List<BluetoothDevice> devList = mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
            result = devList.size();
        }
        return result;
    }

    /**
     * Filter for receivers of this service's broadcasts. It also accepts a literal action string,
     * and it does not include ACTION_BLE_READY, ACTION_BLE_SCAN_FAILED or ACTION_PARSE_OVER.
     */
    public static IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_GATT_CONNECTED);
        intentFilter.addAction(ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(ACTION_DATA_NOTIFY);
        intentFilter.addAction(ACTION_DATA_READ);
        intentFilter.addAction(ACTION_DATA_WRITE);
        intentFilter.addAction(ACTION_BLE_PAIRED);
        intentFilter.addAction(ACTION_BLE_MESSAGE_NOTIFY);
        intentFilter.addAction(ACTION_BLE_REQUEST_INFO);
        intentFilter.addAction(ACTION_BLE_NO_DATA_OVER);
        intentFilter.addAction(ACTION_RESISTANCE_ERROR);
        intentFilter.addAction(ACTION_BLE_SAMSUNG_REQUEST_CONNECT);
        intentFilter.addAction("com.solrivex.zefit.data");
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        return intentFilter;
    }

    /**
     * Stops any running scan first so the callback is not registered twice. It resets isParseOver
     * for the new search and queues a 15 s timeout.
     */
    public void scan() {
        stopScan();
        scanBindFlag = false;
        isParseOver = false;
        Log.i(TAG, "================= scan.");
        if (mServiceHandler != null)
            mServiceHandler.sendEmptyMessageDelayed(SERVICE_STATUS_OVER, 15 * 1000);

        if (mBtAdapter != null)
            mBtAdapter.startLeScan(leScanCallback);
    }

    /**
     * Starts each bind scan with a new, empty store. No timeout is queued, so it runs until
     * stopScan or another scan call.
     */
    public void scanBind() {
        stopScan();
        scanBindFlag = true;
        mBluetoothStore = new BluetoothLeDeviceStore();
        Log.i(TAG, "================= scan to bind.");
        if (mBtAdapter != null)
            mBtAdapter.startLeScan(leScanCallback);
    }

    public void bindAddress(String address) {
        this.bindedAddress = address;
    }

    public void unbindAddress(){
        this.bindedAddress = null;
    }


    public void stopScan() {
        Log.i(TAG, "================= stopScan.");
        if (mBtAdapter != null)
            mBtAdapter.stopLeScan(leScanCallback);
    }

    /**
     * The int argument is the RSSI reported for this scan result, and bytes is the raw
     * advertisement record.
     */
    BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int i, byte[] bytes) {
            // Sent for every scan result, which also clears mBusy each time.
            broadcastMessage("蓝牙设备搜索中...");
            // Bind mode passes null instead of bindedAddress to isDevice.
            BaseDevice dev = BaseDevice.isDevice(device, scanBindFlag ? null : bindedAddress, getApplicationContext());
            if (dev != null) {
                if (scanBindFlag) {
                    // The whole store is rebroadcast after each addition.
                    mBluetoothStore.addDevice(dev.getDevice());
                    broadcast(ACTION_BLE_PAIRED, mBluetoothStore);
                } else {
                    dev.setService(BluetoothLeService.this);
                    // Broadcast-type devices are never connected. Their readings come only from
                    // advertisement bytes.
                    if(dev.isBroadcast()){
                        // Announces a new advertising device once per address change. Here the
                        // RSSI is sent in EXTRA_STATUS.
                        if(mBDevice == null){
                        	broadcastUpdate(ACTION_GATT_CONNECTED, device.getAddress(), i);
                        	 mBDevice = dev;
                        }
                        else if(!mBDevice.getDevice().getAddress().equalsIgnoreCase(dev.getDevice().getAddress())){
                        	broadcastUpdate(ACTION_GATT_CONNECTED, device.getAddress(), i);
                        	 mBDevice = dev;
                        }
                        
                        // Queues the record for parsing on the handler thread. The code 0x72 only
                        // needs to differ from SERVICE_STATUS_OVER.
                        if(!isParseOver){
                            Message msg = new Message();
                            msg.what = 0x72;
                            msg.obj = dev;
                            Bundle b = new Bundle();
                            b.putByteArray("data",bytes);
                            msg.setData(b);
                            mServiceHandler.sendMessage(msg);
                        }
                        // After parsing is over, sends one disconnect with status 1 and forgets
                        // the device, so a later scan announces it again.
                        if(isParseOver && mBDevice != null){
                        	broadcastUpdate(ACTION_GATT_DISCONNECTED, mBDevice.getDevice().getAddress(), 1);
                            mBDevice = null;
                        }


                    }
                    else{
                    	// Connectable device: it is stored, connected, and then scanning stops so
                    	// no further results arrive.
                    	mDevice = dev;
                    	connectDevice();
                        stopScan();
                    }
                }
            }
        }
    };

    public BaseDevice getConnectDevice() {
        return mDevice;
    }

    private void connectDevice() {
        // When isSamsung() is true, no connection is made here. Listeners are asked to call
        // connectSamsung() instead.
        if (BluetoothLeService.isSamsung()) {
            broadcast(ACTION_BLE_SAMSUNG_REQUEST_CONNECT, null);
        } else {
            try {
                String result = connect(mDevice.getDevice());
                if (result != null) {
                    broadcastMessage(result);
                }
            } catch (Exception e) {
                broadcastMessage("蓝牙连接异常请返回重试..");
            }

        }
    }

    /**
     * Case-insensitive substring test on the trimmed Build.MANUFACTURER. It returns false when the
     * value is null.
     */
    public static boolean isSamsung() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) manufacturer = "";
        else manufacturer = manufacturer.trim();
        return manufacturer.toLowerCase().contains("samsung");
    }

    /**
     * With a GATT device held, it asks for a disconnect and forgets the device. Otherwise it
     * disconnects any client, or just stops scanning when idle.
     */
    public void disconnect() {
        if (mDevice != null) {
            disconnect(mDevice.getDevice());
            mDevice = null;
        } else if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        } else {
            stopScan();
        }
    }
    
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
