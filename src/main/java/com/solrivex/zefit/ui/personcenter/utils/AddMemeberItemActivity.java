/*
 * Screen for creating or editing one UserProfile AVObject. onCreateFindView fills the views from a
 * profile passed in the intent under MEMBER_ITEM_INFO, or leaves them empty when none is passed.
 * Pop-up pickers and two child activities then change what is shown, while the chosen gender, goal
 * weight and head image path are kept in fields. On save, onClick checks every value and builds or
 * updates the profile. When a cropped avatar was written to headImagePath, it is uploaded first,
 * then the profile is saved, the cache is updated and the screen finishes with RESULT_OK.
 */
package com.solrivex.zefit.ui.personcenter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.zenmelin.service.utils.date.DateUtil;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.logic.user.vo.GenderType;
import com.solrivex.zefit.service.utils.sdcardspace.InternalStorageFileDirectory;
import com.solrivex.zefit.service.utils.sdcardspace.SDCardUtils;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.tools.CommonUtils;
import com.solrivex.zefit.ui.common.tools.GlideUtils;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.zefit.ui.common.widget.Ruler;
import com.solrivex.zefit.ui.personcenter.NickNameModifyActivity;
import com.solrivex.zefit.ui.personcenter.RelationShipModifyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * A single onClick serves every tappable view and dispatches on the view id. The weight ruler is
 * the one input that reports through its own listener.
 */
