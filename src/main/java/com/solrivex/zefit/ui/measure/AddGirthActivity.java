/*
 * Screen for entering or editing one set of body girth measurements and saving it as a Girth
 * record. onCreate binds the views and reads an optional Girth from the intent. initView copies
 * that record's values, or zeros, into six float fields and hooks each Ruler so that moving it
 * updates the matching field, label and icon. The clear buttons reset a field to zero, and
 * addGirth writes the six fields, the date and the selected profile's id into an AVObject saved in
 * the background, reusing the record's id when editing. The float fields are what gets saved; the
 * labels only mirror them.
 */
package com.solrivex.zefit.ui.measure;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.logic.measure.vo.Girth;
import com.solrivex.zefit.ui.common.widget.Ruler;
import com.solrivex.zefit.utils.DateUtil;

import java.util.Date;

public class AddGirthActivity extends AppCompatActivity {

    /**
     * Package-visible rather than private because AddGirthActivity$$ViewBinder assigns them
     * directly. They are null until ButterKnife.bind runs in onCreate, and null again after
     * unbind.
     */
    @Bind(R.id.waist_clear)
    TextView mWaistClear;
    @Bind(R.id.waist_value)
    TextView mWaistValue;
    @Bind(R.id.waist_rule)
    Ruler mWaistRuler;
    @Bind(R.id.waist_icon)
    ImageView mWaistIcon;
    @Bind(R.id.hip_clear)
    TextView mHipClear;
    @Bind(R.id.hip_value)
    TextView mHipValue;
    @Bind(R.id.hip_rule)
    Ruler mHipRuler;
    @Bind(R.id.hip_icon)
    ImageView mHipIcon;
    @Bind(R.id.bust_clear)
    TextView mBustClear;
    @Bind(R.id.bust_value)
    TextView mBustValue;
    @Bind(R.id.bust_rule)
    Ruler mBustRuler;
    @Bind(R.id.bust_icon)
    ImageView mBustIcon;
    @Bind(R.id.thign_clear)
    TextView mThignClear;
    @Bind(R.id.thign_value)
    TextView mThignValue;
    @Bind(R.id.thign_rule)
    Ruler mThignRuler;
    @Bind(R.id.thign_icon)
    ImageView mThignIcon;
    @Bind(R.id.arm_clear)
    TextView mArmClear;
    @Bind(R.id.arm_value)
    TextView mArmValue;
    @Bind(R.id.arm_rule)
    Ruler mArmRuler;
    @Bind(R.id.arm_icon)
    ImageView mArmIcon;
    @Bind(R.id.leg_clear)
    TextView mLegClear;
    @Bind(R.id.leg_value)
    TextView mLegValue;
    @Bind(R.id.leg_rule)
    Ruler mLegRuler;
    @Bind(R.id.leg_icon)
    ImageView mLegIcon;
    @Bind(R.id.date)
    TextView mDate;
    @Bind(R.id.add_girth)
    Button mAddGirth;
    /**
     * The record being edited, or null when the screen was opened to add a new one. It decides
     * both the starting values and whether addGirth reuses an existing id.
     */
    private Girth mGirth;


