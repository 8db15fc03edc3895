// Stand-in for Umeng's share SDK web-link media (a plain stand-in; no SDK is bundled): keeps the URL.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }
}
