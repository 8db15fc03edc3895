// Stand-in for Youzan's shop SDK: what the shop page offers to share.
package com.youzan.sdk;

public class YouzanShareData {
}
