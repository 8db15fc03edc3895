/*
 * Main screen with a navigation drawer, a toolbar carrying avatar, nickname, title and a
 * Bluetooth/refresh icon, and a container whose fragment follows the drawer selection. Fragments
 * are created lazily and cached in fields, so reselecting a section reuses the same instance; home
 * is also driven directly for sync, reload, BLE disconnect and weight refresh. On creation it
 * fetches the newest weigh record of every user profile into Logic and initializes the community
 * SDK with the app's login implementation. Goal and account screens open for a result, which
 * refreshes the detail fragment or the avatars.
 */
package com.solrivex.zefit.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.bumptech.glide.Glide;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.ui.fragments.CommunityMainFragment;
import com.solrivex.zefit.R;
import com.solrivex.zefit.fragment.DetailFragment;
import com.solrivex.zefit.fragment.FaviratesFragment;
import com.solrivex.zefit.fragment.HomeFragment;
import com.solrivex.zefit.fragment.InformationFragment;
import com.solrivex.zefit.fragment.NavigationDrawerFragment;
import com.solrivex.zefit.fragment.SettingsFragment;
import com.solrivex.zefit.util.Logic;
import com.solrivex.zefit.util.ZefitLoginImpl;
import com.solrivex.zefit.util.ZefitUtil;
import com.solrivex.ztfit.device.WeightData;

public class HomeActivity extends BaseActivity implements NavigationDrawerCallbacks {


    private Toolbar mToolbar;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private HomeFragment home;
    private InformationFragment info;
    private CommunityMainFragment friends;
    private DetailFragment detail;
    private FaviratesFragment fav;
    private SettingsFragment settings;
    private ImageView avatar;
    private ImageView refreshView;
    private TextView nickName;
    private TextView titleView;
    /**
     * Set by updateBLEStatus; while true, taps on the refresh icon do nothing.
     */
    private boolean bleStatus = false;

