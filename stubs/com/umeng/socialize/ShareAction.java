// Stand-in for Umeng's share SDK share action (a plain stand-in; no SDK is bundled): it keeps what
// is set on it, and share()/open() answer through onError on the main Looper, as the SDK does when
// the platform's app is not installed. open() answers for the first platform of the display list.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;
    private String text;
    private UMImage image;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list == null ? new SHARE_MEDIA[0] : list;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        answer(platform);
    }

    public void open() {
        // Umeng's SDK shows a share board of the display list here; this stub shows nothing and
        // answers at once.
        answer(displayList.length > 0 ? displayList[0] : platform);
    }

    private void answer(final SHARE_MEDIA target) {
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        NotInstalled.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(target, NotInstalled.error(target));
            }
        });
    }
}
