/*
 * Replaces the application for tests and resets process-wide singletons before the app's own
 * startup runs, so each test's application builds fresh ones. The static fields are nulled by
 * reflection and the library caches are emptied. super.onCreate() comes last so it starts from the
 * cleared state.
 */
package com.solrivex.zefit;

import com.solrivex.zefit.ui.app.ZifitApplication;
import com.solrivex.zefit.ui.common.tools.ZefitControlManager;
import com.solrivex.zefit.util.Logic;
import com.solrivex.ztfit.db.DeviceDBHelper;
import com.zenmelin.service.base.SingletonFactory;
import com.zenmelin.service.db.DaoManagerFactory;

import java.lang.reflect.Field;

/**
 * The app's own application, started as a new process would start it: Robolectric keeps static
 * state between tests, so the singletons of the previous test are dropped first.
 */
public class TestApplication extends ZifitApplication {
    @Override
    public void onCreate() {
        clear(ZifitApplication.class, "instance");
        clear(DeviceDBHelper.class, "cityHelper");
        clear(Logic.class, "logic");
        SingletonFactory.releaseCache();
        DaoManagerFactory.getDaoManagerCache().clear();
        ZefitControlManager.clear();
        super.onCreate();
    }

    /**
     * Sets a static field to null. A renamed or missing field fails every test with
     * IllegalStateException rather than leaving stale state behind.
     */
    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
