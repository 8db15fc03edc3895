/*
 * Checks body-measure rules with fixed numbers: the status score and fat levels for each gender,
 * standard weight, fat-rate labels by age, a record without fat, and weight shown in the chosen
 * unit. `record` always builds the same 65 kg record and varies only the fat percentage.
 */
package com.solrivex.zefit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.ztfit.device.WeightData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BodyRulesTest {

    private static WeightData record(float fat) {
        WeightData data = new WeightData();
        data.setWeight(65f);
        data.setFat(fat);
        data.setMuscle(50f);
        data.setWater(58f);
        data.setViscerafat(5f);
        data.setCalorie(1700f);
        return data;
    }

    @Test
    public void scoreAndFatLevelsBranchOnGender() {
        // Same record, height 170 and age 30; only the last argument, 1 or 2, changes.
        float male = BSUtils.getStatusScore(record(15f), 170, 30, 1);
        float female = BSUtils.getStatusScore(record(15f), 170, 30, 2);
        // Both scores fall within 59 to 99.
        assertTrue(male >= 59 && male <= 99);
        assertTrue(female >= 59 && female <= 99);
        // 24% body fat is high for a man of 30 and standard for a woman
        assertEquals(male - 7, BSUtils.getStatusScore(record(24f), 170, 30, 1), 0f);
        assertEquals(female + 2, BSUtils.getStatusScore(record(24f), 170, 30, 2), 0f);

        assertEquals(0, ZefitUtil.getFatLevel(15f, 30, 1));
        // The same 15% is level 0 for 1 and level -1 for 2, labelled standard and thinner below.
        assertEquals(-1, ZefitUtil.getFatLevel(15f, 30, 2));
        assertEquals(R.string.standard, ZefitUtil.getFatLevelString(ZefitUtil.getFatLevel(15f, 30, 1)));
        assertEquals(R.string.thinner, ZefitUtil.getFatLevelString(ZefitUtil.getFatLevel(15f, 30, 2)));
        // Standard weight at 170 cm is 63 kg for 1 and 60 kg for 2.
        assertEquals(63.0, BSUtils.getStandWeight(170, 1), 0.01);
        assertEquals(60.0, BSUtils.getStandWeight(170, 2), 0.01);
    }

    @Test
    public void aBoysFatRateIsJudgedByHisOwnAgeBand() {
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        // 11.5% fat reads as healthy at age 14, while 10% at age 30 reads as low.
        AnalysisUtils.setFatRate(1, 14, 11.5f, label);
        assertEquals("健康", label.getText().toString());
        AnalysisUtils.setFatRate(1, 30, 10f, label);
        assertEquals("偏低", label.getText().toString());
    }

    @Test
    public void aRecordWithoutFatHasNoScore() {
        // A fat value of 0 means no fat reading, and the score is -1.
        assertEquals(-1f, BSUtils.getStatusScore(record(0f), 170, 30, 1), 0f);
    }

    @Test
    public void weightsShowInTheChosenUnit() {
        // Unit 1 gives kilograms; units 2 and 3 below give jin and pounds.
        assertEquals("70.00kg", ZefitUtil.getWeightWithUnitString(70f));
        CacheFactory.getInstance().setUnit(2);
        // 70 kg × 2 = 140 jin.
        assertEquals("140.00斤", ZefitUtil.getWeightWithUnitString(70f));
        CacheFactory.getInstance().setUnit(3);
        // 70 kg × 2.2046 ≈ 154.32 lb.
        assertEquals("154.32lb", ZefitUtil.getWeightWithUnitString(70f));
        // Converting to the current unit and back returns the original 70 kg within 0.001.
        assertEquals(70f, ZefitUtil.getWeightFromUnit(ZefitUtil.getWeightWithUnit(70f)), 0.001f);
    }
}
