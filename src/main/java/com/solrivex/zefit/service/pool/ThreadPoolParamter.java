/*
 * Supplies pool sizing per pool type. getInstance builds one settings object per type on first
 * request and caches it in a static map, so later calls with the same type get the same object.
 * The constructor picks the sizes from the type and the CPU count. The keep-alive time and queue
 * size always come from the ThreadPoolConstant defaults.
 */
package com.solrivex.zefit.service.pool;

import java.util.HashMap;
import java.util.Map;

/**
 * <dl>
 * <dd>描述:按线程池类型(ThreadPoolConstant.TYPE_*)给出的线程池参数</dd>
 * </dl>
 */
public class ThreadPoolParamter
{
    /**
     * Only the synchronized getInstance reads or writes this map.
     */
    private static Map<Integer, ThreadPoolParamter> paramterMap = new HashMap<Integer, ThreadPoolParamter>();
    
    private int corePoolSize;
    
    private int maximumPoolSize;
    
    private long keepAliveTime = ThreadPoolConstant.KEEP_ALIVE_TIME;
    
    private int poolQueueSize = ThreadPoolConstant.DEFAULT_WORK_QUEUE_SIZE;
    
    private boolean allowCoreThreadTimeOut;
    
    /**
     * Download: 2..3 threads. Work: CPU-based core, up to twice that. Background: one thread
     * whose core may time out. Unknown types get the work settings.
     */
    private ThreadPoolParamter(int type)
    {
        // Only the work branch and the default branch use the CPU count; for example, 4 cores give
        // a core size of 5 and a maximum of 9.
        int cpu = Runtime.getRuntime().availableProcessors();
        switch (type)
        {
            case ThreadPoolConstant.TYPE_OTHER_DOWNLOAD:
                corePoolSize = 2;
                maximumPoolSize = 3;
                break;
            case ThreadPoolConstant.TYPE_BACK_RUN_THREAD:
                corePoolSize = 1;
                maximumPoolSize = 2;
                // This is the only place the flag is set, so it stays false for the download and
                // work types.
                allowCoreThreadTimeOut = true;
                break;
            case ThreadPoolConstant.TYPE_WORK_THREAD:
            default:
                corePoolSize = cpu + 1;
                maximumPoolSize = cpu * 2 + 1;
                break;
        }
    }
    
    public synchronized static ThreadPoolParamter getInstance(int type)
    {
        ThreadPoolParamter result = paramterMap.get(type);
        if (result == null)
        {
            result = new ThreadPoolParamter(type);
            paramterMap.put(type, result);
        }
        return result;
    }
    
    public int getCorePoolSize()
    {
        return corePoolSize;
    }
    
    public int getMaximumPoolSize()
    {
        return maximumPoolSize;
    }
    
    public long getKeepAliveTime()
    {
        return keepAliveTime;
    }
    
    public int getPoolQueueSize()
    {
        return poolQueueSize;
    }
    
    public boolean isAllowCoreThreadTimeOut()
    {
        return allowCoreThreadTimeOut;
    }
}
