/*
 * Lets the user pick a goal weight on a ruler and saves it to the selected user profile. onCreate
 * seeds the ruler from the stored goalWeight, or from a weight derived from height and gender,
 * converted to the display unit. The ruler's listener mirrors each value into two labels and a
 * progress arc. Saving converts the ruler value back and writes it in the background, returning
 * RESULT_OK so the caller can refresh.
 */
package com.solrivex.zefit.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.widget.Ruler;
import com.solrivex.zefit.ui.SeekArc;
import com.solrivex.zefit.util.Logic;
import com.solrivex.zefit.util.ZefitUtil;
import com.solrivex.ztfit.device.WeightData;

public class GoalActivity extends BaseActivity {

    @Bind(R.id.ruler)
    Ruler ruler;

    @Bind(R.id.target)
    TextView targetText;

    @Bind(R.id.text)
    TextView contentView;

    @Bind(R.id.weight)
    TextView target2;

    @Bind(R.id.seek)
    SeekArc arc;

    @Bind(R.id.current)
    TextView current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal);
        View view = findViewById(R.id.back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoalActivity.this.finish();
                }
            });
        }

        AVObject userProfile = Logic.getDefault().getSelectedUserProfile();
        Number weight = userProfile.getNumber("goalWeight");
        // With no stored goal, fall back to ZefitUtil's perfect weight for the profile's height
        // and gender.
        if (weight == null) {
            int h = userProfile.getInt("height");
            int s = userProfile.getInt("gender");
            float v = ZefitUtil.getPerfectWeight(h, s);
            weight = new Float(v);
        }
        float value = ZefitUtil.getWeightWithUnit(weight.floatValue());
        // The ruler maximum is 200 when the unit setting is 1 and 400 otherwise; the start value
        // handed to it is already in the display unit.
        int max = 200;
        if (Logic.getDefault().getUnit() != 1) max = 400;
        ruler.setValueChangeListener(new Ruler.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                targetText.setText(String.format("%.1f", value) + ZefitUtil.getUnit());
                target2.setText(String.format("%.1f", value) + ZefitUtil.getUnit());

                // The arc scale is half the ruler range: 100 for unit 1, else 200. Example: 75 on
                // unit 1 gives 75/100*100 = 75; 150 on another unit gives 150/200*100 = 75; 250 on
                // unit 1 gives 250, clamped to 100.
                int max = 100;
                if (Logic.getDefault().getUnit() != 1) max = 200;
                float v = (value / max) * 100;
                if (v > 100) v = 100;
                arc.setProgress((int) v);
            }
        });
        // The listener is attached before this call, so it is in place when the ruler is given its
        // start value, maximum and 10.
        ruler.initViewParam(value, max, 10);
        setupContent();
        view = findViewById(R.id.save);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        //set current info
        WeightData mData = Logic.getDefault().getWeightData();
        if (mData != null) {
            // Shows the latest weight held in Logic, converted to the display unit, under the
            // current-weight label; with no data the view is removed from the layout.
            current.setText(getString(R.string.currentWeight) + "\n" + String.format("%.1f", ZefitUtil.getWeightWithUnit(mData.getWeight())) + ZefitUtil.getUnit());
            current.setVisibility(View.VISIBLE);
        } else {
            current.setVisibility(View.GONE);
        }
    }

    private void setupContent() {
        AVObject userProfile = Logic.getDefault().getSelectedUserProfile();
        int h = userProfile.getInt("height");
        int s = userProfile.getInt("gender");
        StringBuffer sb = new StringBuffer();
        // Produces the tip followed by "<min><unit>~<max><unit>", both bounds derived from height
        // and gender and converted to the display unit.
        sb.append(getResources().getString(R.string.weighStandardTip));
        sb.append(String.format("%.1f", ZefitUtil.getWeightWithUnit(ZefitUtil.getMinWeight(h, s))));
        sb.append(ZefitUtil.getUnit());
        sb.append("~");
        sb.append(String.format("%.1f", ZefitUtil.getWeightWithUnit(ZefitUtil.getMaxWeight(h, s))));
        sb.append(ZefitUtil.getUnit());
        contentView.setText(sb.toString());
    }

    private void save() {
        final MaterialDialog dialog = showLoading(R.string.loading);
        AVObject userProfile = Logic.getDefault().getSelectedUserProfile();
        // The ruler value is converted back from the display unit, so goalWeight is stored in the
        // unit that onCreate converts from.
        userProfile.put("goalWeight", ZefitUtil.getWeightFromUnit(ruler.getValue()));
        userProfile.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                // The loading dialog closes on both outcomes; only success sets RESULT_OK and
                // finishes, which HomeActivity's request 3001 uses to refresh its detail
                // fragment's goal.
                dialog.dismiss();
                if (e == null) {
                    setResult(RESULT_OK);
                    GoalActivity.this.finish();
                } else {
                    showDialog(R.string.error, R.string.saveFail);
                }
            }
        });
    }
}
