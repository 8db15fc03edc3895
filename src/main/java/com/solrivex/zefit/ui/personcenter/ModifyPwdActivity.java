/*
 * Lets the current user change their password. A finish tap checks the inputs in a fixed order,
 * stops at the first problem with a toast, and only then sends the old and new passwords to the
 * server in the background. The outcome is reported by toast, and the screen stays open either
 * way.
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
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.UpdatePasswordCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.tools.CommonUtils;

/**
 * 修改密码页
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.modifypwdBack)
    ImageView modifypwdBack;
    @Bind(R.id.modify_old_pwd_edit)
    EditText modifyOldPwdEdit;
    @Bind(R.id.modify_pwd_new_edit)
    EditText modifyPwdNewEdit;
    @Bind(R.id.modify_pwd_new_again_edit)
    EditText modifyPwdNewAgainEdit;
    @Bind(R.id.modify_finish)
    Button modifyFinish;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_password_layout);
        ButterKnife.bind(this);
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        modifypwdBack.setOnClickListener(this);
        modifyFinish.setOnClickListener(this);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modifypwdBack:
                this.finish();
                break;
            case R.id.modify_finish:
                final String tmpPwd = modifyOldPwdEdit.getText().toString();
                if (TextUtils.isEmpty(tmpPwd)) {
                    toastInfor("请填入原密码!");
                    return;
                }
                final String newPwd = modifyPwdNewEdit.getText().toString();
                if (TextUtils.isEmpty(newPwd)) {
                    toastInfor("请填入新密码!");
                    return;
                }
                final String newPwdAgain = modifyPwdNewAgainEdit.getText().toString();
                if (TextUtils.isEmpty(newPwdAgain)) {
                    toastInfor("请再次输入新密码!");
                    return;
                }
                // Mismatch is checked before length, so entering "abc12" and then "abc13" reports
                // the mismatch rather than the short length.
                if (!newPwd.equals(newPwdAgain)) {
                    toastInfor("两次输入新密码不一致!");
                    return;
                }

                // The length check counts characters: "abc12" (5) is rejected and "abc123" (6)
                // passes.
                if (newPwd.length() < 6) {
                    toastInfor("您设置的密码长度小于6位!");
                    return;
                }

                // Without a network connection the tap stops here, before any request is made.
                if (!CommonUtils.checkNet(this)) {
                    toastInfor("网络连接异常!");
                    return;
                }
                // Once the checks above pass, newPwdAgain equals newPwd, so the value sent is the
                // same as if newPwd were used. AVUser.getCurrentUser() must return a logged-in
                // user at this point.
                AVUser.getCurrentUser().updatePasswordInBackground(tmpPwd, newPwdAgain, new UpdatePasswordCallback() {
                    @Override
                    public void done(AVException e) {
                        // A null exception means the server accepted the change. Any error gives
                        // the same failure toast, without its detail.
                        if (e == null) {
                            toastInfor("修改成功!");
                        } else {
                            toastInfor("修改失败!");
                        }
                    }
                });

                break;
        }
    }
}
