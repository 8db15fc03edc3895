/*
 * Hosts four tabs, for measuring, community, news and personal centre, switching their fragments
 * in one container and steering users to login or profile setup. onCreateFindView binds views,
 * builds the tab buttons and fragments in matching order, shows the first tab and starts a
 * background query for splash-screen ads whose image URLs are preloaded and cached. onResume sends
 * users with no current account to LoginActivity, and users with no selected profile to
 * AdditionalProfileActivity, finishing this activity in both cases. Back moves the task to the
 * background rather than closing it.
 */
package com.solrivex.zefit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.ui.fragments.CommunityMainFragment;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.logic.remind.RemindFactory;
import com.solrivex.zefit.ui.app.ZifitApplication;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.community.CommunityFragment;
import com.solrivex.zefit.ui.login.ZefitLoginImpl;
import com.solrivex.zefit.ui.measure.MeasureFragment;
import com.solrivex.zefit.ui.news.NewsFragment;
import com.solrivex.zefit.ui.personcenter.AdditionalProfileActivity;
import com.solrivex.zefit.ui.personcenter.LoginActivity;
import com.solrivex.zefit.ui.personcenter.PersonCenterFragment;
import com.solrivex.zefit.ui.personcenter.alarm.Alarms;

import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parallel to mTabs: position i in both arrays is the same tab, and onTabClicked relies on
     * that pairing.
     */
    private Fragment[] fragments;
    /**
     * Target tab while a switch is in progress; set from the button id or from the restored
     * bundle.
     */
    private int index;
    /**
     * Tab currently shown. It starts at 0, so the first onTabClicked(mTabs[0]) hides and then
     * shows the same fragment.
     */
    private int currentTabIndex = 0;

    @Bind(R.id.btn_celiang)
    Button btnCeliang;

    @Bind(R.id.btn_shequ)
    Button btnShequ;

    @Bind(R.id.btn_zixun)
    Button btnZixun;

    @Bind(R.id.btn_wo)
    Button btnWo;

    @Bind(R.id.containerWsq)
    LinearLayout containerWsq;

    private Button[] mTabs;
    private CommunityMainFragment mFeedsFragment;

    private CommunityFragment communityFragment;

    private PersonCenterFragment personCenterFragment;

    private MeasureFragment measureFragment;

    private NewsFragment newsFragment;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Order must match both the fragments array and the index values chosen in onTabClicked.
        mTabs = new Button[]{btnCeliang, btnShequ, btnZixun, btnWo};
        measureFragment = new MeasureFragment();
        mFeedsFragment = new CommunityMainFragment();
        mFeedsFragment.setBackButtonVisibility(View.INVISIBLE);
        communityFragment = new CommunityFragment();
        newsFragment = new NewsFragment();
        personCenterFragment = new PersonCenterFragment();
        fragments = new Fragment[]{measureFragment, communityFragment, newsFragment, personCenterFragment};
        // Shows the measure tab first, adding its fragment to containerWsq on this first show.
        onTabClicked(mTabs[currentTabIndex]);


        RemindFactory.getInstance().addDefaultRemindList();

        Alarms.initAlarm(ZifitApplication.getInstance().getApplicationContext());
        loadScreen();
        return true;
    }

    void loadScreen() {
        // Queries "ADLaunch" objects with status 1 in the background; done runs later with the
        // results or an error.
        AVQuery<AVObject> query = AVQuery.getQuery("ADLaunch");
        query.whereEqualTo("status", 1);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> avObjects, AVException e) {

                // On an error nothing is cached, so any splash value saved earlier is kept.
                if (e == null) {
                    String devName = CacheFactory.getInstance().getCurDeviceName();
                    StringBuilder sb = new StringBuilder();

                    for (AVObject o : avObjects) {
                        // 未指定设备名的广告适用于所有设备
                        if (TextUtils.isEmpty(o.getString("deviceName")) || o.getString("deviceName").equalsIgnoreCase(devName)) {
                            AVFile file = o.getAVFile("image");
                            if (file != null) {
                                String fileUrl = file.getUrl();
                                sb.append(fileUrl);
                                sb.append(";");
                                // Preloading with DiskCacheStrategy.ALL puts each image in Glide's
                                // disk cache before the splash screen needs it.
                                Glide.with(MainActivity.this)
                                        .load(fileUrl)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .preload();

                            }
                        }
                    }

                    // Two matching ads with URLs u1 and u2 give "u1;u2;" with a trailing
                    // separator; if no ad matched, nothing is written and the old value stays.
                    if (sb.length() > 0)
                        CacheFactory.getInstance().setSplashScreen(sb.toString());
                }
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        currentTabIndex = 0; // 清除这个标签，不然下面的选中会不成功，切换不过去
        // Reads under POSITION, whose value "position" is the same literal onSaveInstanceState
        // writes.
        index = savedInstanceState.getInt(POSITION);
        onTabClicked(mTabs[index]);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves only the shown tab; the literal matches POSITION, which onRestoreInstanceState
        // reads.
        outState.putInt("position", currentTabIndex);
    }

    @Override
    protected boolean onCreateAddListener() {

        btnCeliang.setOnClickListener(this);
        btnShequ.setOnClickListener(this);
        btnZixun.setOnClickListener(this);
        btnWo.setOnClickListener(this);

        return true;
    }

    @Override
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {
    }

    @Override
    protected void onCreateTaskAddView() {
        // ZefitLoginImpl is registered with LoginSDKManager before the login check below.
        LoginSDKManager.getInstance().addAndUse(new ZefitLoginImpl());
        if (!CommonUtils.isLogin(this)) {
            // 登录接口模块，调用函数启动登录界面
            CommunitySDKImpl.getInstance().login(this, null);
        }

    }

    @Override
    protected void onResume() {

        // With no current user, LoginActivity is opened and this activity finishes; super.onResume
        // is still called in both branches, as Android requires for this lifecycle callback.
        if (AVUser.getCurrentUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            super.onResume();
        } else {
            // If the user is logged in but has no selected profile, an unsaved UserProfile
            // carrying the user's id and isMain 1 is sent, with isNew true, to
            // AdditionalProfileActivity, and this activity finishes.
            if (CacheFactory.getInstance().getCurSelectUserProfile() == null) {
                AVObject userProfile = new AVObject("UserProfile");
                userProfile.put("userId", AVUser.getCurrentUser().getObjectId());
                userProfile.put("isMain", 1);
                Intent it = new Intent(this, AdditionalProfileActivity.class);
                it.putExtra("userInfo", userProfile);
                it.putExtra("isNew", true);// 是添加新成员
                startActivity(it);
                finish();
            }
            super.onResume();
        }
    }

    private static final String POSITION = "position";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 100 with RESULT_OK refreshes the personal centre; other codes and
        // results are passed to super without further action.
        if (resultCode == RESULT_OK) { //只处理成功码
            switch (requestCode) {
                case 100:
                    personCenterFragment.loadUserInfo();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * button点击事件
     *
     * @param view
     */
    public void onTabClicked(View view) {
        // Ids map to 0 through 3, matching mTabs and fragments. An id not listed leaves index
        // unchanged, so the previous target is shown again.
        switch (view.getId()) {
            case R.id.btn_celiang:
                index = 0;
                break;
            case R.id.btn_shequ:
                index = 1;
                break;
            case R.id.btn_zixun:
                index = 2;
                break;
            case R.id.btn_wo:
                index = 3;
                break;
        }

        FragmentTransaction trx = getSupportFragmentManager()
                .beginTransaction();
        trx.hide(fragments[currentTabIndex]);
        // The isAdded check keeps a fragment from being added twice, which a FragmentTransaction
        // rejects; after its first add, a tab is only hidden and shown.
        if (!fragments[index].isAdded()) {
            trx.add(R.id.containerWsq, fragments[index]);
        }
        trx.show(fragments[index]).commit();
        mTabs[currentTabIndex].setSelected(false);
        // 把当前tab设为选中状态
        mTabs[index].setSelected(true);
        // From tab 0, clicking btnZixun sets index 2, hides the measure fragment, adds and shows
        // news, deselects btnCeliang, selects btnZixun and leaves currentTabIndex at 2.
        currentTabIndex = index;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The task goes to the background with the activity still alive, and returning true
            // stops the default Back handling from finishing it.
            moveTaskToBack(true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        // All four tab buttons share this listener, so every click goes through onTabClicked.
        onTabClicked(v);
    }
}
