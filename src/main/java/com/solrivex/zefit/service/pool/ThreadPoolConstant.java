/*
 * Holds shared thread pool constants: numeric pool type identifiers, a default work queue size of
 * 100 and a keep-alive time of 5000.
 */
package com.solrivex.zefit.service.pool;

public final class ThreadPoolConstant
{
    /**
     * 默认工作队列大小
     */
    public static final Integer DEFAULT_WORK_QUEUE_SIZE = 100;
    
    /**
     * 类型-下载线程
     */
    public static final int TYPE_OTHER_DOWNLOAD = 0;
    
    /**
     * 类型-工作线程池
     */
    public static final int TYPE_WORK_THREAD = 10;
    /**
     * 类型-后台任务
     */
    public static final int TYPE_BACK_RUN_THREAD = 12;
    
    /**
     * KeepAliveTime
     */
    public static final long KEEP_ALIVE_TIME = 5000L;
    
}
