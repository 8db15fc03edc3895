/*
 * Shows a user's body girth history (upper arm, bust, waist, hip, thigh, leg) as six line charts.
 * onCreateView binds the chart views and calls loadData. loadData fetches "Girth" records for the
 * currently selected user profile in the background. Its callback fills mGirthList through
 * processData and then calls updateView. updateView turns each record into one point per chart
 * plus a shared date label, picks y-axis ticks with getYAxisValue, and configures every chart
 * through setUpChart.
 */
package com.solrivex.zefit.ui.measure;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.umeng.comm.core.utils.ResFinder;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.logic.measure.vo.Girth;
import com.solrivex.zefit.utils.DateUtil;

import java.util.ArrayList;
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

/**
 * 围度
 */
public class WeiduFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the fragment arguments in onCreate.
     */
    private String mParam1;
    private String mParam2;

    private LinearLayout mGirthView;
    private LineChartView mUpperArmChart;   // 上臂围
    private LineChartView mBurstChart;      // 胸围
    private LineChartView mWaistChart;      // 腰围
    private LineChartView mHipChart;        // 臀围
    private LineChartView mThighChart;      // 腿围
    private LineChartView mLegChart;        // 小腿围


    /**
     * Rebuilt from scratch on every successful query, in createdAt order, and read by updateView.
     */
    private List<Girth> mGirthList = new ArrayList<>();
    /**
     * One list of x labels is shared by all six charts, so their x indices line up record by
     * record.
     */
    private List<AxisValue> mAxisXValues = new ArrayList<>();

    /**
     * Passing values through the arguments Bundle lets them survive when the framework recreates
     * the fragment with the empty constructor.
     */
    public static WeiduFragment newInstance(String param1, String param2) {
        WeiduFragment fragment = new WeiduFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public WeiduFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_weidu, container, false);
        mGirthView = (LinearLayout)view.findViewById(R.id.girth_view);
        mUpperArmChart = (LineChartView) view.findViewById(R.id.upperArm_chart);
        mBurstChart = (LineChartView) view.findViewById(R.id.burst_chart);
        mWaistChart = (LineChartView) view.findViewById(R.id.waist_chart);
        mHipChart = (LineChartView) view.findViewById(R.id.hip_chart);
        mThighChart = (LineChartView) view.findViewById(R.id.thigh_chart);
        mLegChart = (LineChartView) view.findViewById(R.id.leg_chart);
        // Charts are populated asynchronously; they stay empty until the query callback runs
        // updateView.
        initData();
        return view;
    }

    private void initData(){
        loadData();
    }

    private void updateView(){
        List<PointValue> amPvs = new ArrayList<PointValue>();
        List<PointValue> bsPvs = new ArrayList<PointValue>();
        List<PointValue> wPvs = new ArrayList<PointValue>();
        List<PointValue> hPvs = new ArrayList<PointValue>();
        List<PointValue> thPvs = new ArrayList<PointValue>();
        List<PointValue> lPvs = new ArrayList<PointValue>();
        // The x coordinate is the record's position in the list, not its date, so points are
        // evenly spaced whatever the gap between measurements.
        int i = 0;
        mAxisXValues.clear();
        for(Girth o : mGirthList){
            mAxisXValues.add(new AxisValue(i).setLabel(DateUtil.getFormatDate("yyyy-MM-dd", o.getDate())));
            amPvs.add(new PointValue(i, o.getUpperArm()));
            bsPvs.add(new PointValue(i, o.getBust()));
            wPvs.add(new PointValue(i, o.getWaist()));
            hPvs.add(new PointValue(i, o.getHip()));
            thPvs.add(new PointValue(i, o.getThigh()));
            lPvs.add(new PointValue(i, o.getLeg()));
            i++;
        }

        setUpChart(mUpperArmChart, amPvs, mAxisXValues, getYAxisValue(amPvs));  // 上臂围
        setUpChart(mBurstChart, bsPvs, mAxisXValues, getYAxisValue(bsPvs));  // 胸围
        setUpChart(mWaistChart, wPvs, mAxisXValues, getYAxisValue(wPvs));  // 腰围
        setUpChart(mHipChart, hPvs, mAxisXValues, getYAxisValue(hPvs));  // 臀围
        setUpChart(mThighChart, thPvs, mAxisXValues, getYAxisValue(thPvs));  // 腿围
        setUpChart(mLegChart, lPvs, mAxisXValues, getYAxisValue(lPvs));  // 小腿围

    }


    /**
     * 取得y轴数据
     */
    private List<AxisValue> getYAxisValue(List<PointValue> pvs){
        // Always returns exactly four ticks starting at min and spaced by avg, so setUpChart can
        // treat the first and last as the y range.
        List<AxisValue> ret = new ArrayList<>();
        int min = 0;
        int max = 0;
        int value = 0, minMod = 0, maxMod = 0;
        for(PointValue pv : pvs){
            value = (int)pv.getY();
            // A min of 0 means "not set yet", so the first value seen always replaces it.
            if(min==0||min>value)
                min = value;
            if(max<value)
                max = value;
        }

        // Rounds min down to a multiple of 10, dropping one more step when it is already a
        // multiple. For example, 62 becomes 60, 60 becomes 50, and anything up to 10 becomes 0.
        minMod = min%10;
        if(min<=10){
            min = 0;
        }
        else{
            if(minMod==0)
                min-= 10;
            else
                min-= minMod;
        }

        // max is rounded up to the next multiple of 10, always strictly above max, and avg is half
        // the rounded span. Example: values 62, 65, 71 give min 60 and rounded max 80, so avg is
        // 10 and the ticks are 60, 70, 80, 90. An empty list gives avg 5 and ticks 0, 5, 10, 15.
        maxMod = max%10;
        int avg = ((max+(10-maxMod))-min)/2;
        for(int i=0;i<4;i++){
            value = min + avg*i;
            AxisValue axisValue = new AxisValue(value);
            axisValue.setLabel(value+"");
            ret.add(axisValue);
        }
        return ret;
    }

    private void setUpChart(LineChartView lineChartView, List<PointValue> pvs, List<AxisValue> xAvs, List<AxisValue> yAvs) {
        // Number of x positions visible at once; grows only so the window can be anchored at the
        // latest records.
        int xsize = 7;
        List<Line> lines = new ArrayList<Line>();
        // Every chart uses the same green for line, points, labels and x-axis text.
        Line line = new Line(pvs).setColor(Color.parseColor("#27c588"));
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(true);
        line.setFilled(true);  //是否填充颜色
        line.setStrokeWidth(2);
        line.setHasLabels(true);
        line.setHasLines(true);
        line.setHasPoints(true);
        line.setPointRadius(4);
        line.setPointColor(Color.parseColor("#27c588"));
        lines.add(line);

        // 设置数据
        LineChartData data = new LineChartData();
        data.setValueLabelBackgroundEnabled(false);
        data.setValueLabelsTextColor(Color.parseColor("#27c588"));
        data.setLines(lines);

        // 设置轴线标签
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(true);
        axisX.setTextColor(Color.parseColor("#27c588"));
        axisX.setTextSize(8);
        axisX.setMaxLabelChars(6);
        axisX.setTypeface(Typeface.DEFAULT);
        axisX.setHasTiltedLabels(true);
        axisX.setHasSeparationLine(true);
        axisX.setValues(xAvs);      // 设置x轴说明
        data.setAxisXBottom(axisX);

        // 设置Y轴
        Axis axisY = new Axis();
        axisY.setName("");
        axisY.setTextSize(12);
        axisY.setHasLines(true);
        // Without explicit values the library picks its own y ticks, and the viewport below is
        // left at its computed maximum.
        if (yAvs != null && yAvs.size() > 0) {
            axisY.setValues(yAvs);  // 设置Y轴
        }
        data.setAxisYLeft(axisY);

        // 设置表格
        lineChartView.setInteractive(true); //设置图表是可以交互的（拖拽，缩放等效果的前提）
        lineChartView.setZoomEnabled(true);
        lineChartView.setZoomType(ZoomType.HORIZONTAL);
        // Allows zooming in up to eight times horizontally. Container scrolling lets a horizontal
        // drag reach the chart instead of the enclosing scroll container.
        lineChartView.setMaxZoom((float) 8);
        lineChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChartView.setLineChartData(data);
        lineChartView.setVisibility(LinearLayout.VISIBLE);
        // The viewport is copied from the maximum viewport computed after setLineChartData, so
        // data must be set first.
        final Viewport v = new Viewport(lineChartView.getMaximumViewport());
        if (yAvs != null && yAvs.size() > 0) {
            // Clamps the y range to the first and last ticks, so the extra top tick leaves
            // headroom above the highest point.
            v.top = yAvs.get(yAvs.size() - 1).getValue();
            v.bottom = yAvs.get(0).getValue();
            // With a single record the maximum viewport is widened to x = 6, so the lone point is
            // not stretched across the whole width.
            if(xAvs.size()==1){
                v.right = 6f;
            }
            lineChartView.setMaximumViewport(v);
        }
        //横坐标多于7个后可以水平滚动
        if (xAvs.size() > 7) {
            xsize = xAvs.size();
        }
        // Shows the last seven x positions. For example, 10 records give left 3 and right 9; with
        // 7 or fewer records the window is 0 to 6.
        v.right = xsize - 1;
        v.left = xsize - 7;
        lineChartView.setCurrentViewport(v);
    }


    private void loadData(){
        AVQuery<AVObject> query = AVQuery.getQuery("Girth");
        // Ascending createdAt puts the oldest measurement at x = 0 and the newest at the right
        // edge.
        query.orderByAscending("createdAt");
        query.whereEqualTo("userProfileId", CacheFactory.getInstance().getCurSelectUserProfile().getObjectId());
        // Only records with a positive waist value are charted, capped at 1000 results.
        query.whereGreaterThan("waist", 0);
        query.setLimit(1000);
        // Tries the network first and falls back to the local query cache when the network fails.
        query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findInBackground(new FindCallback<AVObject>() {
            public void done(List<AVObject> avObjs, AVException e) {
                if(e==null){
                    // On success the list is cleared and updateView runs even when no records came
                    // back, redrawing the charts empty.
                    mGirthList.clear();
                    if(avObjs!=null&&!(avObjs.isEmpty())){
                        processData(avObjs);
                    }
                    updateView();
                }
                else
                if (e.getCode()!= AVException.CACHE_MISS){
                    Toast.makeText(ResFinder.getApplicationContext(), "加载数据失败!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void processData(List<AVObject> avObjs){
        mGirthList.clear();
        // Each record is expected to carry all six numeric girth fields; values are converted to
        // float in the same order the charts are drawn.
        for(AVObject avObj : avObjs){
            Girth o = new Girth();
            o.setDate(avObj.getCreatedAt());
            o.setBust(avObj.getNumber("bust").floatValue());
            o.setWaist(avObj.getNumber("waist").floatValue());
            o.setHip(avObj.getNumber("hip").floatValue());
            o.setUpperArm(avObj.getNumber("upperArm").floatValue());
            o.setThigh(avObj.getNumber("thigh").floatValue());
            o.setLeg(avObj.getNumber("leg").floatValue());
            o.setId(avObj.getObjectId());
            mGirthList.add(o);
        }
    }
}
