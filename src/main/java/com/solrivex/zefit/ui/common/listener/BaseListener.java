package com.solrivex.zefit.ui.common.listener;

/**
 * 监听器基础接口
 */
public interface BaseListener {

}
