// Stand-in for Umeng's community account sources.
package com.umeng.comm.core.beans;

public enum Source {
    SELF_ACCOUNT, SINA, QQ, WEIXIN
}
