/*
 * Tracks the app's live activities and answers process and task queries through the system
 * ActivityManager. Activities register in addActivity and unregister in removeActivity, and both
 * keep lastActivity pointing at the newest entry in the shared list. realExitProcess uses that
 * list to finish every activity before releasing singletons, closing the database and killing the
 * process. The constructor reads the application context from the ApplicationServiceInfo
 * singleton, so that singleton must already hold a context when this class is first created.
 */
package com.solrivex.zefit.logic.common.appprocess.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;

import com.zenmelin.service.base.SingletonFactory;
import com.zenmelin.service.log.Logger;
import com.solrivex.zefit.logic.common.appprocess.interfaces.IApplicationProcess;
import com.solrivex.zefit.service.app.ApplicationServiceInfo;
import com.solrivex.zefit.service.db.YQDaoManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApplicationProcessImpl implements IApplicationProcess {

    private static final String TAG = ApplicationProcessImpl.class.getSimpleName();

    public static final int MAX_SERVICE_NUM = 10000;

    private ActivityManager activityManager = null;
    /**
     * Kept in registration order, with the oldest first and the newest last; the copy-on-write
     * list lets other threads iterate a snapshot while activities are added or removed.
     */
    private List<Activity> activityList = null;
    /**
     * Always mirrors the tail of activityList after addActivity or removeActivity, or null once
     * the list is empty.
     */
    private Activity lastActivity;

    public ApplicationProcessImpl() {
        activityManager = (ActivityManager) SingletonFactory.getInstance(ApplicationServiceInfo.class).getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        activityList = new CopyOnWriteArrayList<Activity>();
    }

    public ActivityManager getActivityManager() {
        return activityManager;
    }

    public int getPidByProcessName(String processName) {
        // Stays -1 when the system returns no process list, an empty list, or no process with that
        // exact name.
        int pid = -1;
        List<RunningAppProcessInfo> runningAppProcessList = activityManager.getRunningAppProcesses();
        if (null != runningAppProcessList && !runningAppProcessList.isEmpty()) {
            for (RunningAppProcessInfo runningAppProcessInfo : runningAppProcessList) {
                // Exact name match, and the first match wins; processName must be non-null because
                // equals is called on it.
                if (processName.equals(runningAppProcessInfo.processName)) {
                    pid = runningAppProcessInfo.pid;
                    break;
                }
            }
        }
        return pid;
    }

    public List<Integer> getPidListByProcessName(String processName) {
        List<Integer> pidList = new ArrayList<Integer>();
        List<RunningAppProcessInfo> runningAppProcessList = activityManager.getRunningAppProcesses();
        if (null != runningAppProcessList && !runningAppProcessList.isEmpty()) {
            for (RunningAppProcessInfo runningAppProcessInfo : runningAppProcessList) {
                // Prefix match. For example, "com.solrivex.zefit" also matches
                // "com.solrivex.zefit:remote". processName must not be null.
                if (runningAppProcessInfo.processName.startsWith(processName)) {
                    pidList.add(Integer.valueOf(runningAppProcessInfo.pid));
                }
            }
        }
        return pidList;
    }

    public boolean isRunningTasks(int maxNum, String processName) {
        boolean bool = false;
        // The system lists tasks most recent first, so only element 0 is inspected; maxNum only
        // limits how many tasks are fetched.
        List<RunningTaskInfo> runningTaskList = activityManager.getRunningTasks(maxNum);
        if (runningTaskList != null && !runningTaskList.isEmpty()) {
            RunningTaskInfo runningTaskInfo = runningTaskList.get(0);
            // Prefix match on the top activity's package, so "com.solrivex" would also match
            // "com.solrivex.zefit".
            if (runningTaskInfo.topActivity.getPackageName().startsWith(processName)) {
                bool = true;
            }
        }
        return bool;
    }

    public void addActivity(Activity activity) {
        Logger.i(TAG, "gaby manage activity addActivityObject object = "
                + activity, false);
        // Re-adding an activity moves it to the end, so the list stays unique: [A, B] plus A gives
        // [B, A], and lastActivity becomes A.
        if (activityList.contains(activity)) {
            activityList.remove(activity);
            activityList.add(activity);
        } else {
            activityList.add(activity);
        }

        lastActivity = activity;
        Logger.i(TAG, "gaby manage activity size = " + activityList.size(),
                false);
    }

    public void removeActivity(Activity activity) {
        Logger.i(TAG, "gaby manage activity removeActivityObject object = "
                + activity, false);
        activityList.remove(activity);

        // After a removal, the newest remaining activity becomes last: [B, A] minus A leaves
        // lastActivity = B, and an empty list leaves null.
        int size = activityList.size();
        if (size > 0) {
            lastActivity = activityList.get(size - 1);
        } else {
            lastActivity = null;
        }
        Logger.i(TAG, "gaby manage activity size = " + activityList.size(),
                false);
    }

    /**
     * Returns the live registry itself, so changes a caller makes to it change what this manager
     * tracks.
     */
    public List<Activity> getActivityList() {
        return activityList;
    }

    // 杀死进程
    public void realExitProcess() {
        if (activityList != null && !activityList.isEmpty()) {
            // Walks from the newest activity to the oldest and skips those already finishing; a
            // failure on one activity is swallowed so the rest still get finish().
            for (int i = activityList.size() - 1; i >= 0; i--) {
                try {
                    Object object = activityList.get(i);
                    if (object != null && object instanceof Activity) {
                        Activity activity = (Activity) object;
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        // Cached singletons are released and the database is closed before the process kills its
        // own pid, so nothing is left open when the process dies.
        SingletonFactory.releaseCache();
        YQDaoManagerFactory.closeDatabase();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 应用是否在前台运行
     *
     * @return the result
     */
    public boolean isAppOnForeground() {
        // Builds its own ActivityManager from the application context instead of using the field
        // set in the constructor.
        Context context = SingletonFactory.getInstance(ApplicationServiceInfo.class).getApplicationContext();
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // A null process list is reported as not in the foreground.
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    public synchronized Activity getLastActivity() {
        return lastActivity;
    }

}
