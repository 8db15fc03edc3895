package com.solrivex.zefit.activity;

import com.avos.avoscloud.AVObject;

/**
 * Callbacks interface that activities using the navigation drawer must implement.
 */
public interface NavigationDrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */
    void onNavigationDrawerItemSelected(int position);

    /**
     * Tells the hosting activity the drawer's account changed, passing that account's AVObject.
     */
    void onAccountChange(AVObject obj);
}
