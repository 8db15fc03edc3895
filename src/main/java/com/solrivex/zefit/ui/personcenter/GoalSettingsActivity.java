/*
 * Lets the user pick a goal weight on a ruler and saves it to the selected profile. Setup reads
 * the cached profile and uses its goalWeight, or an ideal weight from height and gender when none
 * is stored. It shows the latest measured weight, the healthy range and the unit, converting each
 * value into the display unit. Moving the ruler updates the goal label. The reset button converts
 * the ruler value back and saves it in the background, closing the screen only on success.
 */
package com.solrivex.zefit.ui.personcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.zefit.ui.common.widget.Ruler;
import com.solrivex.ztfit.device.WeightData;

public class GoalSettingsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.goalSettingsBack)
    ImageView goalSettingsBack;
    @Bind(R.id.goal_settings_weightnow)
    TextView goalSettingsWeightnow;
    @Bind(R.id.goal_settings_weightunit)
    TextView goalSettingsWeightunit;
    @Bind(R.id.goal_fit_weight)
    TextView goalFitWeight;
    @Bind(R.id.goal_weight)
    TextView goalWeight;
    @Bind(R.id.goal_weight_rule)
    Ruler goalWeightRule;
    @Bind(R.id.goal_weight_reset)
    Button goalWeightReset;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goal_settings);
        ButterKnife.bind(this);

        // The cached selected profile is dereferenced at once, so one must be selected before this
        // screen opens.
        AVObject curAvObject = CacheFactory.getInstance().getCurSelectUserProfile();
        Number goalWeightNum = curAvObject.getNumber("goalWeight");
        int height = curAvObject.getInt("height");
        int gender = curAvObject.getInt("gender");
        // Only a missing goalWeight triggers the fallback; a stored zero is kept as it is.
        if (goalWeightNum == null) {
            goalWeightNum = ZefitUtil.getPerfectWeight(height, gender);
        }

        WeightData weightData = CacheFactory.getInstance().getWeightData();
        if(weightData!=null) {
            // Weight is converted to the display unit and shown with one decimal, so 65.26 shows
            // as "65.3"; "00.0" stands in when there is no weight data.
            goalSettingsWeightnow.setText(String.format("%.1f", ZefitUtil.getWeightWithUnit(weightData.getWeight())));
        }else{
            goalSettingsWeightnow.setText("00.0");
        }
        goalSettingsWeightunit.setText(ZefitUtil.getUnit());

        String iLoseMay = getResources().getString(R.string.weighStandardTip);
        String iLoseMay1 = String.format("%.1f", ZefitUtil.getWeightWithUnit(ZefitUtil.getMinWeight(height, gender)));
        String unit = ZefitUtil.getUnit();
        String iLoseMay2 = String.format("%.1f", ZefitUtil.getWeightWithUnit(ZefitUtil.getMaxWeight(height, gender)));
        String unit1 = ZefitUtil.getUnit();

        // Builds the tip followed by the range, such as tip + "50.0" + unit + "~" + "65.0" + unit,
        // from the min and max weights for this height and gender.
        goalFitWeight.setText(iLoseMay+iLoseMay1+unit+"~"+iLoseMay2+unit1);

        // The ruler works in display units, so the stored goal is converted before it becomes the
        // ruler's start value.
        float weight = ZefitUtil.getWeightWithUnit(goalWeightNum.floatValue());

        // unit 1 uses the smaller ruler range
        int MAX_WEIGHT = 200;
        // The initial 200 is overwritten in both branches, so the range depends only on the cached
        // unit setting.
        if(CacheFactory.getInstance().getUnit()==1){
            MAX_WEIGHT = 200;
        }else{
            MAX_WEIGHT = 400;
        }

        goalWeightRule.setValueChangeListener(new Ruler.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Each ruler change rewrites the label, e.g. 58.5 becomes "58.5" followed by the
                // unit text.
                goalWeight.setText(String.format("%.1f%s",value,ZefitUtil.getUnit()));
            }
        });

        // Starts the ruler at the converted goal, with MAX_WEIGHT as its upper bound and a fixed
        // third argument of 10.
        goalWeightRule.initViewParam(weight, MAX_WEIGHT, 10);
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        goalSettingsBack.setOnClickListener(this);
        goalWeightReset.setOnClickListener(this);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {

    }

    @Override
    public void onClick(View v) {
        AVObject curAvObject;
        switch (v.getId()) {
            case R.id.goalSettingsBack:
                finish();
                break;
            case R.id.goal_weight_reset:
                curAvObject = CacheFactory.getInstance().getCurSelectUserProfile();
                // The ruler value is converted back from the display unit, so goalWeight is stored
                // in the same unit it was read in.
                curAvObject.put("goalWeight", ZefitUtil.getWeightFromUnit(goalWeightRule.getValue()));
                // The screen closes only after a successful save; on failure a toast shows and the
                // user can try again.
                curAvObject.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(AVException e) {
                        if (e == null) {
                            finish();
                        } else {
                            toastInfor("保存失败!");
                        }
                    }
                });
                break;
        }
    }
}
