// Stand-in for Umeng's share SDK Weibo callback screen (a plain stand-in; no SDK is bundled):
// a plain Activity.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
