/*
 * Listener that ZefitControlManager.subClassChangeNotify calls through onChange.
 */
package com.solrivex.zefit.ui.common.listener;

public interface OnSubClassChangeListener extends BaseListener{

	public void onChange();
	
}
