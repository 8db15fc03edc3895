/*
 * Keeps one instance per class, built through the no-argument constructor and cached until
 * releaseCache is called. Lookups read the concurrent map without locking. Only creation takes the
 * class lock, and it reads the map again inside, so two racing callers still build just one
 * instance.
 */
package com.zenmelin.service.base;

import com.zenmelin.service.exception.ServiceException;
import com.zenmelin.service.exception.ServiceExceptionCode;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>Description: 单例工厂, 按Class缓存通过无参构造创建的实例</p>
 * @ClassName: SingletonFactory.java
 *
 */
public class SingletonFactory {

	private static final Map<Class<?>, Object> cache = new ConcurrentHashMap<Class<?>, Object>();

	/**
	 * Creation is serialized on the class lock. The lock is reentrant, so a constructor may ask
	 * for another singleton.
	 */
	public static <T> T getInstance(Class<T> clazz) {
		Object instance = cache.get(clazz);
		if (instance == null) {
			synchronized (SingletonFactory.class) {
				instance = cache.get(clazz);
				if (instance == null) {
					try {
						Constructor<T> constructor = clazz.getDeclaredConstructor();
						// Allows private constructors, so a class can hide its constructor and
						// still be created here.
						constructor.setAccessible(true);
						instance = constructor.newInstance();
					} catch (Exception e) {
						// Any reflection failure, such as a missing no-argument constructor or one
						// that throws, becomes an unchecked ServiceException. Nothing is cached
						// then, so a later call tries again.
						throw new ServiceException(ServiceExceptionCode.defaultExceptionCode.getCodeValue(),
								"create singleton " + clazz.getName() + " failed.", e);
					}
					cache.put(clazz, instance);
				}
			}
		}
		return clazz.cast(instance);
	}

	/**
	 * 清空缓存, 之后的getInstance会重新创建实例
	 */
	public static void releaseCache() {
		synchronized (SingletonFactory.class) {
			cache.clear();
		}
	}
}
