/*
 * Runs the launch screen: it steps through splash image URLs from the cache while a background
 * task checks a server-side version record, then sends the user to login, profile setup or the
 * main screen. All timing goes through one Handler on the main thread: CHECK_VERSION starts the
 * check at once, and DISPLAY_IMAGE reschedules itself once a second until the images run out, then
 * posts GOMAIN. The version task and gotoMainPage share the flag field: while an update dialog is
 * up, the flag holds navigation back, and the dialog's "later" or back action clears it and
 * navigates itself.
 */
package com.solrivex.zefit.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenmelin.service.log.Logger;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.personcenter.AdditionalProfileActivity;
import com.solrivex.zefit.ui.personcenter.LoginActivity;

import java.util.List;

public class SplashActivity extends BaseActivity {

    /**
     * Message codes for MyHandler; the values must stay distinct because handleMessage dispatches
     * on them in one switch.
     */
    private final int CHECK_VERSION = 0;
    private final int UPDATA_SUCCESS = 1;
    private final int GET_UNDATAINFO_ERROR = 2;
    private final int GOMAIN = 10;
    private final int DOWN_ERROR = 3;
    private final int DISPLAY_IMAGE = 4;

    private ImageView mImageView;
    private Handler mHandler;

    /**
     * Set true once an update dialog is shown; while true, gotoMainPage does nothing, so the
     * splash waits for the dialog.
     */
    private boolean flag = false;
    /**
     * Image URLs from the cached splash setting split on ';', so "a.jpg;b.jpg" gives two entries;
     * the field stays null when the setting is null or empty.
     */
    private String[] mPictures;
    /**
     * Index of the next image showScreen will load; it only grows, so the sequence plays once.
     */
    private int mIndex = 0;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Logger.w("version", getVersionName());

        mImageView = (ImageView) this.findViewById(R.id.splashImage);
        String urls = CacheFactory.getInstance().getSplashScreen();
        if(!TextUtils.isEmpty(urls)) {
            mPictures = urls.split(";");
        }

        // Created on the main thread, so it binds to that thread's looper and every message below,
        // navigation included, is handled on the UI thread.
        mHandler = new MyHandler();

        mHandler.sendEmptyMessage(CHECK_VERSION);
        // With two URLs, image 0 shows at 0.5 s, image 1 at 1.5 s and GOMAIN fires at 2.5 s; with
        // no URLs, GOMAIN fires at 1.5 s.
        mHandler.sendEmptyMessageDelayed(DISPLAY_IMAGE, 500);
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Handles one DISPLAY_IMAGE message: it loads one image and schedules the next call one second
     * later, and once the index passes the last image it posts GOMAIN at once.
     */
    void showScreen() {
        if (mPictures == null || mPictures.length <= 0) {
            mHandler.sendEmptyMessageDelayed(GOMAIN, 1000);
        } else if (mIndex < mPictures.length) {
            // Glide loads asynchronously and keeps both the source and the transformed image in
            // its disk cache.
            Glide.with(this).load(mPictures[mIndex])
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(mImageView);
            mIndex++;

            mHandler.sendEmptyMessageDelayed(DISPLAY_IMAGE, 1000);
        } else {
            mHandler.sendEmptyMessage(GOMAIN);
        }
    }

