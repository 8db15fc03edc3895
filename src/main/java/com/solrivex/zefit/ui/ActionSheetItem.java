/*
 * Pairs a row's text with an optional tap action for ActionSheet.
 */
package com.solrivex.zefit.ui;

/**
 * One choice of an ActionSheet: its text and what a tap on it does.
 */
public class ActionSheetItem {

    public interface ActionSheetItemOnClickListener {
        void onClick();
    }

    /**
     * These fields are package-private and read directly by ActionSheet; listener may be null.
     */
    final String title;
    final ActionSheetItemOnClickListener listener;

    public ActionSheetItem(String title, ActionSheetItemOnClickListener listener) {
        this.title = title;
        this.listener = listener;
    }
}
