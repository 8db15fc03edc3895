/*
 * Shows the selected profile's newest weighing on the measure screen and routes taps to the
 * related screens. onResume draws the cached WeightData at once, then posts SHOW_USERINFO to
 * mHandler. showUserInfo loads the avatar and runs getLatestWeightData, whose callback may replace
 * the shared weightData field, posts SHOW_DATA to redraw it, and chains loadHistoryData,
 * processData and showDataChangeTip to write the comparison tip. Views must be bound in
 * onViewCreated before any of this runs, and are released in onDestroyView after the unit listener
 * is removed.
 */
package com.solrivex.zefit.ui.measure;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zenmelin.service.base.SingletonFactory;
import com.zenmelin.service.log.Logger;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.listener.OnUnitChangeListener;
import com.solrivex.zefit.ui.common.tools.CommonUtils;
import com.solrivex.zefit.ui.common.tools.GlideUtils;
import com.solrivex.zefit.ui.common.tools.ZefitControlManager;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.zefit.ui.common.widget.StatusChartView;
import com.solrivex.zefit.ui.common.widget.WithoutPaddingTextView;
import com.solrivex.zefit.ui.common.window.ToastManager;
import com.solrivex.zefit.ui.measure.adapter.MonthReportAdapter;
import com.solrivex.zefit.ui.measure.views.SwitchUserPopWindow;
import com.solrivex.zefit.ui.personcenter.GoalSettingsActivity;
import com.solrivex.zefit.ui.personcenter.WebViewActivity;
import com.solrivex.zefit.utils.BSUtils;
import com.solrivex.zefit.utils.DateUtil;
import com.solrivex.ztfit.device.WeightData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 测量Fragment
 */
