package com.zenmelin.service.db.interfaces;

import java.io.Serializable;

/**
 * <p>Description: DAO标记接口, T为实体类型, ID为主键类型</p>
 * @ClassName: IBaseDao.java
 *
 */
public interface IBaseDao<T, ID extends Serializable> {

}
