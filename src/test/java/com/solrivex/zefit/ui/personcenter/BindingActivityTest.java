/*
 * Drives the binding screen end to end under Robolectric. Bluetooth is enabled and the BLE
 * service's binder is registered with the shadow application, so the screen starts unbound. It
 * lists a device delivered through the adapter's single LE scan callback, binds that device when
 * its row is tapped, and forgets it when the header is tapped. After each step, the bound address
 * in CacheFactory and the header text must agree.
 */
package com.solrivex.zefit.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.ztfit.service.BluetoothLeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aScannedScaleTappedIsBoundAndUnbindingForgetsIt() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // Registering this binder for the service's component means the activity's bindService
        // call for BluetoothLeService receives the service built above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        BindingActivity activity = Robolectric.buildActivity(BindingActivity.class,
                new Intent(app, BindingActivity.class)).setup().get();
        TextView header = activity.findViewById(R.id.banding_text);
        assertEquals("未绑定设备", header.getText().toString());

        // Nothing is bound, so the screen scans; a known scale answers the scan.
        BluetoothDevice scale = adapter.getRemoteDevice("11:22:33:44:55:66");
        shadowOf(scale).setName("NS-W01");
        // The callback is taken from the shadow adapter, so it exists only once the activity has
        // started an LE scan. It is called directly with RSSI -60 and an empty scan record.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(scale, -60, new byte[0]);
        RecyclerView list = activity.findViewById(R.id.list);
        Demo.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child rows until it is measured and laid out. An exact 480x800
        // pass makes row 0 exist for getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("NS-W01", ((TextView) row.findViewById(R.id.name)).getText().toString());

        row.performClick();
        assertEquals("11:22:33:44:55:66", CacheFactory.getInstance().getBindAddress());
        assertEquals("绑定设备：11:22:33:44:55:66", header.getText().toString());

        // Tapping the header while a device is bound unbinds it. The cached address returns to
        // null and the header to the unbound label.
        header.performClick();
        assertNull(CacheFactory.getInstance().getBindAddress());
        assertEquals("未绑定设备", header.getText().toString());
    }
}
