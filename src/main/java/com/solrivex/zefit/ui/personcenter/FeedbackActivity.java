/*
 * Collects feedback text and a contact string and saves them as a Feedback object in the cloud
 * store. The activity handles its own clicks: back finishes it, and submit checks the content,
 * then the contact, then the network. It shows one toast and stops at the first failure, then
 * saves in the background and finishes only when the save succeeds.
 */
package com.solrivex.zefit.ui.personcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.tools.CommonUtils;

public class
        FeedbackActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.feedbackBack)
    ImageView feedbackBack;
    @Bind(R.id.feedback_edit)
    EditText feedbackEdit;
    @Bind(R.id.feedback_lianxi_edit)
    EditText feedbackLianxiEdit;
    @Bind(R.id.feedback_submit)
    Button feedbackSubmit;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        // Both controls go to onClick below, which switches on the view id.
        feedbackBack.setOnClickListener(this);
        feedbackSubmit.setOnClickListener(this);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedbackBack:
                finish();
                break;
            case R.id.feedback_submit:
                String contact = feedbackLianxiEdit.getText().toString();
                String feedBack = feedbackEdit.getText().toString();

                // TextUtils.isEmpty counts only zero-length text as missing, so text made only of
                // spaces passes this check and is saved.
                if (TextUtils.isEmpty(feedBack)) {
                    toastInfor("请填入您要反馈的内容!");
                    return;
                }
                if (TextUtils.isEmpty(contact)) {
                    toastInfor("请留下您的联系方式!");
                    return;
                }
                // The network check comes last, so input errors are reported even when the device
                // is offline.
                if (!CommonUtils.checkNet(this)) {
                    toastInfor("网络连接异常!");
                    return;
                }
                // Stored where Settings' feedback screen stores it.
                AVObject feedback = new AVObject("Feedback");
                feedback.put("content", feedBack);
                feedback.put("contact", contact);
                // saveInBackground returns at once and the callback reports the result. A null
                // exception means success. On failure the screen stays open with the form filled
                // in, so the user can submit again.
                feedback.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(AVException e) {
                        if (e == null) {
                            toastInfor("反馈成功!");
                            finish();
                        } else {
                            toastInfor("反馈失败!");
                        }
                    }
                });
                break;
        }
    }
}
