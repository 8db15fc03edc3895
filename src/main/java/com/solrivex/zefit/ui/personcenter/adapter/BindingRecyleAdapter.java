/*
 * Lists Bluetooth LE devices and lets the user mark at most one of them as bound. Devices enter
 * through addDevice, which skips any address already listed. onBindViewHolder shows the status
 * mark only on the row whose address matches the bind address kept in the CacheFactory singleton.
 * A tap on a row sets, clears or moves that cached address, calls the BindListener and redraws
 * every row.
 */
package com.solrivex.zefit.ui.personcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.ztfit.service.BluetoothLeDeviceStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BindingRecyleAdapter extends RecyclerView.Adapter {
    private List<BluetoothLeDeviceStore.ABDevice> list;
    private Context context;
    /**
     * Holds the addresses already in list, so addDevice can reject repeats; the match here is
     * exact String equality.
     */
    private Set<String> sets;
    private BindListener listener;

    public BindListener getListener() {
        return listener;
    }

    public void setListener(BindListener listener) {
        this.listener = listener;
    }

    public BindingRecyleAdapter(Context context) {
        this.context = context;
        sets = new HashSet<>();
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row its layout params from the RecyclerView without
        // attaching it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.binding_item, parent,
                false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the holder set in onBindViewHolder, so abDevice is the device
                // currently shown in this row.
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                // There are three cases: with no bind address the tapped device becomes bound;
                // tapping the bound device (case ignored, e.g. cached "AA:BB" vs tapped "aa:bb")
                // clears the binding; tapping any other device moves the binding to it.
                if(CacheFactory.getInstance().getBindAddress() == null){
                    CacheFactory.getInstance().setBindAddress(viewHolder.abDevice.address);
                }else if(CacheFactory.getInstance().getBindAddress().equalsIgnoreCase(viewHolder.abDevice.address)){
                    CacheFactory.getInstance().setBindAddress(null);
                }else{
                    CacheFactory.getInstance().setBindAddress(viewHolder.abDevice.address);
                }

                if(listener != null){
                    listener.onBindChange();
                }

                // All rows are redrawn because both the previously bound row and the tapped row
                // change their status mark.
                notifyDataSetChanged();
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BluetoothLeDeviceStore.ABDevice abDevice = list.get(position);
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.deviceName.setText(abDevice.name);
        holder.deviceAddress.setText(abDevice.address);
        holder.abDevice = abDevice;
        // equalsIgnoreCase(null) returns false, so every row hides the mark when no address is
        // bound. INVISIBLE keeps the mark's space, so rows keep the same layout whichever device
        // is bound.
        if(!abDevice.address.equalsIgnoreCase(CacheFactory.getInstance().getBindAddress())){
            holder.bindingStatus.setVisibility(View.INVISIBLE);
        }else{
            holder.bindingStatus.setVisibility(View.VISIBLE);
        }
        // The click listener in onCreateViewHolder reads this tag, so the holder must be stored on
        // every bind.
        holder.itemView.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns true only when the address is new. The adapter is not notified here, so the caller
     * must call a notify method before the new row appears.
     */
    public boolean addDevice(BluetoothLeDeviceStore.ABDevice abDevice) {
        if (!sets.contains(abDevice.address)) {
            sets.add(abDevice.address);
            list.add(abDevice);
            return true;
        }
        return false;
    }

    /**
     * Returns true if at least one device was new; an empty list, or a list where every address is
     * already present, returns false.
     */
    public boolean addDevice(List<BluetoothLeDeviceStore.ABDevice> addDeviceList) {
        boolean isAdd = false;
        for (BluetoothLeDeviceStore.ABDevice abDevice : addDeviceList) {
            boolean addResult = addDevice(abDevice);
            if(addResult){
                isAdd = true;
            }
        }
        return isAdd;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        BluetoothLeDeviceStore.ABDevice abDevice;
        @Bind(R.id.name)
        TextView deviceName;
        @Bind(R.id.address)
        TextView deviceAddress;
        @Bind(R.id.binding_status)
        View bindingStatus;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface BindListener{
        void onBindChange();
    }
}
