/*
 * Listener that ZefitControlManager.changeUnitNotify calls through onChange.
 */
package com.solrivex.zefit.ui.common.listener;

public interface OnUnitChangeListener extends BaseListener{

	public void onChange();
	
}
