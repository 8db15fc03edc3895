/*
 * Lets the user create or edit a profile record of class "UserProfile" in the AVOS cloud backend.
 * onCreate may take an existing profile handed over through Logic's param slot and fills the form
 * from it. It then wires the avatar, birthday, height and gender controls to pickers that write
 * into the fields myDate, h, gender and bitmap. save() reads those fields after checking the form
 * and creates the object if none was passed in. It uploads a newly chosen avatar before saving the
 * profile, then finishes with RESULT_OK on success.
 */
package com.solrivex.zefit.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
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
import com.solrivex.zefit.R;
import com.solrivex.zefit.imageresizer.ImageResizer;
import com.solrivex.zefit.imageresizer.utils.ImageWriter;
import com.solrivex.zefit.ui.ActionSheet;
import com.solrivex.zefit.ui.ActionSheetItem;
import com.solrivex.zefit.util.Logic;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddProfileActivity extends BaseActivity {

    /**
     * Height in centimetres, 170 by default. It is shown in the height view, saved as "height",
     * and used to derive goalWeight; the picker limits it to 60–210.
     */
    private int h = 170;
    private View male;
    private ImageView maleImage;
    private View female;
    private ImageView femaleImage;
    private EditText username;
    private ImageView avatar;
    private TextView birth;
    private EditText relationView;

    /**
     * Holds the chosen birthday. It starts at the current time, but save() checks the birth text
     * rather than this value, so a birthday must still be picked or loaded.
     */
    private Calendar myDate = Calendar.getInstance();

    private DateFormat dateFormat;

    /**
     * 1 is male and 2 is female, as set by the click handlers; updateGender treats any value other
     * than 1 as female.
     */
    private int gender = 1;
    private TextView height;

    /**
     * Starts from the "isNew" intent extra and is forced to true when save() creates the object. A
     * successful save then appends the profile to Logic's in-memory profile list.
     */
    private boolean isNew = false;
    /**
     * Null means a new profile is being created; otherwise it is the object being edited and saved
     * in place.
     */
    private AVObject userProfile;
    /**
     * Cropped 500x500 avatar waiting to be uploaded; null means the stored avatar is left as it
     * is.
     */
    private Bitmap bitmap;
    private TextView titleView;
    private TextView infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_profile);

        // Used both to show and to reload the birthday, e.g. 5 March 1990 is shown as
        // "1990-03-05".
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        isNew = getIntent().getBooleanExtra("isNew", false);
        boolean hasParam = getIntent().getBooleanExtra("param", false);

        // The shared param is read and then cleared, so a later screen cannot pick up this same
        // object by mistake.
        if(hasParam){
            userProfile = Logic.getDefault().getParam();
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
        height = (TextView)findViewById(R.id.height);
        height.setText(h+getString(R.string.cm));
        relationView = (EditText) findViewById(R.id.relationship);

        // Prefills the form from the existing profile. A profile without a birthday leaves the
        // birth text empty, so save() will ask for one.
        if(userProfile != null){
            username.setText(userProfile.getString("nickName"));
            relationView.setText(userProfile.getString("relationShip"));
            Date savedBirth = userProfile.getDate("birthday");
            if(savedBirth != null){
                myDate.setTime(savedBirth);
                birth.setText(dateFormat.format(savedBirth));
            }
            Number savedHeight = userProfile.getNumber("height");
            if(savedHeight != null){
                h = savedHeight.intValue();
                height.setText(h+getString(R.string.cm));
            }
            Number savedGender = userProfile.getNumber("gender");
            if(savedGender != null){
                gender = savedGender.intValue();
            }
            updateGender();
        }

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePicker();
            }
        });
        birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendarDialog();
            }
        });
        height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHeightDialog();
            }
        });

        View view = findViewById(R.id.save);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = 1;
                updateGender();
            }
        });
        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = 2;
                updateGender();
            }
        });

        View back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the selected gender with the button background drawable and clears the other one to
     * transparent.
     */
    private void updateGender() {
        if(gender==1){
            male.setBackgroundResource(R.drawable.btn_gender_bg);
            female.setBackgroundColor(Color.TRANSPARENT);
        }else{
            female.setBackgroundResource(R.drawable.btn_gender_bg);
            male.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10000: picked from the album, 10001: taken with the camera
        if (resultCode == RESULT_OK && requestCode == 10000) {
            Uri uri = data.getData();
            Bitmap bitmap = null;
            try {
                // Loads the full-size picture behind the returned content URI; on IOException the
                // trace is printed and the avatar is left unchanged.
                bitmap = android.provider.MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                if (bitmap != null) {
                    Bitmap m = ImageResizer.crop(bitmap, 500, 500);
                    this.bitmap = m;
                    avatar.setImageBitmap(m);

                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (resultCode == RESULT_OK && requestCode == 10001) {
            // Without an output URI the camera app returns only a small thumbnail bitmap under the
            // "data" extra.
            Bitmap bm = (Bitmap)data.getExtras().get("data");
            if (bm != null) {
                Bitmap m = ImageResizer.crop(bm, 500, 500);
                bitmap = m;
                avatar.setImageBitmap(m);
            }
        }
    }

    /**
     * Offers camera or album through an action sheet. The request codes 10001 and 10000 must match
     * the ones checked in onActivityResult.
     */
    public void showImagePicker() {
        List<ActionSheetItem> items = new ArrayList<>();

        items.add(new ActionSheetItem(getString(R.string.camera), new ActionSheetItem.ActionSheetItemOnClickListener() {

            @Override
            public void onClick() {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(intent, 10001);
            }
        }));
        items.add(new ActionSheetItem(getString(R.string.photoAlbum), new ActionSheetItem.ActionSheetItemOnClickListener() {

            @Override
            public void onClick() {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.uploadAvatar)),
                        10000);
            }
        }));

        ActionSheet.showWithItems(this, items);
    }

    /**
     * Recreates myDate if it is null so the picker can always be started from it.
     */
    private void showCalendarDialog() {
        if(myDate==null){
            myDate = Calendar.getInstance();
        }

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.birthday)
                .customView(R.layout.date_picker, false)
                .positiveText("确定")
                .negativeText("取消")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // DatePicker months are 0-based like Calendar.MONTH, so the values copy
                        // across directly. The time of day in myDate is kept.
                        DatePicker datePicker = (DatePicker) dialog.getCustomView().findViewById(R.id.date_picker);
                        int year = datePicker.getYear();
                        int month= datePicker.getMonth();
                        int day = datePicker.getDayOfMonth();

                        myDate.set(Calendar.YEAR, year);
                        myDate.set(Calendar.MONTH, month);
                        myDate.set(Calendar.DAY_OF_MONTH, day);

                        Date date = myDate.getTime();
                        // Filling the birth text is what lets save() pass its birthday check.
                        birth.setText(dateFormat.format(date));
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .show();

        // The picker is started from the current myDate, so reopening the dialog shows the last
        // chosen or loaded date.
        DatePicker datePicker1 = (DatePicker) dialog.getCustomView().findViewById(R.id.date_picker);
        datePicker1.init(myDate.get(Calendar.YEAR),myDate.get(Calendar.MONTH),myDate.get(Calendar.DAY_OF_MONTH),null);
    }

    private void showHeightDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.height)
                .customView(R.layout.height_picker, false)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        NumberPicker picker = (NumberPicker) dialog.getCustomView().findViewById(R.id.picker);
                        h = picker.getValue();
                        height.setText(h+getString(R.string.cm));
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .show();
        // The range and the starting value are set after the dialog is built; the starting value
        // is the current h.
        NumberPicker picker = (NumberPicker) dialog.getCustomView().findViewById(R.id.picker);
        picker.setMaxValue(210);
        picker.setMinValue(60);
        picker.setValue(h);
    }

    /**
     * Checks the fields in order: nickname (trimmed), birthday text, then relationship. The
     * relationship is not trimmed, so text made only of spaces passes. Each failure shows an error
     * dialog and stops the save.
     */
    private void save() {
        String user_name = username.getText().toString();
        if(user_name.trim().length() == 0){
            showDialog(R.string.error, R.string.nicknameEmpty);
            return;
        }

        if(birth.getText().length()==0){
            showDialog(R.string.error, R.string.birthdayEmpty);
            return;
        }

        String relation = relationView.getText().toString();

        if(TextUtils.isEmpty(relation)){
            showDialog(R.string.error,R.string.relationshipEmpty);
            return;
        }

        // A new profile is tied to the logged-in user's object id. It is marked isMain=1 only when
        // Logic has no main profile yet.
        if(userProfile == null){
            userProfile = AVObject.create("UserProfile");
            userProfile.put("userId", AVUser.getCurrentUser().getObjectId());

            if(Logic.getDefault().getMainUserProfile()==null){
                userProfile.put("isMain",1);
            }else{
                userProfile.put("isMain",0);
            }
            isNew = true;
        }

        userProfile.put("nickName",user_name);
        userProfile.put("birthday",myDate.getTime());
        userProfile.put("relationShip",relation);
        userProfile.put("gender",gender);
        userProfile.put("height",h);

        // A goal is filled in only when none exists, so editing keeps the user's own goal. The
        // default is BMI 22 times height in metres squared: for h=170 the int product
        // 22*170*170=635800 divided by 10000f gives 63.58.
        Number goal = userProfile.getNumber("goalWeight");
        if(goal==null){
            float value = 22*h*h/10000f;
            userProfile.put("goalWeight", value);
        }

        final MaterialDialog dialog = showLoading(R.string.save);

        // The avatar file is saved first, and the profile is saved only after it succeeds. This
        // way the "avatar" field refers to an uploaded file.
        if(bitmap != null){

            try {
                // The bitmap is written to a temporary file so AVFile can upload it from disk.
                File file = File.createTempFile("temp", "jpg");
                ImageWriter.writeToFile(bitmap, file);
                final AVFile avFile = AVFile.withFile("avatar", file);
                avFile.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(AVException e) {
                        if(e==null){
                            userProfile.put("avatar", avFile);
                            userProfile.saveInBackground(new SaveCallback() {
                                @Override
                                public void done(AVException e) {
                                    dialog.dismiss();
                                    if(e==null){
                                        // Only new profiles are appended, so editing an existing
                                        // one does not add a duplicate to the local list.
                                        if(isNew){
                                            Logic.getDefault().getUserProfiles().add(userProfile);
                                        }
                                        gotoNext();
                                    }else{
                                        showDialog(R.string.error, R.string.saveFail);
                                    }
                                }
                            });
                        }else{
                            dialog.dismiss();
                            showDialog(R.string.error, R.string.saveFail);
                        }
                    }
                });

            } catch (Exception e) {
                showDialog(R.string.error, R.string.saveFail);
            }

        }else {

            // No new avatar was chosen, so the profile is saved directly and any existing avatar
            // field is kept.
            userProfile.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    dialog.dismiss();
                    if (e == null) {
                        if(isNew){
                            Logic.getDefault().getUserProfiles().add(userProfile);
                        }
                        gotoNext();
                    } else {
                        showDialog(R.string.error, R.string.saveFail);
                    }

                }
            });
        }
    }

    /**
     * RESULT_OK tells the calling screen the profile was saved before this screen closes.
     */
    private void gotoNext(){
        setResult(RESULT_OK);
        finish();
    }


}
