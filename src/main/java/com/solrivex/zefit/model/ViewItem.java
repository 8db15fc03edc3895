package com.solrivex.zefit.model;

/**
 * Public mutable row model. type starts at 0 unless it is set.
 */
public class ViewItem {
    public int icon;
    public int title; //info title
    public String content; //info content
    public int arraw;
    public int type = 0;
}
