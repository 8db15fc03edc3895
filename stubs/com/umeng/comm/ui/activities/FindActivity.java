// Stand-in for Umeng's FindActivity (the community's discovery): an empty screen with a title.
package com.umeng.comm.ui.activities;

public class FindActivity extends BaseActivity {
    @Override
    protected CharSequence screenTitle() {
        return "发现";
    }
}
