/*
 * Shows the settings screen as a vertical list and routes each row's actions. setup fills a
 * SettingAdapter with a fixed item list, stores weight-unit changes through Logic, and maps row
 * clicks by item type to the profile, theme, help, about and feedback screens. A separate logout
 * button asks the host for confirmation, clears the stored profiles and opens the login screen.
 * Profile editing and theme changes are started for a result, and onActivityResult then asks the
 * host HomeActivity to refresh its avatar and drawer or reapply the theme.
 */
package com.solrivex.zefit.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.feedback.ThreadActivity;
import com.solrivex.zefit.R;
import com.solrivex.zefit.activity.BaseActivity;
import com.solrivex.zefit.activity.EditProfileActivity;
import com.solrivex.zefit.activity.HomeActivity;
import com.solrivex.zefit.ui.personcenter.LoginActivity;
import com.solrivex.zefit.activity.ThemeActivity;
import com.solrivex.zefit.ui.personcenter.WebViewActivity;
import com.solrivex.zefit.adapter.BaseAdapter;
import com.solrivex.zefit.adapter.SettingAdapter;
import com.solrivex.zefit.model.ViewSettingItem;
import com.solrivex.zefit.util.Logic;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by a HomeActivity, because logout and onActivityResult cast the host to it and
 * the click handler casts it to BaseActivity.
 */
public class SettingsFragment extends Fragment {
    private RecyclerView mList;
    private BaseAdapter adapter;

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    public SettingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // setup runs on every view creation, so each new view gets a fresh adapter and item list.
        setup(view);
        return view;
    }

    private void setup(View view) {
        mList = (RecyclerView) view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(layoutManager);
        adapter = new SettingAdapter();
        mList.setAdapter(adapter);
        // Under the "change" action the adapter passes the checked unit's view id. unit_jing
        // stores 2 and unit_lb stores 3, while unit_kg and any other id store 1.
        adapter.setOnStatusListener(new BaseAdapter.OnRecycleViewStatusListener() {
            @Override
            public void on(String action, Object data) {
                if (action.equalsIgnoreCase("change")) {
                    int id = (Integer) data;
                    int unit = 1;
                    if (id == R.id.unit_kg) {
                        unit = 1;
                    } else if (id == R.id.unit_jing) {
                        unit = 2;
                    } else if (id == R.id.unit_lb) {
                        unit = 3;
                    }
                    Logic.getDefault().setUnit(unit);
                }
            }
        });

        View lg = view.findViewById(R.id.logout);
        lg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity activity = (HomeActivity)getActivity();
                // Nothing is cleared until the user confirms; onCancel leaves the session as it
                // is.
                activity.showConfirm(getString(R.string.tip), getString(R.string.logoutTip), new BaseActivity.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        AVUser.logOut();
                        // After the cloud logout, both the cached profile list and the selected
                        // profile are nulled, so Logic keeps no profile of the signed-out user.
                        Logic.getDefault().setUserProfiles(null);
                        Logic.getDefault().setSelectedUserProfile(null);
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        // Finishing the host removes it from the back stack, so pressing Back on
                        // the login screen does not return here.
                        getActivity().finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        // Items with no fields set keep type 0 and a null name. Like the unit row, they match no
        // branch of the click handler below.
        List<ViewSettingItem> list = new ArrayList<>();
        list.add(new ViewSettingItem());
        ViewSettingItem vm = new ViewSettingItem();
        vm.name = getString(R.string.weighUnit);
        vm.icon = R.drawable.ic_weight_unit;
        vm.type = 0;
        list.add(vm);
        ViewSettingItem vm2 = new ViewSettingItem();
        vm2.name = getString(R.string.editProfile);
        vm2.icon = R.drawable.ic_edit;
        vm2.type = 1;
        list.add(vm2);
        list.add(new ViewSettingItem());

        ViewSettingItem vm3 = new ViewSettingItem();
        vm3.name = getString(R.string.theme);
        vm3.icon = R.drawable.ic_theme_change;
        vm3.type = 14;
        list.add(vm3);
        list.add(new ViewSettingItem());

        ViewSettingItem vq = new ViewSettingItem();
        vq.name = getString(R.string.QA);
        vq.icon = R.drawable.ic_point_blue;
        vq.type = 13;
        list.add(vq);

        ViewSettingItem vm6 = new ViewSettingItem();
        vm6.name = getString(R.string.aboutus);
        vm6.icon = R.drawable.ic_about_us_blue;
        vm6.type = 11;
        list.add(vm6);

        ViewSettingItem vm7 = new ViewSettingItem();
        vm7.name = getString(R.string.feedback);
        vm7.icon = R.drawable.ic_feedback;
        vm7.type = 12;
        list.add(vm7);

        // notifyDataSetChanged follows setData so the RecyclerView draws the new items.
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        adapter.setOnClickListener(new BaseAdapter.OnRecycleViewClickListener() {
            @Override
            public void onClick(Object data, View view) {
                ViewSettingItem element = (ViewSettingItem) data;
                BaseActivity activity = (BaseActivity) getActivity();
                if (element.type == 1) {
                    // The selected profile reaches EditProfileActivity through Logic.setParam
                    // rather than the Intent, with the "param" extra set to true. Request code
                    // 5000 ties this to the refresh in onActivityResult.
                    AVObject obj = Logic.getDefault().getSelectedUserProfile();
                    Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                    intent.putExtra("param", true);
                    Logic.getDefault().setParam(obj);
                    startActivityForResult(intent, 5000);
                } else if (element.type == 11) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", getString(R.string.aboutus));
                    // The about page address carries the host's language, the device name from
                    // Logic and this app's version name as query parameters; the help page below
                    // sends only the first two.
                    String url = "http://app-vendor.example/app/about.php?l=" + activity.getLanguage() + "&id=" + Logic.getDefault().getDeviceName() + "&version=" + getAppVersionName(getActivity());
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else if (element.type == 12) {
                    Intent intent = new Intent(getActivity(), ThreadActivity.class);
                    startActivity(intent);
                } else if (element.type == 13) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", getString(R.string.QA));
                    String url = "http://app-vendor.example/app/help.php?l=" + activity.getLanguage() + "&id=" + Logic.getDefault().getDeviceName();
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else if (element.type == 14) {
                    Intent intent = new Intent(getActivity(), ThemeActivity.class);
                    // Request code 5001 makes onActivityResult reapply the theme on return.
                    startActivityForResult(intent, 5001);
                }
            }
        });
    }

    /**
     * Looks up the version name of this app's own package. It returns an empty string when that
     * name is null or empty, or when the lookup throws, and in the last case it logs the error.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The profile refresh runs only on RESULT_OK, while request 5001 reapplies the theme for
        // any result code.
        if (requestCode == 5000 && resultCode == Activity.RESULT_OK) {
            HomeActivity activity = (HomeActivity) getActivity();
            activity.updateAvatar();
            activity.updateDrawer();
        } else if (requestCode == 5001) {
            HomeActivity activity = (HomeActivity) getActivity();
            activity.changeTheme();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
