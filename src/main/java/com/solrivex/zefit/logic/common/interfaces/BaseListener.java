/*
 * Declares an empty marker interface that listener types can implement.
 */
package com.solrivex.zefit.logic.common.interfaces;

public interface BaseListener {
    //监听器标记接口
}
