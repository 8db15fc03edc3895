/*
 * Fills the About screen, with content chosen by the MY_CHANNEL meta-data value. When that value
 * is absent or equals "normal", ignoring case, the Weibo, WeChat and company-info entries open
 * their screens. For any other channel those entries are hidden and the company label shows
 * Logic's company name, or the app name when that is null. The version label comes from the
 * package manager on every channel. The QR-code entries send either a bundled drawable id or a URL
 * from Logic, depending on whether Logic has one.
 */
package com.solrivex.zefit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.personcenter.WebViewActivity;
import com.solrivex.zefit.util.Logic;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        View back = findViewById(R.id.back);
        // true unless the build is for a non-"normal" channel
        boolean isNew = true;
        // If the lookup throws, for example with no meta-data bundle, isNew keeps its initial true
        // and the normal-channel layout is used.
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String msg = appInfo.metaData.getString("MY_CHANNEL");
            // For example, a missing value or "Normal" gives true, while any other string gives
            // false.
            isNew = msg==null||msg.equalsIgnoreCase("normal");
        } catch (Exception e) {

        }

        // Each view lookup is null-checked, so layouts without a given view still load.
        if (back!=null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // Only non-normal channels change the company label; normal channels keep whatever text
        // the layout defines.
        if (!isNew) {
            TextView text = (TextView)findViewById(R.id.company);
            if (text!=null) {
                if (Logic.getDefault().getCompany()!=null) {
                    text.setText(Logic.getDefault().getCompany());
                } else {
                    text.setText(R.string.app_name);
                }
            }
        }

        View weibo = findViewById(R.id.weibo);
        if (weibo!=null) {
            // On normal channels the view stays visible with a click handler; otherwise it is
            // removed from layout with GONE rather than merely hidden.
            if (isNew) {
                weibo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoWeibo();
                    }
                });
            } else {
                weibo.setVisibility(View.GONE);
            }
        }
        View wechat = findViewById(R.id.wechat);
        if (wechat!=null) {
            if (isNew) {
                wechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoWechat();
                    }
                });
            } else {
                wechat.setVisibility(View.GONE);
            }
        }
        View info = findViewById(R.id.info);
        if (info!=null) {
            if (isNew) {
                info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoInfo();
                    }
                });
            } else {
                info.setVisibility(View.GONE);
            }
        }

        TextView version = (TextView)findViewById(R.id.version);
        if (version!=null) {
            // Passing this activity works because the static helper needs only a Context.
            version.setText(getAppVersionName(this));
        }
    }

    /**
     * Returns the installed package's versionName, or "" when it is null, empty, or the lookup
     * throws; the exception is logged under the tag VersionInfo and not rethrown.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    private void gotoWeibo() {
        // QrcodeActivity receives a drawable resource id under "image" when Logic has no Weibo
        // value, or that value under "imageURL" otherwise; the title is the same either way.
        if (Logic.getDefault().getWeibo()==null) {
            Intent intent = new Intent(this, QrcodeActivity.class);
            intent.putExtra("title","微博");
            intent.putExtra("image", R.drawable.sina_qrcode);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, QrcodeActivity.class);
            intent.putExtra("title","微博");
            intent.putExtra("imageURL", Logic.getDefault().getWeibo());
            startActivity(intent);
        }
    }

    private void gotoWechat() {
        // Same rule as gotoWeibo: the bundled drawable under "image" is used only when Logic has
        // no WeChat value, and that value is sent under "imageURL" otherwise.
        if (Logic.getDefault().getWechat()==null) {
            Intent intent = new Intent(this, QrcodeActivity.class);
            intent.putExtra("title","微信");
            intent.putExtra("image", R.drawable.sina_qrcode);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, QrcodeActivity.class);
            intent.putExtra("title","微信");
            intent.putExtra("imageURL", Logic.getDefault().getWechat());
            startActivity(intent);
        }
    }

    private void gotoInfo() {
        // Opens the fixed company-introduction URL in WebViewActivity with a fixed title.
        Intent intent = new Intent(this,WebViewActivity.class);
        intent.putExtra("url","http://vendor.example/");
        intent.putExtra("title","公司简介");
        startActivity(intent);
    }
}
