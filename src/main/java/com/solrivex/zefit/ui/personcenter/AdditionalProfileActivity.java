/*
 * Edits or creates one user profile record: it fills the form from an AVObject passed in the
 * intent, lets the user change avatar, nickname, gender, height and birthday through pop-ups and
 * child activities, and saves the record to the backend. The avatar goes through a chain of
 * activity results: camera or gallery, then a square crop, then a JPEG written to headImagePath.
 * Saving checks the form in order, uploads the avatar file first when one exists, then saves the
 * profile, and on success gotoNext updates the profile cache, opens MainActivity and updates the
 * community SDK user. The text labels and the birthday view's tag hold the form state that save
 * reads back.
 */
package com.solrivex.zefit.ui.personcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.zenmelin.service.utils.date.DateUtil;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.logic.user.vo.GenderType;
import com.solrivex.zefit.service.utils.sdcardspace.InternalStorageFileDirectory;
import com.solrivex.zefit.service.utils.sdcardspace.SDCardUtils;
import com.solrivex.zefit.ui.MainActivity;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.tools.CommonUtils;
import com.solrivex.zefit.ui.common.tools.GlideUtils;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.zefit.ui.login.ZefitLoginImpl;
import com.solrivex.zefit.ui.personcenter.utils.GenderPopWindow;
import com.solrivex.zefit.ui.personcenter.utils.PhotoPopWindow;
import com.solrivex.zefit.ui.personcenter.utils.SetTallPopWindow;
import com.solrivex.zefit.ui.personcenter.utils.SetTimePopWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdditionalProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Gender picked so far; null until a profile is loaded or the gender pop-up returns, and save
     * refuses to continue while it is null.
     */
    private GenderType curGenderType;
    /**
     * Taken from the "isNew" extra and defaults to false. When true, a completed save replaces the
     * cached profile list with a list holding only this profile.
     */
    private boolean isNeedAddCache;

    /* 头像文件 */
    private String headImagePath;

    @Bind(R.id.additionalBack)
    ImageView additionalBack;
    @Bind(R.id.additionalHeadImage)
    ImageView additionalHeadImage;
    @Bind(R.id.additional_nickname_layout)
    RelativeLayout additionalNicknameLayout;
    @Bind(R.id.additional_gendar_layout)
    RelativeLayout additionalGendarLayout;
    @Bind(R.id.additional_tall_layout)
    RelativeLayout additionalTallLayout;
    @Bind(R.id.additional_birthday_layout)
    RelativeLayout additionalBirthdayLayout;

    @Bind(R.id.additional_sign_edit)
    EditText additionalSignEdit;

    @Bind(R.id.additional_save)
    Button additionalSave;

    @Bind(R.id.additional_nickname)
    TextView additionalNickname;
    @Bind(R.id.additional_gendar)
    TextView additionalGendar;
    @Bind(R.id.additional_tall)
    TextView additionalTall;
    @Bind(R.id.additional_birthday)
    TextView additionalBirthday;

    /**
     * Record being edited; null when no profile came in the intent, in which case save creates a
     * new UserProfile object and keeps it here for gotoNext.
     */
    private AVObject userProfile;
    /**
     * Intent extra key under which callers pass the profile AVObject as a Parcelable.
     */
    public static final String USER_INFO = "userInfo";

    /**
     * Reads the intent extras and, when a profile is present, copies its fields into the labels;
     * returns true.
     */
    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_additional_user_info);
        ButterKnife.bind(this);
        // getParcelableExtra gives null when the key is absent, which is how a brand-new profile
        // is told apart from an edit.
        userProfile = getIntent().getParcelableExtra(USER_INFO);
        isNeedAddCache = getIntent().getBooleanExtra("isNew",false);
        if(userProfile!=null){
            String headUrl = ZefitUtil.getUserProfileAvatar(userProfile);
            if(headUrl != null){
                GlideUtils.loadCircleImageView(this, headUrl,additionalHeadImage);
            }
            additionalNickname.setText(userProfile.getString("nickName"));
            // Any stored gender value other than the male value is shown and kept as female.
            int gender = userProfile.getInt("gender");
            if(GenderType.male.getValue() == gender){
                curGenderType = GenderType.male;
                additionalGendar.setText(GenderType.male.getDesc());
            }else{
                curGenderType = GenderType.female;
                additionalGendar.setText(GenderType.female.getDesc());
            }
            int height = userProfile.getInt("height");
            // Written as the number followed by "cm" because save parses the height back out of
            // this label and rejects text without that suffix.
            additionalTall.setText(height + "cm");
            Date date = userProfile.getDate("birthday");
            if(date != null){
                additionalBirthday.setText(DateUtil.getDateString(date, "yyyy-MM-dd"));
                // The tag, not the label text, is what save checks and parses, so only a profile
                // with a stored birthday passes the birthday check without using the picker.
                additionalBirthday.setTag(DateUtil.getDateString(date, "yyyy-MM-dd"));
            }
            String sign = userProfile.getString("remark");
            if(!TextUtils.isEmpty(sign)){
                additionalSignEdit.setText(sign);
            }
        }
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected void onCreateTaskAddView() {

    }

    /**
     * Routes every clickable view to onClick; returns true.
     */
    @Override
    protected boolean onCreateAddListener() {
        additionalBack.setOnClickListener(this);
        additionalHeadImage.setOnClickListener(this);
        additionalNicknameLayout.setOnClickListener(this);
        additionalGendarLayout.setOnClickListener(this);
        additionalTallLayout.setOnClickListener(this);
        additionalBirthdayLayout.setOnClickListener(this);
        additionalSave.setOnClickListener(this);
        return true;
    }

    /*
        轻触图片，设置头像
     */
    @Override
    public void onClick(View view) {
        // Each case handles one bound view; the save case runs its checks in order and stops at
        // the first failure with a toast.
        switch (view.getId()) {
            case R.id.additionalBack:
                this.finish();
                break;
            case R.id.additionalHeadImage:
                showHeadDialog(this);
                break;
            case R.id.additional_nickname_layout:
                // The current nickname goes out as the NICKNAME extra only when a profile exists;
                // the reply is handled in onActivityResult.
                Intent intent = new Intent(this,NickNameModifyActivity.class);
                if(userProfile!=null)
                    intent.putExtra("NICKNAME", userProfile.getString("nickName"));
                startActivityForResult(intent,MODIFY_NICKNAME);
                break;
            case R.id.additional_gendar_layout:
                showGenderDialog();
                break;
            case R.id.additional_tall_layout:
                showTallPickDialog();
                break;
            case R.id.additional_birthday_layout:
                showTimePickDialog();
                break;
            case R.id.additional_save:
                if(userProfile==null){}
                final String nickName = additionalNickname.getText().toString();
                // A nickname equal to this fixed string literal blocks the save with a toast.
                if("\u8bf7\u8f93\u5165\u6635\u79f0".equalsIgnoreCase(nickName)){
                    toastInfor("\u8bf7\u8f93\u5165\u6635\u79f0!");
                    break;
                }

                if(curGenderType ==null){
                    toastInfor("\u8bf7\u9009\u62e9\u6027\u522b!");
                    break;
                }

                // The height is read back from the label, e.g. "172cm": indexOf("cm") is 3, so
                // substring(0, 3) gives "172" and height becomes 172.
                String tall = additionalTall.getText().toString();
                if(!tall.endsWith("cm")){
                    toastInfor("\u8bf7\u8f93\u5165\u8eab\u9ad8!");
                    break;
                }
                final int height = Integer.parseInt(tall.substring(0,tall.indexOf("cm")));

                String birthday = additionalBirthday.getText().toString();
                // A non-null tag is the only sign that a birthday was chosen; it is set when a
                // profile with a birthday loads or when the date picker returns.
                if(additionalBirthday.getTag() == null){
                    toastInfor("\u8bf7\u8f93\u5165\u51fa\u8eab\u5e74\u6708");
                    break;
                }

                final String remark = additionalSignEdit.getText().toString();

                // The network check comes after the field checks, so an offline user still sees
                // field errors first.
                if (!CommonUtils.checkNet(this)) {
                    toastInfor("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38!");
                    break;
                }

                // A new record belongs to the logged-in AVUser and is marked as the main profile
                // with isMain set to 1.
                if(userProfile == null){
                    userProfile = AVObject.create("UserProfile");
                    userProfile.put("userId", AVUser.getCurrentUser().getObjectId());
                    userProfile.put("isMain", 1);
                }
                userProfile.put("nickName", nickName);
                userProfile.put("gender", curGenderType.getValue());
                userProfile.put("height", height);
                String formatBirthdayTime = (String)additionalBirthday.getTag();
                    // The tag's date text gets a midnight time suffix before DateUtil parses it
                    // into the stored Date.
                    userProfile.put("birthday", DateUtil.getSimpleDateByParse(formatBirthdayTime+" 00:00:00"));
                userProfile.put("remark",remark);
                try {
                    // Without an avatar file the profile is saved directly; with one, the file is
                    // uploaded first so its AVFile can be stored in the avatar field before the
                    // profile save.
                    if(TextUtils.isEmpty(headImagePath) || !new File(headImagePath).exists()){
                        userProfile.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(AVException e) {
                                if (e == null) {
                                    gotoNext();
                                }else {
                                    toastInfor("\u7528\u6237\u4fe1\u606f\u4fdd\u5b58\u5931\u8d25!"+e);
                                }
                            }
                        });
                    }else {
                        final File headFile = new File(headImagePath);
                        final AVFile avFile = AVFile.withFile("avatar", headFile);
                        avFile.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(AVException e) {
                                if (e == null) {
                                    // Only reached after the file upload succeeds, so the profile
                                    // is saved only with an uploaded file; a failed upload shows a
                                    // toast and skips the profile save.
                                    userProfile.put("avatar", avFile);
                                    userProfile.saveInBackground(new SaveCallback() {
                                        @Override
                                        public void done(AVException e) {
                                            if (e == null) {
                                                gotoNext();
                                            }else {
                                                toastInfor("\u7528\u6237\u4fe1\u606f\u4fdd\u5b58\u5931\u8d25!"+e);
                                            }
                                        }
                                    });
                                }else {
                                    toastInfor("\u5934\u50cf\u4fdd\u5b58\u5931\u8d25!"+e);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Catches exceptions thrown while setting up the saves, such as building the
                    // AVFile from the path; failures of the background saves arrive in the done
                    // callbacks instead.
                    toastInfor("\u5934\u50cf\u4fdd\u5b58\u5931\u8d25!");
                }
                break;

        }
    }

    /**
     * When the community SDK has no logged-in user, registers ZefitLoginImpl as the login provider
     * and starts a login. Otherwise it pushes ZefitLoginImpl.getUser() as the profile and, if the
     * avatar file exists, decodes it and uploads it as the portrait.
     */
    void loginUmeng(){
        CommunitySDK mCommSDK = CommunityFactory.getCommSDK(this);
        if(!com.umeng.comm.core.utils.CommonUtils.isLogin(this)){
            LoginSDKManager.getInstance().addAndUse(new ZefitLoginImpl()); //添加添加的登录
            CommunitySDKImpl.getInstance().login(this, null); //调用登录
        }else{

            mCommSDK.updateUserProfile(ZefitLoginImpl.getUser(), new Listeners.CommListener() {
                @Override
                public void onStart() {

                }
                @Override
                public void onComplete(Response response) {
                    Log.d("TEST", response.toString());
                }
            });
            if(headImagePath != null && new File(headImagePath).exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(headImagePath);
                mCommSDK.updateUserProtrait(bitmap, new Listeners.SimpleFetchListener<PortraitUploadResponse>() {
                    @Override
                    public void onComplete(PortraitUploadResponse portraitUploadResponse) {

                    }
                });
            }
        }
    }
    /**
     * Runs after a successful save. A profile already in the cached list is updated in place, and
     * the community user is refreshed when it is the main one. A profile not in the list becomes
     * the current selection, is appended and stored back, and loginUmeng runs. Both paths open
     * MainActivity.
     */
    private void gotoNext(){
        if(isNeedAddCache){
            CacheFactory.getInstance().setUserProfileList(new ArrayList<AVObject>());
        }
        List<AVObject> userProfileList = CacheFactory.getInstance().getUserProfileList();
        if(userProfileList == null)
            userProfileList = new ArrayList<AVObject>();
        // Uses the list's contains on the saved AVObject to decide between update and add.
        if(userProfileList.contains(userProfile)){
            CacheFactory.getInstance().updateUserProfile(userProfile);
            if(userProfile.getInt("isMain")==1){
                updateUmeng();
            }
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
        }else{
            CacheFactory.getInstance().setCurSelectUserProfile(userProfile);
            userProfileList.add(userProfile);
            CacheFactory.getInstance().setUserProfileList(userProfileList);
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
            loginUmeng();
        }
        // Set after either branch, so the caller gets RESULT_OK whether the profile was updated or
        // added.
        setResult(RESULT_OK);
        this.finish();
    }

    /**
     * Copies nickname, gender and avatar URL from the cached main profile, not from the just-saved
     * record, onto the community SDK's logged-in user and sends both updates. Gender 1 maps to
     * MALE and every other value to FEMALE. Callback results are ignored.
     */
    private void updateUmeng(){
        CommunitySDK sdk = CommunityFactory.getCommSDK(this);
            CommUser user = CommConfig.getConfig().loginedUser;
            AVObject mainProfile = CacheFactory.getInstance().getMainUserProfile();
            user.name = mainProfile.getString("nickName");
            int gender = mainProfile.getInt("gender");
            String headUrl = ZefitUtil.getUserProfileAvatar(mainProfile);
            user.gender = gender==1? CommUser.Gender.MALE : CommUser.Gender.FEMALE;
            sdk.updateUserProfile(user, new Listeners.CommListener() {
                @Override
                public void onStart() {

                }
                @Override
                public void onComplete(Response response) {

                }
            });
            sdk.updateUserProtrait(headUrl, new Listeners.SimpleFetchListener<PortraitUploadResponse>() {
                @Override
                public void onComplete(PortraitUploadResponse portraitUploadResponse) {
                }
            });
    }

    /**
     * Shows the height pop-up from the bottom; a chosen number is written to the height label with
     * the "cm" suffix that save expects.
     */
    public void showTallPickDialog() {
        final View mView = LayoutInflater.from(this).inflate(R.layout.tall_numberpick_layout, null);
        SetTallPopWindow photoMode = new SetTallPopWindow(this, mView, new SetTallPopWindow.OnTimePickClickListener() {
            @Override
            public void onSelectNumClick(final int data) {
                AdditionalProfileActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        additionalTall.setText(String.valueOf(data)+"cm");
                    }
                });
            }
        });
        // The pop-up is given 100 before it is shown, whatever height the label currently holds.
        photoMode.setValue(100);
        // Dims the activity window to 0.4 alpha while the pop-up is open, and the dismiss listener
        // restores it to 1; each pop-up method here repeats this pattern.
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

    /**
     * 生日的时间范围选择
     */
    public void showTimePickDialog() {
        // Opens the birthday picker; the returned formatted text goes to both the label and the
        // tag, and the tag is what save parses.
        final View mView = LayoutInflater.from(this).inflate(R.layout.birthday_timepick_layout, null);
        SetTimePopWindow photoMode = new SetTimePopWindow(this, mView, new SetTimePopWindow.OnTimePickClickListener() {
            @Override
            public void onEndTimeClick(String mEndTime, final String formatTime) {
                AdditionalProfileActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        additionalBirthday.setText(formatTime);
                        additionalBirthday.setTag(formatTime);
                    }
                });

            }
        });
        String today = com.solrivex.zefit.utils.DateUtil.getToday();
        // Keeps today's string from index 4 onward and puts "1990" in front, so the picker's start
        // value has that year with the rest of today's string.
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

    /**
     * Opens the gender pop-up; the chosen GenderType updates curGenderType and the label together,
     * on the UI thread.
     */
    public void showGenderDialog(){
        final View mView = LayoutInflater.from(this).inflate(R.layout.personal_gender_select, null);
        GenderPopWindow photoMode = new GenderPopWindow(this, mView, new GenderPopWindow.OnGenderClickListener() {
            @Override
            public void onClick(final GenderType genderType) {
                AdditionalProfileActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        curGenderType = genderType;
                        additionalGendar.setText(curGenderType.getDesc());
                    }
                });
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        photoMode.showAtLocation(mView, Gravity.BOTTOM,0,0);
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
        // The path is fixed per logged-in user and set as soon as the dialog opens, before any
        // choice. The camera writes here and the crop result is saved here. Save only checks that
        // a file exists at this path.
        headImagePath = InternalStorageFileDirectory.imagedir.getValue() + AVUser.getCurrentUser().getObjectId()
                + "-head.jpg";
        final View mView = LayoutInflater.from(context).inflate(R.layout.activity_main_photo, null);
        PhotoPopWindow photoMode = new PhotoPopWindow(context, mView, new PhotoPopWindow.OnPublicCommentClickListener() {
            @Override
            public void onClick(String comment) {
                // "1" starts the camera and "2" the gallery. The camera is started only when
                // SDCardUtils reports the card usable; otherwise nothing happens.
                if ("1".equals(comment)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断存储卡是否可以用，可用进行存储
                    if (SDCardUtils.checkSDCardOK()) {
                        // Camera output goes straight to headImagePath, so onActivityResult reads
                        // the file rather than the returned intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(headImagePath)));
                        startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    }


                } else if ("2".equals(comment)) {
                    Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(picture, IMAGE_REQUEST_CODE);
                }
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        photoMode.showAtLocation(mView, Gravity.BOTTOM,0,0);
        photoMode.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // OK results drive the avatar chain: a gallery pick returns a content URI to crop, a
        // camera shot crops the file at headImagePath when the card check passes, and the crop
        // result is saved and shown.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    if (SDCardUtils.checkSDCardOK()) {
                        File tempFile = new File(headImagePath);
                        startPhotoZoom(Uri.fromFile(tempFile));
                    } else {
                        toastInfor("\u672a\u627e\u5230\u5b58\u50a8\u5361\uff0c\u65e0\u6cd5\u5b58\u50a8\u7167\u7247\uff01");
                    }
                    break;
                case RESULT_REQUEST_CODE:
                    if (data != null) {
                        setImageToView(data);
                    }
                    break;
            }
        }else if(resultCode == MODIFY_NICKNAME){
            // This branch matches on the result code, not the request code; it takes the NICKNAME
            // extra from the returned intent and shows it in the label.
            String nickName = data.getStringExtra("NICKNAME");
            additionalNickname.setText(nickName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
        }
        // Sends the image to the crop action with a 1:1 aspect and a 160 by 160 output.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 160);
        intent.putExtra("outputY", 160);
        // return-data asks for the cropped bitmap inline in the result extras under "data", which
        // setImageToView reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * Request codes told apart in onActivityResult; MODIFY_NICKNAME is also the request code used
     * to start NickNameModifyActivity.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int MODIFY_NICKNAME = 100;

    /**
     * 保存裁剪之后的图片数据
     *
     * @param data
     */
    private void setImageToView(Intent data) {
        // Without extras nothing is saved or shown. Otherwise the bitmap is written to
        // headImagePath first, and the circle image is then loaded from that path.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            saveBitmapToJPG(photo);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GlideUtils.loadCircleImageView(AdditionalProfileActivity.this, headImagePath, additionalHeadImage,
                            R.drawable.default_head);
                }
            });

        }
    }

    /**
     * 保存剪切后的图片（把透明背景换成白色）
     *
     * @param img
     */
    public void saveBitmapToJPG(Bitmap img) {
        // Fills a new bitmap of the same size with the background colour, then draws the crop over
        // it, so transparent pixels come out as that colour in the JPEG, which has no alpha.
        Bitmap mBitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mBitmap);
        mCanvas.drawColor(getResources().getColor(R.color.common_bg_white));
        mCanvas.drawBitmap(img, 0, 0, null);
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(headImagePath);
            // A quality-80 JPEG overwrites any earlier file at headImagePath; an exception is only
            // printed.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
