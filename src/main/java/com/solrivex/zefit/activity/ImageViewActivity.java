/*
 * An empty activity that adds nothing to BaseActivity.
 */
package com.solrivex.zefit.activity;

public class ImageViewActivity extends BaseActivity {
}
