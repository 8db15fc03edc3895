/*
 * Screen that shows the app's version name and opens the privacy policy page in WebViewActivity
 * when the privacy text is tapped.
 */
package com.solrivex.zefit.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.activity.BaseActivity;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.aboutus_version)
    TextView aboutusVersion;
    WebView webView;
    @Bind(R.id.aboutus_yinsi)
    TextView aboutusYinsi;
    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView, because the generated binder looks the views up in
        // the layout that was just set.
        ButterKnife.bind(this);
        aboutusVersion.setText(getVersionName());
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        // The privacy text is the only view given this listener, so onClick handles just its id.
        aboutusYinsi.setOnClickListener(this);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {
    }

    @Override
    protected void onCreateTaskAddView() {

    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.aboutus_yinsi:
                // WebViewActivity receives the page title and address through the "title" and
                // "url" extras.
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", "http://vendor-site.example/app/privacypolicy.html");
                startActivity(intent);
                break;

        }
    }
}
