// Stand-in for Umeng's share SDK settings: keeps the debug switch.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
