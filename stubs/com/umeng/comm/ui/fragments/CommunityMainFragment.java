// Stand-in for Umeng's CommunityMainFragment: an empty page with a title, whose back word's
// visibility the host sets.
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.comm.ui.activities.BaseActivity;

public class CommunityMainFragment extends Fragment {
    private int backButtonVisibility = View.VISIBLE;

    public void setBackButtonVisibility(int visibility) {
        backButtonVisibility = visibility;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = BaseActivity.titledScreen(inflater.getContext(), "社区", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) getActivity().finish();
            }
        });
        ((ViewGroup) root.getChildAt(0)).getChildAt(0).setVisibility(backButtonVisibility);
        return root;
    }
}
