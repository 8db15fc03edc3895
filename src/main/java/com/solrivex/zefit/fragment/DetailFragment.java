/*
 * Shows the selected profile's weight records as a bar chart of per-day averages across the
 * current calendar year, with the records behind the selected bar listed below it. loadData
 * fetches the records, setData groups them into ViewWeightAverage entries, and loadChartData turns
 * those into bars, centres the view and highlights the last bar. Selecting a bar, by scrolling or
 * by that delayed highlight, pushes its records into the DetailAdapter. The chart, adapter, date
 * range, datas and goal weight are shared fields, and the chart and adapter exist only after setup
 * has run. Deleting a record from the list recomputes its average and redraws the chart.
 */
package com.solrivex.zefit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.DeleteCallback;
import com.avos.avoscloud.FindCallback;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.solrivex.zefit.R;
import com.solrivex.zefit.activity.BaseActivity;
import com.solrivex.zefit.activity.DetailActivity;
import com.solrivex.zefit.adapter.BaseAdapter;
import com.solrivex.zefit.adapter.DetailAdapter;
import com.solrivex.zefit.model.ViewWeightAverage;
import com.solrivex.zefit.util.Logic;
import com.solrivex.zefit.util.ZefitUtil;
import com.solrivex.ztfit.device.WeightData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DetailFragment extends Fragment {

	private RecyclerView listView;
	private BarChart chart;

	private DetailAdapter detailAdapter;


	/**
	 * Per-day averages in ascending date order, rebuilt by each setData call and read by
	 * loadChartData.
	 */
	List<ViewWeightAverage> datas;

	/**
	 * minDate is Jan 1 of the current year at midnight and maxDate the next Jan 1; together they
	 * bound the x axis and every day index.
	 */
	private Date minDate;
	private Date maxDate;

	/**
	 * Average of the last selected bar; once set, loadChartData centres the view on its day
	 * instead of on last.
	 */
	private ViewWeightAverage selectedAverage;
	/**
	 * X index of the highlighted bar, compared in onChartTranslate so the same bar is not
	 * highlighted twice.
	 */
	private int selectedIndex;
	/**
	 * Goal weight in the display unit; it is also the lowest allowed maximum for the y axis.
	 */
	private float target;

	public static DetailFragment newInstance() {
		DetailFragment f = new DetailFragment();
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the fetch as soon as the fragment is created; the chart is filled when the
		// callback arrives.
		loadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_detail, container, false);
		setup(v);
		return v;
	}

	/**
	 * The adapter is created before the list and chart listeners use it, and showDefaultData gives
	 * the chart an empty year until the query returns.
	 */
	private void setup(View v) {
		chart = (BarChart) v.findViewById(R.id.chart);

		detailAdapter = new DetailAdapter();

		listView = (RecyclerView) v.findViewById(R.id.list);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(
				getActivity());
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		listView.setLayoutManager(mLayoutManager);
		listView.setAdapter(detailAdapter);

		setupChart();
		showDefaultData();
		detailAdapter.setOnStatusListener(new BaseAdapter.OnRecycleViewStatusListener() {
			@Override
			public void on(String action, final Object data) {
				// On confirm the record leaves the list and the selected average, the average is
				// recomputed and the chart redrawn at once; the server delete runs in the
				// background with an empty callback.
				if ("delete".equalsIgnoreCase(action)) {// 删除列表体重透析
					BaseActivity activity = (BaseActivity) getActivity();
					activity.showConfirm(R.string.tip,
							R.string.umeng_comm_delete_tips,
							new BaseActivity.ConfirmListener() {
								@Override
								public void onConfirm() {
									detailAdapter.getData().remove(data);
									detailAdapter.getAverageRecord().remove(
											(AVObject) data);
									detailAdapter.getAverageRecord()
											.computeAvg();
									detailAdapter.notifyDataSetChanged();
									((AVObject) data)
											.deleteInBackground(new DeleteCallback() {
												@Override
												public void done(AVException e) {

												}
											});
									loadChartData();
								}

								@Override
								public void onCancel() {

								}
							});

				} else if ("click".equalsIgnoreCase(action)) {// 跳转详情
					// The tapped record is converted to WeightData and passed to DetailActivity as
					// the "data" extra.
					AVObject d=((AVObject) data);
					WeightData item=toData(d);					
					Intent intent = new Intent(getActivity(),
							DetailActivity.class);
					intent.putExtra("data", item);
					startActivity(intent);
				}
			}
		});
		
	}
	/**
	 * Copies seven numeric fields; each one missing on the record becomes 0 through getFloat.
	 */
	private WeightData toData(AVObject data){
		WeightData item =new WeightData();
		item.setWeight(getFloat(data, "weight"));
		item.setFat(getFloat(data, "fat"));
		item.setMuscle(getFloat(data, "muscle"));
		item.setWater(getFloat(data, "water"));
		item.setBone(getFloat(data, "bone"));
		item.setViscerafat(getFloat(data, "visceraFat"));
		item.setCalorie(getFloat(data, "calories"));		
		return item;
	}
	/**
	 * Returns 0 for a null object or when getNumber yields null.
	 */
	private float getFloat(AVObject object, String property) {
		float value = 0f;
		if (object != null) {
			Number num = object.getNumber(property);
			if (num != null) {
				value = num.floatValue();
			}
		}
		return value;
	}
	/**
	 * The goal weight becomes a dashed white limit line labelled with one decimal plus the unit,
	 * e.g. a converted goal of 65 gets "65.0" followed by getUnit().
	 */
	private void setupChart() {
		/** 'goalWeight': 维护用户的“目标体重”这个字段 */
		Number goalNum = Logic.getDefault().getSelectedUserProfile()
				.getNumber("goalWeight");
		target = 0;
		if (goalNum != null) {
			target = goalNum.floatValue();
		}
		target = ZefitUtil.getWeightWithUnit(target);

		String label= String.format("%.1f", target)+ZefitUtil.getUnit();
		LimitLine ll = new LimitLine(target, label);
		ll.setLineWidth(2f);
		ll.setLineColor(Color.WHITE);
		ll.enableDashedLine(10f, 10f, 0f);
		ll.setLabelPosition(LimitLine.LimitLabelPosition.POS_RIGHT);
		ll.setTextSize(12f);
		ll.setTextColor(Color.WHITE);

		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.removeAllLimitLines();
		leftAxis.addLimitLine(ll);
		leftAxis.setTextColor(Color.WHITE);
		// Starting top of 110; loadChartData replaces it with the tallest value plus 10.
		leftAxis.setAxisMaxValue(100 + 10);
		leftAxis.setStartAtZero(true);
		leftAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				 return String.format("%.1f", value);
			}
		});
		leftAxis.setDrawAxisLine(false);
		leftAxis.setDrawLabels(true);
		leftAxis.enableGridDashedLine(10f, 10f, 0f);
		leftAxis.setDrawLimitLinesBehindData(false);
		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setEnabled(false);

		chart.setDescription("");
		chart.setDoubleTapToZoomEnabled(false);
		chart.setPinchZoom(false);
		chart.setDrawHighlightArrow(true);
		chart.getLegend().setEnabled(false);
		chart.setHighlightPerDragEnabled(false);
		chart.setDrawGridBackground(false);
		chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

		XAxis xl = chart.getXAxis();
		xl.setTextColor(Color.WHITE);
		xl.setGridColor(Color.WHITE);
		xl.setDrawGridLines(false);
		chart.setHighlightEnabled(false);

		chart.setOnChartGestureListener(new OnChartGestureListener() {

			@Override
			public void onChartLongPressed(MotionEvent me) {

			}

			@Override
			public void onChartDoubleTapped(MotionEvent me) {

			}

			@Override
			public void onChartSingleTapped(MotionEvent me) {

			}

			@Override
			public void onChartFling(MotionEvent me1, MotionEvent me2,
					float velocityX, float velocityY) {

			}

			@Override
			public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

			}

			// Scrolling picks the bar in the middle of the visible x range, e.g. visible indexes
			// 10 to 16 give 13, and highlights it only when it differs from selectedIndex.
			@Override
			public void onChartTranslate(MotionEvent me, float dX, float dY) {
				// highlight the bar in the middle of the visible range
				int highestVisibleXIndex = chart
						.getHighestVisibleXIndex();
				int lowestVisibleXIndex = chart
						.getLowestVisibleXIndex();
				int lowestVisibleXIndex2 = chart
						.getLowestVisibleXIndex();
				int selected = (highestVisibleXIndex + lowestVisibleXIndex2) / 2;
				Highlight h = new Highlight(selected, 0);
				if (selectedIndex != selected) {
					selectedIndex = selected;
					chart.highlightTouch(h);
				}
			}

		});

		xl.setLabelsToSkip(0);

		xl.enableGridDashedLine(10f, 10f, 0f);

		// add a listener

		chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
				// A day without a bar gives a null entry, which empties the list below.
				if (e != null) {
					// Each entry carries its ViewWeightAverage as data, set in loadChartData, so
					// the cast holds.
					selectedAverage = (ViewWeightAverage) e.getData();
					detailAdapter.setAverageRecord(selectedAverage);

					// The records are copied and reversed so the list shows the newest first
					// without reordering the average's own list.
					List<AVObject> objs = new ArrayList<AVObject>(
							selectedAverage.getList());
					Collections.copy(objs, selectedAverage.getList());
					Collections.reverse(objs);
					detailAdapter.setData(objs);

				} else {
					detailAdapter.setAverageRecord(null);
					detailAdapter.setData(null);
				}
				detailAdapter.notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected() {
				detailAdapter.setAverageRecord(null);
				detailAdapter.setData(null);
				detailAdapter.notifyDataSetChanged();
			}

		});
	}

	/**
	 * Empties the list, redraws the goal line for the current profile and fetches its records
	 * again.
	 */
	public void updateAvatar() {
		if (detailAdapter != null) {
			detailAdapter.setAverageRecord(null);
			detailAdapter.setData(null);
			detailAdapter.notifyDataSetChanged();
		}
		refreshGoal();
		loadData();
	}

	private void loadData() {
		// Fetches the newest 1000 records and puts them in ascending createdAt order, which
		// setData's grouping relies on. On error nothing changes and the previous chart stays.
		final AVQuery<AVObject> query = AVQuery.getQuery("WeighDataModel");
		query.orderByDescending("createdAt");
		query.whereEqualTo("userProfileId", Logic.getDefault()
				.getSelectedUserProfile().getObjectId());
		query.setLimit(1000);
		query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
		query.findInBackground(new FindCallback<AVObject>() {

			@Override
			public void done(List<AVObject> list, AVException e) {
				if (e == null) {
					Collections.reverse(list);
					setData(list);
				}
			}

		});
	}

	/**
	 * Day the chart centres on while nothing is selected: the start date of the last group, or
	 * today at midnight when there are no records.
	 */
	Date last;
	/**
	 * Index of the last bar added by loadChartData, or -1 when none was added; the delayed
	 * highlight reads it.
	 */
	int last_index = 0;

	/**
	 * A record for which ViewWeightAverage.add returns false closes the current group, which is
	 * averaged and stored, and opens a new group dated with that record's createdAt.
	 */
	private void setData(List<AVObject> objs) {
		last = null;
		minDate = startDate();
		maxDate = endDate();
		// group the records into per-day averages
		datas = new ArrayList<ViewWeightAverage>();
		Date currentDate = null;
		ViewWeightAverage av = null;
		for (AVObject o : objs) {
			// The first record sets the date of the first group.
			if (currentDate == null) {
				currentDate = o.getCreatedAt();
			}
			if (av == null) {
				av = new ViewWeightAverage(currentDate);
			}
			if (!av.add(o)) {
				av.computeAvg();
				datas.add(av);
				currentDate = o.getCreatedAt();
				av = new ViewWeightAverage(currentDate);
				av.add(o);
			}
		}
		// av stays null only for an empty list; otherwise the still-open final group is stored and
		// its date becomes last.
		if (av != null) {
			av.computeAvg();
			datas.add(av);
			last = currentDate;
		}
		if (datas.size() <= 0) {
			last = firstDay(new Date());
		}
		loadChartData();
	}

	/**
	 * The x axis has one slot per day from Jan 1 up to next Jan 1, and each bar sits at its day
	 * index. A group whose index equals the previous bar's index is not drawn. last_index starts
	 * at -1, so a group on Jan 1 is drawn.
	 */
	private void loadChartData() {
		List<String> xVals = getAllX(minDate, maxDate);
		List<BarEntry> yVals = new ArrayList<BarEntry>();
		float maxAvg = 0;
		last_index = -1;
		for (ViewWeightAverage av : datas) {
			float value = av.getAvgWeight();
			value = ZefitUtil.getWeightWithUnit(value);
			// maxAvg tracks the tallest bar in display units and is raised to target so the goal
			// line stays on the axis, e.g. bars up to 72.4 with a goal of 65 give an axis top of
			// 82.4.
			if (value > maxAvg) {
				maxAvg = value;
			}
			Date date = av.getDate();
			// Whole days since minDate, e.g. Jan 3 at 08:00 gives index 2.
			int index = getIndex(date, minDate);
			if (index != last_index) {
				yVals.add(new BarEntry(value, index, av));
				last_index = index;
			}
		}
		if (maxAvg < target) {
			maxAvg = target;
		}
		BarDataSet set1 = new BarDataSet(yVals, "weight");
		set1.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				return String.format("%.1f", value);
			}
		});
		set1.setColor(Color.WHITE);
		set1.setBarSpacePercent(20f);
		set1.setValueTextSize(11f);
		set1.setValueTextColor(Color.WHITE);
		set1.setHighLightColor(getResources().getColor(R.color.blue_color));
		List<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);
		BarData data = new BarData(xVals, dataSets);
		chart.getAxisLeft().setAxisMaxValue(maxAvg + 10.0f);
		chart.setData(data);
		// Shows between 6 and 7 day slots at a time.
		chart.setVisibleXRange(6, 7);
		if (selectedAverage == null) {
			chart.centerViewTo(getIndex(last, minDate), 0, null);
		} else {
			chart.centerViewTo(getIndex(selectedAverage.getDate(), minDate), 0,
					null);
		}
		chart.invalidate();
		// After 100 ms the last drawn bar is highlighted and selectedIndex is set to it, so a
		// later scroll to the same bar does not highlight it again.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (last_index >= 0) {
					Highlight h = new Highlight(last_index, 0);
					selectedIndex = last_index;				
					chart.highlightTouch(h);
				}
			}
		}, 100);

	}

	/**
	 * Divides the millisecond difference by a day's length with integer division, so partial days
	 * are dropped; e.g. min Jan 1 00:00 and date Jan 3 15:00 give 2. A null date counts as now.
	 */
	private int getIndex(Date date, Date min) {

		if (date == null) {
			date = new Date();
		}
		long diff = date.getTime() - min.getTime();
		// 1000*60*60*24 is 86,400,000 ms, which fits in an int.
		int days = (int) (diff / (1000 * 60 * 60 * 24));
		return days;
	}

	/**
	 * Same null-to-zero rule as getFloat.
	 */
	private float getAVObjectField(AVObject o, String fieldName) {
		float value = 0.0f;
		if (o != null) {
			Number n = o.getNumber(fieldName);
			if (n != null) {
				value = n.floatValue();
			}
		}
		return value;
	}

	/**
	 * Midnight at the start of the given date, in the default time zone.
	 */
	private Date firstDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * Midnight of the date moved by days, e.g. -1 gives the previous day's midnight and 0 keeps
	 * the same day.
	 */
	private Date goDate(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (days != 0) {
			c.add(Calendar.DAY_OF_YEAR, days);
		}
		return c.getTime();
	}

	/**
	 * Adds a day before truncating, so any time on Mar 1 gives Mar 2 at 00:00.
	 */
	private Date nextDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_YEAR, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * Jan 1 of the current year at 00:00 local time.
	 */
	private Date startDate() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.MONTH, Calendar.JANUARY);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * startDate plus one year, the end of the x axis, which gets no label.
	 */
	private Date endDate() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.MONTH, Calendar.JANUARY);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		c.add(Calendar.YEAR, 1);
		return c.getTime();
	}

	/**
	 * Labels each day from from up to but not including to as M/d, giving 365 labels in a common
	 * year and 366 in a leap year. The loop stops only on an exact match with to, so both must be
	 * midnights a whole number of days apart.
	 */
	private List<String> getAllX(Date from, Date to) {
		Calendar c = Calendar.getInstance();
		c.setTime(from);
		List<String> xVals = new ArrayList<String>();
		final DateFormat dateFormat = new SimpleDateFormat("M/d");
		do {
			Date date = c.getTime();
			int value = date.compareTo(to);
			if (value == 0) {
				break;
			}
			xVals.add(dateFormat.format(date));
			c.add(Calendar.DAY_OF_YEAR, 1);
		} while (true);
		return xVals;
	}

	/**
	 * Draws an empty year centred on today before any records arrive.
	 */
	private void showDefaultData() {
		List<AVObject> objs = new ArrayList<AVObject>();
		setData(objs);
	}

	/**
	 * Converts dp to px, rounding to the nearest pixel, e.g. 10 dp at density 1.5 gives 15.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Repeats the goal-line part of setupChart for the current profile and redraws; the y maximum
	 * is left as is until loadChartData sets it again from target.
	 */
	public void refreshGoal() {
		/** 'goalWeight': 维护用户的“目标体重”这个字段 */
		Number goalNum = Logic.getDefault().getSelectedUserProfile()
				.getNumber("goalWeight");
		target = 0;
		if (goalNum != null) {
			target = goalNum.floatValue();
		}
		target = ZefitUtil.getWeightWithUnit(target);
		String label= String.format("%.1f", target)+ZefitUtil.getUnit();
		LimitLine ll = new LimitLine(target, label);
		ll.setLineWidth(2f);
		ll.setLineColor(Color.WHITE);
		ll.enableDashedLine(10f, 10f, 0f);
		ll.setLabelPosition(LimitLine.LimitLabelPosition.POS_RIGHT);
		ll.setTextSize(12f);
		ll.setTextColor(Color.WHITE);
		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.removeAllLimitLines();
		leftAxis.addLimitLine(ll);
		chart.invalidate();
	}
}
