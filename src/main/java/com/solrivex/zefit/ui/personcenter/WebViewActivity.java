/*
 * Full-screen page viewer: the intent's title and url extras fill a title bar and a WebView, and
 * the back image closes the screen. BaseActivity's creation hooks do all the setup. The two data
 * hooks stay empty because nothing is loaded beyond the page itself.
 */
package com.solrivex.zefit.ui.personcenter;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.widget.ProgressWebView;

/**
 * Shows the page of the "url" extra under the "title" extra; links open in the same view.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.webview_back)
    ImageView webviewBack;
    @Bind(R.id.webview_title)
    TextView webviewTitle;
    @Bind(R.id.webview_content)
    ProgressWebView webviewContent;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);
        // Must come after setContentView, since the binder looks the views up in the inflated
        // layout; the fields are null until then.
        ButterKnife.bind(this);
        webviewTitle.setText(getIntent().getStringExtra("title"));
        webviewContent.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webviewContent.setWebViewClient(new WebViewClient());
        webviewContent.loadUrl(getIntent().getStringExtra("url"));
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        webviewBack.setOnClickListener(this);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {
    }

    @Override
    protected void onCreateTaskAddView() {
    }

    @Override
    public void onClick(View v) {
        // Only the back image gets this listener, so any click that reaches here closes the
        // screen.
        finish();
    }
}
