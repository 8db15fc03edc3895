/*
 * Ties the weighing screen to the scale service. clickSync checks Bluetooth, then registers the
 * broadcast receiver and binds BluetoothLeService once; on connection the profile's age, sex and
 * height go to the service and a scan starts. The receiver tracks connection status, re-sends
 * profile details when the scale asks, and saves only the first stable positive reading of each
 * connection. After the save succeeds, the reading is stored in Logic and refreshWeight redraws
 * from Logic. dataTaken and firstNotify are per-connection flags reset on each
 * ACTION_GATT_CONNECTED, and disconnectBLE in onDestroy undoes the binding.
 */
package com.solrivex.zefit.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.activity.DetailActivity;
import com.solrivex.zefit.activity.HomeActivity;
import com.solrivex.zefit.adapter.BaseAdapter;
import com.solrivex.zefit.adapter.WeightAdapter;
import com.solrivex.zefit.model.ViewItem;
import com.solrivex.zefit.ui.CircleProgressBar;
import com.solrivex.zefit.util.Logic;
import com.solrivex.zefit.util.ZefitUtil;
import com.solrivex.ztfit.device.BaseDevice;
import com.solrivex.ztfit.device.WeightData;
import com.solrivex.ztfit.device.WeightDevice;
import com.solrivex.ztfit.service.BluetoothLeService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The weighing page: the selected profile's latest measurement, and the sync with the scale. While
 * the page is shown, BluetoothLeService scans for a scale; the first stable reading of each
 * connection is saved as a WeighDataModel of the selected profile and shown here.
 */
public class HomeFragment extends Fragment {

    /**
     * The action the receiver treats as a new reading; it only arrives if the filter from
     * makeGattUpdateIntentFilter includes it.
     */
    private static final String ACTION_WEIGHT_DATA = "com.solrivex.zefit.data";

    private TextView weightView;
    private TextView timeView;
    private View emptyView;
    private CircleProgressBar circle;
    private WeightAdapter adapter;

