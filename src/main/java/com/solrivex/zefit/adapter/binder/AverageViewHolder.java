/*
 * Fills the four average lines of the detail summary row (weight, water, fat and muscle) from a
 * ViewWeightAverage, and a null model shows a dash on each line. Weight is converted with
 * ZefitUtil.getWeightWithUnit and followed by ZefitUtil.getUnit. The three percentages are printed
 * with one decimal only when they fall strictly between 0 and 99.
 */
package com.solrivex.zefit.adapter.binder;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.R;
import com.solrivex.zefit.model.ViewWeightAverage;
import com.solrivex.zefit.util.ZefitUtil;

public class AverageViewHolder extends BaseViewHolderBinder<ViewWeightAverage> {

    private TextView weightView;
    private TextView waterView;
    private TextView fatView;
    private TextView muscleView;

    @Override
    public void bindView(View view) {
        weightView = (TextView) view.findViewById(R.id.weight);
        waterView = (TextView) view.findViewById(R.id.water);
        fatView = (TextView) view.findViewById(R.id.fat);
        muscleView = (TextView) view.findViewById(R.id.muscle);
    }

    @Override
    public void bindModel(ViewWeightAverage model) {
        // Resources come from a bound view, so bindView must run before bindModel.
        Resources res = weightView.getResources();
        if (model == null) {
            weightView.setText(res.getString(R.string.dayWeight) + "： - ");
            waterView.setText(res.getString(R.string.dayWater) + "： -");
            fatView.setText(res.getString(R.string.dayFat) + "： -");
            muscleView.setText(res.getString(R.string.dayMuscle) + "： -");
        } else {
            float weight = model.getAvgWeight();
            float fat = model.getAvgFat();
            float water = model.getAvgWater();
            float muscle = model.getAvgMuscle();
            // A weight of zero or less means no reading and shows a dash. Otherwise, a converted
            // value of 62.34 prints as "： 62.3" followed by the unit string.
            if (weight <= 0) {
                weightView.setText(res.getString(R.string.dayWeight) + "： - ");
            } else {
                weightView.setText(res.getString(R.string.dayWeight) + String.format("： %.1f", ZefitUtil.getWeightWithUnit(weight)) + ZefitUtil.getUnit());
            }
            // Values at or below 0, or at or above 99, show a dash. For example, 18.26 prints "：
            // 18.3%", because "%%" produces a literal percent sign.
            if (fat <= 0 || fat >= 99) {
                fatView.setText(res.getString(R.string.dayFat) + "： -");
            } else {
                fatView.setText(res.getString(R.string.dayFat) + String.format("： %.1f%%", fat));
            }
            if (water <= 0 || water >= 99) {
                waterView.setText(res.getString(R.string.dayWater) + "： -");
            } else {
                waterView.setText(res.getString(R.string.dayWater) + String.format("： %.1f%%", water));
            }
            if (muscle <= 0 || muscle >= 99) {
                muscleView.setText(res.getString(R.string.dayMuscle) + "： -");
            } else {
                muscleView.setText(res.getString(R.string.dayMuscle) + String.format("： %.1f%%", muscle));
            }
        }
    }

    private float getAVObjectField(AVObject model, String key) {
        return model == null ? 0 : (model.getNumber(key) == null ? 0 : model.getNumber(key).floatValue());
    }


    @Override
    public int getLayout() {
        return R.layout.item_detail_avg;
    }
}
