// Stand-in for Umeng's NewMsgActivity (the community's messages): an empty screen with a title.
package com.umeng.comm.ui.activities;

public class NewMsgActivity extends BaseActivity {
    @Override
    protected CharSequence screenTitle() {
        return "消息";
    }
}