public class AddMemeberItemActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the profile to edit. When it is absent, the screen starts blank and
     * save creates a new object.
     */
    public static final String MEMBER_ITEM_INFO = "memberItemInfo";

    @Bind(R.id.add_memeber_Back) ImageView addMemeberBack;
    @Bind(R.id.add_memeber_save) TextView addMemeberSave;
    @Bind(R.id.add_memeber_HeadImage) ImageView addMemeberHeadImage;
    @Bind(R.id.add_memeber_nickname) TextView addMemeberNickname;
    @Bind(R.id.add_memeber_gendar) TextView addMemeberGendar;
    @Bind(R.id.add_memeber_tall) TextView addMemeberTall;
    @Bind(R.id.add_memeber_birthday) TextView addMemeberBirthday;
    @Bind(R.id.add_memeber_relationship) TextView addMemeberRelationship;
    @Bind(R.id.add_memeber_weight_goal) TextView addMemeberWeightGoal;
    @Bind(R.id.add_memeber_weight_goal_value) TextView addMemeberWeightGoalValue;

    @Bind(R.id.add_memeber_ruler) Ruler addMemeberRuler;
    /**
     * Null until a profile is loaded or a gender is picked, and save refuses to run while it is
     * null. The label text is never read back, so this field is the value that gets stored.
     */
    private GenderType curGenderType;
    /**
     * Stays null for a new member until save creates it. After a failed save the same created
     * object is reused, so a retry does not create a second one.
     */
    private AVObject userProfile;
    /**
     * Held in the stored unit, not the display unit. It stays null until a loaded profile has a
     * goal or the ruler is moved, and save is blocked while it is null.
     */
    private Number goalWeight;
    private int goalWeightUnit;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_memeber_layout);
        ButterKnife.bind(this);

        userProfile = getIntent().getParcelableExtra(MEMBER_ITEM_INFO);
        if (userProfile != null) {
            String headUrl = ZefitUtil.getUserProfileAvatar(userProfile);
            if (headUrl != null) {
                GlideUtils.loadCircleImageView(this,headUrl,addMemeberHeadImage);
            }

            addMemeberNickname.setText(userProfile.getString("nickName"));

            // Any stored gender other than male's value is shown and kept as female.
            int gender = userProfile.getInt("gender");
            if(GenderType.male.getValue() == gender){
                curGenderType = GenderType.male;
                addMemeberGendar.setText(GenderType.male.getDesc());
            }else{
                curGenderType = GenderType.female;
                addMemeberGendar.setText(GenderType.female.getDesc());
            }

            int height  = userProfile.getInt("height");
            // The save path parses this text back by cutting at "cm", so the tall picker and this
            // line must both write the number followed by "cm".
            addMemeberTall.setText(height + "cm");

            Date date = userProfile.getDate("birthday");
            if(date != null){
                // The text is only checked for being non-empty on save. The tag holds the date
                // string that save actually parses, so both must be set together.
                addMemeberBirthday.setText("" + com.zenmelin.service.utils.date.DateUtil.getDateString(date, "yyyy-MM-dd"));
                addMemeberBirthday.setTag("" + com.zenmelin.service.utils.date.DateUtil.getDateString(date, "yyyy-MM-dd"));
            }

            // 目标体重显示
            goalWeight = userProfile.getNumber("goalWeight");
            goalWeightUnit = userProfile.getInt("weightUnit");
            String displayWeightStr;
            if (goalWeight != null) {
                // getWeightWithUnit turns the stored weight into the display unit, and %.1f keeps
                // one decimal, e.g. 55 gives "55.0" followed by the unit. The ruler starts at that
                // value, with 200 converted and cut to an int as its upper bound and 10 passed
                // unchanged.
                displayWeightStr = String.format("%.1f", ZefitUtil.getWeightWithUnit(goalWeight.floatValue())) + ZefitUtil.getUnit();
                addMemeberWeightGoal.setText(displayWeightStr);
                addMemeberWeightGoalValue.setText(displayWeightStr);
                addMemeberRuler.initViewParam(ZefitUtil.getWeightWithUnit(goalWeight.floatValue()), (int)ZefitUtil.getWeightWithUnit(200), 10);
            } else {
                displayWeightStr = String.format("%.1f", ZefitUtil.getWeightWithUnit(50)) + ZefitUtil.getUnit();
                // goalWeight stays null here, so the ruler only shows a starting point of 50 in
                // the display unit. Save still asks for a goal weight until the ruler is moved.
                addMemeberRuler.initViewParam(ZefitUtil.getWeightWithUnit(50), (int)ZefitUtil.getWeightWithUnit(200), 10);
            }

            // 关系
            String relationShip = userProfile.getString("relationShip");
            if(!TextUtils.isEmpty(relationShip)){
                addMemeberRelationship.setText("" + relationShip);
            }
        } else {
            // A new member gets the same ruler start as a profile with no goal weight.
            addMemeberRuler.initViewParam(ZefitUtil.getWeightWithUnit(50), (int)ZefitUtil.getWeightWithUnit(200), 10);
        }
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {
        // The ruler is not listed here because its value listener is attached in
        // onCreateTaskAddView.
        addMemeberBack.setOnClickListener(this);
        addMemeberHeadImage.setOnClickListener(this);
        addMemeberNickname.setOnClickListener(this);
        addMemeberGendar.setOnClickListener(this);
        addMemeberTall.setOnClickListener(this);
        addMemeberBirthday.setOnClickListener(this);
        addMemeberRelationship.setOnClickListener(this);
        addMemeberSave.setOnClickListener(this);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {
        // Every ruler move replaces goalWeight with the value the ruler reports, turned from the
        // display unit back into the kilograms that are stored. String.valueOf prints the shown
        // value unformatted, e.g. 55f -> "55.0".
        addMemeberRuler.setValueChangeListener(new Ruler.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                goalWeight = ZefitUtil.getWeightFromUnit(value);
                String displayWeightStr = String.valueOf(value) + ZefitUtil.getUnit();
                addMemeberWeightGoal.setText(displayWeightStr);
                addMemeberWeightGoalValue.setText(displayWeightStr);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add_memeber_Back:
                finish();
                break;
            case R.id.add_memeber_save:
                String nickName = addMemeberNickname.getText().toString();
                // A nickname equal to the prompt string means no name was set, so save stops with
                // a toast.
                if("请输入昵称".equalsIgnoreCase(nickName)){
                    toastInfor("请输入昵称!");
                    return;
                }

                if(curGenderType == null){
                    toastInfor("请选择性别!");
                    return;
                }

                String tall = addMemeberTall.getText().toString();
                // Only a height written as "<number>cm" passes. This is the form produced by the
                // tall picker and by loading a profile.
                if(!tall.endsWith("cm")){
                    toastInfor("请输入身高!");
                    return;
                }
                // E.g. "172cm" has "cm" at index 3, so substring(0, 3) gives "172" and the parsed
                // height is 172.
                int height = Integer.parseInt(tall.substring(0,tall.indexOf("cm")));

                String birthday = addMemeberBirthday.getText().toString();
                if(birthday.length() == 0){
                    toastInfor("请输入出身年月");
                    return;
                }

                String relationShip = addMemeberRelationship.getText().toString();
                // The prompt string counts as no relationship. An empty relationship is then not
                // written below, so a value already on the profile is kept.
                if("请输入关系".equalsIgnoreCase(relationShip)){
                    relationShip = "";
                }

                if(goalWeight == null) {
                    toastInfor("请输入目标体重!");
                    return;
                }

                // 网络状态
                if(!CommonUtils.checkNet(this)){
                    toastInfor("网络连接异常!");
                    return;
                }

                if(userProfile == null){
                    // A new profile is owned by the logged-in user. It is marked as main (1) only
                    // when the cache holds no main profile yet, otherwise 0.
                    userProfile = AVObject.create("UserProfile");
                    userProfile.put("userId", AVUser.getCurrentUser().getObjectId());
                    if(CacheFactory.getInstance().getMainUserProfile() == null){
                        userProfile.put("isMain",1);
                    }else{
                        userProfile.put("isMain",0);
                    }
                }
                userProfile.put("nickName",nickName);
                userProfile.put("gender",curGenderType.getValue());
                userProfile.put("height",height);
                String formatBirthdayTime = (String)addMemeberBirthday.getTag();
                // The tag holds the picked date string. A midnight time is appended before
                // parsing, so the stored birthday is the start of that day.
                userProfile.put("birthday",DateUtil.getSimpleDateByParse(formatBirthdayTime + " 00:00:00"));
                if(!TextUtils.isEmpty(relationShip)){
                    userProfile.put("relationShip",relationShip);
                }
                userProfile.put("goalWeight",goalWeight);

                try{
                    // The upload branch runs only when a cropped image was actually written to
                    // headImagePath. Otherwise the profile is saved without touching its avatar.
                    if(!TextUtils.isEmpty(headImagePath) && (new File(headImagePath)).exists()) {
                        File headFile = new File(headImagePath);
                        final AVFile avFile = AVFile.withFile("avatar", headFile);
                        avFile.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(AVException e) {
                                if (e == null) {

                                    // The avatar is attached only after its upload succeeds, which
                                    // is why the profile save is chained inside this callback. An
                                    // upload failure leaves the profile unsaved.
                                    userProfile.put("avatar", avFile);
                                    // 保存到数据库中
                                    userProfile.saveInBackground(new SaveCallback() {
                                        @Override
                                        public void done(AVException e) {
                                            if(e == null){
                                                // The cache is refreshed before finishing, so
                                                // screens that read CacheFactory see the saved
                                                // values.
                                                CacheFactory.getInstance().updateUserProfile(userProfile);
                                                // 接下去的操作
                                                gotoNext();
                                            }else{
                                                toastInfor("用户信息保存失败!");
                                            }
                                        }
                                    });

                                } else {
                                    toastInfor("头像保存失败!");
                                }
                            }
                        });
                    }else{
                        userProfile.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(AVException e) {
                                if(e == null){
                                    CacheFactory.getInstance().updateUserProfile(userProfile);
                                    // 接下去的操作
                                    gotoNext();
                                }else{
                                    toastInfor("用户信息保存失败!");
                                }
                            }
                        });
                    }
                }catch(Exception e){
                    toastInfor("头像保存失败!");
                }
                break;
            case R.id.add_memeber_HeadImage:
                showHeadDialog(this);
                break;
            case R.id.add_memeber_nickname:
                Intent intent = new Intent(this,NickNameModifyActivity.class);
                if(userProfile != null){
                    // The editor gets the stored nickname, not the label text. Its reply is read
                    // in onActivityResult.
                    intent.putExtra("NICKNAME",userProfile.getString("nickName"));
                }
                startActivityForResult(intent,MODIFY_NICKNAME);
                break;
            case R.id.add_memeber_gendar:
                showGenderDialog();
                break;
            case R.id.add_memeber_tall:
                showTallPickDialog();
                break;
            case R.id.add_memeber_birthday:
                showTimePickDialog();
                break;
            case R.id.add_memeber_relationship:
                Intent relationshipIntent = new Intent(this,RelationShipModifyActivity.class);
                if(userProfile != null){
                    relationshipIntent.putExtra("RELATIONSHIP",userProfile.getString("relationShip"));
                }
                startActivityForResult(relationshipIntent,MODIFY_RELATIVESHIP);
                break;
            default:
                break;
        }
    }

    /**
     * RESULT_OK tells the calling screen that a profile was saved. Going back through the Back
     * button finishes without setting it.
     */
    private void gotoNext() {
        this.setResult(Activity.RESULT_OK);
        finish();
    }

    public void showTallPickDialog(){
        View mView = LayoutInflater.from(this).inflate(R.layout.tall_numberpick_layout, null);
        // The picker may report from outside the UI thread, so the label is updated through
        // runOnUiThread. The "cm" suffix keeps the text parseable on save.
        SetTallPopWindow photoMode = new SetTallPopWindow(this, mView,new SetTallPopWindow.OnTimePickClickListener() {
            @Override
            public void onSelectNumClick(final int data){
                AddMemeberItemActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addMemeberTall.setText(String.valueOf(data)+"cm");
                    }
                });
            }
        });
        // The height picker always opens at 100, whatever height is currently shown.
        photoMode.setValue(100);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed to 0.4 alpha while the pop-up is open, and the dismiss listener
        // restores full opacity. The gender and head-image dialogs do the same.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        photoMode.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
        photoMode.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    public void showTimePickDialog(){
        View mView = LayoutInflater.from(this).inflate(R.layout.birthday_timepick_layout, null);
        SetTimePopWindow photoMode = new SetTimePopWindow(this, mView,new SetTimePopWindow.OnTimePickClickListener() {
            @Override
            public void onEndTimeClick(final String mEndTime,final String formatTime){
                AddMemeberItemActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addMemeberBirthday.setText(mEndTime);
                        // The shown text and the tag given to save are both taken from the picker,
                        // and the tag is the one parsed into the stored date.
                        addMemeberBirthday.setTag(formatTime);
                    }
                });
            }
        });
        String today = com.solrivex.zefit.utils.DateUtil.getToday();
        // The first four characters of today's string are replaced with "1990" and the rest is
        // kept, so the picker opens in that year.
        photoMode.setStartTime("1990" + today.substring(4));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        photoMode.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
        photoMode.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    public void showGenderDialog(){
        View mView = LayoutInflater.from(this).inflate(R.layout.personal_gender_select, null);
        GenderPopWindow photoMode = new GenderPopWindow(this, mView,new GenderPopWindow.OnGenderClickListener() {
            @Override
            public void onClick(final GenderType genderType){
                AddMemeberItemActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The field is set together with the label because save reads
                        // curGenderType, not the text.
                        curGenderType = genderType;
                        addMemeberGendar.setText(curGenderType.getDesc());
                    }
                });
            }
        });

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        photoMode.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
        photoMode.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void showHeadDialog(Context context) {
        // Each opening of the dialog picks a new timestamped path. The camera writes its photo
        // there, and the cropped bitmap later overwrites the same file before upload.
        headImagePath = InternalStorageFileDirectory.imagedir.getValue() + System.currentTimeMillis() + "-head.jpg";
        View mView = LayoutInflater.from(context).inflate(R.layout.activity_main_photo, null);
        PhotoPopWindow photoMode = new PhotoPopWindow(context, mView, new PhotoPopWindow.OnPublicCommentClickListener() {
            @Override
            public void onClick(String comment) {
                // "1" launches the camera with headImagePath as its output file, but only when the
                // storage check passes. "2" launches the gallery picker.
                if ("1".equals(comment)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (SDCardUtils.checkSDCardOK()) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(headImagePath)));
                        startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    }
                } else if ("2".equals(comment)) {
                    Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(picture, IMAGE_REQUEST_CODE);
                }
            }
        });

        // 设置window透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        photoMode.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
        photoMode.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    private String headImagePath;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera or crop app can run while this activity is recreated, so the path is kept in
        // the saved state. Their results can then still find the file.
        outState.putString("headImagePath", headImagePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        headImagePath = savedInstanceState.getString("headImagePath");
    }

    /**
     * Request codes for the image flow: gallery pick, then camera capture, then crop result.
     */
    private static final int IMAGE_REQUEST_CODE = 0;

    private static final int CAMERA_REQUEST_CODE = 1;

    private static final int RESULT_REQUEST_CODE = 2;

    /**
     * Request codes for the nickname and relationship editors.
     */
    private static final int MODIFY_NICKNAME = 100;

    private static final int MODIFY_RELATIVESHIP = 110;

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Gallery and camera results both go on to the crop step, with the picked uri or the
        // camera's file, and the crop result is then saved and shown.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    if (SDCardUtils.checkSDCardOK()) {
                        File tempFile = new File(headImagePath);
                        startPhotoZoom(Uri.fromFile(tempFile));
                    }else{
                        toastInfor("未找到存储卡，无法存储照片！");
                    }
                    break;
                case RESULT_REQUEST_CODE:
                    if (data != null) {
                        setImageToView(data);
                    }
                    break;
                default:
                    break;
            }
        }else if(resultCode == MODIFY_NICKNAME){
            String nickName = data.getStringExtra("NICKNAME");
            addMemeberNickname.setText(nickName);
        }else if(resultCode == MODIFY_RELATIVESHIP){
            String relationship = data.getStringExtra("RELATIONSHIP");
            String nickName = addMemeberNickname.getText().toString();
            addMemeberRelationship.setText(relationship);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    public void startPhotoZoom(Uri uri) {
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
        }
        // The crop asks for a 1:1 area scaled to 160 by 160. return-data makes the bitmap come
        // back in the result extras under "data", which setImageToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 160);
        intent.putExtra("outputY", 160);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * save the cropped picture to the head image file and show it
     *
     * @param data result of the crop activity
     */
    private void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            // No bitmap in the extras means nothing is written, so headImagePath keeps whatever
            // file it had.
            Bitmap photo = extras.getParcelable("data");
            if (photo == null) {
                return;
            }
            saveBitmapToJPG(photo);
            AddMemeberItemActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The image is reloaded from the file just written, with default_head as the
                    // fallback image.
                    GlideUtils.loadCircleImageView(AddMemeberItemActivity.this, headImagePath, addMemeberHeadImage,R.drawable.default_head);
                }
            });
        }
    }

    public void saveBitmapToJPG(Bitmap bitmap) {
        // The copy is filled with the white background colour before the photo is drawn on it, so
        // transparent pixels take that colour in the JPEG, which stores no alpha.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(ResourcesCompat.getColor(getResources(),R.color.common_bg_white,getTheme()));
        canvas.drawBitmap(bitmap, 0, 0, null);
        try {
            OutputStream stream = new FileOutputStream(headImagePath);
            // Quality 80 of 100. Write errors are only printed, and save then skips the upload if
            // no file exists.
            newBitmap.compress(Bitmap.CompressFormat.JPEG,80,stream);
            stream.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
