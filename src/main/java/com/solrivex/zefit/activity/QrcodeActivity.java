/*
 * Shows an image, usually a QR code, under a title taken from the intent; the back button just
 * closes the screen.
 */
package com.solrivex.zefit.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrivex.zefit.R;

/**
 * Shows a QR code under a title: the drawable given as "image", or the picture at "imageURL".
 */
public class QrcodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));

        ImageView image = (ImageView) findViewById(R.id.image);
        String url = getIntent().getStringExtra("imageURL");
        // A non-empty imageURL wins over the image resource; null and "" both fall through to the
        // resource.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).dontAnimate().into(image);
        } else {
            int res = getIntent().getIntExtra("image", 0);
            // 0 means no resource was passed, and the image is then left blank.
            if (res != 0) {
                image.setImageResource(res);
            }
        }
    }
}
