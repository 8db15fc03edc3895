// Stand-in for Umeng's share SDK WeChat callback screen (a plain stand-in; no SDK is bundled):
// a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
