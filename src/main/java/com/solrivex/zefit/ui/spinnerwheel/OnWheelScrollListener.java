package com.solrivex.zefit.ui.spinnerwheel;

/**
 * Wheel scrolled listener interface. The listener is used to notify
 * {@link AbstractWheel} that scrolling is still in progress.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingStarted(AbstractWheel wheel);

	/**
	 * Callback method to be invoked when scrolling ended.
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingFinished(AbstractWheel wheel);
}
