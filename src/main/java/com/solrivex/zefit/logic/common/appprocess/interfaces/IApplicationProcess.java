package com.solrivex.zefit.logic.common.appprocess.interfaces;

import android.app.Activity;
import android.app.ActivityManager;

import java.util.List;

/**
 * Looks up running processes and keeps a registry of live activities, ordered by when each was
 * last added.
 */
public interface IApplicationProcess {
    public ActivityManager getActivityManager();

    /**
     * @param processName
     * @return the pid
     */
    public int getPidByProcessName(String processName);

    /**
     * @param processName
     * @return the pid list
     */
    public List<Integer> getPidListByProcessName(String processName);

    /**
     * @param processName
     * @return if true is top running else is not top running
     */
    public boolean isRunningTasks(int maxNum, String processName);

    public void addActivity(Activity activity);

    public void removeActivity(Activity activity);

    public List<Activity> getActivityList();

    Activity getLastActivity();

    /**
     * Finishes registered activities and then kills the current process.
     */
    public void realExitProcess();

    public boolean isAppOnForeground();
}
