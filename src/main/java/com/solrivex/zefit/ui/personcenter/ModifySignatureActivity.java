/*
 * Edits the main profile's signature, which is stored in its "remark" field. The starting text
 * comes from the SIGNATURE extra, and a finish tap saves the non-empty text to the server. Only
 * after a successful save is the cached main profile updated, RESULT_OK set and the screen closed.
 * A failure leaves the screen open and shows the error in a toast.
 */
package com.solrivex.zefit.ui.personcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.tools.CommonUtils;

/**
 * 签名编辑页
 */
public class ModifySignatureActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.modifySignatureBack)
    ImageView modifySignatureBack;
    @Bind(R.id.modifySignatureFinish)
    TextView modifySignatureFinish;
    @Bind(R.id.modify_signature_edit)
    EditText modifySignatureEdit;
    /**
     * Intent extra key that callers use to pass the current signature for prefilling the edit
     * field.
     */
    public static final String SIGNATURE = "signature";
    /**
     * Only used to prefill the edit field; onClick reads a local variable of the same name from
     * the edit field instead.
     */
    private String signature;
    private AVObject mainProfile;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_signature);
        ButterKnife.bind(this);
        signature = getIntent().getStringExtra(SIGNATURE);
        // An absent or empty extra leaves the field blank.
        if (!TextUtils.isEmpty(signature)) {
            modifySignatureEdit.setText(signature);
        }
        // Fetched once at creation, and the save in onClick writes to this instance.
        mainProfile = CacheFactory.getInstance().getMainUserProfile();
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        modifySignatureBack.setOnClickListener(this);
        modifySignatureFinish.setOnClickListener(this);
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
                this.finish();
                break;
            case R.id.modifySignatureFinish:
                String signature = modifySignatureEdit.getText().toString();
                // Empty text is rejected, so a signature cannot be cleared from this screen.
                if (TextUtils.isEmpty(signature)) {
                    toastInfor("请填入签名!");
                    return;
                }

                if (!CommonUtils.checkNet(this)) {
                    toastInfor("网络连接异常!");
                    return;
                }
                mainProfile.put("remark", signature);
                mainProfile.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(AVException e) {
                        if (e == null) {
                            // The cache is refreshed only when the save succeeds, and the caller
                            // receives RESULT_OK only in that case.
                            CacheFactory.getInstance().updateUserProfile(mainProfile);
                            ModifySignatureActivity.this.setResult(RESULT_OK);
                            finish();
                        } else {
                            toastInfor("签名保存失败!" + e);
                        }
                    }
                });
                break;
        }
    }
}
