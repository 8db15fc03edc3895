// Stand-in for Umeng's CommunityMainActivity (the community's feeds): an empty screen with a title.
package com.umeng.comm.ui.activities;

public class CommunityMainActivity extends BaseActivity {
    @Override
    protected CharSequence screenTitle() {
        return "社区";
    }
}
