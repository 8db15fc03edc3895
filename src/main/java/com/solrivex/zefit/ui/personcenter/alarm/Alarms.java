/*
 * Schedules a repeating wake-up broadcast, posts or clears a fixed reminder notification, and
 * decides whether a saved reminder is due this minute. getAllRemindList keeps the reminders in a
 * static cache that lasts until the stored date changes or resetRemindList clears it.
 * checkSignAlarm walks that cache, matching the switch, the weekday and the HH:mm time, and
 * removes the entry it matches. setRepeatingAlarm and cancelAlarm build the same broadcast
 * PendingIntent, so cancelling finds the alarm that was scheduled.
 */
package com.solrivex.zefit.ui.personcenter.alarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zenmelin.service.utils.date.DateUtil;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.remind.RemindFactory;
import com.solrivex.zefit.logic.remind.vo.RemindVo;
import com.solrivex.zefit.service.utils.store.SharedPreferencesKeyInfo;
import com.solrivex.zefit.service.utils.store.SharedPreferencesManagerFactory;
import com.solrivex.zefit.ui.MainActivity;
import com.solrivex.zefit.ui.common.tools.CommonUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 提醒设置
 *
 */
public class Alarms {

	/**
	 * Action of the alarm broadcast; set and cancel both build their Intent from it with request
	 * code 0, so their PendingIntents match.
	 */
	public final static String SIGN_ALARM = "com.yiqing.SIGN_ALRAM";

	public static final int TIME_ALARM_NEXT = 2000;// 下一次闹钟 延迟时间
	public static final int TIME_ALARM_INTERVAR = 5000;// 闹钟间隔时间
	/**
	 * Cached reminders for the current day, shared by all callers; null means the next
	 * getAllRemindList call reloads them.
	 */
	private static List<RemindVo> mList = null;
	/**
	 * Notification id shared by notify and cancel, so hiding removes the notice that showing
	 * posted.
	 */
	private static final int NOTIFICATION_FLAG = 5;

	/**
	 * 
	 * 设置重复执行的闹铃
	 * 
	 * @param c
	 * 
	 *            上下文
	 * 
	 * @param whenTime
	 * 
	 *            首次触发时间
	 * 
	 * @param nextTime
	 * 
	 *            循环间隔时间
	 */

	public static void setRepeatingAlarm(Context c, long whenTime, long nextTime) {

		AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);// 获得闹钟管理
		Intent signIntent = new Intent(SIGN_ALARM);
		PendingIntent sender = PendingIntent.getBroadcast(c, 0, signIntent,
				Intent.FLAG_ACTIVITY_NEW_TASK);

		// RTC_WAKEUP reads whenTime as wall-clock epoch milliseconds and wakes the device; the
		// alarm then repeats every nextTime milliseconds.
		am.setRepeating(AlarmManager.RTC_WAKEUP, whenTime, nextTime, sender);// 设置闹铃

	}


	public static void cancelAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(SIGN_ALARM);
		// FLAG_NO_CREATE gives null instead of creating a PendingIntent when none matches, so
		// cancel runs only for an intent that exists.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_NO_CREATE);
		if (null != sender) {
			alarmManager.cancel(sender);
		}
	}

	/**
	 * 
	 * 为状态栏添加图标
	 */
	public static void setStatusBarIcon(Context context, boolean show) {
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				new Intent(context,MainActivity.class), 0);
		// 定义Notification的各种属性
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				// 设置通知的图标
				.setTicker("\u79f0\u91cd\u63d0\u9192")
				// 设置在status bar上显示的提示文字
				.setContentTitle("\u79f0\u91cd\u63d0\u9192")
				// 设置通知标题
				.setContentText("\u4eb2\u4eec\uff0c\u5230\u4e86\u79f0\u91cd\u65f6\u95f4\u54e6")
				// 设置上下文内容
				.setContentIntent(pendingIntent)
				// 设置PendingIntent
				.setNumber(1).getNotification();
		notification.flags |= Notification.FLAG_AUTO_CANCEL; // 在通知栏上点击此通知后自动清除此通知
		// Plain assignment rather than |= leaves sound as the only default.
		notification.defaults = Notification.DEFAULT_SOUND; // 设置为默认的声音

		NotificationManager mNm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The notification is built either way; show only decides between posting and cancelling
		// id 5.
		if (show) {
			mNm.notify(NOTIFICATION_FLAG, notification); // 显示通知到status bar中
		} else {
			mNm.cancel(NOTIFICATION_FLAG);
		}

	}

	/**
	 * 初始化闹铃
	 */
	public static void initAlarm(Context context) {
		// Under RTC_WAKEUP a trigger time of 2000 ms after the epoch is already past, so the first
		// alarm is due at once and then every 5000 ms.
		setRepeatingAlarm(context, TIME_ALARM_NEXT, TIME_ALARM_INTERVAR);
	}
	

	/**
	 * Drops the day's cached list, so that a reminder switched on or off counts at the next check.
	 */
	public static void resetRemindList() {
		mList = null;
	}

	public static List<RemindVo> getAllRemindList() {

		String currentDate = DateUtil.getSystemDateTimeYYMMDDString();

		String appDate = SharedPreferencesManagerFactory
				.getSharedPreferencesManager().getValue(
						SharedPreferencesKeyInfo.alarmDate, String.class);

		// The stored date is read before it is overwritten with today; reversing these steps would
		// make the check below always equal, so the cache would never expire.
		SharedPreferencesManagerFactory.getSharedPreferencesManager().setValue(
				SharedPreferencesKeyInfo.alarmDate, currentDate);

		// 日期变化后重新加载提醒列表
		if (!currentDate.equals(appDate)) {
			// Also reached on the first run, when no date is stored yet, because equals(null) is
			// false.
			mList = null;
		}

		if (mList != null) {
			return mList;
		}

		mList = RemindFactory.getInstance().getAllRemindList();

		return mList;
	}

	public static boolean checkSignAlarm(Context context) {

		boolean result = false;

		List<RemindVo> signSets = getAllRemindList();

		if (signSets == null || signSets.size() <= 0) {
			return result;
		}

		int len = signSets.size();

		if (len == 0) {
			return result;
		}

		for (int i = 0; i < len; i++) {
			final RemindVo signSet = signSets.get(i);

			// Reminders whose switch does not read true are skipped.
			if (!Boolean.valueOf(signSet.getIsReminder())) {
				continue;
			}

			// Repetition days are Calendar's DAY_OF_WEEK numbers, 1 (Sunday) to 7.
			if (!CommonUtils.getListFromStr(signSet
					.getRepetition()).contains(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)))) {
				continue;
			}

			// 取当前时间的 HH:mm 部分
			final String currentTime = DateUtil
					.getSystemDateTimeString().substring(
							11, 16);

			// Matches on the minute, e.g. remindTime "08:30" against a current "08:30", so every
			// check within that minute would match.
			if(currentTime.equals(signSet.getRemindTime())){
				// signSets is the cached mList, so removing the entry stops later checks in the
				// same minute from matching it again, until the date changes or resetRemindList
				// forces a reload.
				mList.remove(i);
				return true;
			}		
			
		}

		return result;
	}
}
