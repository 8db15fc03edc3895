/*
 * Binds a ViewSettingItem into a settings row that shows either a segmented unit picker or a
 * right-hand indicator. bindView connects the views and preselects the stored unit. Any later
 * change in the picker is reported to the adapter's status listener as a "change" event carrying
 * the id of the checked radio button. bindModel decides for each item whether the icon layout and
 * the picker are shown.
 */
package com.solrivex.zefit.adapter.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.adapter.BaseAdapter;
import com.solrivex.zefit.model.ViewSettingItem;
import com.solrivex.zefit.ui.SegmentedGroup;
import com.solrivex.zefit.util.Logic;

public class SettingsViewHolder extends BaseViewHolderBinder<ViewSettingItem> {


    @Bind(R.id.icon)
    ImageView icon;

    @Bind(R.id.text)
    TextView textView;

    @Bind(R.id.data)
    View dataView;

    @Bind(R.id.segment)
    SegmentedGroup segment;

    @Bind(R.id.layout)
    View layout;

    @Bind(R.id.ripple)
    View ripple;

    @Bind(R.id.right)
    View right;


    ViewSettingItem item;

    @Override
    public void bindView(View itemView) {
        ButterKnife.bind(this, itemView);

        // Units 1, 2 and 3 select the unit_kg, unit_jing and unit_lb buttons; any other value
        // leaves all three unchecked.
        int unit = Logic.getDefault().getUnit();


        if (unit == 1) {
            RadioButton r = (RadioButton) itemView.findViewById(R.id.unit_kg);
            r.setChecked(true);
        } else if (unit == 2) {
            RadioButton r = (RadioButton) itemView.findViewById(R.id.unit_jing);
            r.setChecked(true);
        } else if (unit == 3) {
            RadioButton r = (RadioButton) itemView.findViewById(R.id.unit_lb);
            r.setChecked(true);
        }


        // The listener is attached after the preselection above, so checking the stored unit does
        // not fire a "change" event.
        segment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                BaseAdapter.OnRecycleViewStatusListener listener = getAdapter().getOnStatusListener();


                if (listener != null) {
                    listener.on("change", checkedId);
                }

            }
        });
    }

    @Override
    public void bindModel(ViewSettingItem data) {


        item = data;

        // An icon id of 0 marks a row without an icon: the icon layout is hidden and the ripple
        // background is made transparent.
        if (data.icon == 0) {

            layout.setVisibility(View.GONE);

            ripple.setBackgroundColor(0x00000000);
        } else {
            layout.setVisibility(View.VISIBLE);
        }


        icon.setImageResource(data.icon);
        textView.setText(data.name);


        dataView.setTag(data);


        // Type 0 rows show the unit picker in place of the right-hand view.
        if (data.type == 0) {

            segment.setVisibility(View.VISIBLE);

            right.setVisibility(View.GONE);
        } else {
            segment.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.list_item_icon_right;
    }
}