public class MeasureFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = "measure";

	@Bind(R.id.user_avatar_img)
	ImageView headImage;
	@Bind(R.id.measure_share_btn)
	ImageView shareBtn;
	@Bind(R.id.celiang_time)
	TextView celiangTime;
	@Bind(R.id.celiang_tizhong)
	WithoutPaddingTextView celiangTizhong;
	@Bind(R.id.celiang_tizhong_1)
	WithoutPaddingTextView celiangTizhong1;
	@Bind(R.id.celiang_tizhong_unit)
	WithoutPaddingTextView celiangTizhongUnit;

	@Bind(R.id.celiang_bmi)
	TextView celiangBmi;
	@Bind(R.id.celiang_fat)
	TextView celiangFat;
	@Bind(R.id.measure_score_value)
	TextView scoreValue;
	@Bind(R.id.weight_measure_btn)
	TextView measureBtn;
	@Bind(R.id.measure_report_layout)
	LinearLayout reportLayout;
	@Bind(R.id.measure_report_tip)
	TextView reportTip;
	@Bind(R.id.weight_aim_layout)
	LinearLayout aimLayout;
	@Bind(R.id.weight_aim_btn)
	TextView aimBtn;
	@Bind(R.id.aim_btn_tag)
	TextView aimTag;
	/**
	 * Only its visibility is changed in this class, the same as for aimTipLayout and
	 * aimStatusLayout, so the three stay plain View fields.
	 */
	@Bind(R.id.img_aim)
	View aimImg;
	@Bind(R.id.aim_tip_layout)
	View aimTipLayout;
	@Bind(R.id.aim_status_layout)
	View aimStatusLayout;
	@Bind(R.id.aim_status_text)
	TextView aimStatusText;
	/**
	 * Gets three colors, three empty labels and two status texts from showWeightData whenever a
	 * goal weight is set.
	 */
	@Bind(R.id.aim_status_view)
	StatusChartView aimStatus;
	@Bind(R.id.celiang_tixing_layout)
	RelativeLayout celiangTixingLayout;
	@Bind(R.id.celiang_record_layout)
	RelativeLayout celiangRecordLayout;

	@Bind(R.id.celiang_trend_layout)
	RelativeLayout celiangTrendLayout;

	@Bind(R.id.celiang_weidu_layout)
	RelativeLayout mWeiduLayout;

	@Bind(R.id.empty_report)
	TextView mEmptyReport;

	@Bind(R.id.month_report_list)
	RecyclerView mEasyRecyclerView;

	@Bind(R.id.more_report_btn)
	TextView moreBtn;

	@Bind(R.id.celiang_day_sign)
	TextView celiangDaySign;

	/**
	 * Holds the three month strings built by generateReportData; each string also becomes the
	 * month parameter of the report page opened when a row is tapped.
	 */
	private MonthReportAdapter mAdapter;

	private List<String> mDatas = new ArrayList<>();

	private ToastManager toastManager = SingletonFactory.getInstance(ToastManager.class);

	public final static int REQUEST_ENABLE_BT = 211;

	/**
	 * SHOW_DATA and SHOW_USERINFO are the message codes mHandler acts on; any other code falls
	 * into its default branch and is ignored.
	 */
	public final static int SHOW_DATA = 100;

	public final static int SHOW_USERINFO = 111;
	public final static int UNCONNECT = 110;
	public final static int CONNECTED = 120;

	private static final int VIBRATOR_TIME = 100;

	private boolean isDataNotify = true;

	private boolean firstWeight = true;

	/**
	 * The record on screen, shared by the renderers and the click handlers; null means there is no
	 * record, and placeholders are shown. It is set from CacheFactory in onResume and on a profile
	 * switch, and from the server in getLatestWeightData.
	 */
	private WeightData weightData;

	// 切换用户
	private SwitchUserPopWindow switchUserPopWindow;

	/**
	 * Formats createdAt for celiangTime, used only when the record carries no date string.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.celiang_fragment, container, false);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must run first: every @Bind field used below is null until this call.
		ButterKnife.bind(this, view);
		mEasyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mAdapter = new MonthReportAdapter(getActivity());
		// The list does not take part in nested scrolling with its parent layout.
		mEasyRecyclerView.setNestedScrollingEnabled(false);
		mEasyRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {

				// Stays empty when no profile is selected, so the report link then carries an
				// empty profileId.
				String id = "";
				AVObject obj = CacheFactory.getInstance().getCurSelectUserProfile();
				if (obj != null) {
					id = obj.getObjectId();
				}
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				// The month value is the adapter's string for the tapped row, in the year-month-1
				// form built by generateReportData.
				String url = "https://report-host.example/report.jsp?" + "profileId=" + id + "&month=" + mAdapter.getItem(position);
				Log.w("url",url);
				intent.putExtra("title", "月度报告");
				intent.putExtra("url", url);
				startActivity(intent);
			}
		});

		measureBtn.setOnClickListener(this);
		aimLayout.setOnClickListener(this);
		aimBtn.setOnClickListener(this);
		celiangTixingLayout.setOnClickListener(this);
		celiangRecordLayout.setOnClickListener(this);
		celiangTrendLayout.setOnClickListener(this);

		celiangDaySign.setOnClickListener(this);
		mWeiduLayout.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		reportLayout.setOnClickListener(this);
		headImage.setOnClickListener(this);
		// Paired with removeListener in onDestroyView; each unit change redraws the record through
		// showWeightData, so the weight text follows the new unit.
		ZefitControlManager.addControlListener(unitChangeListener);

		initDaySign();
		generateReportData();
	}

	// 生成最近三个月的月度报告条目，格式为 年-月-1
	private void generateReportData() {
		mDatas.clear();
		Calendar calendar = Calendar.getInstance();
		int currentMonth = calendar.get(Calendar.MONTH) + 1;
		int currentYear = calendar.get(Calendar.YEAR);
		int lastMonth = 0;
		int dayOfMonth = 1;
		int tmpYear = 0;
		// Counts back from the previous month. With currentMonth 2, i=1 gives month 1 of the
		// current year, while i=2 gives 2+12-2=12 and i=3 gives 11, both of the previous year.
		// Months are not zero-padded.
		for (int i = 1; i <= 3; i++) {
			if ((currentMonth - i) <= 0) {
				lastMonth = currentMonth + 12 - i;
				tmpYear = currentYear - 1;
			} else {
				lastMonth = currentMonth - i;
				tmpYear = currentYear;
			}
			String date = tmpYear + "-" + lastMonth + "-" + dayOfMonth;
			mDatas.add(date);
		}
		// Emptying the adapter first keeps repeated calls from stacking duplicate rows.
		mAdapter.removeAll();
		mAdapter.addAll(mDatas);
	}

	/**
	 * Loads the avatar only for a selected profile. The server refresh is started either way, but
	 * getLatestWeightData itself does nothing when no profile is selected.
	 */
	private void showUserInfo() {
		AVObject profile = CacheFactory.getInstance().getCurSelectUserProfile();
		if (profile != null) {
			String url = ZefitUtil.getUserProfileAvatar(profile);
			GlideUtils.loadCircleImageView(getActivity(), url, headImage, R.drawable.default_head);
		}
		getLatestWeightData();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Draws the cached record at once, then posts SHOW_USERINFO so that the avatar load and
		// the server refresh run from the handler after this call returns.
		weightData = CacheFactory.getInstance().getWeightData();
		showWeightData();
		mHandler.sendEmptyMessage(SHOW_USERINFO);
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The listener is removed before unbind, so a unit change can no longer reach
		// showWeightData once the view fields are null.
		ZefitControlManager.removeListener(unitChangeListener);

		ButterKnife.unbind(this);
	}

	/**
	 * Asks the server for the selected profile's newest record with weight above zero, falling
	 * back to the local query cache when the network request fails. With no selected profile, no
	 * query is made.
	 */
	private void getLatestWeightData() {
		AVQuery<AVObject> query = AVQuery.getQuery("WeighDataModel");
		AVObject mainObj = CacheFactory.getInstance().getCurSelectUserProfile();
		if (mainObj != null) {
			query.whereEqualTo("userProfileId", mainObj.getObjectId());
			query.whereGreaterThan("weight", 0);// 去除测量不成功的数据
			query.addDescendingOrder("createdAt");
			query.limit(1);
			query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
			FindCallback<AVObject> findCallback = new FindCallback<AVObject>() {
				@Override
				public void done(List<AVObject> list, AVException e) {
					// On an error nothing changes: weightData stays as it was, and neither the
					// redraw nor the history load runs.
					if (e == null) {
						if (list.size() > 0) {
							AVObject object = list.get(0);
							WeightData newData = avToWeight(object); //得到的最新数据
							// With nothing cached, the server record is taken as it is. The
							// createdAt check below then finds it is not after itself and makes no
							// second change.
							if (weightData == null) {
								//没有缓存 直接更新
								weightData = newData;
								CacheFactory.getInstance().putWeightData(weightData);
							}
							//有缓存 比较时间
							if (weightData != null && weightData.getCreatedAt() != null) {
								// A cached record is replaced only by one with a strictly later
								// createdAt; an equal or older server record leaves the cached one
								// on screen.
								if (newData != null && newData.getCreatedAt() != null && newData.getCreatedAt().after(weightData.getCreatedAt())) {
									Logger.w("weightData", weightData + "============");
									weightData = newData;
									CacheFactory.getInstance().putWeightData(weightData);
								}
							}
						} else {
							// No record exists for this profile. Only the field is cleared and the
							// value in CacheFactory is left; the redraw shows placeholders, and
							// the tip shows the no-comparison text.
							weightData = null;
						}
						// The redraw goes through the handler; the history load then compares
						// against whatever weightData now holds.
						sendShowData();
						loadHistoryData();
					}
				}
			};
			query.findInBackground(findCallback);
		}
	}

	/**
	 * Finds the two records created just before the shown one, newest first, so the first is its
	 * direct predecessor. Without a shown record, the tip is set to the no-comparison text at
	 * once. On an error or an empty result, the callback leaves the tip as it was.
	 */
	private void loadHistoryData() {
		if (weightData == null) {
			showDataChangeTip(null);
		} else {
			AVQuery<AVObject> query = AVQuery.getQuery("WeighDataModel");
			query.orderByDescending("createdAt");
			query.whereGreaterThan("weight", 0);// 去除测量不成功的数据
			query.whereEqualTo("userProfileId", CacheFactory.getInstance().getCurSelectUserProfile().getObjectId());
			query.whereLessThan("createdAt", weightData.getCreatedAt());
			query.setLimit(2);
			query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
			FindCallback<AVObject> findCallback = new FindCallback<AVObject>() {
				@Override
				public void done(List<AVObject> list, AVException e) {
					if (e == null && list != null && list.size() > 0) {
						processData(list);
					}
				}
			};
			query.findInBackground(findCallback);
		}
	}

	/**
	 * Only the first list element is kept, the record just before the one shown. An empty list
	 * leaves analysisDataLast null, so the tip shows "暂无对比数据". Absent fields become 0 through
	 * getFloat, as a hand-entered record has only its weight.
	 */
	private void processData(List<AVObject> list) {
		WeightData analysisDataLast = null;
		for (int i = 0, len = list.size(); i < len; i++) {
			if (i == 0) {
				analysisDataLast = new WeightData();
				AVObject object = list.get(i);
				analysisDataLast.setCalorie(getFloat(object, "calories"));
				analysisDataLast.setWeight(getFloat(object, "weight"));
				analysisDataLast.setWater(getFloat(object, "water"));
				analysisDataLast.setFat(getFloat(object, "fat"));
				analysisDataLast.setBone(getFloat(object, "bone"));
				analysisDataLast.setMuscle(getFloat(object, "muscle"));
				analysisDataLast.setProtein(getFloat(object, "protein"));
				analysisDataLast.setDate(object.getString("date"));
				analysisDataLast.setCreatedAt(object.getCreatedAt());
			}
		}
		showDataChangeTip(analysisDataLast);
	}

	/**
	 * Builds the tip from the change in weight and fat between the shown record and the earlier
	 * one. For example, current weight 70.4 against earlier 71.6 gives -1.2, so the direction is
	 * 下降 and Math.round of 1.2 gives 1. Fat 20.5 against 20.0 gives 0.5, so the direction is 上升
	 * and Math.round(0.5) is 1, shown as 1%. An exact zero change picks 变化.
	 */
	private void showDataChangeTip(WeightData analysisDataLast) {
		if (weightData != null && analysisDataLast != null) {
			float currentWeight = weightData.getWeight();
			float lastWeight = analysisDataLast.getWeight();
			float changWeight = currentWeight - lastWeight;
			String changeWeightStr;
			if (changWeight > 0) {
				changeWeightStr = "上升";
			} else if (changWeight == 0) {
				changeWeightStr = "变化";
			} else {
				changeWeightStr = "下降";
			}
			int showWeight = Math.round(Math.abs(changWeight));
			float currentFat = weightData.getFat();
			float lastFat = analysisDataLast.getFat();
			float changFat = currentFat - lastFat;
			String changeFatStr;
			if (changFat > 0) {
				changeFatStr = "上升";
			} else if (changFat == 0) {
				changeFatStr = "变化";
			} else {
				changeFatStr = "下降";
			}
			int percentageFat = 0;
			// A record without body fat has fat 0, so the percentage stays 0 instead of showing
			// the whole earlier fat value as a drop.
			if (currentFat != 0) {
				percentageFat = Math.round(Math.abs(changFat));
			}
			// The earlier record's date string is parsed as yyyy-MM-dd and shown as month and day;
			// if that yields an empty string, its createdAt is formatted instead. The date is the
			// last argument of the tip, after weight direction, weight change, fat direction and
			// fat change with %.
			String lastDate = DateUtil.getFormatDate("M月d日", DateUtil.getDate("yyyy-MM-dd",
					analysisDataLast.getDate()));
			if (lastDate != null && lastDate.isEmpty()) {
				lastDate = DateUtil.getFormatDate("M月d日", analysisDataLast.getCreatedAt());
			}
			// 自定义显示文本
			reportTip.setText(String.format(getString(R.string.fat_change_text), changeWeightStr,
					String.valueOf(showWeight), changeFatStr, String.valueOf(percentageFat + "%"), lastDate));

		} else {
			reportTip.setText("暂无对比数据");
		}
	}

	/**
	 * Dispatches by view id; an id with no case does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.user_avatar_img:
				// An open popup is dismissed and dropped first, so at most one switch-user popup
				// is shown at a time.
				if (switchUserPopWindow != null && switchUserPopWindow.isShowing()) {
					switchUserPopWindow.dismiss();
					switchUserPopWindow = null;
				}
				switchUserPopWindow = new SwitchUserPopWindow(getActivity(), new SwitchUserPopWindow.OnItemClickListener() {
					@Override
					public void onItem(AVObject user) {
						// Switches the selected profile, takes its cached record in place of the
						// previous member's, then reloads the avatar and the newest record for it.
						CacheFactory.getInstance().setCurSelectUserProfile(user);
						weightData = CacheFactory.getInstance().getWeightData();
						showUserInfo();
						switchUserPopWindow.dismiss();
					}
				});
				switchUserPopWindow.show(headImage, CommonUtils.px2dip(getActivity(), 20), 0);
				break;
			case R.id.measure_share_btn:
				// Sharing needs a record with a nonzero fat value; a weight-only record gets the
				// toast instead.
				if (weightData == null || weightData.getFat() == 0) {
					toastInfo("还没有测量数据,请测量后分享");
				} else {
					Intent intent = new Intent(getActivity(), ShareChoiceActivity.class);
					intent.putExtra("data", weightData);
					startActivity(intent);
				}
				break;
			case R.id.weight_measure_btn:
				Intent intent1 = new Intent(getActivity(), MeasureActivity.class);
				getActivity().startActivity(intent1);
				break;
			case R.id.measure_report_layout:
				if (weightData == null || weightData.getFat() == 0) {
					toastInfo("使用体脂秤并进行脱鞋测量的数据才能有测量报告！");
				} else {
					Intent intent = new Intent(getActivity(), BodyTypeAnalysisActivity.class);
					intent.putExtra("data", weightData);
					startActivity(intent);
				}
				break;
			case R.id.weight_aim_layout:
			case R.id.weight_aim_btn:
				Intent intent2 = new Intent(getActivity(), GoalSettingsActivity.class);
				getActivity().startActivity(intent2);
				break;
			case R.id.celiang_record_layout:
				Intent recordW = new Intent(getActivity(), RecordWeightActivity.class);
				getActivity().startActivity(recordW);
				break;
			case R.id.celiang_weidu_layout:
				Intent record = new Intent(getActivity(), GirthListActivity.class);
				getActivity().startActivity(record);
				break;
			case R.id.celiang_trend_layout:
				Intent recordIntent = new Intent(getActivity(), TrendActivity.class);
				getActivity().startActivity(recordIntent);
				break;
			case R.id.celiang_tixing_layout:
				Intent record1 = new Intent(getActivity(), WeightHistoryActivity.class);
				getActivity().startActivity(record1);
				break;
			case R.id.more_report_btn:
				Intent record2 = new Intent(getActivity(), MonthReportListActivity.class);
				getActivity().startActivity(record2);
				break;
			case R.id.celiang_day_sign:
				daySign();
				break;
		}
	}

	/**
	 * Asks whether the main profile, not the selected one, already has a sign record for today,
	 * and changes the button label only in that case; otherwise the label keeps its layout text.
	 */
	private void initDaySign() {
		AVQuery<AVObject> query = AVQuery.getQuery("UserDailySign");
		query.whereEqualTo("date", com.zenmelin.service.utils.date.DateUtil.getSimpleDateByParse(
				com.zenmelin.service.utils.date.DateUtil.getSystemDateTimeYYMMDDString() + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
		query.whereEqualTo("userProfile", CacheFactory.getInstance().getMainUserProfile());
		FindCallback<AVObject> findCallback = new FindCallback<AVObject>() {
			@Override
			public void done(List<AVObject> list, AVException e) {
				if (e == null && !list.isEmpty()) {
					celiangDaySign.setText("今日\n已打卡");
				}
			}
		};
		query.findInBackground(findCallback);
	}

	private void daySign() {
		// Without a network connection, only a toast is shown and no query is made.
		if (!CommonUtils.checkNet(getActivity())) {
			toastInfo("网络异常!");
		} else {
			AVQuery<AVObject> query = AVQuery.getQuery("UserDailySign");
			// Today's date plus midnight is parsed the same way for the query and for the saved
			// object, so a saved record matches this query on a later tap.
			final String today = com.zenmelin.service.utils.date.DateUtil.getSystemDateTimeYYMMDDString() + " 00:00:00";
			query.whereEqualTo("date", com.zenmelin.service.utils.date.DateUtil.getSimpleDateByParse(today, "yyyy-MM-dd HH:mm:ss"));
			query.whereEqualTo("userProfile", CacheFactory.getInstance().getMainUserProfile());
			FindCallback<AVObject> findCallback = new FindCallback<AVObject>() {
				@Override
				public void done(List<AVObject> list, AVException e) {
					if (e == null) {
						// A record already present means the main profile has signed today, so no
						// second record is created. A query error ends here with no toast.
						if (!list.isEmpty()) {
							toastInfo("您今天已经打卡过了!");
						} else {
							AVObject object = AVObject.create("UserDailySign");
							object.put("date", com.zenmelin.service.utils.date.DateUtil.getSimpleDateByParse(today, "yyyy-MM-dd HH:mm:ss"));
							object.put("userProfile", CacheFactory.getInstance().getMainUserProfile());
							object.saveInBackground(new SaveCallback() {
								@Override
								public void done(AVException e) {
									if (e == null) {
										toastInfo("打卡成功!");
									} else {
										toastInfo("打卡失败!");
									}
								}
							});
						}
					}
				}
			};
			query.findInBackground(findCallback);
		}

	}


	/**
	 * Fills the weight, BMI, fat, score, time and goal views from weightData and the selected
	 * profile. The unit label is set before the branch, so it follows the current unit even when
	 * there is no record.
	 */
	private void showWeightData() {
		celiangTizhongUnit.setText(ZefitUtil.getUnit().toUpperCase());
		if (weightData == null) {
			celiangTizhong.setText("00");
			celiangTizhong1.setText("0");
			celiangBmi.setText("--");
			celiangFat.setText("--");
			scoreValue.setText("00");
			celiangTime.setText("");

			AVObject mainUserProfile = CacheFactory.getInstance().getCurSelectUserProfile();
			Number target = null;
			if (mainUserProfile != null) {
				target = mainUserProfile.getNumber("goalWeight");
			}
			Log.w("target", weightData + "=============");
			// Without a goal, the setup prompt and button are shown and the chart is hidden. With
			// a goal, the chart shows 0 as the current value against the goal, since there is no
			// record.
			if (target == null) {
				aimTag.setText("设置");
				aimImg.setVisibility(View.VISIBLE);
				aimTipLayout.setVisibility(View.VISIBLE);
				aimBtn.setVisibility(View.VISIBLE);
				aimStatusLayout.setVisibility(View.GONE);
			} else {
				aimTag.setText("编辑");
				aimImg.setVisibility(View.GONE);
				aimTipLayout.setVisibility(View.GONE);
				aimBtn.setVisibility(View.GONE);
				aimStatusLayout.setVisibility(View.VISIBLE);
				List<Integer> colors = new ArrayList<>();
				List<String> showText = new ArrayList<>();
				List<String> labelText = new ArrayList<>();
				labelText.add("");
				labelText.add("");
				labelText.add("");
				aimStatusText.setText(String.format("您离目标体重还需要增重%.1f公斤", target.floatValue()));
				colors.add(Color.parseColor("#c0c0c0"));
				colors.add(Color.parseColor("#0aca09"));
				colors.add(Color.parseColor("#ffc000"));
				showText.add("0\n当前");
				showText.add(ZefitUtil.getWeightWithUnitString(target.floatValue()) + "\n目标");
				aimStatus.setLabelTexts(labelText, 0);
				aimStatus.setLabelColors(colors);
				aimStatus.setStatusTexts(showText, 0);
			}
		} else {
			Float weight = weightData.getWeight();
			// The formatted weight must contain a dot, or substring fails. A string such as 65.3
			// splits into 65 for the large field and 3 for the small one.
			String weightString = CommonUtils.formatFloat(ZefitUtil.getWeightWithUnit(weight));
			String integerStr = weightString.substring(0, weightString.indexOf("."));
			String decimalStr = weightString.substring(weightString.indexOf(".") + 1);

			String data = weightData.getDate();
			Log.d(TAG, "measure get data = " + data + " get create = " + weightData.getCreatedAt());
			// A record without a date string shows its createdAt through format instead.
			if (data == null || TextUtils.isEmpty(data)) {
				celiangTime.setText(format.format(weightData.getCreatedAt()));
			} else {
				celiangTime.setText(data);
			}
			celiangTizhong1.setText(decimalStr);
			celiangTizhong.setText(integerStr);

			AVObject mainUserProfile = CacheFactory.getInstance().getCurSelectUserProfile();
			// Without a selected profile, the BMI, goal, fat and score views keep whatever text
			// they had before.
			if (mainUserProfile != null) {
				Date birthDay = mainUserProfile.getDate("birthday");
				int age = ZefitUtil.getAge(birthDay);
				int sex = mainUserProfile.getInt("gender");
				int height = mainUserProfile.getInt("height");

				// The factor 10000 takes height in centimetres. For weight 70 and height 175 this
				// gives about 22.857; the floor of 228.57 is 228, and times 0.1 that is about
				// 22.8, so the value is cut rather than rounded. The division is in float, so
				// height 0 yields a non-finite value instead of an exception, and the check below
				// keeps it off screen.
				float bmiNumber = weightData.getWeight() / height / height * 10000;
				double floor = Math.floor(bmiNumber * 10);
				double f1 = floor * 0.1f;
				String bmi = CommonUtils.formatFloat(f1);
				if (height != 0) {
					celiangBmi.setText(bmi);
				} else {
					celiangBmi.setText("--");
				}

				// 获取目标体重
				Number target = mainUserProfile.getNumber("goalWeight");

				if (target == null) {
					aimTag.setText("设置");
					aimImg.setVisibility(View.VISIBLE);
					aimTipLayout.setVisibility(View.VISIBLE);
					aimBtn.setVisibility(View.VISIBLE);
					aimStatusLayout.setVisibility(View.GONE);
				} else {
					aimTag.setText("编辑");
					aimImg.setVisibility(View.GONE);
					aimTipLayout.setVisibility(View.GONE);
					aimBtn.setVisibility(View.GONE);
					aimStatusLayout.setVisibility(View.VISIBLE);
					List<Integer> colors = new ArrayList<>();
					List<String> showText = new ArrayList<>();
					List<String> labelText = new ArrayList<>();
					labelText.add("");
					labelText.add("");
					labelText.add("");
					// For weight 70 and goal 65, the text asks to lose 5.0 and the chart lists the
					// goal before the current weight; a higher goal reverses the order. The
					// differences in the text use the raw stored weights, while the chart texts go
					// through getWeightWithUnitString.
					if (target.floatValue() > weightData.getWeight()) { //设置的目标体重比当前体重高
						aimStatusText.setText(String.format("您离目标体重还需要增重%.1f公斤", target.floatValue() - weightData.getWeight()));
						colors.add(Color.parseColor("#c0c0c0"));
						colors.add(Color.parseColor("#0aca09"));
						colors.add(Color.parseColor("#ffc000"));
						showText.add(ZefitUtil.getWeightWithUnitString(weightData.getWeight()) + "\n当前");
						showText.add(ZefitUtil.getWeightWithUnitString(target.floatValue()) + "\n目标");
					} else {
						aimStatusText.setText(String.format("您离目标体重还需要减重%.1f公斤", weightData.getWeight() - target.floatValue()));
						colors.add(Color.parseColor("#c0c0c0"));
						colors.add(Color.parseColor("#0aca09"));
						colors.add(Color.parseColor("#ffc000"));
						showText.add(ZefitUtil.getWeightWithUnitString(target.floatValue()) + "\n目标");
						showText.add(ZefitUtil.getWeightWithUnitString(weightData.getWeight()) + "\n当前");
					}
					aimStatus.setLabelTexts(labelText, 0);
					aimStatus.setLabelColors(colors);
					aimStatus.setStatusTexts(showText, 0);
				}

				// Fat and score are written only for records that have a body-fat value, and are
				// reset otherwise.
				if (weightData != null && weightData.getFat() != 0.0) {
					// The int cast truncates, so fat 20.8 is shown as 20%.
					celiangFat.setText(String.valueOf((int) weightData.getFat() + "%"));
					// The score from BSUtils.getStatusScore, computed with the profile's height,
					// age and sex, is printed with no decimals.
					scoreValue.setText(String.format("%.0f", BSUtils.getStatusScore(weightData, height, age, sex)));
				} else {
					celiangFat.setText("--");
					scoreValue.setText("00");
				}
			}
		}
	}

	/**
	 * Copies the numeric fields through getFloat, so any absent field becomes 0. The date string
	 * is built from createdAt, and createdAt itself is the value that getLatestWeightData and
	 * loadHistoryData compare and filter on.
	 */
	private WeightData avToWeight(AVObject object) {
		WeightData weightData = new WeightData();
		weightData.setWeight(getFloat(object, "weight"));
		weightData.setBone(getFloat(object, "bone"));
		weightData.setCalorie(getFloat(object, "calories"));
		weightData.setFat(getFloat(object, "fat"));
		weightData.setMuscle(getFloat(object, "muscle"));
		weightData.setViscerafat(getFloat(object, "visceraFat"));
		weightData.setWater(getFloat(object, "water"));
		weightData.setBodyAge(getFloat(object, "bodyAge"));
		weightData.setProtein(getFloat(object, "protein"));
		String dateStr = DateUtil.getFormatDate("yyyy-MM-dd HH:mm:ss", object.getCreatedAt());
		weightData.setDate(dateStr);
		weightData.setCreatedAt(object.getDate("createdAt"));
		return weightData;
	}

	/**
	 * Returns 0 for a property the object does not have, so a missing field reads the same as a
	 * measured zero.
	 */
	private float getFloat(AVObject object, String property) {
		float value = 0f;
		if (object.has(property)) {
			Number number = object.getNumber(property);
			value = number.floatValue();
		}
		return value;
	}

	/**
	 * Builds an unsaved WeighDataModel object from weightData, which must not be null;
	 * userProfileId is empty when no profile is selected. A positive device bodyAge is stored as
	 * it is. Otherwise bodyAge is computed by ZefitUtil.getMetabolicAge from the profile's age,
	 * sex and height, each left at 0 when there is no profile.
	 */
	private AVObject getCurrentModel() {
		AVObject model = AVObject.create("WeighDataModel");
		model.put("weight", weightData.getWeight());
		model.put("bone", weightData.getBone());
		model.put("calories", weightData.getCalorie());
		model.put("fat", weightData.getFat());
		model.put("muscle", weightData.getMuscle());
		model.put("visceraFat", weightData.getViscerafat());
		model.put("water", weightData.getWater());
		String id = "";
		AVObject user = CacheFactory.getInstance().getCurSelectUserProfile();
		if (user != null) {
			id = user.getObjectId();
		}
		model.put("userProfileId", id);
		model.put("deviceName", weightData.getDeviceName());
		model.put("deviceMac", weightData.getAddress());
		model.put("protein", weightData.getProtein());
		if (weightData.getBodyAge() > 0) {
			model.put("bodyAge", weightData.getBodyAge());
		} else {
			AVObject object = CacheFactory.getInstance().getCurSelectUserProfile();
			int age = 0;
			int sex = 0;
			int height = 0;
			if (object != null) {
				Date birthDay = object.getDate("birthday");
				age = ZefitUtil.getAge(birthDay);
				sex = object.getInt("gender");
				height = object.getInt("height");
			}
			model.put("bodyAge", ZefitUtil.getMetabolicAge(age, sex, height, weightData.getWeight(), weightData.getFat()));
		}
		return model;
	}

	OnUnitChangeListener unitChangeListener = new OnUnitChangeListener() {
		@Override
		public void onChange() {
			showWeightData();
		}
	};


	/**
	 * Created without a Looper argument, so it runs messages on the looper of the thread that
	 * creates the fragment. SHOW_DATA redraws the record, and SHOW_USERINFO starts the avatar load
	 * and the server refresh.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SHOW_DATA:
					showWeightData();
					break;
				case SHOW_USERINFO:
					showUserInfo();
					break;
				default:
					break;
			}
		}
	};


	/**
	 * Posts SHOW_DATA instead of calling showWeightData directly, so the redraw runs on the
	 * handler's thread rather than inside the query callback.
	 */
	private void sendShowData() {
		mHandler.sendMessage(mHandler.obtainMessage(SHOW_DATA));
	}

	private void toastInfo(String toastInfo) {
		toastManager.showMessage(toastInfo);
	}
}
