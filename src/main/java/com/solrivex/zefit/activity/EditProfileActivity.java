/*
 * Lets the user fill in a profile (nickname, birthday, gender, height and an optional avatar) and
 * saves it as a "UserProfile" cloud object. The object is either an existing profile handed over
 * through the shared param slot of Logic, or a new one created on the first save. Dialogs and
 * picker results only update the fields and views. save() validates them, copies them into the
 * object, uploads a new avatar file first when one was picked, and saves the object. On success
 * gotoNext() pushes the data to the community SDK and, for a brand-new user, seeds Logic with this
 * single profile before opening HomeActivity.
 */
package com.solrivex.zefit.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.bumptech.glide.Glide;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.solrivex.zefit.R;
import com.solrivex.zefit.imageresizer.ImageResizer;
import com.solrivex.zefit.imageresizer.utils.ImageWriter;
import com.solrivex.zefit.ui.ActionSheet;
import com.solrivex.zefit.ui.ActionSheetItem;
import com.solrivex.zefit.util.Logic;
import com.solrivex.zefit.util.ZefitLoginImpl;
import com.solrivex.zefit.util.ZefitUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EditProfileActivity extends BaseActivity {

    private EditText username;

    private TextView birth;

    private TextView height;

    private ImageView avatar;

    /**
     * Height in centimetres, shown until a profile or the height dialog replaces it; the dialog
     * limits it to 60 through 210.
     */
    private int heightCm = 170;

    private View male;

    private View female;

    private ImageView maleImage;

    private ImageView femaleImage;

    private DateFormat dateFormat;

    /**
     * Cropped avatar picked during this session; when non-null, save() must upload it before
     * saving the profile, and the community portrait upload clears it once it completes.
     */
    private Bitmap bitmap;

    // 1 = male, 2 = female
    private int gender = 1;

    private TextView titleView;

    private TextView infoView;

    /**
     * Taken from the "isNew" intent extra; decides whether gotoNext() sets up Logic and opens
     * HomeActivity.
     */
    private boolean isNew;

    /**
     * Profile being edited; null means save() creates a new object.
     */
    private AVObject userProfile;

    /**
     * Source of the stored birthday: seeded from the loaded profile, changed by the date dialog,
     * and written by save() through myDate.getTime().
     */
    private Calendar myDate = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // Formats the birthday label, for example as 1990-05-03.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        isNew = getIntent().getBooleanExtra("isNew", false);
        boolean hasParam = getIntent().getBooleanExtra("param", false);
        // The shared param slot is cleared right after reading, so this profile is not handed to a
        // later screen opened without "param". A recreated screen takes it from its saved state.
        if(hasParam){
            // On first launch the profile comes from Logic; after recreation it comes from the
            // bundle written in onSaveInstanceState.
            userProfile = savedInstanceState == null ? Logic.getDefault().getParam() : (AVObject) savedInstanceState.getParcelable("userProfile");
            Logic.getDefault().setParam(null);
        }

        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        maleImage = (ImageView) findViewById(R.id.male_image);
        femaleImage = (ImageView) findViewById(R.id.female_image);
        username = (EditText) findViewById(R.id.username);
        titleView = (TextView) findViewById(R.id.title);
        infoView = (TextView) findViewById(R.id.subtitle);
        avatar = (ImageView) findViewById(R.id.avatar);
        birth = (TextView) findViewById(R.id.birthday);
        height = (TextView) findViewById(R.id.height);

        // The label joins the number and the unit string, for example 170 followed by the text of
        // R.string.cm.
        height.setText(heightCm + getResources().getString(R.string.cm));
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePicker();
            }
        });

        birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalendarDialog();
            }
        });

        height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHeightDialog();
            }
        });

        View view = findViewById(R.id.save);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gender = 1;
                updateGender();
            }
        });

        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gender = 2;
                updateGender();
            }
        });

        View back = findViewById(R.id.back);

        //if edit profile
        if (userProfile != null) {
            // Loads the stored values into the form; the birthday is also copied into myDate, so
            // the picker opens on it and a later save keeps it.
            gender = userProfile.getInt("gender");
            updateGender();
            username.setText(userProfile.getString("nickName"));
            Date date = userProfile.getDate("birthday");
            birth.setText(dateFormat.format(date));
            myDate.setTime(date);
            heightCm = userProfile.getInt("height");
            height.setText(heightCm + getResources().getString(R.string.cm));

            // The avatar is fetched only when the profile has a URL; until it loads, the
            // placeholder is shown.
            String url = ZefitUtil.getUserProfileAvatar(userProfile);
            if(url != null){
                Glide.with(this).load(url).placeholder(R.drawable.ic_avatar).dontAnimate().into(avatar);
            }

            // Only the edit flow offers a back button; a new profile must be saved to leave this
            // screen through its own controls.
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            titleView.setText(R.string.editProfile);
            infoView.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.GONE);
        }

    }

    /**
     * Any gender other than 1 highlights the female view. The unselected view gets colour 0, which
     * is fully transparent.
     */
    private void updateGender() {
        if (gender == 1) {
            male.setBackgroundResource(R.drawable.btn_gender_bg);
            female.setBackgroundColor(0);
        } else {
            female.setBackgroundResource(R.drawable.btn_gender_bg);
            male.setBackgroundColor(0);
        }
    }

    /**
     * Inflates the menu; the settings item is consumed in onOptionsItemSelected without any
     * action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the profile so onCreate can restore it from the bundle when the screen is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("userProfile", userProfile);
    }

    /**
     * Request 10000 is the album picker, which returns a content Uri that is decoded through
     * MediaStore. Request 10001 is the camera, which returns a bitmap in the "data" extra. Both
     * results are cropped to 500 by 500, kept in the bitmap field and shown. A decoding failure is
     * only printed and leaves the previous avatar in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 10000) {
            Uri imageUri = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                if (bitmap != null) {
                    bitmap = ImageResizer.crop(bitmap, 500, 500);
                    this.bitmap = bitmap;
                    avatar.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == 10001) {
            // No output Uri was given to the camera intent, so the result is the bitmap carried in
            // its extras.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");

            if (bitmap != null) {
                bitmap = ImageResizer.crop(bitmap, 500, 500);
                this.bitmap = bitmap;
                avatar.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Offers camera or album in an action sheet; each choice starts an activity whose result comes
     * back to onActivityResult with request code 10001 or 10000.
     */
    public void showImagePicker() {
        List<ActionSheetItem> items = new ArrayList<>();
        items.add(new ActionSheetItem(getResources().getString(R.string.camera), new ActionSheetItem.ActionSheetItemOnClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 10001);
            }
        }));
        items.add(new ActionSheetItem(getString(R.string.photoAlbum), new ActionSheetItem.ActionSheetItemOnClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                /* 开启Pictures画面Type设定为image */
                intent.setType("image/*");
                /* 使用Intent.ACTION_GET_CONTENT这个Action */
                intent.setAction(Intent.ACTION_GET_CONTENT);
                /* 取得相片后返回本画面 */
                startActivityForResult(Intent.createChooser(intent, getString(R.string.photoAlbum)), 10000);
            }
        }));
        ActionSheet.showWithItems(this, items);
    }

    /**
     * The dialog is built and shown first, then its DatePicker is initialised from myDate. On OK
     * only the year, month and day are copied back into myDate, so the other Calendar fields keep
     * their values. Months are zero-based on both sides, so no offset is needed.
     */
    private void showCalendarDialog() {
        if(myDate==null){
            myDate = Calendar.getInstance();
        }
        MaterialDialog dialog = new MaterialDialog.Builder(EditProfileActivity.this)
                .title(R.string.birthday)
                .customView(R.layout.date_picker, false)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        DatePicker myDatePicker = (DatePicker) dialog.getCustomView().findViewById(R.id.date_picker);
                        int year = myDatePicker.getYear();
                        int monthOfYear = myDatePicker.getMonth();
                        int dayOfMonth = myDatePicker.getDayOfMonth();
                        myDate.set(Calendar.YEAR, year);
                        myDate.set(Calendar.MONTH, monthOfYear);
                        myDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        Date date = myDate.getTime();
                        birth.setText(dateFormat.format(date));
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .show();
        // The custom view only exists after the dialog has been built, which is why the picker is
        // looked up here, after show().
        DatePicker myDatePicker = (DatePicker) dialog.getCustomView().findViewById(R.id.date_picker);
        myDatePicker.init(myDate.get(Calendar.YEAR), myDate.get(Calendar.MONTH), myDate.get(Calendar.DAY_OF_MONTH), null);
    }
    
    /**
     * Same pattern as the date dialog: the range and current value are set after show(), and OK
     * copies the picked value into heightCm and the label.
     */
    private void showHeightDialog(){
        MaterialDialog dialog = new MaterialDialog.Builder(EditProfileActivity.this)
                .title(R.string.height)
                .customView(R.layout.height_picker, false)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        NumberPicker myDatePicker = (NumberPicker) dialog.getCustomView().findViewById(R.id.picker);
                        heightCm = myDatePicker.getValue();
                        height.setText(heightCm + getString(R.string.cm));
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .show();
        NumberPicker myDatePicker = (NumberPicker) dialog.getCustomView().findViewById(R.id.picker);
        myDatePicker.setMaxValue(210);
        myDatePicker.setMinValue(60);
        // The limits are set before the value so that heightCm falls inside 60 to 210 when it is
        // applied.
        myDatePicker.setValue(heightCm);
    }

    /**
     * The checks run in order: a blank nickname, then a nickname longer than 15 characters after
     * trimming, then a birthday label that is still empty. The trimmed text is used only for these
     * checks; the untrimmed name is what gets stored. The birthday label is empty only for a new
     * profile whose date has never been picked.
     */
    private void save(){
        String user_name = username.getText().toString();
        if (user_name.trim().length() == 0) {
            showDialog(R.string.error, R.string.nicknameEmpty);
        } else if(user_name.trim().length()>15){
            showDialog(R.string.error,R.string.nicknameEmpty);
        } else if (birth.getText().length() == 0) {
            showDialog(R.string.error, R.string.birthdayEmpty);
        }else {

            // A new profile is tied to the signed-in user and marked with isMain set to 1.
            if (userProfile == null) {
                userProfile = AVObject.create("UserProfile");
                userProfile.put("userId", AVUser.getCurrentUser().getObjectId());
                userProfile.put("isMain", 1);
            }

            userProfile.put("nickName", user_name);
            userProfile.put("birthday", myDate.getTime());
            userProfile.put("gender", gender);
            userProfile.put("height", heightCm);

            // A goal weight is filled in only when the profile has none, so an existing goal
            // survives edits. The new value is derived from the height and gender just entered.
            Number goal = userProfile.getNumber("goalWeight");
            if (goal == null) {
                float perfectWeight = ZefitUtil.getPerfectWeight(heightCm,gender);
                userProfile.put("goalWeight", perfectWeight);
            }

            // Every callback path below dismisses this loading dialog before reporting the result.
            final MaterialDialog dialog = showLoading(R.string.save);

            // With a new avatar, the bitmap is written to a temporary file and uploaded as an
            // AVFile. Only after that upload succeeds is the file attached and the profile saved,
            // so a failed upload leaves the profile unsaved.
            if (bitmap != null) {
                try {
                    final File file = File.createTempFile("temp", "jpg");
                    ImageWriter.writeToFile(bitmap, file);
                    final AVFile avFile = AVFile.withFile("avatar", file);
                    avFile.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                userProfile.put("avatar", avFile);
                                userProfile.saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(AVException e) {
                                        dialog.dismiss();
                                        if (e == null) {
                                            gotoNext();
                                        } else {
                                            showDialog(R.string.error,R.string.saveFail);
                                        }
                                    }
                                });
                            } else {
                                dialog.dismiss();

                                showDialog(R.string.error,R.string.saveFail);
                            }
                        }
                    });
                }catch (Exception e){
                    // Reached when creating or writing the temporary file throws; the profile is
                    // not saved in that case.
                    showDialog(R.string.error,R.string.saveFail);
                }

            } else {
                // Without a new avatar, the profile is saved directly.
                userProfile.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(AVException e) {
                        dialog.dismiss();
                        if (e == null) {
                            gotoNext();
                        } else {
                            showDialog(R.string.error,R.string.saveFail);
                        }
                    }
                });
            }

        }
    }

    /**
     * Sends the current user to the community SDK; the response is only logged. When an avatar was
     * picked, it is also uploaded as the community portrait, and the bitmap field is cleared once
     * that upload completes. Both calls are started here and finish asynchronously.
     */
    void loginUmeng() {
        CommunitySDK mCommSDK = CommunityFactory.getCommSDK(this);
        mCommSDK.updateUserProfile(ZefitLoginImpl.getUser(), new Listeners.CommListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(Response response) {
                // 更新完成回调
                Log.d("TEST", response.toString());
            }
        });
        if (bitmap != null) {
            mCommSDK.updateUserProtrait(bitmap, new Listeners.SimpleFetchListener<PortraitUploadResponse>() {
                @Override
                public void onComplete(PortraitUploadResponse portraitUploadResponse) {
                    bitmap = null;
                }
            });
        }
    }

    /**
     * For a new user, Logic gets this profile as the selected one and as the only entry in its
     * profile list before HomeActivity starts. In both flows RESULT_OK is set so the caller can
     * tell that the save succeeded, and the screen closes.
     */
    private void gotoNext(){
        if(isNew){
            Logic.getDefault().setSelectedUserProfile(userProfile);
            List<AVObject> profiles = new ArrayList<AVObject>();
            profiles.add(userProfile);
            Logic.getDefault().setUserProfiles(profiles);
            Intent intent = new Intent(this,HomeActivity.class);
            startActivity(intent);
        }

        loginUmeng();
        setResult(RESULT_OK);
        finish();
    }

}