    private BluetoothLeService mBluetoothLeService;
    /**
     * The context used to register the receiver and bind the service; non-null means both are in
     * place, and disconnectBLE must undo them on this same context.
     */
    private Context boundContext;
    // One reading is taken per connection; a new connection takes the next one.
    private boolean dataTaken;
    // The first notification of a connection resends the profile for scales that want it.
    private boolean firstNotify = true;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        weightView = (TextView) view.findViewById(R.id.weight);
        timeView = (TextView) view.findViewById(R.id.time);
        emptyView = view.findViewById(R.id.empty);
        circle = (CircleProgressBar) view.findViewById(R.id.circle);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WeightAdapter();
        // Rows copy the listener when they are created, so it is set before the adapter is used.
        adapter.setOnClickListener(new BaseAdapter.OnRecycleViewClickListener() {
            @Override
            public void onClick(Object object, View v) {
                ViewItem item = (ViewItem) object;
                WeightData data = Logic.getDefault().getWeightData();
                // Only the type 1 row, the report button, opens the detail screen. It passes
                // Logic's current reading at the time of the click.
                if (item != null && item.type == 1 && data != null) {
                    Intent intent = new Intent(getActivity(), DetailActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            }
        });
        list.setAdapter(adapter);
        // Fills the page from Logic right away, before any sync has run.
        refreshWeight();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sync starts here because clickSync needs getActivity to be non-null.
        clickSync();
    }

    @Override
    public void onDestroy() {
        // Sync is torn down in onDestroy, not onDestroyView, so the scale link lives as long as
        // the fragment.
        disconnectBLE();
        super.onDestroy();
    }

    private HomeActivity host() {
        // null when the host is another activity or the fragment is detached; every caller skips
        // the host update then.
        return getActivity() instanceof HomeActivity ? (HomeActivity) getActivity() : null;
    }

    /**
     * Shows the selected profile's latest measurement, or the empty notice when there is none.
     */
    public void refreshWeight() {
        // Skips the call before onCreateView has run, while detached (getString would fail) and
        // while Logic is not ready.
        if (weightView == null || !isAdded() || Logic.getDefault() == null) {
            return;
        }
        WeightData data = Logic.getDefault().getWeightData();
        List<ViewItem> items = new ArrayList<>();
        // A weight of zero or below counts as no measurement.
        if (data == null || data.getWeight() <= 0) {
            weightView.setText("— —");
            timeView.setText("");
            circle.setTitle("— —");
            circle.setDetail("");
            circle.setSweepAngle(0);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            // String.format uses the default locale, so the decimal separator follows the device;
            // for example, 65.04 with a unit of kg shows as 65.0kg.
            weightView.setText(String.format("%.1f", ZefitUtil.getWeightWithUnit(data.getWeight())) + ZefitUtil.getUnit());
            Date date = data.getCreatedAt();
            timeView.setText(date == null ? "" : getString(R.string.measure_time,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date)));
            List<DetailActivity.Entry> entries = DetailActivity.entries(data,
                    Logic.getDefault().getSelectedUserProfile());
            // Takes entry 2 as fat and entry 0 as weight; the loop below skips the same two, so
            // DetailActivity.entries must keep that order.
            DetailActivity.Entry fat = entries.get(2);
            if (data.getFat() > 0) {
                circle.setTitle(fat.detail.toString());
                circle.setDetail(getString(fat.detailStatus));
                // The sweep is the fat percentage over 100, capped: 23.5 gives 0.235 and 120 gives
                // 1.0.
                circle.setSweepAngle(Math.min(data.getFat(), 100f) / 100f);
            } else {
                circle.setTitle(getString(R.string.fat));
                circle.setDetail("— —");
                circle.setSweepAngle(0);
            }
            // The rows below the circle: every value except weight and fat, which are shown above.
            for (int i = 0; i < entries.size(); i++) {
                if (i == 0 || i == 2) {
                    continue;
                }
                DetailActivity.Entry e = entries.get(i);
                ViewItem item = new ViewItem();
                item.title = e.title;
                item.icon = e.icon;
                item.content = e.detail.toString();
                item.arraw = e.arrow;
                items.add(item);
            }
            // The report row goes last with type 1, the type the click listener checks for.
            ViewItem button = new ViewItem();
            button.type = 1;
            button.title = R.string.view_report;
            items.add(button);
        }
        // When there is no measurement the list is empty, so old rows are cleared.
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * The selected profile changed: show its measurement and give its details to the scale.
     */
    public void updateAvatar() {
        refreshWeight();
        // writeData does nothing until the service is bound, so calling this early only refreshes
        // the page.
        writeData();
    }

    /**
     * Asks the backend for every profile's newest record again and scans for the scale again.
     */
    public void reload() {
        HomeActivity activity = host();
        if (activity != null) {
            activity.getAllWeight();
        }
        clickSync();
    }

    /**
     * Starts the sync: binds BluetoothLeService on first use, otherwise scans again. With Bluetooth
     * off or missing only a notice is shown.
     */
    public void clickSync() {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = manager == null ? null : manager.getAdapter();
        // No BluetoothManager or adapter means the device has no Bluetooth; only a notice is
        // shown.
        if (bluetoothAdapter == null) {
            info(R.string.bt_unsupported);
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            info(R.string.bt_disabled);
            return;
        }
        // The first call registers and binds, and onServiceConnected then starts the scan. Later
        // calls rescan on the bound service. While the binding is still pending, a later call does
        // nothing, because the connection callback will scan.
        if (boundContext == null) {
            boundContext = context;
            context.registerReceiver(receiver, BluetoothLeService.makeGattUpdateIntentFilter());
            context.bindService(new Intent(context, BluetoothLeService.class), connection, Context.BIND_AUTO_CREATE);
        } else if (mBluetoothLeService != null) {
            mBluetoothLeService.scan();
        }
    }

    /**
     * Ends the sync: disconnects the scale, unbinds the service and stops listening.
     */
    public void disconnectBLE() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.stopScan();
            mBluetoothLeService.disconnect();
        }
        if (boundContext != null) {
            // unbindService throws IllegalArgumentException when nothing is bound on this context;
            // that is swallowed, and boundContext is cleared either way so the next clickSync
            // binds afresh.
            try {
                boundContext.unbindService(connection);
                boundContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // already unbound
            }
            boundContext = null;
        }
        // Cleared here because onServiceDisconnected is not called when the app unbinds itself.
        mBluetoothLeService = null;
        HomeActivity activity = host();
        if (activity != null) {
            activity.updateBLEStatus(false);
        }
    }

    private void info(String text) {
        HomeActivity activity = host();
        if (activity != null) {
            activity.updateInfo(text);
        }
    }

    private void info(int res, Object... args) {
        // getString needs an attached fragment, so notices from late callbacks are dropped once
        // detached.
        if (isAdded()) {
            info(getString(res, args));
        }
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            // If initialize fails, a notice is shown and no scan starts, though the service stays
            // bound.
            if (!mBluetoothLeService.initialize()) {
                info(R.string.bt_unsupported);
                return;
            }
            // The profile details go to the service before the scan, so they are ready once a
            // scale connects.
            writeData();
            mBluetoothLeService.scan();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBluetoothLeService = null;
        }
    };

    /**
     * Gives the selected profile's age, sex (1 male, else 0) and height to the service and, when a
     * scale is connected, writes them to it.
     */
    private void writeData() {
        if (mBluetoothLeService == null || Logic.getDefault() == null) {
            return;
        }
        AVObject profile = Logic.getDefault().getSelectedUserProfile();
        int age = 0;
        int sex = 0;
        // Without a selected profile the scale gets age 0, sex 0 and height 1.
        int height = 1;
        if (profile != null) {
            Date birthday = profile.getDate("birthday");
            age = birthday == null ? 0 : ZefitUtil.getAge(birthday);
            // Only a gender of 1 maps to 1; any other value, missing included, maps to 0.
            sex = profile.getInt("gender") == 1 ? 1 : 0;
            height = profile.getInt("height");
        }
        mBluetoothLeService.setAge(age);
        mBluetoothLeService.setSex(sex);
        mBluetoothLeService.setHeight(height);
        BaseDevice dev = mBluetoothLeService.getConnectDevice();
        if (dev != null) {
            // Writes to the connected scale in the device's order: beforeWrite, queue the write
            // data, then afterWrite.
            dev.beforeWrite();
            dev.addQueueAndWrite(dev.getWriteData());
            dev.afterWrite();
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case BluetoothLeService.ACTION_GATT_CONNECTED: {
                    // A new connection starts a fresh round: it may take one reading and check the
                    // first notification again.
                    dataTaken = false;
                    firstNotify = true;
                    HomeActivity activity = host();
                    if (activity != null) {
                        activity.updateBLEStatus(true);
                    }
                    info(R.string.bt_connected);
                    break;
                }
                case BluetoothLeService.ACTION_GATT_DISCONNECTED: {
                    HomeActivity activity = host();
                    if (activity != null) {
                        activity.updateBLEStatus(false);
                    }
                    break;
                }
                case BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED:
                    // Waits 100 ms after service discovery before writing, on a Handler of the
                    // thread this receiver runs on.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeData();
                        }
                    }, 100);
                    break;
                case BluetoothLeService.ACTION_BLE_REQUEST_INFO:
                    writeData();
                    break;
                case BluetoothLeService.ACTION_DATA_NOTIFY:
                    // Only the first data notification of a connection re-sends the details, and
                    // only to scales that ask for them on every measurement.
                    if (firstNotify) {
                        firstNotify = false;
                        BaseDevice dev = mBluetoothLeService == null ? null : mBluetoothLeService.getConnectDevice();
                        if (dev instanceof WeightDevice && ((WeightDevice) dev).isUploadUserInfoEveryTime()) {
                            writeData();
                        }
                    }
                    break;
                case BluetoothLeService.ACTION_BLE_MESSAGE_NOTIFY:
                case BluetoothLeService.ACTION_BLE_NO_DATA_OVER: {
                    String message = intent.getStringExtra(BluetoothLeService.EXTRA_MESSAGE);
                    if (message != null) {
                        info(message);
                    }
                    break;
                }
                case BluetoothLeService.ACTION_RESISTANCE_ERROR:
                    info(R.string.bt_resistance_error);
                    break;
                case ACTION_WEIGHT_DATA: {
                    WeightData data = (WeightData) intent.getSerializableExtra(BluetoothLeService.EXTRA_DATA);
                    // Unstable and non-positive readings are ignored. The flag is set before the
                    // save starts, so readings that arrive while it is pending are dropped.
                    if (!dataTaken && data != null && data.isStable() && data.getWeight() > 0) {
                        dataTaken = true;
                        saveWeightData(data);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Saves the reading for the selected profile; once stored it becomes the profile's latest
     * measurement and is shown.
     */
    private void saveWeightData(final WeightData data) {
        // The reading goes to whichever profile is selected when it arrives; without one it is
        // dropped and dataTaken stays set until the next connection.
        final AVObject profile = Logic.getDefault().getSelectedUserProfile();
        if (profile == null) {
            return;
        }
        final AVObject model = AVObject.create("WeighDataModel");
        model.put("userProfileId", profile.getObjectId());
        model.put("weight", data.getWeight());
        model.put("fat", data.getFat());
        model.put("water", data.getWater());
        model.put("muscle", data.getMuscle());
        model.put("bone", data.getBone());
        model.put("visceraFat", data.getViscerafat());
        model.put("calories", data.getCalorie());
        model.put("deviceName", data.getDeviceName());
        model.put("deviceMac", data.getAddress());
        model.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e != null) {
                    // Clearing the flag lets a later stable reading of the same connection be
                    // saved instead.
                    dataTaken = false;
                    info(R.string.sync_failed);
                    return;
                }
                // Uses the server's creation time when the saved object has it and the current
                // time otherwise, so refreshWeight always has a date to show.
                data.setCreatedAt(model.getCreatedAt() == null ? new Date() : model.getCreatedAt());
                // The reading is stored in Logic under the profile's id and persisted before
                // refreshWeight, which reads it back from Logic.
                Logic.getDefault().putWeightData(profile.getObjectId(), data);
                Logic.getDefault().saveWeightData();
                refreshWeight();
                info(R.string.sync_done,
                        String.format("%.1f", ZefitUtil.getWeightWithUnit(data.getWeight())) + ZefitUtil.getUnit());
            }
        });
    }
}
