/*
 * Builds and shows the report for one body measurement. onCreate takes the WeightData from the
 * intent and the selected profile from Logic. entries turns each value into an Entry with text and
 * level, and summary scores those entries. The summary row followed by the entries goes to
 * DetailExAdapter as one mixed list. entries and summary are static and read only their arguments.
 */
package com.solrivex.zefit.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.R;
import com.solrivex.zefit.adapter.DetailExAdapter;
import com.solrivex.zefit.util.Logic;
import com.solrivex.zefit.util.ZefitUtil;
import com.solrivex.ztfit.device.WeightData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The report of one measurement (extra "data", a WeightData) for the selected profile: a summary
 * with the score, then one expandable row per body value with its level.
 */
public class DetailActivity extends BaseActivity {

    /**
     * The report's head row. point is the share of measured values in their standard range, as a
     * score out of 100; detail is a string resource (0 for none).
     */
    public static class Summary {
        public String headImage;
        public float point;
        public int detail;
        public int ok;
        public int error;
    }

    /**
     * One body value. arrow is its level from -2 (far below) to 2 (far above); detailStatus the
     * level's string resource (0 for none); type 0 hides the gauge.
     */
    public static class Entry {
        public boolean closed;
        public int title;
        public int icon;
        public CharSequence detail;
        public int detailStatus;
        public int arrow;
        public int type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(R.string.report_title);

        // With no data the row list stays empty and the screen shows only its header bar.
        WeightData data = (WeightData) getIntent().getSerializableExtra("data");
        AVObject profile = Logic.getDefault().getSelectedUserProfile();
        List<Object> rows = new ArrayList<>();
        if (data != null) {
            List<Entry> entries = entries(data, profile);
            // The summary goes first, at position 0, and is built from the same entries, so its
            // counts always match the rows below it.
            rows.add(summary(entries, profile));
            rows.addAll(entries);
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        DetailExAdapter adapter = new DetailExAdapter();
        adapter.setData(rows);
        list.setAdapter(adapter);
    }

    /**
     * Counts the values in and out of their standard range; values not measured count in neither.
     */
    static Summary summary(List<Entry> entries, AVObject profile) {
        Summary summary = new Summary();
        summary.headImage = profile == null ? null : ZefitUtil.getUserProfileAvatar(profile);
        for (Entry e : entries) {
            // detailStatus is 0 both for values not measured and for levels that could not be
            // placed, so neither counts as ok or as error.
            if (e.detailStatus == 0) {
                continue;
            }
            // Only the standard string counts as ok; every other level, low or high, counts as
            // error.
            if (e.detailStatus == R.string.standard) {
                summary.ok++;
            } else {
                summary.error++;
            }
        }
        int measured = summary.ok + summary.error;
        if (measured > 0) {
            // Example: 5 standard and 1 high give 100 × 5 / 6 ≈ 83.3, and the float maths keeps
            // the fraction. With nothing measured, point and detail both stay 0.
            summary.point = 100f * summary.ok / measured;
            // No value out of range gives the all-standard text, 1 or 2 give the some-attention
            // text, and 3 or more give the much-attention text.
            if (summary.error == 0) {
                summary.detail = R.string.report_all_standard;
            } else if (summary.error <= 2) {
                summary.detail = R.string.report_some_attention;
            } else {
                summary.detail = R.string.report_much_attention;
            }
        }
        return summary;
    }

