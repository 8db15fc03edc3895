/*
 * Runs one weight measurement against a Bluetooth LE scale for the selected user profile. On
 * create it checks that Bluetooth is on, then binds BluetoothLeService and registers a receiver
 * for its broadcasts. Once connected to the service, it pushes the user's age, sex and height to
 * it and starts a scan. It then reacts to each broadcast by updating the tip text, playing voice
 * prompts and re-sending the user info when the device asks. The first stable reading with a
 * positive weight is cached, queued for a cloud save and passed to BodyTypeAnalysisActivity, after
 * which this screen finishes. Voice prompts can be toggled, and the choice is saved in the
 * "measure_voice" preferences.
 */
package com.solrivex.zefit.ui.measure;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.zenmelin.service.log.Logger;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.tools.GlideUtils;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.zefit.ui.measure.utils.VoiceUtils;
import com.solrivex.ztfit.device.WeightData;
import com.solrivex.ztfit.device.WeightDevice;
import com.solrivex.ztfit.service.BluetoothLeService;

import java.util.Date;

/**
 * 测量
 */
public class MeasureActivity extends BaseActivity {

    private static final String TAG = "MeasureActivity";

    @Bind(R.id.user_name_tv)
    TextView tvUserName;
    @Bind(R.id.user_avatar_img)
    ImageView headImage;
    @Bind(R.id.action_voice)
    ImageView btnVoice;
    @Bind(R.id.tip_text)
    TextView tvTip;

    /**
     * The field is static, so it is shared by every instance. onCreateFindView sets it and the
     * voice button uses it to save the toggle.
     */
    private static SharedPreferences.Editor editor;
    /**
     * Latch that is set when the first valid reading is saved. Later data broadcasts are then
     * ignored, so at most one record is saved per screen.
     */
    private boolean isDataGet = false; // 获取数据

    /**
     * Set again on each GATT connect and cleared by the first DATA_NOTIFY after it. This limits
     * the user-info rewrite in that branch to once per connection.
     */
    private boolean isDataNotify = true; // 写数据
    /**
     * Loaded from preferences in onCreateFindView, and it gates every SpeakerVoice call in this
     * class.
     */
    private boolean isVoiceOpen = true;

    private BluetoothLeService mBluetoothLeService;

