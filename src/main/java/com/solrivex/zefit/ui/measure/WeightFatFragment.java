/*
 * Shows a selected user's daily averages as three scrollable line charts: weight, body fat, and
 * BMI (the BMI series is drawn in the view held as mWaterChart). onCreateView binds the views,
 * initData seeds placeholder axes, and loadData starts an asynchronous AVQuery whose callback runs
 * processData and then the three setUp methods. processData writes the point lists and rebuilds
 * the axis lists that initData seeded; the setUp methods only read them, so they must run after
 * it. If the query succeeds with no rows, processData is skipped and the charts are drawn from
 * initData's placeholder axes with no points.
 */
package com.solrivex.zefit.ui.measure;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.logic.measure.vo.ViewWeightAverage;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class WeightFatFragment extends Fragment
{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * One raw date string per plotted weight point, in query order, so index i matches x position
     * i.
     */
    private List<String> dateStringList = new ArrayList<>();
    private List<ViewWeightAverage> weightAverageList = new ArrayList<>();

    /**
     * Weight and BMI points share x positions from one counter; fat points use their own counter
     * that advances only for days with fat, so fat x positions are compact and do not line up with
     * weight positions.
     */
    private List<PointValue> mWeightPointValues = new ArrayList<>();
    private List<PointValue> mFatPointValues = new ArrayList<>();
    private List<PointValue> mBmiPointValues = new ArrayList<>();

    /**
     * X labels for the weight and BMI charts (one per kept row) and for the fat chart (one per row
     * whose fat is above zero).
     */
    private List<AxisValue> mAxisXValues = new ArrayList<>();
    private List<AxisValue> mAxisXFatValues = new ArrayList<>();

    /**
     * Y labels produced by processArea; each list's first and last values also become the bottom
     * and top of its chart's viewport, so none may be empty when a setUp method runs.
     */
    private List<AxisValue> mAxisYWeightValues = new ArrayList<>();
    private List<AxisValue> mAxisYFatValues = new ArrayList<>();
    private List<AxisValue> mAxisYBmiValues = new ArrayList<>();
    /**
     * mWaterChart is fed mBmiPointValues and mAxisYBmiValues by setUpWaterChart.
     */
    LineChartView mWeightChart;
    LineChartView mFatChart;
    LineChartView mWaterChart;

    IAxisValueFormatter formatter = new IAxisValueFormatter()
    {
        @Override
        public String getFormattedValue(float value, AxisBase axis)
        {
            // The float x value is truncated to an index into dateStringList, so it must fall
            // within 0 to size minus one.
            return dateStringList.get((int) value);
        }

        @Override
        public int getDecimalDigits()
        {
            return 0;
        }
    };

    /**
     * The two strings travel in the arguments bundle, which the framework keeps across
     * re-creation; onCreate reads them back under the same keys.
     */
    public static WeightFatFragment newInstance(String param1, String param2)
    {
        WeightFatFragment fragment = new WeightFatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates fragments through this no-argument constructor, so any input must
     * go through newInstance's arguments rather than constructor parameters.
     */
    public WeightFatFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_weight_fat, container, false);
        // The chart fields must be bound here, before loadData, because the query callback
        // configures them directly.
        mWeightChart = (LineChartView) v.findViewById(R.id.weight_chart);
        mFatChart = (LineChartView) v.findViewById(R.id.fat_chart);
        mWaterChart = (LineChartView) v.findViewById(R.id.water_chart);

        TextView weight = (TextView) v.findViewById(R.id.weight_unit);
        TextView fat = (TextView) v.findViewById(R.id.fat_unit);
        // Both unit labels show the same string, since fat is converted with the same weight-unit
        // helper in processData.
        weight.setText(ZefitUtil.getUnit());
        fat.setText(ZefitUtil.getUnit());

        // initData must run before loadData so that, if the query returns no rows, the setUp
        // methods still find non-empty axis lists.
        initData();
        loadData();
        return v;
    }

    private void initData()
    {
        mAxisXValues.clear();
        mAxisXFatValues.clear();
        mAxisYWeightValues.clear();
        mAxisYFatValues.clear();
        mAxisYBmiValues.clear();

        // c is never reset, so each add builds on the previous one and the labels fall 0, 1, 3, 6,
        // 10, 15 and 21 days after today; each label joins the year, Calendar.MONTH (zero-based)
        // and the day of the year.
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            c.add(Calendar.DAY_OF_YEAR, i);
            String date = c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DAY_OF_YEAR);
            mAxisXValues.add(new AxisValue(i).setLabel(date));
            mAxisXFatValues.add(new AxisValue(i).setLabel(date));
        }
        // Placeholder y labels sit at axis values 0 to 4; weight and fat read 40 to 80 in steps of
        // 10 and BMI reads 0 to 40, so the empty-data viewport spans 0 to 4.
        for (int i = 0; i < 5; i++) {
            mAxisYWeightValues.add(new AxisValue(i).setLabel("" + (i * 10 + 40)));
            mAxisYFatValues.add(new AxisValue(i).setLabel("" + (i * 10 + 40)));
            mAxisYBmiValues.add(new AxisValue(i).setLabel("" + (i * 10)));
        }
    }

    private void loadData()
    {
        // Requests up to 1000 daily-average rows for the selected profile, oldest first, skipping
        // rows whose averageWeight is not above zero; NETWORK_ELSE_CACHE tries the server and
        // falls back to the local cache. A profile must be selected, since its object id is read
        // without a null check.
        AVQuery<AVObject> query = AVQuery.getQuery("WeightAverageModel");
        query.orderByAscending("date");
        query.whereEqualTo("userProfileId", CacheFactory.getInstance().getCurSelectUserProfile().getObjectId());
        query.whereGreaterThan("averageWeight", 0);
        query.setLimit(1000);
        query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findInBackground(new FindCallback<AVObject>()
        {
            public void done(List<AVObject> avObjects, AVException e)
            {
                // On success the charts are configured even when no rows came back, in which case
                // they use initData's placeholders; on an error no chart is configured.
                if (e == null) {
                    if (avObjects != null && !avObjects.isEmpty()) {
                        processData(avObjects);
                    }
                    setUpChart();
                    setUpFatChart();
                    setUpWaterChart();
                } else {
                    if (e.getCode() == AVException.CACHE_MISS) {
                    }
                }
            }
        });
    }

    private void processData(List<AVObject> avObjects)
    {
        // Every list is cleared first, including initData's placeholders, so a reload does not
        // append to old values; processArea refills the y lists at the end.
        dateStringList.clear();
        weightAverageList.clear();

        mAxisXValues.clear();
        mAxisXFatValues.clear();

        mWeightPointValues.clear();
        mFatPointValues.clear();
        mBmiPointValues.clear();

        mAxisYWeightValues.clear();
        mAxisYBmiValues.clear();
        mAxisYFatValues.clear();

        // Height is read once and reused for every row; a value of 0 or less leaves the BMI series
        // empty.
        int height = CacheFactory.getInstance().getCurSelectUserProfile().getInt("height");

        int xPosition = 0;
        int xFatPosition = 0;
        float minWeight = 0, maxWeight = 0;
        float minFat = 0, maxFat = 0;
        float minBmi = 0, maxBmi = 0;
        for (AVObject avObject : avObjects) {
            ViewWeightAverage vo = toData(avObject);
            float weight = vo.getAverageWeight();
            // getAVObjectField yields 0 for a missing number, so rows without a weight are dropped
            // here even though the query already filters on averageWeight.
            if (weight <= 0) {
                continue;
            }

            weightAverageList.add(vo);
            String dateString = avObject.getString("date");
            dateString.substring(0, 4);
            dateString.substring(5);

            dateStringList.add(dateString);

            // The weight and BMI charts label each x position with the raw date string of its row.
            mAxisXValues.add(new AxisValue(xPosition).setLabel(dateString));
            float weightWithUnit = ZefitUtil.getWeightWithUnit(weight, CacheFactory.getInstance().getUnit());
            mWeightPointValues.add(new PointValue(xPosition, weightWithUnit));
            // 0 stands for "unset", so the first converted weight always becomes the minimum; the
            // BMI and fat minimums follow the same rule.
            if (minWeight == 0 || minWeight > weightWithUnit) {
                minWeight = weightWithUnit;
            }
            if (maxWeight < weightWithUnit) {
                maxWeight = weightWithUnit;
            }

            float luckyWaight = weight;

            //算bmi
            if (height > 0) {
                // BMI uses the unconverted weight, and the factor 10000 treats height as
                // centimetres: weight / (height/100)^2. For 70 and 175, 70 / 175 / 175 * 10000 ≈
                // 22.86.
                float mBMI = luckyWaight / height / height * 10000;

                mBmiPointValues.add(new PointValue(xPosition, mBMI));
                if (minBmi == 0 || minBmi > mBMI) {
                    minBmi = mBMI;
                }
                if (maxBmi < mBMI) {
                    maxBmi = mBMI;
                }
            }

            float fat = vo.getAverageFat();
            if (fat > 0) {
                // Fat goes through the same unit helper as weight, and only days with fat above
                // zero get a fat label and point, advancing xFatPosition.
                float fatWithUnit = ZefitUtil.getWeightWithUnit(fat, CacheFactory.getInstance().getUnit());
                if (minFat == 0 || minFat > fatWithUnit) {
                    minFat = fatWithUnit;
                }
                if (maxFat < fatWithUnit) {
                    maxFat = fatWithUnit;
                }
                mAxisXFatValues.add(new AxisValue(xFatPosition).setLabel(dateString));
                mFatPointValues.add(new PointValue(xFatPosition, fatWithUnit));
                xFatPosition++;
            }
            // xPosition advances once per kept row, whether or not that row produced a BMI or fat
            // point.
            xPosition++;
        }
        // Extremes are truncated to int before rounding; a series with no values keeps 0 and 0 and
        // gets the default axis 0 to 40 worked out in processArea.
        processArea((int) minBmi, (int) maxBmi, mAxisYBmiValues);
        processArea((int) minWeight, (int) maxWeight, mAxisYWeightValues);
        processArea((int) minFat, (int) maxFat, mAxisYFatValues);
    }

    /**
     * Builds at least five evenly spaced y labels covering min to max. The lower bound rounds down
     * to a multiple of 10, dropping a further 10 when min is already a multiple, and is 0 when min
     * is 10 or less; the upper bound is the next multiple of 10 strictly above max. Example: 62
     * and 71 give 60 and 80, step 10, labels 60, 70, 80, then padding adds 90 and 100.
     */
    private void processArea(int minWeight, int maxWeight, List<AxisValue> mAxisYValues)
    {
        int minWeightPoint = 0;
        int remainder = minWeight % 10;
        if (minWeight > 10) {
            if (remainder == 0) {
                minWeightPoint = minWeight - 10;
            } else {
                minWeightPoint = minWeight - remainder;
            }
        }
        int maxWeightPoint = 0;
        maxWeightPoint = maxWeight + (10 - maxWeight % 10);
        // A fifth of the span is snapped to 10, 20, 30 or 50, and anything from 30 up becomes 50.
        // For 0 and 0: span 10, step 10, labels 0 and 10, padded to 0, 10, 20, 30, 40.
        int stepValue = (maxWeightPoint - minWeightPoint) / 5;
        if (stepValue < 10) {
            stepValue = 10;
        } else {
            if (stepValue < 20) {
                stepValue = 20;
            } else {
                if (stepValue < 30) {
                    stepValue = 30;
                } else {
                    stepValue = 50;
                }
            }
        }

        // The lower bound never exceeds the upper, so at least one label is always added, which
        // the padding relies on for get(size - 1); the last label can stop short of the upper
        // bound when the step does not divide the span.
        for (int i = minWeightPoint; i <= maxWeightPoint; i += stepValue) {
            AxisValue value = new AxisValue((i));
            value.setLabel(i + "");
            mAxisYValues.add(value);
        }
        // pad the axis up to at least five labels
        int size = mAxisYValues.size();
        if (size < 5) {
            // Padding continues upward from the last label in the same step.
            int n = 5 - size;
            int startValue = (int) mAxisYValues.get(size - 1).getValue();
            for (int i = 0; i < n; i++) {
                AxisValue value = new AxisValue((i + 1) * stepValue + startValue);
                value.setLabel((i + 1) * stepValue + startValue + "");
                mAxisYValues.add(value);
            }
        }
    }

    /**
     * 设置图标
     */
    private void setUpChart()
    {
        // 折线的颜色，跟坐标轴和数据有关
        Line line = new Line(mWeightPointValues).setColor(Color.parseColor("#27c588"));

        // Configures the weight chart from mWeightPointValues, mAxisXValues and
        // mAxisYWeightValues; it is called from the query callback after processData.
        List<Line> lines = new ArrayList<Line>();

        line.setShape(ValueShape.CIRCLE);

        // 曲线是否平滑，即是曲线还是折线
        line.setCubic(true);
        //是否用颜色填充曲线下面的区域
        line.setFilled(true);
        line.setStrokeWidth(2);
        line.setHasLabels(true);
        line.setHasLines(true);
        line.setHasPoints(true);
        //点的大小（半径）
        line.setPointRadius(4);
        lines.add(line);
        LineChartData lineData = new LineChartData();
        lineData.setValueLabelBackgroundEnabled(false);
        lineData.setValueLabelsTextColor(Color.parseColor("#27c588"));
        lineData.setLines(lines);

        // 坐标轴
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(true);
        axisX.setTextColor(Color.parseColor("#27c588"));
        axisX.setTextSize(8);
        axisX.setMaxLabelChars(6);

        axisX.setTypeface(Typeface.DEFAULT);
        axisX.setHasTiltedLabels(true);

        axisX.setValues(mAxisXValues);

        //轴线与轴线文字之间的联系
        axisX.setHasSeparationLine(true);
        lineData.setAxisXBottom(axisX);

        //设置Y坐标轴
        Axis axisY = new Axis();
        axisY.setName("");
        axisY.setTextSize(12);
        axisY.setValues(mAxisYWeightValues);
        axisY.setHasLines(true);
        lineData.setAxisYLeft(axisY);

        mWeightChart.setInteractive(true);
        mWeightChart.setZoomEnabled(true);
        mWeightChart.setZoomType(ZoomType.HORIZONTAL);
        mWeightChart.setMaxZoom(8);
        mWeightChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        // The chart data must be set before getMaximumViewport is read below, so the copy reflects
        // these points.
        mWeightChart.setLineChartData(lineData);
        mWeightChart.setVisibility(View.VISIBLE);


        // 固定Y轴的范围,如果没有这个,Y轴的范围会根据数据的最大值和最小值决定
        Viewport maximumViewport = new Viewport(mWeightChart.getMaximumViewport());
        // Pinning top and bottom to the outer y labels keeps the plotted range equal to the
        // labelled range built by processArea.
        maximumViewport.top = mAxisYWeightValues.get(mAxisYWeightValues.size() - 1).getValue();
        maximumViewport.bottom = mAxisYWeightValues.get(0).getValue();
        int xSize = mAxisXValues.size();
        // With a single point the right edge is pushed to 6 so the chart still spans seven slots.
        if (xSize == 1) {
            maximumViewport.right = 6;
        }
        mWeightChart.setMaximumViewport(maximumViewport);
        // The visible window is the last seven x slots: for 10 points left is 3 and right is 9;
        // for 7 or fewer it is 0 to 6, and horizontal scrolling reaches earlier days.
        int xEnd = 7;
        if (mAxisXValues.size() > 7) {
            xEnd = mAxisXValues.size();
        }
        maximumViewport.right = xEnd - 1;
        maximumViewport.left = xEnd - 7;
        mWeightChart.setCurrentViewport(maximumViewport);
    }

    /**
     * 设置图标
     */
    private void setUpFatChart()
    {
        // 折线的颜色，跟坐标轴和数据有关
        Line line = new Line(mFatPointValues).setColor(Color.parseColor("#27c588"));

        List<Line> lines = new ArrayList<Line>();

        line.setShape(ValueShape.CIRCLE);

        // 曲线是否平滑，即是曲线还是折线
        line.setCubic(true);
        //是否用颜色填充曲线下面的区域
        line.setFilled(true);
        line.setStrokeWidth(2);
        line.setHasLabels(true);
        line.setHasLines(true);
        line.setHasPoints(true);
        //点的大小（半径）
        line.setPointRadius(4);
        lines.add(line);
        LineChartData lineData = new LineChartData();
        lineData.setValueLabelBackgroundEnabled(false);
        lineData.setValueLabelsTextColor(Color.parseColor("#27c588"));
        lineData.setLines(lines);

        // 坐标轴
        Axis axisX = new Axis();
        //是否倾斜
        axisX.setHasTiltedLabels(true);
        //轴线字体颜色
        axisX.setTextColor(Color.parseColor("#27c588"));
        //轴字体大小值
        axisX.setTextSize(8);
        axisX.setMaxLabelChars(6);

        axisX.setTypeface(Typeface.DEFAULT);
        axisX.setHasTiltedLabels(true);

        // When no row had fat, the axis falls back to the weight-day labels, and the window below
        // sizes itself from whichever list is in use.
        if (mAxisXFatValues.size() > 0) {
            axisX.setValues(mAxisXFatValues);
        } else {
            axisX.setValues(mAxisXValues);
        }
        //轴线与轴线文字之间的联系
        axisX.setHasSeparationLine(true);
        lineData.setAxisXBottom(axisX);

        //设置Y坐标轴
        Axis axisY = new Axis();
        axisY.setName("");
        axisY.setTextSize(12);
        axisY.setValues(mAxisYFatValues);
        //风格多行
        axisY.setHasLines(true);
        lineData.setAxisYLeft(axisY);

        mFatChart.setInteractive(true);
        mFatChart.setZoomEnabled(true);
        mFatChart.setZoomType(ZoomType.HORIZONTAL);
        mFatChart.setMaxZoom(8);
        mFatChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        mFatChart.setLineChartData(lineData);
        mFatChart.setVisibility(View.VISIBLE);

        // 固定Y轴的范围,如果没有这个,Y轴的范围会根据数据的最大值和最小值决定
        Viewport maximumViewport = new Viewport(mFatChart.getMaximumViewport());
        maximumViewport.top = mAxisYFatValues.get(mAxisYFatValues.size() - 1).getValue();
        maximumViewport.bottom = mAxisYFatValues.get(0).getValue();
        int xSize = mAxisXValues.size();
        if (xSize == 1) {
            maximumViewport.right = 6;
        }
        mFatChart.setMaximumViewport(maximumViewport);
        int xEnd = 7;
        // Example: 12 fat days give a window of 5 to 11; with no fat days and 9 weight days it is
        // 2 to 8.
        if (mAxisXFatValues.size() > 0) {
            if (mAxisXFatValues.size() > 7) {
                xEnd = mAxisXFatValues.size();
            }
        } else {
            if (mAxisXValues.size() > 7) {
                xEnd = mAxisXValues.size();
            }
        }
        maximumViewport.right = xEnd - 1;
        maximumViewport.left = xEnd - 7;
        mFatChart.setCurrentViewport(maximumViewport);
    }

    /**
     * 设置图标
     */
    private void setUpWaterChart()
    {
        // 折线的颜色，跟坐标轴和数据有关
        Line line = new Line(mBmiPointValues).setColor(Color.parseColor("#27c588"));

        // Configures the chart held in mWaterChart with the BMI points on the weight-day x axis;
        // when height is not positive it shows axes but no points.
        List<Line> lines = new ArrayList<Line>();

        line.setShape(ValueShape.CIRCLE);

        // 曲线是否平滑，即是曲线还是折线
        line.setCubic(true);
        //是否用颜色填充曲线下面的区域
        line.setFilled(true);
        line.setStrokeWidth(2);
        line.setHasLabels(true);
        line.setHasLines(true);
        line.setHasPoints(true);
        //点的大小（半径）
        line.setPointRadius(4);
        lines.add(line);
        LineChartData lineData = new LineChartData();
        lineData.setValueLabelBackgroundEnabled(false);
        lineData.setValueLabelsTextColor(Color.parseColor("#27c588"));
        lineData.setLines(lines);

        // 坐标轴
        Axis axisX = new Axis();
        //是否倾斜
        axisX.setHasTiltedLabels(true);
        //轴线字体颜色
        axisX.setTextColor(Color.parseColor("#27c588"));
        //轴字体大小值
        axisX.setTextSize(8);
        axisX.setMaxLabelChars(6);

        axisX.setTypeface(Typeface.DEFAULT);
        axisX.setHasTiltedLabels(true);

        axisX.setValues(mAxisXValues);
        //轴线与轴线文字之间的联系
        axisX.setHasSeparationLine(true);
        lineData.setAxisXBottom(axisX);

        //设置Y坐标轴
        Axis axisY = new Axis();
        axisY.setName("");
        axisY.setTextSize(12);
        axisY.setValues(mAxisYBmiValues);
        //风格多行
        axisY.setHasLines(true);
        lineData.setAxisYLeft(axisY);

        mWaterChart.setInteractive(true);
        mWaterChart.setZoomEnabled(true);
        mWaterChart.setZoomType(ZoomType.HORIZONTAL);
        mWaterChart.setMaxZoom(8);
        mWaterChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        mWaterChart.setLineChartData(lineData);
        mWaterChart.setVisibility(View.VISIBLE);


        // 固定Y轴的范围,如果没有这个,Y轴的范围会根据数据的最大值和最小值决定
        Viewport maximumViewport = new Viewport(mWaterChart.getMaximumViewport());
        // Same viewport rule as the weight chart, using the BMI y labels and the weight-day x
        // count.
        maximumViewport.top = mAxisYBmiValues.get(mAxisYBmiValues.size() - 1).getValue();
        maximumViewport.bottom = mAxisYBmiValues.get(0).getValue();
        int xSize = mAxisXValues.size();
        if (xSize == 1) {
            maximumViewport.right = 6;
        }
        mWaterChart.setMaximumViewport(maximumViewport);
        int xEnd = 7;
        if (mAxisXValues.size() > 7) {
            xEnd = mAxisXValues.size();
        }
        maximumViewport.right = xEnd - 1;
        maximumViewport.left = xEnd - 7;
        mWaterChart.setCurrentViewport(maximumViewport);
    }

    /**
     * Reads a numeric field as a float, returning 0 when the object or the number is null, so
     * callers treat 0 as absent.
     */
    private float getAVObjectField(AVObject avObject, String key)
    {
        float field = 0;
        if (avObject != null) {
            Number number = avObject.getNumber(key);
            if (number != null) {
                field = number.floatValue();
            }
        }
        return field;
    }

    /**
     * Copies the row's fields into a ViewWeightAverage; averages and totals go through
     * getAVObjectField and counts through getInt. processData reads averageWeight and averageFat
     * from the result.
     */
    private ViewWeightAverage toData(AVObject avObject)
    {
        ViewWeightAverage vo = new ViewWeightAverage();
        vo.setDate(avObject.getString("date"));
        vo.setAverageWeight(getAVObjectField(avObject, "averageWeight"));

        vo.setUserProfileId(avObject.getString("userProfileId"));
        vo.setMark(avObject.getString("mark"));
        vo.setFatTotal(getAVObjectField(avObject, "fatTotal"));
        vo.setFatCount(avObject.getInt("fatCount"));
        vo.setWeightTotal(getAVObjectField(avObject, "weightTotal"));
        vo.setMuscleCount(avObject.getInt("muscleCount"));
        vo.setWeightCount(avObject.getInt("weightCount"));
        vo.setAverageFat(getAVObjectField(avObject, "averageFat"));
        vo.setMuscleTotal(getAVObjectField(avObject, "muscleTotal"));
        vo.setAverageWater(getAVObjectField(avObject, "averageWater"));
        vo.setAverageMuscle(getAVObjectField(avObject, "averageMuscle"));
        vo.setWaterTotal(getAVObjectField(avObject, "waterTotal"));
        vo.setWaterCount(avObject.getInt("waterCount"));
        return vo;
    }
}
