/*
 * Lets the user edit one relationship text and hands it back to the screen that started this one.
 * The current value arrives in the RELATIONSHIP intent extra and prefills the edit box. Pressing
 * finish returns the non-empty entry under the same key with result code 110, while back closes
 * without setting a result.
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

public class RelationShipModifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key used for both the incoming extra and the returned one, so callers read the result with
     * the same constant they passed in.
     */
    public static final String RELATIONSHIP = "RELATIONSHIP";

    /**
     * 编辑关系返回
     */
    @Bind(R.id.modifyRelationShipBack)
    ImageView modifyRelationShipBack;
    /**
     * 完成
     */
    @Bind(R.id.modifyRelationShipFinish)
    TextView modifyRelationShipFinish;
    /**
     * 编辑与该手环使用者关系
     */
    @Bind(R.id.modifyRelationShipEdit)
    EditText modifyRelationShipEdit;

    private String relationShip;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_relationship_modify);
        ButterKnife.bind(this);

        relationShip = getIntent().getStringExtra(RELATIONSHIP);
        // A missing or empty extra leaves the edit box as the layout defines it.
        if(!TextUtils.isEmpty(relationShip)){
            modifyRelationShipEdit.setText(relationShip);
        }
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        modifyRelationShipBack.setOnClickListener(this);
        modifyRelationShipFinish.setOnClickListener(this);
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
        switch (v.getId()){
            case R.id.modifyRelationShipBack:
                finish();
                break;
            case R.id.modifyRelationShipFinish:
                // This local shadows the field, so the returned value is whatever is in the edit
                // box now, not the value that came in.
                String relationShip = modifyRelationShipEdit.getText().toString();
                if(TextUtils.isEmpty(relationShip)){
                    toastInfor("关系为空!");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra(RELATIONSHIP,relationShip);
                    // The caller receives result code 110, which differs from RESULT_OK, so it
                    // must compare against 110 to pick up the new value.
                    setResult(110,intent);
                    finish();
                }
                break;
        }
    }
}
