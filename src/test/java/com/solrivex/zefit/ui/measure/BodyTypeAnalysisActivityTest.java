/*
 * Opens BodyTypeAnalysisActivity with a WeightData in its intent and checks the report. That
 * covers the member header, the first row of cards with their levels, the change against earlier
 * records, advice that appears only when its values exist, and a body-fat level that depends on
 * sex and age. Members.select sets the current member before each open, and open settles so
 * backend reads finish before views are read. The tall screen qualifier lays out enough report
 * rows for findViewHolderForAdapterPosition to return them.
 */
package com.solrivex.zefit.ui.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.WrapperRecyclerView;
import com.solrivex.ztfit.device.WeightData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class BodyTypeAnalysisActivityTest {

    /**
     * createdAt one second ahead makes this reading newer than the earlier records saved with the
     * current time.
     */
    private static WeightData reading() {
        WeightData data = new WeightData();
        data.setWeight(65f);
        data.setFat(22.5f);
        data.setWater(55f);
        data.setMuscle(45.5f);
        data.setBone(2.8f);
        data.setViscerafat(8f);
        data.setCalorie(1500f);
        data.setCreatedAt(new Date(System.currentTimeMillis() + 1000));
        return data;
    }

    private static BodyTypeAnalysisActivity open(WeightData data) {
        Intent intent = new Intent().putExtra(BodyTypeAnalysisActivity.ANALYSIS_DATA, data);
        BodyTypeAnalysisActivity activity = Robolectric.buildActivity(BodyTypeAnalysisActivity.class, intent).setup().get();
        Members.settle();
        return activity;
    }

    /** The text of a view in the report's first row of cards (weight, BMI, body fat). */
    private static String firstRow(BodyTypeAnalysisActivity activity, int id) {
        RecyclerView list = ((WrapperRecyclerView) activity.findViewById(R.id.body_type_analysis_list)).getRecyclerView();
        // Adapter position 1 holds the first row of cards.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String text(BodyTypeAnalysisActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void reportShowsTheValuesWithTheirLevelsAndTheChange() throws Exception {
        AVObject member = Members.select(1, 170, 30);
        // The two records before this one, from the same day with the same values.
        for (int i = 0; i < 2; i++) {
            // Both earlier records carry the same values, so whichever is taken as the previous
            // one gives the same change.
            AVObject earlier = Demo.weigh(member, 66f, 23.5f, new Date());
            earlier.put("date", "2024-03-05");
            earlier.saveInBackground();
        }
        BodyTypeAnalysisActivity activity = open(reading());

        assertEquals("小明", text(activity, R.id.user_name));
        assertEquals("性别:男", text(activity, R.id.user_sex));
        assertEquals("身高:170cm", text(activity, R.id.user_height));
        // The ids don't match their values: bmi_data_* holds the weight, weight_data_* the BMI and
        // water_data_* the body fat.
        assertEquals("体重(65.00kg)", firstRow(activity, R.id.bmi_data_text));
        assertEquals("标准", firstRow(activity, R.id.bmi_data_btn_text));
        // 65 / 1.7² ≈ 22.49, shown as 22.4.
        assertEquals("BMI(22.4)", firstRow(activity, R.id.weight_data_text));
        assertEquals("正常", firstRow(activity, R.id.weight_data_btn_text));
        assertEquals("体脂率(22.5%)", firstRow(activity, R.id.water_data_text));
        assertEquals("偏胖", firstRow(activity, R.id.water_data_btn_text));
        // 66 to 65 kg is down 1 kg and 23.5 to 22.5% is down 1%; the date comes from the earlier
        // records' date field.
        assertEquals("对比上次3月5日：体重下降1公斤，体脂率下降1%", text(activity, R.id.fat_change_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.change_layout).getVisibility());
    }

    @Test
    public void aWeightWithoutFatOrMuscleGetsNoFatOrMuscleAdvice() {
        Members.select(1, 170, 30);
        // A reading with only a weight still gets weight-control advice, but no fat, muscle or
        // obesity-level items.
        WeightData byHand = new WeightData();
        byHand.setWeight(65f);
        View list = open(byHand).findViewById(R.id.body_type_analysis_list);
        assertNotNull(Demo.textView(list, "体重控制量"));
        assertNull(Demo.textView(list, "脂肪控制量"));
        assertNull(Demo.textView(list, "肌肉控制量"));
        assertNull(Demo.textView(list, "肥胖等级"));
    }

    @Test
    public void bodyFatLevelFollowsTheMembersGenderAndAge() {
        // The same 22.5% fat reads 标准 for sex 2 at 30, 警戒 for sex 1 at 65, and 偏胖 for sex 1 at 30
        // in the first test.
        Members.select(2, 170, 30);
        assertEquals("标准", firstRow(open(reading()), R.id.water_data_btn_text));
        Members.select(1, 170, 65);
        assertEquals("警戒", firstRow(open(reading()), R.id.water_data_btn_text));
    }
}
