/*
 * Lets the user write text for a post with images chosen on an earlier screen, shows those images
 * in a grid, and uploads the post to the backend as a ShareModel row. The image Uris arrive in the
 * urls extra. The check button calls send, which checks the text and starts a worker thread. That
 * thread resizes and uploads each image, attaches the images and the user's main profile to the
 * row, and saves it. A successful save returns RESULT_OK and closes the screen.
 */
package com.solrivex.zefit.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.solrivex.zefit.R;
import com.solrivex.zefit.adapter.ImageAdapter;
import com.solrivex.zefit.imageresizer.ImageResizer;
import com.solrivex.zefit.imageresizer.operations.ResizeMode;
import com.solrivex.zefit.imageresizer.utils.ImageWriter;
import com.solrivex.zefit.ui.NoScrollGridView;
import com.solrivex.zefit.util.Logic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostImageActivity extends BaseActivity{
    /**
     * String forms of the image Uris in the order received; null when there is no urls extra, and
     * then the post has no images.
     */
    private List<String>list;
    private TextView contentView;
    private NoScrollGridView gridView;
    /**
     * Loading dialog opened by send and dismissed when save ends.
     */
    private MaterialDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        contentView = (TextView) findViewById(R.id.content);
        View back = findViewById(R.id.back);
        if (null != back) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the soft keyboard before leaving, using whichever view has focus.
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    finish();
                }
            });
        }

        Parcelable[] parcelables = getIntent().getParcelableArrayExtra("urls");
        if(null != parcelables){
            // A Parcelable array cannot be cast to Uri[], so the elements are copied into a Uri
            // array; every element must be a Uri or the copy throws.
            Uri[] uris = new Uri[parcelables.length];
            System.arraycopy(parcelables, 0, uris, 0, parcelables.length);
            list = new ArrayList<>();
            for (Uri u : uris){
                list.add(u.toString());
            }
            ImageAdapter adapter = new ImageAdapter(list, this);
            NoScrollGridView gridView = (NoScrollGridView) findViewById(R.id.grid);
            gridView.setAdapter(adapter);
        }

        View save = findViewById(R.id.check);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send(){
        final String content = contentView.getText().toString();
        if(TextUtils.isEmpty(content)){
            showDialog(R.string.error, R.string.feedbackTip);
        }else{
            dialog = showLoading(R.string.loading);
            // Runs save off the main thread because it uploads the images with blocking calls.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    save(content);
                }
            }).start();
        }
    }

    private void save(final String content){
        AVObject shareModel = AVObject.create("ShareModel");
        shareModel.put("userProfile", Logic.getDefault().getMainUserProfile());
        if(null != list && list.size()>0){
            // Images go into the fields image1, image2 and so on in list order; for example, three
            // Uris fill image1 to image3.
            int index = 1;
            for (String path : list) {
                // Scales each image to fit within 1080 by 1080 before upload.
                Bitmap bitmap = ImageResizer.resize(new File(Uri.parse(path).getPath()), 1080, 1080, ResizeMode.AUTOMATIC);
                AVFile avFile;
                try {
                    File file = File.createTempFile("temp","jpg");
                    ImageWriter.writeToFile(bitmap, file);
                    avFile = AVFile.withFile("image"+index, file);
                    avFile.save();
                    shareModel.put("image"+index, avFile);
                    index++;
                } catch (Exception e) {
                    // The first image that fails to write or upload ends the post attempt without
                    // saving the row.
                    this.dialog.dismiss();
                    showDialog(R.string.error, R.string.uploadImageFail);
                    return;
                }
            }
        }
        shareModel.put("content", content);
        // The row save is asynchronous, and its callback closes the loading dialog and ends the
        // flow.
        shareModel.saveInBackground(new SaveCallback(){
            @Override
            public void done(AVException e) {
                dialog.dismiss();
                if (e == null){
                    setResult(Activity.RESULT_OK);
                    finish();
                }else{
                    showDialog(R.string.error, R.string.saveFail);
                }
            }
        });
    }
}
