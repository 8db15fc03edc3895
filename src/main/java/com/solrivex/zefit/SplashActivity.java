/*
 * Shows the splash layout and then sends the user to exactly one next screen. Devices below API 18
 * go to an error screen, and users with no signed-in AVUser go to login. Otherwise the user's
 * UserProfile records are fetched and stored in the shared Logic singleton before routing. An
 * empty result opens the profile editor and a non-empty one opens home. Every successful route
 * finishes this activity, so Back does not return to the splash. A failed fetch leaves it open
 * with an error dialog.
 */
package com.solrivex.zefit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.solrivex.zefit.activity.AndroidErrorActivity;
import com.solrivex.zefit.activity.EditProfileActivity;
import com.solrivex.zefit.activity.HomeActivity;
import com.solrivex.zefit.activity.LoginActivity;
import com.solrivex.zefit.util.Logic;
import com.solrivex.zefit.util.SystemUiHider;

import java.util.List;

public class SplashActivity extends Activity {

    private SystemUiHider mSystemUiHider;
    private static final boolean AUTO_HIDE = true;

    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

    private static final boolean TOGGLE_ON_CLICK = true;

    private static final int HIDER_FLAGS = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        // Applies the platform fade animations to the transition into this activity.
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

        // Reading the MY_CHANNEL meta-data can throw, for example when the application has no
        // meta-data bundle, and any exception is swallowed so routing below still runs.
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String msg = appInfo.metaData.getString("MY_CHANNEL");
            if (msg!=null&&!msg.equalsIgnoreCase("normal")) {
                ImageView view = (ImageView) findViewById(R.id.image);
            }
        } catch (Exception e) {

        }

        // The API 18 check comes before the user lookup, so older devices never reach login or the
        // profile query.
        if (Build.VERSION.SDK_INT < 18 ) {
            Intent intent = new Intent(this,AndroidErrorActivity.class);
            startActivity(intent);
            finish();
        } else {
            AVUser user = AVUser.getCurrentUser();
            if (user == null) {
                Intent it = new Intent(this,LoginActivity.class);
                startActivity(it);
                finish();
            } else {
                doLoginAfter(AVUser.getCurrentUser());
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Runs only for a signed-in user and looks up every UserProfile whose userId equals that
     * user's objectId; navigation happens inside the asynchronous callback, not in onCreate.
     */
    private void doLoginAfter(AVUser user) {
        AVQuery<AVObject> query = new AVQuery<AVObject>("UserProfile");
        query.whereEqualTo("userId",user.getObjectId());
        // NETWORK_ELSE_CACHE asks the server first and uses a cached result of this query only if
        // the network request fails.
        query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if(e==null) {
                    // The list is stored even when it is null or empty, before branching, so later
                    // screens read the same result that chose the route.
                    Logic.getDefault().setUserProfiles(list);
                    if (list == null || list.size() == 0) {
                        Intent it = new Intent(SplashActivity.this,EditProfileActivity.class);
                        // The profile editor is flagged with isNew=true only on this no-profile
                        // path.
                        it.putExtra("isNew",true);
                        startActivity(it);
                        finish();
                    } else {
                        Intent it = new Intent(SplashActivity.this,HomeActivity.class);
                        startActivity(it);
                        finish();

                    }
                } else {
                    // On error nothing is started and finish is not called, so the user stays on
                    // the splash with the dialog and no retry.
                    new MaterialDialog.Builder(SplashActivity.this)
                            .title(R.string.error)
                            .content(R.string.error_network)
                            .show();
                }
            }
        });
    }
}