    /**
     * The rows of a measurement, always in this order: weight, BMI, fat, water, muscle, bone,
     * visceral fat, basal metabolism. Levels use the profile's age, sex and height.
     */
    public static List<Entry> entries(WeightData data, AVObject profile) {
        int gender = 0;
        int height = 0;
        int age = 0;
        // Without a profile, gender, height and age stay 0 and go to the level rules as they are;
        // a height of 0 also leaves BMI at 0.
        if (profile != null) {
            gender = profile.getInt("gender");
            height = profile.getInt("height");
            Date birthday = profile.getDate("birthday");
            // A missing birthday gives age 0.
            age = birthday == null ? 0 : ZefitUtil.getAge(birthday);
        }
        float weight = data.getWeight();
        String unit = ZefitUtil.getUnit();
        List<Entry> list = new ArrayList<>();

        // The text converts the weight to the user's unit, but the level is worked out on the raw
        // weight, so the unit setting never changes the level.
        list.add(entry(R.string.weigh, R.drawable.ic_weight_blue, weight,
                String.format("%.1f", ZefitUtil.getWeightWithUnit(weight)) + unit,
                ZefitUtil.getWeightLevel(weight, height, gender), true, 1));

        float bmi = 0;
        if (height > 0) {
            float m = height / 100f;
            // Height is in centimetres: 170 cm and 65 kg give 65 / (1.7 × 1.7) ≈ 22.5. Without a
            // height BMI stays 0, so its row shows dashes.
            bmi = weight / (m * m);
        }
        list.add(entry(R.string.bmi, R.drawable.ic_bmi_blue, bmi, String.format("%.1f", bmi),
                ZefitUtil.getBMILevel(bmi), true, 1));
        // Weight, BMI and fat pass true and take their level text from the fat scale; the later
        // rows pass false and use the normal scale.
        list.add(entry(R.string.fat, R.drawable.ic_fat_blue, data.getFat(), String.format("%.1f%%", data.getFat()),
                ZefitUtil.getFatLevel(data.getFat(), age, gender), true, 1));
        list.add(entry(R.string.water, R.drawable.ic_water_blue, data.getWater(), String.format("%.1f%%", data.getWater()),
                ZefitUtil.getWaterLevel(data.getWater(), age, gender), false, 1));
        list.add(entry(R.string.muscle, R.drawable.ic_muscle_blue, data.getMuscle(), String.format("%.1f%%", data.getMuscle()),
                ZefitUtil.getMuscleLevel(data.getMuscle(), height, gender), false, 1));
        list.add(entry(R.string.bone, R.drawable.ic_bone_blue, data.getBone(),
                String.format("%.1f", ZefitUtil.getWeightWithUnit(data.getBone())) + unit,
                ZefitUtil.getBoneWeightLevel(gender, weight, data.getBone()), false, 1));
        list.add(entry(R.string.visceraFat, R.drawable.ic_vfat_blue, data.getViscerafat(),
                String.format("%.0f", data.getViscerafat()),
                ZefitUtil.getVisceraFatLevel(data.getViscerafat()), false, 1));
        // Calories get type 0, so their row never shows a gauge, even when it has a level.
        list.add(entry(R.string.calories, R.drawable.ic_mbr, data.getCalorie(),
                String.format("%.0fkcal", data.getCalorie()),
                ZefitUtil.getCaloriesLevel(data.getCalorie(), age, gender), false, 0));
        return list;
    }

    /**
     * A value at or below 0 was not measured: it shows dashes without level or gauge. A level the
     * rules cannot place (UNKOWN) shows no level either.
     */
    private static Entry entry(int title, int icon, float value, String text, int level, boolean fatScale, int type) {
        Entry e = new Entry();
        e.title = title;
        e.icon = icon;
        // Returning here leaves detailStatus, arrow and type at 0, which is how summary and the
        // rows tell an unmeasured value.
        if (value <= 0) {
            e.detail = "— —";
            return e;
        }
        e.detail = text;
        // An unplaceable level keeps the measured text but gets no level string, arrow or gauge.
        if (level == ZefitUtil.UNKOWN) {
            return e;
        }
        // Clamping keeps the arrow within -2..2 whatever the level rules return: 3 becomes 2 and
        // -4 becomes -2.
        e.arrow = Math.max(-2, Math.min(2, level));
        e.detailStatus = fatScale ? ZefitUtil.getFatLevelString(level) : ZefitUtil.getNormalLevelString(level);
        e.type = type;
        return e;
    }
}
