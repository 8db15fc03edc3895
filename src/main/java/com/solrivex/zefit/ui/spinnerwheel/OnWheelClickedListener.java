package com.solrivex.zefit.ui.spinnerwheel;

/**
 * Wheel clicked listener interface. The listener can be used to notify user of
 * wheel item click
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * 
     * @param wheel
     *            the wheel view
     * @param itemIndex
     *            the index of clicked item
     */
    void onItemClicked(AbstractWheel wheel, int itemIndex);
}