    /**
     * 进入系统主页面
     */
    private void gotoMainPage() {
        // Blocked while a forced or pending update dialog is open. The "later" button and back
        // clear flag before calling back in.
        if (!flag) {
            // A device without Bluetooth LE only gets a toast and a report record; the navigation
            // below still runs.
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                String device_model = android.os.Build.MODEL;
                int version_sdk = android.os.Build.VERSION.SDK_INT;
                String version_release = android.os.Build.VERSION.RELEASE;
                AVObject object = AVObject.create("AndroidNotSupported");
                object.put("model", device_model);
                object.put("sdk", version_sdk);
                object.put("release", version_release);
                // saveEventually hands the record to the SDK to be saved when it can; the callback
                // ignores the outcome.
                object.saveEventually(new SaveCallback() {
                    @Override
                    public void done(AVException e) {

                    }
                });
            }
            // With no signed-in user the app goes to login; otherwise the profile lookup chooses
            // between setup and the main screen.
            if (AVUser.getCurrentUser() == null) {
                Intent it = new Intent(this, LoginActivity.class);
                startActivity(it);
                finish();
            } else {
                doLoginAfter(AVUser.getCurrentUser());
            }
        }
    }

    /**
     * Looks up the user's UserProfile rows, oldest first, using the network and falling back to
     * the local cache; each outcome starts exactly one activity and finishes the splash.
     */
    private void doLoginAfter(AVUser user) {
        AVQuery<AVObject> query = new AVQuery<>("UserProfile");
        query.whereEqualTo("userId", user.getObjectId());  // 查询条件
        query.orderByAscending("createdAt");  //排序方式
        query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);

        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (e == null) {
                    // The list is cached even when it is null or empty.
                    CacheFactory.getInstance().setUserProfileList(list);
                    if (list == null || list.isEmpty()) {
                        // No profile yet: a main profile (isMain 1) for the current user is built
                        // here without saving and passed to the setup screen with isNew true.
                        AVObject userProfile = AVObject.create("UserProfile");
                        userProfile.put("userId", AVUser.getCurrentUser().getObjectId());
                        userProfile.put("isMain", 1);

                        Intent it = new Intent(SplashActivity.this, AdditionalProfileActivity.class);
                        it.putExtra("userInfo", userProfile);
                        it.putExtra("isNew", true);
                        startActivity(it);
                        finish();
                    } else {
                        Intent it = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(it);
                        finish();
                    }
                } else {
                    // A failed query still goes to the main screen, so the user is not left on the
                    // splash.
                    Intent it = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(it);
                    finish();
                }
            }
        });
    }

    /**
     * Builds the update dialog; when canClose is false it has only the update button and back
     * cannot dismiss it.
     */
    protected void showUpdataDialog(final String appUrl, boolean canClose, String msg) {
        AlertDialog.Builder builer = new AlertDialog.Builder(SplashActivity.this);
        builer.setTitle(R.string.app_update_label);
        builer.setMessage(msg);

        builer.setCancelable(false);
        builer.setPositiveButton(R.string.update_now,
                new DialogInterface.OnClickListener() {
                    // Opens appUrl with ACTION_VIEW and leaves flag set, so GOMAIN messages that
                    // arrive later still do nothing.
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(appUrl);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                });

        if (canClose) {
            builer.setNegativeButton(R.string.update_later,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            flag = false;
                            gotoMainPage();
                        }
                    });
            // Back closes the dialog as "later" does.
            builer.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface arg0) {
                    flag = false;
                    gotoMainPage();
                }
            });
            // Overrides the setCancelable(false) above, so back can reach the cancel listener.
            builer.setCancelable(true);
        } else builer.setCancelable(false);

        builer.show();

    }

    /**
     * Fetches the Versions record off the main thread and, back on the UI thread, shows the update
     * dialog when the server code is newer.
     */
    private class GetVersionTask extends AsyncTask<String, String, AVObject> {

        @Override
        protected AVObject doInBackground(String... arg0) {
            AVObject result = null;
            try {

                // The query has no filter or ordering, so whichever row comes back first is
                // treated as the current release.
                AVQuery<AVObject> query = AVQuery.getQuery("Versions");

                // A blocking find is used because doInBackground runs on a worker thread; any
                // exception or an empty table yields null, which skips the dialog.
                List<AVObject> list = query.find();
                if (list.size() == 0) {
                    result = null;
                } else {
                    result = list.get(0);
                }
            } catch (Exception e) {
                result = null;
            }

            return result;
        }

        @Override
        protected void onPostExecute(AVObject result) {
            // 获取新版本的版本号
            // A check that returns after the splash has already moved on shows no dialog.
            if (result != null && !isFinishing()) {
                try {
                    // forceUpgrade true makes the dialog non-closable.
                    boolean canClose = result.getBoolean("forceUpgrade") == false;
                    // The server code is compared with getVersionCode(): code 12 against 11 shows
                    // the dialog, while 11 or lower does nothing and the splash carries on.
                    float newVersion = result.getInt("code");

                    int oldVersion = getVersionCode();
                    Logger.w("version ---", oldVersion + " " + newVersion);

                    if (newVersion > oldVersion) {
                        mHandler.removeMessages(GET_UNDATAINFO_ERROR);
                        showUpdataDialog(result.getString("url"), canClose, result.getString("description"));
                        // Set after the dialog is shown, so any GOMAIN that arrives later is
                        // blocked in gotoMainPage.
                        flag = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case CHECK_VERSION:
                    // AsyncTask must be created and executed on the main thread, and this handler
                    // runs there.
                    new GetVersionTask().execute();
                    break;

                case UPDATA_SUCCESS:

                    break;

                case GET_UNDATAINFO_ERROR:
                    Logger.w("haoran", "\u52a0\u8f7d\u8d85\u65f6\u95ee\u9898,\u5df2\u4fee\u590d...");
                    break;

                case DISPLAY_IMAGE:
                    showScreen();
                    break;
                case GOMAIN:
                    gotoMainPage();
                    break;

                case DOWN_ERROR:
                    Toast.makeText(getApplicationContext(), "下载安装文件失败", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;

            }
            super.handleMessage(msg);
        }
    }
}
