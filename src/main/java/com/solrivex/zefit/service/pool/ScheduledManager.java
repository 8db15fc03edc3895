/*
 * Runs a database check every three seconds on a single-thread scheduler, starting five seconds
 * after the one instance is created. createInstance builds that instance lazily and the
 * constructor schedules the task at once, so getting the instance is what starts the checks. stop
 * shuts the scheduler down, and since start is private and only called from the constructor, the
 * same instance never schedules again.
 */
package com.solrivex.zefit.service.pool;

import com.zenmelin.service.log.Logger;
import com.solrivex.zefit.service.db.YQDaoManagerFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * <dl>
 * <dd>Description:定时任务线程管理类 </dd>
 */
public class ScheduledManager
{
    
    private final static String TAG = ScheduledManager.class.getSimpleName();

    
    private static ScheduledManager scheduledManager;
    
    // 定时任务间隔3s
    private final static int TASK_QOS_PERIOD = 3 * 1000;
    
    // 延迟5s启动定时任务
    private final static int TASK_INITIAL_DELAY = 5 * 1000;
    
    /**
     * With one thread and scheduleAtFixedRate, runs never overlap; a run longer than 3 s delays
     * the next one instead of running alongside it.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    
    private Runnable runTaskThread = new Runnable()
    {
        @Override
        public void run()
        {   
            // A RuntimeException is caught because a periodic task that throws gets no further
            // runs; logging it keeps the three-second check going.
            try
            {
                Logger.i(TAG, "check database status.", false);
                YQDaoManagerFactory.handleDatabaseCloseExcpetion();
            }
            catch (RuntimeException e)
            {
                Logger.i(TAG, "check database status failed: " + e, false);
            }

        }
    };
    
    private ScheduledManager()
    {
        // 启动定时任务
        start();
    }
    
    /**
     * 启动定时任务
     */
    private void start()
    {
        scheduler.scheduleAtFixedRate(runTaskThread,
                TASK_INITIAL_DELAY,
                TASK_QOS_PERIOD,
                TimeUnit.MILLISECONDS);
    }
    
    /**
     * 停止所有定时任务线程池
     */    
    public void stop()
    {
        // shutdownNow interrupts a running check and drops pending runs. The static reference is
        // kept, so createInstance returns this same instance afterwards.
        scheduler.shutdownNow();
    }
    

    /**
     * 创建实例
     * 
     * @return
     */
    public synchronized static ScheduledManager createInstance()
    {
        // Synchronized lazy creation ensures only one scheduler is ever started through this
        // method.
        if (null == scheduledManager)
        {
            scheduledManager = new ScheduledManager();
        }
        return scheduledManager;
    }

  

}
