/*
 * DAO for RemindVo rows with a Long key type; createTable supplies the DDL for the measure_remind
 * table.
 */
package com.solrivex.zefit.logic.remind.dao;

import com.zenmelin.service.db.base.BaseDao;
import com.solrivex.zefit.logic.remind.vo.RemindVo;

public class RemindDao extends BaseDao<RemindVo, Long> {

    @Override
    protected String createTable() {
        StringBuilder sb = new StringBuilder();
        // "if not exists" lets this statement run again without failing when the table is already
        // there; all four columns are TEXT.
        sb.append("create table if not exists measure_remind (");
        sb.append("setId TEXT, ");
        sb.append("remindTime TEXT, ");
        sb.append("isReminder TEXT, ");
        sb.append("repetition TEXT ); ");
        return sb.toString();
    }

}
