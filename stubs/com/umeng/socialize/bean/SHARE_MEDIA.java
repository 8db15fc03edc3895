// Stand-in for Umeng's share SDK platform enum (a plain stand-in; no SDK is bundled).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, SINA, WEIXIN, WEIXIN_CIRCLE
}
