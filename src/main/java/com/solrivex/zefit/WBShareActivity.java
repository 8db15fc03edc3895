/*
 * Subclasses Umeng's Weibo share callback activity and adds no behavior of its own.
 */
package com.solrivex.zefit;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
