package com.solrivex.zefit.logic.remind.interfaces;

import com.solrivex.zefit.logic.remind.vo.RemindVo;

import java.util.List;

/**
 * 功能描述:提醒数据操作接口类
 */

public interface IRemindManager {

    /**
     * 获取所有提醒列表
     * @return
     */
    public List<RemindVo> getAllRemindList();

    /**
     * 如果没有默认提醒数据，则新增默认提醒数据
     */
    public void addDefaultRemindList();


    /**
     * 根据时间修改提醒状态
     * @param remindTime
     * @param isReminder
     */
    public void modifyRemindStatus( String remindTime, String isReminder);
}
