/*
 * Hands callers the CacheManagerImpl that SingletonFactory supplies, typed only as the
 * ICacheManager interface.
 */
package com.solrivex.zefit.logic.cache;

import com.zenmelin.service.base.SingletonFactory;
import com.solrivex.zefit.logic.cache.interfaces.ICacheManager;
import com.solrivex.zefit.logic.cache.manager.CacheManagerImpl;

public class CacheFactory {
    public static ICacheManager getInstance() {
        return SingletonFactory.getInstance(CacheManagerImpl.class);
    }

}
