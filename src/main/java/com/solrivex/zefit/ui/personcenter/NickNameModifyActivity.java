/*
 * Edits the user's nickname. The box is filled in advance from the NICKNAME extra, and the entered
 * text is returned to the caller with result code 100 under that same key. The back icon closes
 * the screen without setting a result. Finish closes it only after the text passes the empty and
 * length checks.
 */
package com.solrivex.zefit.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.ui.common.activity.BaseActivity;

public class NickNameModifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A single key is used for both the incoming extra and the returned one, so callers read the
     * result under the same name they sent.
     */
    public static final String NICKNAME = "NICKNAME";
    @Bind(R.id.modifySignatureBack)
    ImageView modifySignatureBack;
    @Bind(R.id.modifyNickNameFinish)
    TextView modifyNickNameFinish;
    @Bind(R.id.modify_nickname_edit)
    EditText modifyNicknameEdit;

    private String nickName;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nick_name_modify);
        ButterKnife.bind(this);
        // The extra may be missing or empty, and in either case the box stays blank.
        nickName = getIntent().getStringExtra(NICKNAME);
        if (!TextUtils.isEmpty(nickName)) {
            modifyNicknameEdit.setText(nickName);
        }
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        modifySignatureBack.setOnClickListener(this);
        modifyNickNameFinish.setOnClickListener(this);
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
            case R.id.modifySignatureBack:
                finish();
                break;
            case R.id.modifyNickNameFinish:
                // This local variable hides the field, so it holds what the user typed rather than
                // the original nickname.
                String nickName = modifyNicknameEdit.getText().toString();
                if (TextUtils.isEmpty(nickName)) {
                    toastInfor("昵称为空!");
                    return;
                }
                // The limit counts Java chars (UTF-16 units), so a name of 15 chars passes and one
                // of 16 is rejected.
                if (nickName.length() > 15) {
                    toastInfor("昵称太长了!");
                    return;
                }

                // 返回新昵称给调用方
                Intent intent = new Intent();
                intent.putExtra(NICKNAME, nickName);
                // Callers must test for code 100 rather than RESULT_OK to get the new name.
                setResult(100, intent);
                finish();
                break;
        }
    }
}
