/*
 * Hands out the process manager as an IApplicationProcess. Every call goes through
 * SingletonFactory, so callers share whatever instance that factory caches for
 * ApplicationProcessImpl.
 */
package com.solrivex.zefit.logic.common.appprocess;

import com.zenmelin.service.base.SingletonFactory;
import com.solrivex.zefit.logic.common.appprocess.interfaces.IApplicationProcess;
import com.solrivex.zefit.logic.common.appprocess.manager.ApplicationProcessImpl;

public class ApplicationProcessFactory {

    /**
     * Callers get the interface type only, so the concrete ApplicationProcessImpl can change
     * without touching them.
     */
    public static IApplicationProcess getIApplicationProcess() {
        return SingletonFactory.getInstance(ApplicationProcessImpl.class);
    }
}
