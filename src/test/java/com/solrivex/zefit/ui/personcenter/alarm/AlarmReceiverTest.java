/*
 * Checks that the alarm `Alarms.initAlarm` schedules posts a weigh-in notice only when a
 * switched-on reminder matches the current minute and weekday. The local clock is moved by
 * changing the default time zone, which the @After method restores, and `fire` sends the scheduled
 * PendingIntent and runs the main looper as AlarmManager would. Each test fetches the next
 * scheduled alarm from the shadow AlarmManager after `initAlarm`.
 */
package com.solrivex.zefit.ui.personcenter.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.os.Looper;
import android.widget.ImageView;

import com.solrivex.zefit.Demo;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.remind.RemindFactory;
import com.solrivex.zefit.logic.remind.dao.RemindDao;
import com.solrivex.zefit.logic.remind.vo.RemindVo;
import com.solrivex.zefit.service.db.YQDaoManagerFactory;
import com.solrivex.zefit.ui.personcenter.MeasureRemindActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    /**
     * Captured when each test instance is built, so `restoreZone` puts back the zone in force
     * before the test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Makes the local clock read hh:mm:00 now, by moving the default time zone. */
    private static void clockAt(int hour, int minute) {
        // Milliseconds in a day; the long literal keeps the product from overflowing int
        // arithmetic.
        long day = 24 * 3600 * 1000L;
        // Target time of day minus the current UTC time of day, both in ms; for example, at 02:30
        // UTC (9,000,000 ms) a target of 10:00 (36,000,000 ms) gives +27,000,000 ms, a UTC+7:30
        // zone.
        long offset = (hour * 60 + minute) * 60000L - System.currentTimeMillis() % day;
        // Seconds and milliseconds are included in the subtraction, so the local clock reads
        // exactly hh:mm:00 at this moment and then moves on.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    /** Fires the alarm that the home screen schedules, as AlarmManager would. */
    private static void fire(PendingIntent alarm) throws PendingIntent.CanceledException {
        alarm.send();
        // Idling the main looper lets the broadcast be received and the notice posted before the
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAlarmShowsTheNoticeOnlyWhenASwitchedOnReminderIsDue() throws Exception {
        // As the home screen does on start; the 13:00 reminder is then switched off.
        RemindFactory.getInstance().addDefaultRemindList();
        // Switched off after the defaults are stored, before the alarm is scheduled.
        RemindFactory.getInstance().modifyRemindStatus("13:00", "false");
        Alarms.initAlarm(app);
        PendingIntent alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation;
        ShadowNotificationManager notices = shadowOf(app.getSystemService(NotificationManager.class));

        clockAt(10, 0);
        fire(alarm);
        // No reminder is due at 10:00, so nothing is posted.
        assertEquals(0, notices.size());

        clockAt(13, 0);
        fire(alarm);
        // 13:00 is due, but that reminder is switched off.
        assertEquals(0, notices.size());

        clockAt(9, 0);
        fire(alarm);
        // A switched-on reminder at 09:00 gives exactly one notice.
        assertEquals(1, notices.size());
        assertEquals("称重提醒", notices.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aReminderForAnotherWeekdayDoesNotFireToday() throws Exception {
        // Set first, because the weekday below is read through the default time zone.
        clockAt(11, 0);
        RemindVo weekly = new RemindVo();
        weekly.setSetId("weekly");
        weekly.setRemindTime("11:00");
        weekly.setIsReminder("true");
        // Maps today to tomorrow's Calendar weekday: Saturday (7) gives 7 % 7 + 1 = 1, Sunday;
        // Wednesday (4) gives 5, Thursday.
        weekly.setRepetition(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7 + 1));
        // Stored straight through the DAO, so it sits beside any other reminder rows.
        YQDaoManagerFactory.getLogicDaoManger().getDataHelper(RemindDao.class, RemindVo.class).insert(weekly);
        Alarms.initAlarm(app);
        fire(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation);
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void aReminderSwitchedOffAfterTheDaysFirstCheckDoesNotFire() throws Exception {
        RemindFactory.getInstance().addDefaultRemindList();
        Alarms.initAlarm(app);
        PendingIntent alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation;
        clockAt(10, 0);
        // The first firing of the day, before anything is changed.
        fire(alarm);

        MeasureRemindActivity screen = Robolectric.buildActivity(MeasureRemindActivity.class).setup().get();
        ImageView evening = screen.findViewById(R.id.tipImage3);
        // Waits until the screen has loaded the reminders and shows this one as on, so the click
        // below turns it off.
        Demo.waitFor(evening::isSelected);
        evening.performClick();

        clockAt(20, 35);
        fire(alarm);
        // The 20:35 firing finds the reminder switched off and posts nothing.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }
}
