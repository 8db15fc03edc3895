/*
 * Lets the user see, pick and clear the bound Bluetooth LE device. On resume, if the adapter is
 * on, it binds BluetoothLeService and registers a receiver whose paired-device broadcasts fill the
 * list. The cached bind address in CacheFactory is the shared state: bindText, the adapter's
 * onBindChange callback and the unbind click read or clear it, which switches the service between
 * scanning and stopping. onPause releases whatever resume bound, so each resume binds again.
 */
package com.solrivex.zefit.ui.personcenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmelin.service.log.Logger;
import com.zenmelin.service.pool.core.RunnableTask;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.personcenter.adapter.BindingRecyleAdapter;
import com.solrivex.ztfit.service.BluetoothLeDeviceStore;
import com.solrivex.ztfit.service.BluetoothLeService;

public class BindingActivity extends BaseActivity {
    @Bind(R.id.list)
    RecyclerView recyclerView;
    @Bind(R.id.back_button)
    View back;
    @Bind(R.id.banding_text)
    TextView bindingText;
    @Bind(R.id.scan_text)
    TextView scanText;
    
    /**
     * Assigned in onCreateFindView; the receiver and the bind listener use it without a null
     * check.
     */
    BindingRecyleAdapter bindingRecyleAdapter;

    /**
     * Set only in onServiceConnected and cleared on disconnect or unbind, so the listeners check
     * it for null before use.
     */
    private BluetoothLeService mBluetoothLeService;

    // True from bindService until unBindBleService, whether or not the service has connected.
    private boolean mServiceBound;

    // Code to manage Service lifecycle.
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Logger.i(TAG, "================= onServiceConnected.", false);
            // The binder is expected to be the in-process BluetoothLeService.LocalBinder; any
            // other binder type would throw ClassCastException here.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize()) {
            }

            // 获得绑定的设备，没绑定就进行绑定。
            String bindAddress = CacheFactory.getInstance().getBindAddress();
            // A null cached address means no device is bound, so scanning starts as soon as the
            // service is available.
            if(bindAddress == null){
                mBluetoothLeService.scanBind();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Logger.i(TAG, "================= onServiceDisconnected.", false);
            // With the reference cleared, the null checks in the listeners skip the service until
            // it connects again.
            mBluetoothLeService = null;
        }
    };

    // Adds paired devices reported by the Service to the list.
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Logger.i(TAG, "================= mGattUpdateReceiver. action=" + action, false);
            if (action == null){
                return;
            }

            if(action.equalsIgnoreCase("ti.android.ble.common.ACTION_BLE_PAIRED")){
                // A missing extra yields null, which the check below skips; an extra of another
                // type makes the cast throw.
                BluetoothLeDeviceStore store = (BluetoothLeDeviceStore) intent.getSerializableExtra("ti.android.ble.common.EXTRA_DATA");
                if(store != null){
                    // addDevice reports whether the list changed, and only then is the
                    // RecyclerView refreshed, posted through runOnUiThread so the redraw runs on
                    // the main thread.
                    boolean re = bindingRecyleAdapter.addDevice(store.getDeviceList());
                    if(re){
                        runOnUiThread(new RunnableTask() {
                            @Override
                            public void run() {
                                bindingRecyleAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * Sets both labels from the cached bind address. With none, they say no device is bound and
     * scanning is in progress. With one, they show the address and tell the user to tap the label
     * to unbind before scanning.
     */
    private void bindText(){
        String bindAddress =  CacheFactory.getInstance().getBindAddress();
        if(bindAddress == null){
            bindingText.setText("未绑定设备");
            scanText.setText("正在扫描设备中");
        }else{
            bindingText.setText("绑定设备："+bindAddress);
            scanText.setText("请先解绑设备后，再扫描，点击绑定设备解绑定。");
        }
    }

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_binding);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bindingRecyleAdapter = new BindingRecyleAdapter(this);
        // Runs when the adapter changes the binding: a cleared address restarts scanBind and a new
        // one stops the scan, and both are skipped while no service is connected.
        bindingRecyleAdapter.setListener(new BindingRecyleAdapter.BindListener() {
            @Override
            public void onBindChange() {
                bindText();

                String bindAddress = CacheFactory.getInstance().getBindAddress();
                if(bindAddress == null){
                    if(mBluetoothLeService!=null){
                        mBluetoothLeService.scanBind();
                    }
                }else{
                    if(mBluetoothLeService!=null){
                        mBluetoothLeService.stopScan();
                    }
                }
            }
        });
        recyclerView.setAdapter(bindingRecyleAdapter);

        bindText();
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the bound-device label unbinds: it clears the cached address, refreshes the
        // labels, restarts scanning and redraws the list. It does nothing when no device is bound.
        bindingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(CacheFactory.getInstance().getBindAddress() != null){
                    CacheFactory.getInstance().setBindAddress(null);

                    bindText();
                    // 重新扫描
                    if(mBluetoothLeService!=null){
                        mBluetoothLeService.scanBind();
                    }
                    bindingRecyleAdapter.notifyDataSetChanged();
                }
            }
        });
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binds on every resume because onPause unbinds each time.
        syncBlueStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isActive) { // 程序在后台
            disconnectBLE();
        }
        // Runs after the optional disconnect, so disconnectBLE still has the service reference
        // when it needs it.
        unBindBleService();
    }

    public void disconnectBLE() {
        Logger.i(TAG, "================= disconnectBLE.", false);
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
    }

    /**
     * Synchronize BlueTooth State
     */
    public void syncBlueStatus() {
        Logger.i(TAG, "================= syncBlueStatus.", false);
        // Initializes a Bluetooth adapter. For API level 18 and above, get a reference to
        // BluetoothAdapter through BluetoothManager.
        final BluetoothManager bluetoothManager = (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();

        // Ensures Bluetooth is available on the device and it is enabled.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            bindService();
        }
    }

    /**
     * Bind service
     */
    private void bindService() {
        Logger.i(TAG, "================= start bind bluetooth Service.", false);
        if (mBluetoothLeService == null) {
            Logger.i(TAG, "================= start new bluetooth Service.", false);
            Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
            bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
            registerReceiver(mGattUpdateReceiver, BluetoothLeService.makeGattUpdateIntentFilter());
            // Set right away rather than on connect, so onPause can release a binding whose
            // connection never arrived.
            mServiceBound = true;
        } else {
            Logger.i(TAG, "================= start new bluetooth Service.", false);
        }
    }

    /**
     * 解绑服务
     */
    private void unBindBleService() {
        // The receiver and binding are released whenever bindService set them up.
        if (mServiceBound) {
            unregisterReceiver(mGattUpdateReceiver);
            unbindService(mServiceConnection);
            mServiceBound = false;
            // Dropping the reference lets the next bindService proceed, since bindService binds
            // only when mBluetoothLeService is null.
            mBluetoothLeService = null;
        }
    }
}
