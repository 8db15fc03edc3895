/*
 * Runtime-retained field annotation, readable by reflection, carrying a single fuzzy flag that is
 * off unless set.
 */
package com.zenmelin.service.db.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段查询属性, fuzzy为true时按like模糊匹配
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DbFieldProperty {

	/**
	 * false by default, so an annotated field without the flag is not matched with like.
	 */
	boolean fuzzy() default false;
}