    /**
     * Finishes the activity when it gets message 1052688. The NO_DATA_OVER branch posts that
     * message 2000 ms after reporting that no data arrived.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1052688: {
                    finish();
                    break;
                }
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Once bound, the order is: initialize the service, hand it the saved device address, push the
     * user info, scan, then play prompt 3. A failed initialize only shows a toast, and the later
     * steps still run.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Logger.i(TAG, "onServiceConnected.", false);
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) iBinder).getService();
            if (!mBluetoothLeService.initialize()) {
                toastInfor("蓝牙功能初始化失败.");
            }
            // The saved address is passed only when it is non-null and non-empty. Otherwise the
            // scan runs without one.
            final String address = CacheFactory.getInstance().getBindAddress();
            if (address != null && address.length() > 0) {
                mBluetoothLeService.bindAddress(address);
            }
            // At this point the service may have no connected device. writeData still stores age,
            // sex and height on the service, and it skips the device write while getConnectDevice
            // returns null.
            writeData();
            scanAndConnectDevice();
            if (isVoiceOpen) {
                VoiceUtils.getInstance().SpeakerVoice(MeasureActivity.this, 3);
            }
        }

        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };

    /**
     * Every branch keys on the broadcast action string. Actions not listed here are ignored.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "ti.android.ble.common.ACTION_GATT_CONNECTED": {
                        tvTip.setText("蓝牙已连接等待数据...");
                        isDataNotify = true;
                        // Any exception while reading the connected device name or the hardware
                        // record is swallowed. The cached values can then be partly updated: if
                        // reading the logo file throws, the company name is already set but the
                        // logo, WeChat and Weibo values are not.
                        try {
                            CacheFactory.getInstance()
                                    .setCurDeviceName(
                                            mBluetoothLeService.getConnectDevice().getDevice().getName());
                            AVObject hardware = CacheFactory
                                    .getInstance()
                                    .getHardware(
                                            mBluetoothLeService.getConnectDevice().getDevice().getName());
                            if (hardware != null) {
                                CacheFactory.getInstance().setCurCompany(hardware.getString("companyName"));
                                AVFile logMeData = hardware.getAVFile("logoURL");
                                CacheFactory.getInstance().setCurLogo(logMeData.getUrl());
                                logMeData = hardware.getAVFile("wechatURL");
                                CacheFactory.getInstance().setWechat(logMeData.getUrl());
                                logMeData = hardware.getAVFile("weiboURL");
                                CacheFactory.getInstance().setWeibo(logMeData.getUrl());
                            }

                        } catch (Exception e) {

                        }

                        break;
                    }
                    case "ti.android.ble.common.ACTION_RESISTANCE_ERROR": {
                        if (isVoiceOpen) {
                            VoiceUtils.getInstance().SpeakerVoice(MeasureActivity.this, 6);
                        }
                        break;
                    }
                    case "ti.android.ble.common.ACTION_DATA_NOTIFY": {
                        // Only the first notification after a connect can trigger a write. The
                        // write happens only if the device reports that it wants the user info
                        // every time.
                        if (isDataNotify) {
                            isDataNotify = false;
                            if (mBluetoothLeService != null) {
                                final WeightDevice dev = (WeightDevice) mBluetoothLeService.getConnectDevice();
                                if (dev != null) {
                                    if (dev.isUploadUserInfoEveryTime()) {
                                        writeData();
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case "ti.android.ble.common.ACTION_BLE_MESSAGE": {
                        tvTip.setText(intent.getStringExtra("ti.android.ble.common.EXTRA_MESSAGE"));
                        break;
                    }
                    // The first tip text is replaced straight away by the broadcast's message
                    // extra. The screen closes two seconds later through the message sent to
                    // handler.
                    case "ti.android.ble.common.ACTION_BLE_NO_DATA_OVER": {
                        if (isVoiceOpen) {
                            VoiceUtils.getInstance()
                                    .SpeakerVoice(MeasureActivity.this.getApplicationContext(), 2);
                        }
                        tvTip.setText("没有获取到数据请重试...");
                        handler.sendEmptyMessageDelayed(1052688, 2000);
                        tvTip.setText(intent.getStringExtra("ti.android.ble.common.EXTRA_MESSAGE"));
                        break;
                    }
                    case "ti.android.ble.common.ACTION_GATT_SERVICES_DISCOVERED": {
                        // This local Handler hides the field of the same name. It delays the
                        // user-info write by 100 ms after services are discovered.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                writeData();
                            }
                        }, 100);
                        break;
                    }
                    case "ti.android.ble.common.ACTION_BLE_REQUEST_INFO": {
                        writeData();
                        break;
                    }
                    case "com.solrivex.zefit.data": {
                        // Readings that are unstable or have zero weight are skipped without
                        // setting the latch, so the next broadcast can still be saved.
                        if (!isDataGet) {
                            final WeightData data = (WeightData) intent
                                    .getSerializableExtra("ti.android.ble.common.EXTRA_DATA");
                            if (data != null && data.isStable() && data.getWeight() > 0) {
                                isDataGet = true;
                                saveWeightData(data);
                            }
                        }
                        break;
                    }
                    case "ti.android.ble.common.ACTION_BLE_SAMSUNG_REQUEST_CONNECT": {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mBluetoothLeService != null) {
                                    // The string returned by connectSamsung is only logged. The
                                    // screen does not act on it.
                                    String result = mBluetoothLeService.connectSamsung();
                                    Log.i(TAG, "================= samsung connect. " + result);
                                }
                            }
                        });

                        break;
                    }
                }
            }
        }
    };

    /**
     * The voice preference is read before initView so the button icon matches the saved state.
     * checkStatus runs last because it may bind the service, whose callbacks use the bound views.
     */
    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_measure);
        ButterKnife.bind(this);
        SharedPreferences mSharedPreferences = getSharedPreferences("measure_voice", MODE_PRIVATE);
        editor = mSharedPreferences.edit();
        isVoiceOpen = mSharedPreferences.getBoolean("voice_open", true);
        initView();
        checkStatus();
        return true;
    }

    private void initView() {
        if (isVoiceOpen) {
            btnVoice.setImageResource(R.drawable.ic_measure_voice_open);
        } else {
            btnVoice.setImageResource(R.drawable.ic_measure_voice_close);
        }
        // 加载用户数据到界面上
        loadUserInfo();
    }

    /**
     * Does nothing when no profile is selected. The name label keeps its layout text when the
     * profile's nickName is empty.
     */
    private void loadUserInfo() {
        AVObject userModel = CacheFactory.getInstance().getCurSelectUserProfile();
        if (userModel != null) {
            // user head image
            String avatar = ZefitUtil.getUserProfileAvatar(userModel);
            GlideUtils.loadCircleImageView(this, avatar, headImage, R.drawable.default_head);

            // update view
            String userName = userModel.getString("nickName");
            if (!TextUtils.isEmpty(userName)) {
                tvUserName.setText(String.format(getString(R.string.measure_name_text), userName));
            }
        }

    }

    @Override
    protected boolean onCreateAddListener() {
        return false;
    }

    @Override
    protected void onCreateTaskAddView() {

    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    /**
     * Shared by the back and voice buttons. The voice toggle flips the flag, saves it with apply
     * and swaps the icon. A prompt already playing is not stopped.
     */
    @OnClick({R.id.action_back, R.id.action_voice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back: {
                onBackPressed();
                break;
            }
            case R.id.action_voice: { // 是否播报信息
                isVoiceOpen = !isVoiceOpen;
                editor.putBoolean("voice_open", isVoiceOpen).apply();
                if (isVoiceOpen) {
                    btnVoice.setImageResource(R.drawable.ic_measure_voice_open);
                } else {
                    btnVoice.setImageResource(R.drawable.ic_measure_voice_close);
                }
            }
        }
    }

    /**
     * Only the last branch binds the service. With Bluetooth turned off, the screen just plays
     * prompt 1 (if voice is on), and no service or receiver is set up in this instance.
     */
    private void checkStatus() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            toastInfor("设备不支持蓝牙功能");
        } else {
            BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                toastInfor("无法获取蓝牙设备或蓝牙故障请排查");
            } else if (!mBluetoothAdapter.isEnabled()) {
                if (isVoiceOpen) {
                    VoiceUtils.getInstance().SpeakerVoice(this, 1);
                }
            } else {
                bindService();
            }
        }
    }

    /**
     * The receiver is registered together with the service binding, and only when no service is
     * held yet. onDestroy relies on this pairing when it undoes both in one try block.
     */
    private void bindService() {
        if (mBluetoothLeService == null) {
            final Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
            bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
            registerReceiver(mGattUpdateReceiver, BluetoothLeService.makeGattUpdateIntentFilter());
        } else {
            scanAndConnectDevice();
        }
    }

    /**
     * The cached company is overwritten with the reading's device name, replacing any company set
     * from the hardware record on connect. saveEventually queues the upload, so the next screen
     * opens without waiting for the network.
     */
    private void saveWeightData(WeightData data) {
        CacheFactory.getInstance().putWeightData(data);
        CacheFactory.getInstance().setCurCompany(data.getDeviceName());
        final AVObject model = getCurrentModel(data);
        model.saveEventually();
        if (isVoiceOpen) {
            VoiceUtils.getInstance().SpeakerVoice(getApplicationContext(), 5);
        }

        // to body type analysis activity
        Intent intent = new Intent(MeasureActivity.this, BodyTypeAnalysisActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a WeighDataModel record from the reading. The profile id is added only when a profile
     * is selected. The device's body age is used when it is positive. Otherwise it is computed by
     * getMetabolicAge from the profile's age, gender and height, which stay 0 when no profile is
     * selected.
     */
    private AVObject getCurrentModel(WeightData data) {
        final AVObject model = AVObject.create("WeighDataModel");
        final AVObject user = CacheFactory.getInstance().getCurSelectUserProfile();
        model.put("weight", data.getWeight());
        model.put("bone", data.getBone());
        model.put("calories", data.getCalorie());
        model.put("fat", data.getFat());
        model.put("muscle", data.getMuscle());
        model.put("visceraFat", data.getViscerafat());
        model.put("water", data.getWater());
        if (user != null) {
            model.put("userProfileId", user.getObjectId());
        }
        model.put("deviceName", data.getDeviceName());
        model.put("deviceMac", data.getAddress());
        model.put("protein", data.getProtein());
        if (data.getBodyAge() > 0) {
            model.put("bodyAge", data.getBodyAge());
        } else {
            int age = 0;
            int sex = 0;
            int height = 0;
            if (user != null) {
                final Date birthday = user.getDate("birthday");
                age = ZefitUtil.getAge(birthday);
                sex = user.getInt("gender");
                height = user.getInt("height");
            }

            model.put("bodyAge", ZefitUtil.getMetabolicAge(age, sex, height, data.getWeight(), data.getFat()));
        }

        return model;
    }

    /**
     * Pushes the profile values to the service and, if a device is connected, runs beforeWrite,
     * queues getWriteData and runs afterWrite, in that order. Without a profile it sends age 0,
     * sex 0 and height 1. Any gender other than 1 is sent as 0, so a stored 2 goes out as 0.
     */
    private void writeData() {
        if (mBluetoothLeService == null) {
            Logger.i(TAG, "write info data false service error", false);
        } else {
            final AVObject user = CacheFactory.getInstance().getCurSelectUserProfile();
            int age = 0;
            int sex = 0;
            int height = 1;
            if (user != null) {
                final Date birthday = user.getDate("birthday");
                age = ZefitUtil.getAge(birthday);
                sex = user.getInt("gender");
                height = user.getInt("height");
            }

            mBluetoothLeService.setAge(age);
            if (sex != 1) {
                sex = 0;
            }
            mBluetoothLeService.setSex(sex);
            mBluetoothLeService.setHeight(height);
            final WeightDevice dev = (WeightDevice) mBluetoothLeService.getConnectDevice();
            if (dev != null) {
                dev.beforeWrite();
                dev.addQueueAndWrite(dev.getWriteData());
                dev.afterWrite();
            }
        }
    }

    /**
     * Does nothing until the service is connected. onServiceConnected starts the first scan
     * itself.
     */
    private void scanAndConnectDevice() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.scan();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Unbinding and unregistering are wrapped together because both throw when checkStatus never
     * bound the service. The service reference is not cleared by unbinding, so disconnect still
     * runs for a service that was bound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unbindService(mServiceConnection);
            unregisterReceiver(mGattUpdateReceiver);
        } catch (Exception e) {

        }

        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
    }

}
