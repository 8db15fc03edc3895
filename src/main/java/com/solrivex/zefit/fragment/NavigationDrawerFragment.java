/*
 * Builds the drawer's head, profile list and fixed entries, and passes the user's choices to the
 * host activity through NavigationDrawerCallbacks. setup links it to the host's DrawerLayout and
 * toolbar; until then, open and close calls do nothing. An entry tap updates the marked entry when
 * it swaps the page, closes the drawer and reports the position. A profile tap stores the choice
 * in Logic, redraws the head and list and reports the profile, while updateAvatar rebuilds
 * everything from Logic.
 */
package com.solrivex.zefit.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.bumptech.glide.Glide;
import com.solrivex.zefit.R;
import com.solrivex.zefit.activity.NavigationDrawerCallbacks;
import com.solrivex.zefit.util.Logic;
import com.solrivex.zefit.util.ZefitUtil;

import java.util.List;

/**
 * The home screen's drawer: the user's profiles, one of which is the selected one, and the
 * entries that the host's onNavigationDrawerItemSelected handles.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Entry views and the positions they send to the host.
     */
    private static final int[][] ENTRIES = {
            {R.id.nav_home, 0}, {R.id.nav_detail, 1}, {R.id.nav_friends, 2}, {R.id.nav_favorites, 3},
            {R.id.nav_settings, 4}, {R.id.nav_about, 5}, {R.id.nav_shop, 6}, {R.id.nav_guide, 7},
            {R.id.nav_goal, 10}, {R.id.nav_accounts, 11}};

    /**
     * Taken from the host in onAttach and cleared in onDetach, so taps after detaching reach no
     * one.
     */
    private NavigationDrawerCallbacks callbacks;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * The drawer view inside the DrawerLayout, found in setup; before that, drawerView falls back
     * to root.
     */
    private View fragmentContainerView;
    private View root;
    private ImageView avatarView;
    private TextView nameView;
    private LinearLayout profilesView;
    /**
     * The position whose entry is marked; starts at 0, the home page.
     */
    private int currentPosition = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement NavigationDrawerCallbacks makes this cast throw
        // ClassCastException.
        callbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        avatarView = (ImageView) root.findViewById(R.id.drawer_avatar);
        nameView = (TextView) root.findViewById(R.id.drawer_name);
        profilesView = (LinearLayout) root.findViewById(R.id.profiles);
        for (final int[] entry : ENTRIES) {
            // Each entry sends its fixed position from ENTRIES; positions 8 and 9 are never sent
            // from here.
            root.findViewById(entry[0]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(entry[1]);
                }
            });
        }
        markCurrent();
        updateAvatar();
        return root;
    }

    /**
     * Hooks the drawer to the host's DrawerLayout and toolbar.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // Needs the fragment to be attached, since it looks the container up through getActivity.
        this.fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Brings the toggle icon in line with whether the drawer is open right now.
        drawerToggle.syncState();
    }

    public void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(drawerView());
        }
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView());
        }
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView());
    }

    private View drawerView() {
        return fragmentContainerView != null ? fragmentContainerView : root;
    }

    /**
     * Positions that swap the page are marked as current; the others open a screen and come back.
     */
    private void selectItem(int position) {
        // Only positions 0 to 4 and 7 move the mark. Position 6, for example, leaves the mark on
        // the page that was current.
        if (position <= 4 || position == 7) {
            currentPosition = position;
            markCurrent();
        }
        // The drawer closes before the host is told, so the host sees it closing.
        closeDrawer();
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }

    private void markCurrent() {
        for (int[] entry : ENTRIES) {
            // An entry is marked when its position equals currentPosition; all others are cleared.
            root.findViewById(entry[0]).setSelected(entry[1] == currentPosition);
        }
    }

    private void selectProfile(AVObject profile, int index) {
        Logic.getDefault().setSelectedUserProfile(profile);
        // The index is the profile's place in getUserProfiles at the time the rows were built.
        Logic.getDefault().setSelectedIndex(index);
        updateAvatar();
        closeDrawer();
        if (callbacks != null) {
            // The host is told after Logic changes, so it reads the new selection.
            callbacks.onAccountChange(profile);
        }
    }

    /**
     * Shows the selected profile in the head and lists every profile, the selected one marked.
     */
    public void updateAvatar() {
        // Skips the call before onCreateView and while Logic is not ready.
        if (root == null || Logic.getDefault() == null) {
            return;
        }
        AVObject selected = Logic.getDefault().getSelectedUserProfile();
        showAvatar(avatarView, selected);
        nameView.setText(selected == null ? "" : selected.getString("nickName"));

        // The rows are rebuilt from scratch on each call, dropping the old rows and their
        // listeners.
        profilesView.removeAllViews();
        List<AVObject> profiles = Logic.getDefault().getUserProfiles();
        if (profiles == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        for (int i = 0; i < profiles.size(); i++) {
            final AVObject profile = profiles.get(i);
            final int index = i;
            View row = inflater.inflate(R.layout.item_drawer_profile, profilesView, false);
            showAvatar((ImageView) row.findViewById(R.id.avatar), profile);
            ((TextView) row.findViewById(R.id.name)).setText(profile.getString("nickName"));
            // Profiles are matched by objectId, not by reference, so a profile without an id is
            // never marked.
            boolean isSelected = selected != null && profile.getObjectId() != null
                    && profile.getObjectId().equals(selected.getObjectId());
            row.setSelected(isSelected);
            // INVISIBLE instead of GONE keeps the space, so every row lines up.
            row.findViewById(R.id.right).setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectProfile(profile, index);
                }
            });
            profilesView.addView(row);
        }
    }

    private void showAvatar(ImageView view, AVObject profile) {
        String url = profile == null ? null : ZefitUtil.getUserProfileAvatar(profile);
        if (url != null) {
            // Glide.with(this) ties the load to the fragment's lifecycle; the default avatar shows
            // until the image arrives.
            Glide.with(this).load(url).placeholder(R.drawable.ic_avatar).dontAnimate().into(view);
        } else {
            // Used when there is no profile or it has no avatar url.
            view.setImageResource(R.drawable.ic_avatar);
        }
    }
}
