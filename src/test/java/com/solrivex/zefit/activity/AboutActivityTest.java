/*
 * Checks the About screen's three links and the shop page. Each control is clicked, the intent it
 * started is read, and the target screen is built from that intent so its title and content can be
 * checked. The QR screen gets either a bundled drawable or an image URL, and each intent must
 * carry only one of the two extras.
 */
package com.solrivex.zefit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.personcenter.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutOpensTheQrCodesAndTheCompanyPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The WeChat image URL is set after the screen is built, yet the WeChat intent still
        // carries it. The value is therefore read at click time, not when the screen is created.
        OldUsers.logic().setWechat("http://vendor.example/wechat.png");

        about.findViewById(R.id.weibo).performClick();
        // getNextStartedActivity consumes each intent, so the three clicks are checked in turn
        // with nothing left over.
        Intent weibo = shadowOf(about).getNextStartedActivity();
        assertEquals(QrcodeActivity.class.getName(), weibo.getComponent().getClassName());
        assertFalse(weibo.hasExtra("imageURL"));
        QrcodeActivity qrcode = Robolectric.buildActivity(QrcodeActivity.class, weibo).setup().get();
        assertEquals("微博", ((TextView) qrcode.findViewById(R.id.title)).getText().toString());
        // The Weibo code comes from a packaged drawable, not from a URL.
        assertEquals(R.drawable.sina_qrcode,
                shadowOf(((ImageView) qrcode.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());

        about.findViewById(R.id.wechat).performClick();
        Intent wechat = shadowOf(about).getNextStartedActivity();
        assertEquals("http://vendor.example/wechat.png", wechat.getStringExtra("imageURL"));
        assertFalse(wechat.hasExtra("image"));

        about.findViewById(R.id.info).performClick();
        Intent info = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), info.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, info).setup().get();
        assertEquals("公司简介", ((TextView) page.findViewById(R.id.webview_title)).getText().toString());
        assertEquals("http://vendor.example/",
                shadowOf((WebView) page.findViewById(R.id.webview_content)).getLastLoadedUrl());
    }

    @Test
    public void theShopOpensItsUrl() {
        // The shop takes its address only from the url extra.
        Intent intent = new Intent().putExtra("url", "http://shop.example/");
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        assertEquals("商城", ((TextView) shop.findViewById(R.id.title)).getText().toString());
        assertEquals("http://shop.example/", shadowOf((WebView) shop.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
