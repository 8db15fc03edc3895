/*
 * Declares the WeChat callback activity, taking all its behaviour from Umeng's WXCallbackActivity.
 */
package com.solrivex.zefit.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends com.umeng.socialize.weixin.view.WXCallbackActivity {
}