    @Override
    protected void onResume() {
        // When isActive, inherited from BaseActivity, is false and the home fragment exists, a
        // sync is started before super.onResume runs.
        if (!isActive) {
            if (home != null) {
                getHomeFragment();
                home.clickSync();
            }
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onResume: with isActive false, the home fragment's BLE connection is dropped
        // when the activity stops.
        if (!isActive) {
            if (home != null) {
                home.disconnectBLE();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        avatar = (ImageView) mToolbar.findViewById(R.id.avatar_top);
        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        this.nickName = (TextView) mToolbar.findViewById(R.id.nick);
        this.titleView = (TextView) mToolbar.findViewById(R.id.info);

        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        // The drawer fragment comes from the layout rather than being created here, so
        // activity_home must contain R.id.fragment_drawer.
        mNavigationDrawerFragment.setup(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer), mToolbar);
        refreshView = (ImageView)mToolbar.findViewById(R.id.refresh);
        if (refreshView != null) {
            refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // home is created by onNavigationDrawerItemSelected(0) further down in
                    // onCreate, before any tap can arrive.
                    if (!bleStatus) home.reload();
                }
            });
        }
        // Runs before the home fragment exists, so here it only fills the toolbar avatar and
        // nickname.
        updateAvatar();
        onNavigationDrawerItemSelected(0);
        setTitle("");
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNavigationDrawerFragment.openDrawer();
            }
        });

        // Called after the home fragment is created, so the query callbacks can call
        // home.refreshWeight.
        getAllWeight();
        CommunitySDK mCommSDK = CommunityFactory.getCommSDK(getApplicationContext());
        mCommSDK.initSDK(getApplicationContext());
        LoginSDKManager.getInstance().addAndUse(new ZefitLoginImpl());
    }

    /**
     * Maps a WeighDataModel record onto WeightData; float fields missing on the record become 0
     * through getFloat, while calories and visceraFat are read with getInt.
     */
    private WeightData convert(AVObject object) {
        WeightData data = new WeightData();
        data.setCreatedAt(object.getCreatedAt());
        data.setWeight(getFloat(object, "weight"));
        data.setWater(getFloat(object, "water"));
        data.setBone(getFloat(object, "bone"));
        data.setFat(getFloat(object, "fat"));
        data.setCalorie(object.getInt("calories"));
        data.setMuscle(getFloat(object, "muscle"));
        data.setViscerafat(object.getInt("visceraFat"));
        return data;
    }

    /**
     * Returns 0 for a null object or an absent or null number, otherwise the number as a float.
     */
    private float getFloat(AVObject object, String property) {
        float r = 0.0f;
        if (object != null) {
            Number n = object.getNumber(property);
            if (n != null) r = n.floatValue();
        }
        return r;
    }

    /**
     * Issues one background query per profile for its newest record; callbacks may finish in any
     * order, each storing its result under that profile's objectId and refreshing home. A profile
     * with no record or a failed query leaves Logic unchanged, and a null profile list does
     * nothing.
     */
    public void getAllWeight() {
        if (Logic.getDefault().getUserProfiles() != null) {
            for (int i = 0; i < Logic.getDefault().getUserProfiles().size(); i++) {
                final AVObject userProfile = Logic.getDefault().getUserProfiles().get(i);
                AVQuery query = AVQuery.getQuery("WeighDataModel");
                query.whereEqualTo("userProfileId", userProfile.getObjectId());
                query.orderByDescending("createdAt"); //最新的一条
                query.getFirstInBackground(new GetCallback() {
                    @Override
                    public void done(AVObject avObject, AVException e) {
                        if (e == null && avObject != null) {
                            WeightData data = convert(avObject);
                            Logic.getDefault().putWeightData(userProfile.getObjectId(), data);
                            if (null != home) home.refreshWeight();
                        }
                    }
                });
            }

        }

    }

    //it will be called when selected account changed.
    public void updateAvatar() {
        // Loads the selected profile's avatar URL with Glide, showing the default avatar while
        // loading or when there is no URL, then sets the nickname; with no selected profile the
        // toolbar is left as is, but detail and home are still updated.
        if (Logic.getDefault().getSelectedUserProfile() != null) {
            String url = ZefitUtil.getUserProfileAvatar(Logic.getDefault().getSelectedUserProfile());
            if (url != null) {
                Glide.with(this).load(url).placeholder(R.drawable.ic_avatar).dontAnimate().into(avatar);
            } else {
                avatar.setImageResource(R.drawable.ic_avatar);
            }
            nickName.setText(Logic.getDefault().getSelectedUserProfile().getString("nickName"));
        }

        if (friends != null) {
        }

        if (detail != null) {
            detail.updateAvatar();
        }

        if (home != null) {
            home.updateAvatar();
        }
    }

    public void updateDrawer() {
        mNavigationDrawerFragment.updateAvatar();
    }

    /**
     * true shows the enabled icon and false the system Bluetooth icon; the icon change is skipped
     * when the toolbar has no refresh view, but the flag is recorded either way.
     */
    public void updateBLEStatus(boolean status) {
        if (status && refreshView != null) {
            refreshView.setImageResource(R.drawable.ic_bt_enabled);
        } else if (!status && refreshView != null) {
            refreshView.setImageResource(android.R.drawable.stat_sys_data_bluetooth);
        }
        bleStatus = status;
    }

    /**
     * Status text is shown in yellow; choosing a drawer fragment later resets it to white with the
     * section title.
     */
    public void updateInfo(String info) {
        titleView.setTextColor(Color.YELLOW);
        titleView.setText(info);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Positions 0–4 and 7 swap the container fragment and set the title; 5, 6, 10 and 11 start
        // another activity and return before the swap; any other position yields no fragment and
        // changes nothing. Only home shows the refresh icon.
        android.support.v4.app.Fragment fragment = null;
        String title = null;
        if (position == 0) {
            fragment = getHomeFragment();
            this.showRefresh();
            title = "";
        } else if (position == 1) {
            this.hideRefresh();
            fragment = getDetailFragment();
            title = getString(R.string.weighAnalyze);
        } else if (position == 2) {
            this.hideRefresh();
            fragment = getFriendsFragment();
            title = getString(R.string.friends);
        } else if (position == 3) {
            this.hideRefresh();
            fragment = getFavFragment();
            title = getString(R.string.collectTitle);
        } else if (position == 4) {
            this.hideRefresh();
            fragment = getSettingsFragment();
            title = getString(R.string.setting);
        } else if (position == 5) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
            return;
        } else if (position == 6) {
            Intent intent = new Intent(this, ShopActivity.class);
            intent.putExtra("url", Logic.getDefault().getShopUrl());
            startActivity(intent);
            return;
        } else if (position == 11) {
            Intent intent = new Intent(this, AccountManagerActivity.class);
            // Request codes 3000 and 3001 are matched in onActivityResult.
            startActivityForResult(intent, 3000);
            return;
        } else if (position == 10) {
            Intent intent = new Intent(this, GoalActivity.class);
            startActivityForResult(intent, 3001);
            return;
        } else if (position == 7) {
            this.hideRefresh();
            fragment = getInfoFragment();
            title = getString(R.string.healthGuide);
        }
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Because instances are cached, replacing the container's fragment keeps its field,
            // and the same object is added again on the next selection.
            fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
            if (titleView != null) {
                titleView.setTextColor(Color.WHITE);
                titleView.setText(title);
            }
        }
    }

    private void showRefresh() {
        if (refreshView != null) {
            refreshView.setVisibility(View.VISIBLE);
        }
    }

    private void hideRefresh() {
        if (refreshView != null) {
            refreshView.setVisibility(View.GONE);
        }
    }

    private Fragment getInfoFragment() {
        if (info == null) {
            info = InformationFragment.newInstance();

        }
        return info;
    }

    private Fragment getFavFragment() {
        if (fav == null) {
            fav = new FaviratesFragment();
        }
        return fav;
    }

    @Override
    public void onBackPressed() {
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        } else {
            super.onBackPressed();

        }
    }

    private Fragment getHomeFragment() {
        if (home == null) {
            home = HomeFragment.newInstance();
        }
        return home;
    }

    private Fragment getFriendsFragment() {
        if (friends == null) {
            // The community fragment hides its own back button when first created.
            friends = new CommunityMainFragment();
            friends.setBackButtonVisibility(View.INVISIBLE);
        }
        return friends;
    }

    private Fragment getSettingsFragment() {
        if (settings == null) {
            settings = SettingsFragment.newInstance();
        }
        return settings;
    }

    private Fragment getDetailFragment() {
        if (detail == null) {
            detail = DetailFragment.newInstance();
        }
        return detail;
    }

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mNavigationDrawerFragment.isDrawerOpen()) {
                mNavigationDrawerFragment.closeDrawer();
                return true;
            }
            // Two back presses within 2000 ms exit: the first shows a toast and records the time,
            // the second finishes and ends the process. Example: presses at 10,000 and 11,500 ms
            // exit; a second press at 12,500 ms only shows the toast again. With the drawer open,
            // back just closes it.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAccountChange(AVObject userProfile) {
        updateAvatar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3000, the account manager, refreshes both the toolbar and the drawer avatars; 3001, the
        // goal screen, refreshes the goal in the detail fragment if it was ever created. Other
        // results are ignored.
        if (requestCode == 3000 && resultCode == RESULT_OK) {
            updateAvatar();
            mNavigationDrawerFragment.updateAvatar();
        } else if (requestCode == 3001 && resultCode == RESULT_OK) {
            if (detail != null) {
                detail.refreshGoal();
            }
        }
    }
}
