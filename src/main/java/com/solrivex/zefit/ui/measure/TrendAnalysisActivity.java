/*
 * Shows a user's daily average weights as a line chart with a goal line and fills six summary
 * labels for a chosen day. loadData queries the daily average records of the currently selected
 * profile in date order. processData turns them into two index-aligned lists, and setUpChart plots
 * one point per record at x equal to its list index. Selecting a point, or panning the chart,
 * looks up that index in weightAverageList and takes the entry before it as the comparison day.
 * Both go to setAverageValues, which formats the values or shows placeholders.
 */
package com.solrivex.zefit.ui.measure;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.logic.measure.vo.ViewWeightAverage;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 趋势分析界面
 */

public class TrendAnalysisActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.trendChart)
    LineChart chart;
    @Bind(R.id.trendBack)
    ImageView trendBack;
    @Bind(R.id.trendAveragDayWeight)
    TextView trendAveragDayWeight;
    @Bind(R.id.trendAveragDayFat)
    TextView trendAveragDayFat;
    @Bind(R.id.trendMuscleDayWeight)
    TextView trendMuscleDayWeight;
    @Bind(R.id.trendChangeWeight)
    TextView trendChangeWeight;
    @Bind(R.id.trendChangeFat)
    TextView trendChangeFat;
    @Bind(R.id.trendDayWater)
    TextView trendDayWater;

    /**
     * Count of plotted points, equal to weightAverageList.size() after each setUpChart run.
     */
    private int numberOfPoints;
    /**
     * Goal weight in display units; it is 0 when the profile has no goalWeight.
     */
    private float target;
    /**
     * Largest of the goal and all daily averages, in display units, used to set the top of the y
     * axis.
     */
    private float maxWeightValue = 0;
    private Date maxDate;
    private Date minDate;
    /**
     * Axis labels, one per record, kept index-aligned with weightAverageList and with the chart's
     * x values; formatter reads them by index.
     */
    private List<String> dateStringList = new ArrayList<>();
    /**
     * Records in ascending date order; chart entries and both listeners use positions in this list
     * as x values.
     */
    private List<ViewWeightAverage> weightAverageList = new ArrayList<>();

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_trend_analysis);
        ButterKnife.bind(this);

        // 空数据显示文字
        chart.setNoDataText("当前无数据!");
        chart.setNoDataTextColor(getResources().getColor(R.color.white));
        // 绿色背景
        chart.setBackgroundColor(getResources().getColor(R.color.green));
        // Double-tap and pinch zoom are turned off, so drag panning is the main gesture, and it
        // drives onChartTranslate below.
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);

        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        // 返回按钮点击事件
        trendBack.setOnClickListener(this);
        // 趋势图上点击点触发事件
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // A null entry, or an entry without an attached record, resets every label to its
                // placeholder.
                if(e != null){
                    ViewWeightAverage weightAverage = (ViewWeightAverage)e.getData();
                    if(weightAverage != null){
                        // The x value is the record's index because setUpChart builds entry i from
                        // weightAverageList.get(i). The record one position earlier is the
                        // previous recorded day, which need not be the previous calendar day.
                        int indexOfValue = (int)e.getX();
                        ViewWeightAverage yesterdayWeightAverage = null;
                        // The first record has no predecessor, so its change labels show
                        // placeholders.
                        if(indexOfValue > 0){
                            yesterdayWeightAverage = weightAverageList.get(indexOfValue - 1);
                        }
                        setAverageValues(weightAverage, yesterdayWeightAverage);
                    } else {
                        setAverageValues(null, null);
                    }
                } else {
                    setAverageValues(null, null);
                }
            }

            @Override
            public void onNothingSelected() {
                setAverageValues(null, null);
            }
        });

        chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {}

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {}

            @Override
            public void onChartLongPressed(MotionEvent me) {}

            @Override
            public void onChartDoubleTapped(MotionEvent me) {}

            @Override
            public void onChartSingleTapped(MotionEvent me) {}

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {}

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {}

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                // Each pan highlights the record nearest the center of the visible range. With x
                // from 3 to 9 visible, x is 6; with 3 to 10 visible, x is 6.5 and the cast below
                // picks index 6.
                float low = chart.getLowestVisibleX();
                float high = chart.getHighestVisibleX();
                // 找到中间点那个点
                float x = (low + high)/2;
                Highlight h = new Highlight(x, 0);
                // Labels are refreshed only when the center has moved since the last pan, which
                // avoids redoing the same lookup on every small drag event.
                if(selectedIndex != x){
                    selectedIndex = x;
                    chart.highlightValue(h);
                    int xIndex = (int)selectedIndex;
                    // The center can land past the last index, so it is clamped to the final
                    // record.
                    if(xIndex >= weightAverageList.size()){
                        xIndex = weightAverageList.size()-1;
                    }

                    ViewWeightAverage currentWeightAverage = weightAverageList.get(xIndex);
                    ViewWeightAverage yesterdayWeightAverage = null;
                    if(xIndex > 0){
                        yesterdayWeightAverage = weightAverageList.get(xIndex-1);
                    }
                    setAverageValues(currentWeightAverage, yesterdayWeightAverage);
                }
            }
        });

        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

        loadData();
    }

    private void loadData(){
        // Fetches up to 1000 daily-average records with a positive averageWeight for the selected
        // profile, oldest first, so list order matches chart order.
        AVQuery<AVObject> weightAverageAVQuery = AVQuery.getQuery("WeightAverageModel");
        weightAverageAVQuery.orderByAscending("date");
        weightAverageAVQuery.whereEqualTo("userProfileId", CacheFactory.getInstance().getCurSelectUserProfile().getObjectId());
        weightAverageAVQuery.whereGreaterThan("averageWeight", 0);
        weightAverageAVQuery.setLimit(1000);
        // With this cache policy the callback can run once for cached results and again for
        // network results. processData clears its lists and setUpChart updates an existing data
        // set, so a second run replaces the first.
        weightAverageAVQuery.setCachePolicy(AVQuery.CachePolicy.CACHE_THEN_NETWORK);
        weightAverageAVQuery.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    // An empty result leaves the chart showing its no-data text.
                    if (list != null && !list.isEmpty()) {
                        //拿到用户的日平均数据，并画图
                        processData(list);
                        setUpChart();
                    }
                    return;
                }
                else if (e.getCode() != AVException.CACHE_MISS)
                {
                    // Errors other than CACHE_MISS, which only means nothing was cached yet, show
                    // a failure toast.
                    toastInfor("加载数据失败!");
                }
            }
        });
    }

    private int getIndex(Date selectedDate)
    {
        Date currentDate = new Date();
        // Whole days from selectedDate to now, truncated toward zero; for a date 36 hours ago it
        // returns 1.
        int days= (int)((currentDate.getTime() - selectedDate.getTime())/ 1000 / 3600/24);
        return days;
    }

    private void processData(List<AVObject> dataList)
    {
        // Both lists are cleared first so that a repeated callback neither appends duplicates nor
        // breaks their index alignment.
        dateStringList.clear();
        weightAverageList.clear();

        for (AVObject averageObject : dataList)
        {
            //设置 绘图
            ViewWeightAverage weightAverage = toData(averageObject);
            weightAverageList.add(weightAverage);

            // The date is split by position. For a value shaped YYYY-MM-DD, the first four
            // characters become the year and everything from index 5 becomes MM-DD, giving the
            // two-line label MM-DD then YYYY. It needs a non-null string of at least five
            // characters.
            String dateStr = averageObject.getString("date");
            String yearStr = dateStr.substring(0,4);
            String monthDayStr = dateStr.substring(5);
            dateStringList.add(monthDayStr+"\n"+yearStr);
        }
    }

    private void setUpChart()
    {
        //根据目标值 拿到 Y值 的最大值 ： 经过单位转换
        Number goalNumber = CacheFactory.getInstance().getCurSelectUserProfile().getNumber("goalWeight");
        // A missing goalWeight counts as 0 before unit conversion.
        target = goalNumber != null ? goalNumber.floatValue() : 0;
        target = ZefitUtil.getWeightWithUnit(target);
        // Starting from the goal keeps the goal line on screen. For example, a goal of 60 with
        // averages of 55 and 72 gives a maximum of 72 and an axis top of 82.
        maxWeightValue = target;
        for (ViewWeightAverage weightAverage : weightAverageList) {
            float avgWeight = ZefitUtil.getWeightWithUnit(weightAverage.getAverageWeight());
            if (avgWeight > maxWeightValue)
                maxWeightValue = avgWeight;
        }
        numberOfPoints = weightAverageList.size();

        LimitLine upper_limit = new LimitLine(target, String.format("%.1f",target)+ZefitUtil.getUnit());
        upper_limit.setLineWidth(2f);
        upper_limit.setLineColor(Color.WHITE);
        upper_limit.enableDashedLine(10f, 10f, 0f);
        upper_limit.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        upper_limit.setTextSize(12f);
        upper_limit.setTextColor(Color.WHITE);

        YAxis yAxis = chart.getAxisLeft();
        // Old limit lines are removed so that a repeat call does not stack duplicate goal lines.
        yAxis.removeAllLimitLines();
        yAxis.addLimitLine(upper_limit);
        yAxis.setTextColor(Color.WHITE);
        yAxis.setAxisMaximum(maxWeightValue + 10);
        yAxis.setAxisMinimum(0);
        yAxis.setDrawAxisLine(true);
        yAxis.setDrawLabels(true);
        yAxis.enableGridDashedLine(10,10,0);
        yAxis.setGridColor(Color.WHITE);
        yAxis.setDrawGridLines(true);

        chart.setDescription("");
        chart.getLegend().setEnabled(false);
        yAxis.setDrawLimitLinesBehindData(false);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(true);
        //x轴样式设置
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(Color.WHITE);
        xAxis.setGridColor(Color.WHITE);
        xAxis.setDrawGridLines(false);// x轴方向的网格线
        // Labels come from dateStringList through the formatter field defined below.
        xAxis.setValueFormatter(formatter);
        xAxis.setAxisLineColor(Color.WHITE);


        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < numberOfPoints; i++) {
            // Entry x is the list index and y is the average in display units. The record itself
            // is attached as data so that the selection listener can read it back.
            values.add(new Entry(i,ZefitUtil.getWeightWithUnit(weightAverageList.get(i).getAverageWeight()), weightAverageList.get(i)));
        }

        // On a repeat call only the values of the existing first data set are replaced. Styling
        // and the visible range set in the else branch carry over from the first call.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "体重");
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.WHITE);
            set1.setCircleColor(Color.WHITE);
            set1.setLineWidth(3f);
            set1.setCircleRadius(4f);
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setHighLightColor(Color.WHITE);
            set1.setDrawCircleHole(false);
            set1.setDrawHorizontalHighlightIndicator(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            // set data
            chart.setData(data);
            // Limits the visible span to between 6 and 7 x units, so only a few records show at
            // once and the rest are reached by panning.
            chart.setVisibleXRange(6f,7f);
            chart.invalidate();
        }
    }

    // 设置平均值
    private void setAverageValues(ViewWeightAverage currentWeightAverage, ViewWeightAverage yesterWeightAverage) {
        // 如果没有值, 均为占位符
        if(currentWeightAverage == null){
            // With no record, every label shows a placeholder followed by its unit or percent
            // sign.
            trendAveragDayWeight.setText("——"+ZefitUtil.getUnit());
            trendDayWater.setText("——%");
            trendAveragDayFat.setText("——%");
            trendMuscleDayWeight.setText("——%");
            trendChangeWeight.setText("--"+ZefitUtil.getUnit());
            trendChangeFat.setText("--%");
        }else{
            float averageWeight = currentWeightAverage.getAverageWeight();//平均体重
            float averageFat = currentWeightAverage.getAverageFat();
            float averageWater = currentWeightAverage.getAverageWater();
            float averageMuscle = currentWeightAverage.getAverageMuscle();
            //判断值是否超标 显示

            if (averageWeight <= 0)
            {
                // A weight of 0, which is the default for a missing field, is shown as a
                // placeholder rather than as zero.
                trendAveragDayWeight.setText("——"+ZefitUtil.getUnit());
            }
            else {
                // Weight is stored in one unit and converted for display; a converted 65.25 shows
                // as 65.3 followed by the unit.
                trendAveragDayWeight.setText(String.format("%.1f",ZefitUtil.getWeightWithUnit(averageWeight)) + ZefitUtil.getUnit());
            }

            // Percentages at or below 0, or at or above 99, are treated as no reading and shown as
            // placeholders; 23.46 shows as 23.5%.
            if (averageFat <= 0 || averageFat >= 99)
            {
                trendAveragDayFat.setText("——%");
            }
            else {
                trendAveragDayFat.setText(String.format("%.1f%%",averageFat));
            }

            if (averageWater <= 0 || averageWater >= 99)
            {
                trendDayWater.setText("——%");
            }
            else {
                trendDayWater.setText(String.format("%.1f%%",averageWater));
            }

            if (averageMuscle <= 0 || averageMuscle >= 99)
            {
                trendMuscleDayWeight.setText("——%");
            }
            else {
                trendMuscleDayWeight.setText(String.format("%.1f%%",averageMuscle));
            }


            // Without an earlier record there is nothing to compare against, so both change labels
            // show placeholders.
            if(yesterWeightAverage == null){
                trendChangeWeight.setText("——"+ZefitUtil.getUnit());
                trendChangeFat.setText("——%");
            }else {
                // The difference is taken in stored units and then converted. The %+ flag always
                // prints a sign, so a converted change of -0.3 shows as -0.3 and a gain shows as
                // +0.3.
                float weightChange = averageWeight - yesterWeightAverage.getAverageWeight();

                trendChangeWeight.setText(String.format("%+.1f",ZefitUtil.getWeightWithUnit(weightChange)) + ZefitUtil.getUnit());
                // A fat value of exactly 0 on either day is what getAVObjectField returns for a
                // missing field, so no fat change is computed.
                if (averageFat == 0 || yesterWeightAverage.getAverageFat() == 0)
                {
                    trendChangeFat.setText("——%");
                }
                else {
                    float changeFat = averageFat - yesterWeightAverage.getAverageFat();
                    trendChangeFat.setText(String.format("%+.1f%%",changeFat));
                }
            }
        }
    }
    /**
     * Center x of the last handled pan; onChartTranslate compares against it to skip repeat
     * updates. It starts at 0.
     */
    private float selectedIndex = 0;
    // x轴数据展示
    IAxisValueFormatter formatter = new IAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Axis values are cast to an index into dateStringList. Positions outside the list,
            // which the axis can request near its edges, get an empty label.
            int index = (int)value;
            if (index < 0 || index >= dateStringList.size()) {
                return "";
            }
            return dateStringList.get(index);
        }

        @Override
        public int getDecimalDigits() {
            return 0;
        }
    };


    /**
     * Returns 0 when the object or the field is missing, which setAverageValues then treats as no
     * reading.
     */
    private float getAVObjectField(AVObject avObject, String field) {
        float result = 0;
        if (avObject != null) {
            Number number = avObject.getNumber(field);
            if (number != null) {
                result = number.floatValue();
            }
        }
        return result;
    }

    /**
     * Copies each stored field into a ViewWeightAverage; totals and averages go through
     * getAVObjectField, and counts go through getInt.
     */
    private ViewWeightAverage toData(AVObject average) {
        ViewWeightAverage weightAverage = new ViewWeightAverage();
        weightAverage.setDate(average.getString("date"));
        weightAverage.setAverageWeight(getAVObjectField(average, "averageWeight"));
        weightAverage.setUserProfileId(average.getString("userProfileId"));
        weightAverage.setMark(average.getString("mark"));
        weightAverage.setFatTotal(getAVObjectField(average, "fatTotal"));
        weightAverage.setFatCount(average.getInt("fatCount"));
        weightAverage.setWeightTotal(getAVObjectField(average, "weightTotal"));
        weightAverage.setMuscleCount(average.getInt("muscleCount"));
        weightAverage.setWeightCount(average.getInt("weightCount"));
        weightAverage.setAverageFat(getAVObjectField(average, "averageFat"));
        weightAverage.setMuscleTotal(getAVObjectField(average, "muscleTotal"));
        weightAverage.setAverageWater(getAVObjectField(average, "averageWater"));
        weightAverage.setAverageMuscle(getAVObjectField(average, "averageMuscle"));
        weightAverage.setWaterTotal(getAVObjectField(average, "waterTotal"));
        weightAverage.setWaterCount(average.getInt("waterCount"));
        return weightAverage;
    }


    @Override
    protected void onCreateTaskAddView() {

    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener; tapping it closes the
        // screen.
        switch (v.getId()){
            case R.id.trendBack:
                this.finish();
                break;
            default:
                break;
        }
    }
}
