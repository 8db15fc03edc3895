/*
 * Shows and toggles three daily measurement reminders, keyed by the times 09:00, 13:00 and 20:35,
 * plus the UMeng community push switch. Reminder state comes from RemindFactory as RemindVo
 * entries; each entry's isReminder value is read with Boolean.valueOf and mirrored into both a
 * toggle image and its row layout. Each reminder toggle flips the image and row, writes the new
 * state back through modifyRemindStatus as "true" or "false", and then calls
 * Alarms.resetRemindList. The push toggle calls disable or enable on the current push SDK instead.
 */
package com.solrivex.zefit.ui.personcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.comm.core.push.Pushable;
import com.umeng.comm.core.sdkmanager.PushSDKManager;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.remind.RemindFactory;
import com.solrivex.zefit.logic.remind.vo.RemindVo;
import com.solrivex.zefit.service.utils.store.SharedPreferencesManager;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.personcenter.alarm.Alarms;

import java.util.List;

public class MeasureRemindActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.remindBack)
    ImageView remindBack;
    @Bind(R.id.tipImage1)
    ImageView tipImage1;
    @Bind(R.id.tipImage2)
    ImageView tipImage2;
    @Bind(R.id.tipImage3)
    ImageView tipImage3;
    @Bind(R.id.communityImage)
    ImageView communityImage;
    @Bind(R.id.am_layout)
    RelativeLayout amLayout;
    @Bind(R.id.noon_layout)
    RelativeLayout noonLayout;
    @Bind(R.id.pm_layout)
    RelativeLayout pmLayout;
    @Bind(R.id.community_layout)
    RelativeLayout community_layout;

    SharedPreferencesManager sharedPreferencesManager;

    /**
     * Current push SDK, fetched in onCreateFindView. Its isEnabled sets the community toggle, and
     * its enable and disable apply the user's choice.
     */
    Pushable pushable;
    /**
     * Filled in onCreateTaskLoadData and iterated in onCreateTaskAddView, so it must be loaded
     * before the views are set up.
     */
    private List<RemindVo> remindVoList;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_measure_remind);
        sharedPreferencesManager = new SharedPreferencesManager();
        pushable = PushSDKManager.getInstance().getCurrentSDK();
        ButterKnife.bind(this);
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        remindBack.setOnClickListener(this);
        tipImage1.setOnClickListener(this);
        tipImage2.setOnClickListener(this);
        tipImage3.setOnClickListener(this);
        communityImage.setOnClickListener(this);
        return false;
    }

    @Override
    protected void onCreateTaskLoadData() {
        remindVoList = RemindFactory.getInstance().getAllRemindList();
    }

    @Override
    protected void onCreateTaskAddView() {
        // Entries with any other time are ignored, and a slot with no matching entry keeps the
        // selection state its layout starts with.
        for (RemindVo remindVo : remindVoList) {
            if ("09:00".equals(remindVo.getRemindTime())) {
                tipImage1.setSelected(Boolean.valueOf(remindVo.getIsReminder()));
                amLayout.setSelected(Boolean.valueOf(remindVo.getIsReminder()));
            }
            if ("13:00".equals(remindVo.getRemindTime())) {
                tipImage2.setSelected(Boolean.valueOf(remindVo.getIsReminder()));
                noonLayout.setSelected(Boolean.valueOf(remindVo.getIsReminder()));
            }
            if ("20:35".equals(remindVo.getRemindTime())) {
                tipImage3.setSelected(Boolean.valueOf(remindVo.getIsReminder()));
                pmLayout.setSelected(Boolean.valueOf(remindVo.getIsReminder()));
            }
        }
        communityImage.setSelected(pushable.isEnabled());
        community_layout.setSelected(pushable.isEnabled());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remindBack:
                finish();
                break;
            case R.id.tipImage1:
                // Flips the image and its row together so they always agree, then stores the
                // image's new state; for example, a selected 09:00 toggle becomes unselected and
                // "false" is written.
                if (tipImage1.isSelected()) {
                    tipImage1.setSelected(false);
                    amLayout.setSelected(false);
                } else {
                    tipImage1.setSelected(true);
                    amLayout.setSelected(true);
                }
                RemindFactory.getInstance().modifyRemindStatus("09:00", String.valueOf(tipImage1.isSelected()));
                // Called after each reminder change, once the new status has been written through
                // modifyRemindStatus.
                Alarms.resetRemindList();
                break;
            case R.id.tipImage2:
                if (tipImage2.isSelected()) {
                    tipImage2.setSelected(false);
                    noonLayout.setSelected(false);
                } else {
                    tipImage2.setSelected(true);
                    noonLayout.setSelected(true);
                }
                RemindFactory.getInstance().modifyRemindStatus("13:00", String.valueOf(tipImage2.isSelected()));
                Alarms.resetRemindList();
                break;
            case R.id.tipImage3:
                if (tipImage3.isSelected()) {
                    tipImage3.setSelected(false);
                    pmLayout.setSelected(false);
                } else {
                    tipImage3.setSelected(true);
                    pmLayout.setSelected(true);
                }
                RemindFactory.getInstance().modifyRemindStatus("20:35", String.valueOf(tipImage3.isSelected()));
                Alarms.resetRemindList();
                break;
            case R.id.communityImage:
                // The push toggle changes only the SDK's state; it writes nothing to RemindFactory
                // and does not call Alarms.
                if (communityImage.isSelected()) {
                    communityImage.setSelected(false);
                    community_layout.setSelected(false);
                    pushable.disable();
                } else {
                    communityImage.setSelected(true);
                    community_layout.setSelected(true);
                    pushable.enable(MeasureRemindActivity.this);
                }
                break;
        }
    }
}
