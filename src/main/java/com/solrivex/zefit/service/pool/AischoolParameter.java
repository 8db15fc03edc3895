/*
 * Supplies thread pool settings for one pool type by forwarding every IPoolParameter getter to the
 * ThreadPoolParamter obtained for that type. Instances are made only through getInstance, which
 * caches one object per type in a static map, so repeated calls with the same type return the same
 * object. The getters keep no state of their own.
 */
package com.solrivex.zefit.service.pool;

import com.zenmelin.service.pool.interfaces.IPoolParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * <dl>
 * <dd>描述:线程参数</dd>
 * </dl>
 * 
 */
public class AischoolParameter implements IPoolParameter
{
    /**
     * 按线程池类型缓存的参数对象
     */
    private static Map<String, IPoolParameter> poolParameterMap = new HashMap<String, IPoolParameter>();
    
    /**
     * Wrapped settings source for this instance's type. It is fixed in the constructor, and every
     * getter reads from it.
     */
    private ThreadPoolParamter threadPoolParamter;
    
    /**
     * Private so that callers go through getInstance and its per-type cache instead of creating
     * duplicates.
     */
    private AischoolParameter(int type)
    {
        threadPoolParamter = ThreadPoolParamter.getInstance(type);
    }
    
    /**
     * corePool
     * @return
     */
    @Override
    public int getCorePoolSize()
    {
        return threadPoolParamter.getCorePoolSize();
    }
    
    /**
     * maximumPool
     * @return
     * @see com.zenmelin.service.pool.interfaces.IPoolParameter#getMaximumPoolSize()
     */
    @Override
    public int getMaximumPoolSize()
    {
        return threadPoolParamter.getMaximumPoolSize();
    }
    
    /**
     * KeepAliveTime
     * @return
     * @see com.zenmelin.service.pool.interfaces.IPoolParameter#getKeepAliveTime()
     */
    @Override
    public long getKeepAliveTime()
    {
        return threadPoolParamter.getKeepAliveTime();
    }
    
    /**
     * poolQueueSize
     * @return
     * @see com.zenmelin.service.pool.interfaces.IPoolParameter#getPoolQueueSize()
     */
    @Override
    public int getPoolQueueSize()
    {
        return threadPoolParamter.getPoolQueueSize();
    }
    
    /**
     * AllowCoreThreadTimeOut
     * @return
     * @see com.zenmelin.service.pool.interfaces.IPoolParameter#isAllowCoreThreadTimeOut()
     */
    @Override
    public boolean isAllowCoreThreadTimeOut()
    {
        return threadPoolParamter.isAllowCoreThreadTimeOut();
    }
    
    /**
     * 获取指定类型的线程参数，不存在时创建并缓存
     * @param type
     * @return
     */
    public synchronized static IPoolParameter getInstance(int type)
    {
        // The method is synchronized, so the lookup and put on the shared HashMap cannot create
        // two instances for one type. The int is keyed by its decimal string, so TYPE_WORK_THREAD
        // (10) is stored under "10".
        IPoolParameter result = poolParameterMap.get(String.valueOf(type));
        if (result == null)
        {
            // On a miss, the wrapper is built, which asks ThreadPoolParamter for that type, and is
            // stored before being returned.
            result = new AischoolParameter(type);
            poolParameterMap.put(String.valueOf(type), result);
        }
        return result;
    }
}
