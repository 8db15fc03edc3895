/*
 * Shows discovery channels as rows with a name, a description, a subscriber count and a subscribe
 * toggle, and writes subscription changes to CMUserSubClass records in the backend. Each row reads
 * its channel from channelItemList, and the channel's isSubed flag picks the toggle's drawable and
 * its click action. subCMClass holds the user's subscription records, and unsubscribing finds a
 * record there by its subClass pointer. When a subscribe or unsubscribe succeeds, the callback
 * adds or removes the record, updates the local flag and count, and redraws the whole list with
 * notifyDataSetChanged.
 */
package com.solrivex.zefit.ui.news.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.DeleteCallback;
import com.avos.avoscloud.SaveCallback;
import com.zenmelin.service.base.SingletonFactory;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.BaseWrapperRecyclerAdapter;
import com.solrivex.zefit.ui.common.window.ToastManager;

import java.util.List;

public class NewsDiscoveryAdapter extends BaseWrapperRecyclerAdapter {
    private List<AVObject> channelItemList;
    /**
     * The user's subscription records, each with a subClass pointing to a channel; the callbacks
     * below change this list in place, so the caller's list sees the same changes.
     */
    private List<AVObject> subCMClass;
    private List<AVObject> subItemList;

    private Context context;
    /**
     * Set by each unsubscribe click to the matching record, or left null when none matches.
     */
    private AVObject deleteObject = null;
    private ToastManager toastManager = SingletonFactory.getInstance(ToastManager.class);

    public NewsDiscoveryAdapter(Context context, List<AVObject> channelItemList, List<AVObject> subCMClass) {
        this.context = context;
        this.channelItemList = channelItemList;
        // subItemList is the same list as channelItemList, so at any position subItem and
        // channelItem are one object.
        this.subItemList = channelItemList;
        this.subCMClass = subCMClass;

    }

    @Override public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root layout parameters from the XML are not applied to the
        // inflated row.
        View view = LayoutInflater.from(context).inflate(R.layout.discovery_search_item_layout, null);
        return new ViewHolder(view);
    }

    @Override public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AVObject channelItem = channelItemList.get(position);
        final AVObject subItem = subItemList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.discoverySearchItemName.setText(channelItem.getString("name"));
        String descString = channelItem.getString("mark");
        viewHolder.discoverySearchItemDesc.setText(descString);
        int subCount = channelItem.getInt("subCount");
        // Counts of 10000 and more are shown in units of ten thousand
        if (subCount >= 10000) {
            // Integer division truncates: 25300 becomes 2 and is shown as "2万人订阅", while 9999
            // stays below the threshold and is shown in full.
            int result = subCount / 10000;
            viewHolder.discoverySearchAddNumber.setText(result + "万人订阅");
        } else {
            viewHolder.discoverySearchAddNumber.setText(subCount + "人订阅");
        }

        // Holders are reused, so both branches set the drawable and a listener, and a recycled row
        // never keeps the previous channel's look or action.
        if (channelItem.getBoolean("isSubed")) {
            viewHolder.discoverySearchSubscribeimage.setBackground(
                    ContextCompat.getDrawable(context, R.drawable.discovery_subscribed));
            viewHolder.discoverySearchSubscribeimage.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    final AVObject model = AVObject.create("CMUserSubClass");
                    // The flag is cleared before the search and set back to true when no record
                    // matches or when the delete fails.
                    subItem.remove("isSubed");

                    // Find the user's subscription record for this channel
                    deleteObject = null;
                    // Linear scan: the first record whose subClass equals this channel is used,
                    // and any later duplicates stay in the list.
                    for (AVObject subObject : subCMClass) {
                        if (subObject.getAVObject("subClass").equals(subItem)) {
                            deleteObject = subObject;
                            break;
                        }
                    }

                    if (deleteObject != null) {
                        // Copied into a final local because deleteObject is a shared field that
                        // the next click resets, and the callback must remove the record found by
                        // this click.
                        final AVObject recordToDelete = deleteObject;
                        // A fresh CMUserSubClass object that carries only the found record's
                        // objectId addresses that record for the delete.
                        model.setObjectId(deleteObject.getObjectId());
                        model.deleteInBackground(new DeleteCallback() {
                            @Override public void done(AVException e) {
                                if (e == null) {
                                    toastManager.showMessage("取消订阅成功!");
                                    channelItem.put("isSubed", false);
                                    int subCount = channelItem.getInt("subCount");
                                    // The count is changed locally rather than reloaded, so the
                                    // row shows the new number at once: 10000 drops to 9999, and
                                    // the label switches from units of ten thousand to the full
                                    // count.
                                    channelItem.put("subCount", subCount - 1);
                                    subCMClass.remove(recordToDelete);
                                    notifyDataSetChanged();
                                } else {
                                    channelItem.put("isSubed", true);
                                    toastManager.showMessage("取消订阅失败!");
                                }
                            }

                        });
                    } else {
                        subItem.put("isSubed", true);
                    }

                }
            });

        } else {
            viewHolder.discoverySearchSubscribeimage.setBackground(
                    ContextCompat.getDrawable(context, R.drawable.discovery_subscribe));
            viewHolder.discoverySearchSubscribeimage.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    final AVObject model = AVObject.create("CMUserSubClass");
                    subItem.remove("isSubed");
                    // The new record links the channel to the main user profile from CacheFactory;
                    // it joins subCMClass only after the save succeeds, so a later unsubscribe can
                    // find it.
                    model.put("subClass", subItem);
                    model.put("userProfile", CacheFactory.getInstance().getMainUserProfile());

                    model.saveInBackground(new SaveCallback() {
                        @Override public void done(AVException e) {
                            if (e == null) {
                                toastManager.showMessage("订阅成功!");
                                channelItem.put("isSubed", true);
                                int subCount = channelItem.getInt("subCount");
                                channelItem.put("subCount", subCount + 1);
                                subCMClass.add(model);
                                notifyDataSetChanged();
                            } else {
                                toastManager.showMessage("订阅失败!");
                            }
                        }
                    });

                }
            });
        }

    }

    /**
     * Holds the row views; ButterKnife fills the annotated fields in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.discovery_search_item_name) TextView discoverySearchItemName;
        @Bind(R.id.discovery_search_item_desc) TextView discoverySearchItemDesc;
        @Bind(R.id.discovery_search_add_number) TextView discoverySearchAddNumber;
        @Bind(R.id.discovery_search_subscribeimage) ImageView discoverySearchSubscribeimage;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
