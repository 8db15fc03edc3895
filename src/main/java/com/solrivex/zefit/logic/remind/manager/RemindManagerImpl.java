/*
 * Reminder operations built on one RemindDao taken from the logic database. getAllRemindList
 * returns the stored reminders. addDefaultRemindList seeds three daily reminders, but only into an
 * empty table. modifyRemindStatus switches the isReminder flag of rows chosen by their time
 * string. Call addDefaultRemindList before the first listing if the defaults are expected to
 * appear.
 */
package com.solrivex.zefit.logic.remind.manager;

import com.solrivex.zefit.logic.remind.dao.RemindDao;
import com.solrivex.zefit.logic.remind.interfaces.IRemindManager;
import com.solrivex.zefit.logic.remind.vo.RemindVo;
import com.solrivex.zefit.service.db.YQDaoManagerFactory;

import java.util.List;
import java.util.UUID;

public class RemindManagerImpl implements IRemindManager {

    private RemindDao remindDao;

    public RemindManagerImpl(){
        // getLogicDaoManger resolves to the manager for logic.db, so reminders are stored there
        // and not in service.db or user.db.
        remindDao = YQDaoManagerFactory.getLogicDaoManger().getDataHelper(RemindDao.class,RemindVo.class);
    }

    /**
     * 获取所有提醒列表
     */
    @Override
    public List<RemindVo> getAllRemindList() {

        // A RemindVo with no field set is the query example; the interface documents this call as
        // returning every reminder.
        RemindVo remindVo = new RemindVo();
        return remindDao.query(remindVo, RemindVo.class);
    }

    @Override
    public void addDefaultRemindList() {
        long count = remindDao.queryCount(null);
        // Seeding happens only when the row count is zero, so calling this again does not
        // duplicate the defaults. Each default gets a fresh random UUID as its setId.
        if(count <= 0){ // 如果提醒表中没有数据，默认新增几条
            RemindVo remindVo ;

            remindVo = new RemindVo();
            remindVo.setSetId(UUID.randomUUID().toString());
            remindVo.setRemindTime("09:00");
            remindVo.setIsReminder("true");
            // The values 1 through 7, joined by '|'.
            remindVo.setRepetition("1|2|3|4|5|6|7");
            remindDao.insert(remindVo);

            remindVo = new RemindVo();
            remindVo.setSetId(UUID.randomUUID().toString());
            remindVo.setRemindTime("13:00");
            remindVo.setIsReminder("true");
            remindVo.setRepetition("1|2|3|4|5|6|7");
            remindDao.insert(remindVo);

            remindVo = new RemindVo();
            remindVo.setSetId(UUID.randomUUID().toString());
            remindVo.setRemindTime("20:35");
            remindVo.setIsReminder("true");
            remindVo.setRepetition("1|2|3|4|5|6|7");
            remindDao.insert(remindVo);
        }
    }

    @Override
    public void modifyRemindStatus( String remindTime, String isReminder) {
        // whereValue selects rows by remindTime, and modifyValue carries only the new isReminder.
        // Every row whose time equals the given string, for example "13:00", gets the same flag,
        // because setId plays no part.
        RemindVo whereValue = new RemindVo();
        whereValue.setRemindTime(remindTime);
        RemindVo modifyValue = new RemindVo();
        modifyValue.setIsReminder(isReminder);
        remindDao.update(modifyValue,whereValue);
    }

}
