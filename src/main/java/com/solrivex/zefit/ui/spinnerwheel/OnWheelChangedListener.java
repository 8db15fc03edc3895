package com.solrivex.zefit.ui.spinnerwheel;

/**
 * Wheel changed listener interface.
 * {@link OnWheelChangedListener#onChanged(AbstractWheel, int, int)} is called
 * whenever current wheel positions is changed: Current Item changed Wheel
 * scrolling is finished
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param oldValue
	 *            the old value of current item
	 * @param newValue
	 *            the new value of current item
	 */
	void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
