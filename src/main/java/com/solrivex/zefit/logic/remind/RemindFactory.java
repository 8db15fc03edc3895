/*
 * Gives callers the reminder manager through the IRemindManager interface, taken from
 * SingletonFactory.getInstance with the RemindManagerImpl class.
 */
package com.solrivex.zefit.logic.remind;

import com.zenmelin.service.base.SingletonFactory;
import com.solrivex.zefit.logic.remind.interfaces.IRemindManager;
import com.solrivex.zefit.logic.remind.manager.RemindManagerImpl;

public class RemindFactory {

    public static IRemindManager getInstance(){
        return SingletonFactory.getInstance(RemindManagerImpl.class);
    }
}
