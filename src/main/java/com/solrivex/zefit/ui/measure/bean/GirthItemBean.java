/*
 * Declares only two int tags: 0 for an item, 1 for a group.
 */
package com.solrivex.zefit.ui.measure.bean;

public class GirthItemBean {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_GROUP = 1;
}
