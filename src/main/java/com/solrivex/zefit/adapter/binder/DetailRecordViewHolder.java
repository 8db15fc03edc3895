/*
 * Binds one swipeable weight-record row from an AVObject. It shows the creation time, the weight
 * with its unit, the body-fat percentage and a level label for each value. The levels depend on
 * the selected user profile held by Logic (birthday for age, plus gender and height), so that
 * profile must be set before rows bind. Clicking the view revealed by a left swipe reports
 * "delete", and clicking the data area reports "click". Both send the bound record through
 * onStatus to the adapter's status listener.
 */
package com.solrivex.zefit.adapter.binder;

import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.daimajia.swipe.SwipeLayout;
import com.solrivex.zefit.R;
import com.solrivex.zefit.util.Logic;
import com.solrivex.zefit.util.ZefitUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailRecordViewHolder extends BaseViewHolderBinder<AVObject> {
    AVObject object;
    private SwipeLayout swipeLayout;

    private TextView fatStatusView;
    private TextView weightStatusView;
    private TextView fatView;
    private TextView weightView;
    private TextView timeView;

    @Override
    public void bindView(View view) {
        timeView = (TextView) view.findViewById(R.id.time);
        weightStatusView = (TextView) view.findViewById(R.id.weight_status);
        weightView = (TextView) view.findViewById(R.id.weight);
        fatView = (TextView) view.findViewById(R.id.fat);
        fatStatusView = (TextView) view.findViewById(R.id.fat_status);
        swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        View bottomView = view.findViewById(R.id.bottom_wrapper);
        swipeLayout.addDrag(SwipeLayout.DragEdge.Left, bottomView);
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // object holds the model from the latest bindModel call, so a recycled row reports
                // the record it currently shows.
                onStatus("delete", object);
            }
        });
        View dataView = view.findViewById(R.id.data);
        dataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStatus("click", object);
            }
        });
    }

    /**
     * A two-line timestamp with month-day on the first line and 24-hour time on the second,
     * formatted in the default locale.
     */
    private DateFormat dateFormat = new SimpleDateFormat("MM-dd\nHH:mm");

    @Override
    public void bindModel(AVObject model) {
        object = model;
        Number weightNumber = model.getNumber("weight");
        // A missing weight or fat field is treated as 0.
        float weight = 0;
        if (weightNumber != null) {
            weight = weightNumber.floatValue();
        }
        Number fatNumber = model.getNumber("fat");
        float fat = 0;
        if (fatNumber != null) {
            fat = fatNumber.floatValue();
        }
        Date birthday = Logic.getDefault().getSelectedUserProfile().getDate("birthday");
        int age = ZefitUtil.getAge(birthday);
        int gender = Logic.getDefault().getSelectedUserProfile().getInt("gender");
        int height = Logic.getDefault().getSelectedUserProfile().getInt("height");
        timeView.setText(dateFormat.format(model.getCreatedAt()));
        // The weight level uses height and gender, and the fat level uses the computed age and
        // gender.
        int weightStatus = ZefitUtil.getWeightLevel(weight, height, gender);
        int fatStatus = ZefitUtil.getFatLevel(fat, age, gender);
        // Both level numbers are turned into string resources through ZefitUtil.getFatLevelString.
        weightStatusView.setText(weightStatusView.getResources().getString(R.string.weigh) + "（" + weightStatusView.getResources().getString(ZefitUtil.getFatLevelString(weightStatus)) + "）");
        weightView.setText(String.format("%.1f", ZefitUtil.getWeightWithUnit(weight)) + ZefitUtil.getUnit());
        // A fat value of 0 or less, which includes a missing field, shows only the fat label and a
        // "— —" placeholder with no level.
        if (fat > 0) {
            fatStatusView.setText(weightStatusView.getResources().getString(R.string.fat) + "（" + weightStatusView.getResources().getString(ZefitUtil.getFatLevelString(fatStatus)) + "）");
            fatView.setText(String.format("%.1f%%", fat));
        } else {
            fatStatusView.setText(weightStatusView.getResources().getString(R.string.fat));
            fatView.setText("— —");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_detail;
    }
}
