/*
 * Starts WebViewActivity with title and url extras and checks two things: the title view shows the
 * title, and the WebView was asked to load exactly that URL. This is done for a URL with a query
 * string and for a plain page.
 */
package com.solrivex.zefit.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrivex.zefit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** Starts the screen with the extras MeasureFragment (month report) and SettingsActivity (terms) put in. */
    private static void assertShows(String title, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.webview_title)).getText().toString());
        // getLastLoadedUrl is Robolectric's record of the last loadUrl call; no page is actually
        // fetched.
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webview_content)).getLastLoadedUrl());
    }

    @Test
    public void showsTheTitleAndLoadsTheUrl() {
        assertShows("月度报告", "https://report-host.example/report.jsp?profileId=p1&month=2024-5-1");
        assertShows("使用条款", "http://vendor.example/app/privacypolicy.html");
    }
}
