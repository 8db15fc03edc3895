/*
 * Empty serializable root of entity classes; each subclass declares every field it maps.
 */
package com.zenmelin.service.entity;

import java.io.Serializable;

/**
 * <p>Description: 实体基类. 不声明字段, BaseDao只映射子类自身声明的字段</p>
 * @ClassName: BaseEntity.java
 *
 */
public abstract class BaseEntity<T> implements Serializable {

	private static final long serialVersionUID = 1L;

}