    /**
     * Current value of each measurement, shown with a cm suffix. Zero or below means not entered:
     * the label stays hidden and addGirth counts the value as empty.
     */
    private float mWaist;
    private float mHip;
    private float mBust;
    private float mArm;
    private float mLeg;
    private float mThign;
    /**
     * Date stored with the record: the edited record's own date, or the moment initView ran.
     */
    private Date mGirthDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_girth);
        // Must come after setContentView, because binding looks the ids up in the inflated layout.
        // initView below depends on these fields already being set.
        ButterKnife.bind(this);
        ((TextView)findViewById(R.id.action_title)).setText("添加围度");
        // The toolbar back button closes the screen without saving anything.
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra yields null, which puts the screen in add mode; a Girth passed under
        // "girth" puts it in edit mode.
        mGirth = (Girth)getIntent().getSerializableExtra("girth");
        initView();
    }

    private void initView() {
        // This is set to the current time on every open; an edited record keeps its own date.
        mGirthDate = new Date();
        if(mGirth != null){
            mGirthDate = mGirth.getDate();
            mWaist = mGirth.getWaist();
            mHip = mGirth.getHip();
            mBust = mGirth.getBust();
            mArm = mGirth.getUpperArm();
            mLeg = mGirth.getLeg();
            mThign = mGirth.getThigh();
            // The label shows only the yyyy-MM-dd part, while mGirthDate keeps the full Date that
            // is saved.
            mDate.setText(DateUtil.getFormatDate("yyyy-MM-dd",mGirth.getDate()));
        }else{
            mWaist=0;
            mHip=0;
            mBust=0;
            mArm=0;
            mLeg=0;
            mThign=0;
            // The label text comes from DateUtil.getToday, while mGirthDate keeps the current Date
            // assigned above.
            mDate.setText(DateUtil.getToday());
        }
        // Each ruler gets its own three arguments, passed to Ruler as given. After the screen
        // opens, the listener and the clear buttons are the only ways a value changes.
        mWaistRuler.initViewParam(90,150,10);
        mWaistRuler.setValueChangeListener(new Ruler.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Concatenating a float always prints a decimal point, so a value of 72 shows as
                // "72.0cm".
                mWaist = value;
                mWaistValue.setText(mWaist+"cm");
                mWaistIcon.setImageResource(R.drawable.waist_selected);
                mWaistClear.setVisibility(View.VISIBLE);
                mWaistValue.setVisibility(View.VISIBLE);
            }
        });

        // In edit mode a stored value is shown right away; a zero stays hidden, though its text is
        // still set on the next line.
        if(mWaist <= 0){
            mWaistValue.setVisibility(View.INVISIBLE);
        }else{
            mWaistValue.setVisibility(View.VISIBLE);
        }
        mWaistValue.setText(mWaist+"cm");

        // Hip, bust, arm, thign and leg repeat the waist pattern, each with its own ruler
        // arguments and icon drawables.
        mHipRuler.initViewParam(100,150,10);
        mHipRuler.setValueChangeListener(new Ruler.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mHip = value;
                mHipValue.setText(mHip+"cm");
                mHipIcon.setImageResource(R.drawable.hip_selected);
                mHipClear.setVisibility(View.VISIBLE);
                mHipValue.setVisibility(View.VISIBLE);
            }
        });
        mHipValue.setText(mHip+"cm");
        if(mHip <= 0){
            mHipValue.setVisibility(View.INVISIBLE);
        }else{
            mHipValue.setVisibility(View.VISIBLE);
        }

        mBustRuler.initViewParam(100,150,10);
        mBustRuler.setValueChangeListener(new Ruler.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mBust = value;
                mBustValue.setText(mBust+"cm");
                mBustIcon.setImageResource(R.drawable.bust_selectd);
                mBustClear.setVisibility(View.VISIBLE);
                mBustValue.setVisibility(View.VISIBLE);
            }
        });
        mBustValue.setText(mBust+"cm");
        if(mBust <= 0){
            mBustValue.setVisibility(View.INVISIBLE);
        }else{
            mBustValue.setVisibility(View.VISIBLE);
        }
        mArmRuler.initViewParam(56,100,10);
        mArmRuler.setValueChangeListener(new Ruler.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mArm = value;
                mArmValue.setText(mArm+"cm");
                mArmIcon.setImageResource(R.drawable.arm_selected);
                mArmClear.setVisibility(View.VISIBLE);
                mArmValue.setVisibility(View.VISIBLE);
            }
        });
        mArmValue.setText(mArm+"cm");
        if(mArm <= 0){
            mArmValue.setVisibility(View.INVISIBLE);
        }else{
            mArmValue.setVisibility(View.VISIBLE);
        }
        mThignRuler.initViewParam(85,150,10);
        mThignRuler.setValueChangeListener(new Ruler.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mThign = value;
                mThignValue.setText(mThign+"cm");
                mThignIcon.setImageResource(R.drawable.thign_selected);
                mThignClear.setVisibility(View.VISIBLE);
                mThignValue.setVisibility(View.VISIBLE);
            }
        });
        mThignValue.setText(mThign+"cm");
        if(mThign <= 0){
            mThignValue.setVisibility(View.INVISIBLE);
        }else{
            mThignValue.setVisibility(View.VISIBLE);
        }
        mLegRuler.initViewParam(56,100,10);
        mLegRuler.setValueChangeListener(new Ruler.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mLeg = value;
                mLegValue.setText(mLeg+"cm");
                mLegIcon.setImageResource(R.drawable.leg_selected);
                mLegClear.setVisibility(View.VISIBLE);
                mLegValue.setVisibility(View.VISIBLE);
            }
        });
        mLegValue.setText(mLeg+"cm");
        if(mLeg <= 0){
            mLegValue.setVisibility(View.INVISIBLE);
        }else{
            mLegValue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler serves all six clear buttons and dispatches on the clicked view's id. Each case
     * zeroes the value so addGirth treats it as not entered, hides the label, restores the normal
     * icon and removes the clear button with GONE, which frees its space until the ruler is moved
     * again.
     */
    @OnClick({R.id.waist_clear,R.id.hip_clear,R.id.bust_clear,R.id.arm_clear,R.id.thign_clear,R.id.leg_clear})
    public void onClearClick(View view){
        switch(view.getId()){

            case R.id.waist_clear:
                mWaist=0;
                // The text becomes "0.0" without the cm suffix, but the next line hides it.
                mWaistValue.setText(""+mWaist);
                mWaistValue.setVisibility(View.INVISIBLE);
                mWaistIcon.setImageResource(R.drawable.waist_normal);
                mWaistClear.setVisibility(View.GONE);
                mWaistRuler.updateMiddleLine(true);
                break;
            case R.id.hip_clear:
                mHip=0;
                mHipValue.setText(""+mHip);
                mHipValue.setVisibility(View.INVISIBLE);
                mHipIcon.setImageResource(R.drawable.hip_normal);
                mHipClear.setVisibility(View.GONE);
                mHipRuler.updateMiddleLine(true);
                break;
            case R.id.bust_clear:
                mBust=0;
                mBustValue.setText(""+mBust);
                mBustValue.setVisibility(View.INVISIBLE);
                mBustIcon.setImageResource(R.drawable.bust_noraml);
                mBustClear.setVisibility(View.GONE);
                mBustRuler.updateMiddleLine(true);
                break;
            case R.id.arm_clear:
                mArm=0;
                mArmValue.setText(""+mArm);
                mArmValue.setVisibility(View.INVISIBLE);
                mArmIcon.setImageResource(R.drawable.arm_normal);
                mArmClear.setVisibility(View.GONE);
                mArmRuler.updateMiddleLine(true);
                break;
            case R.id.thign_clear:
                mThign=0;
                mThignValue.setText(""+mThign);
                mThignValue.setVisibility(View.INVISIBLE);
                mThignIcon.setImageResource(R.drawable.thign_normal);
                mThignClear.setVisibility(View.GONE);
                mThignRuler.updateMiddleLine(true);
                break;
            case R.id.leg_clear:
                mLeg=0;
                mLegValue.setText(""+mLeg);
                mLegValue.setVisibility(View.INVISIBLE);
                mLegIcon.setImageResource(R.drawable.leg_noraml);
                mLegClear.setVisibility(View.GONE);
                mLegRuler.updateMiddleLine(true);
                break;
        }
    }

    @OnClick(R.id.date)
    public void getDate(){
        // No date picker; the record is saved with mGirthDate.
    }

    @OnClick(R.id.add_girth)
    public void addGirth(){
        // Saves only when at least one value is above zero. For example, with only hip at 95 the
        // record is saved with 95 for hip and 0 for the other five.
        if(mWaist <= 0 && mHip <=0 && mBust <=0 && mArm <=0 && mThign <=0 && mLeg <=0){
            Toast.makeText(this,"请至少输入一个围度数据",Toast.LENGTH_SHORT).show();
        }else{
            // A new AVObject of class Girth is built on every save. Some key names differ from the
            // field names: mArm is stored under upperArm, mThign under thigh and the date under
            // Date.
            AVObject girth = new AVObject("Girth");
            girth.put("waist",mWaist);
            girth.put("hip",mHip);
            girth.put("bust",mBust);
            girth.put("upperArm",mArm);
            girth.put("thigh",mThign);
            girth.put("leg",mLeg);
            girth.put("Date",mGirthDate);

            // Links the record to the profile currently selected in CacheFactory's cache, so a
            // profile must be selected before this point.
            girth.put("userProfileId",CacheFactory.getInstance().getCurSelectUserProfile().getObjectId());

            // In edit mode the object carries the existing id, so the save is addressed to that
            // record instead of creating a second one.
            if(mGirth != null){
                girth.setObjectId(mGirth.getId());
            }
            // The callback runs once the save finishes. The activity closes in both branches, so
            // the user sees either the success toast or the error message and then returns to the
            // previous screen.
            girth.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    if(e == null){
                        Toast.makeText(AddGirthActivity.this,"添加围度成功！",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(AddGirthActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            });
        }
    }
}
