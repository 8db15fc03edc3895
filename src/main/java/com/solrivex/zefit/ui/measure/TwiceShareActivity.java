/*
 * Lets the user pick two gallery photos and two recorded weight measurements, builds a
 * side-by-side comparison of body metrics, and shares a screenshot of it. Clicks launch the
 * gallery picker or ChoiceRecordDateActivity with distinct request codes. onActivityResult routes
 * each result by code into imgUri_1/2 or weight_1/2, then reloads an image or rebuilds the
 * comparison through showDataCompare, which adds one row per metric via generateDataView.
 * shareData needs all four selections, renders the scroll view into a bitmap with getBitmapByView
 * and opens the share panel. onCreateFindView must run first, because it fills the inflater and
 * metrics the rows use.
 */
package com.solrivex.zefit.ui.measure;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.tools.GlideUtils;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.ztfit.device.WeightData;

import java.util.Date;

public class TwiceShareActivity extends BaseActivity {


    @Bind(R.id.share_img_1)
    ImageView shareImg_1;
    @Bind(R.id.share_img_2)
    ImageView shareImg_2;
    @Bind(R.id.share_date_1)
    TextView shareDate_1;
    @Bind(R.id.share_date_2)
    TextView shareDate_2;


    @Bind(R.id.data_header)
    View dataHeader;
    @Bind(R.id.data_header_split)
    View dataHeaderSplit;
    @Bind(R.id.data_compare_layout)
    LinearLayout dataCompareContent;

    @Bind(R.id.data_scroller)
    ScrollView dataScroll;

    @Bind(R.id.data_foot_layout)
    View footer;

    /**
     * choicePic passes these gallery codes straight to startActivityForResult; they differ from
     * 110 and 120, so onActivityResult can tell photo picks from date selections. They are final
     * with constant values, so they can serve as case labels even though they are not static.
     */
    private final int RESULT_ADD_PIC_FROM_ALBUM_1  = 1;
    private final int RESULT_ADD_PIC_FROM_ALBUM_2  = 2;
    private static final int REQUEST_CODE_CHOICE_DATE_1 = 110;
    private static final int REQUEST_CODE_CHOICE_DATE_2 = 120;

    /**
     * Selected photo URIs; each is null until picked, and shareData refuses to run while either is
     * null.
     */
    private Uri imgUri_1;
    private Uri imgUri_2;
    /**
     * Measurements returned from ChoiceRecordDateActivity; when one is null, its side shows "--"
     * in every comparison row, because 0 is passed in its place.
     */
    private WeightData weight_1;
    private WeightData weight_2;
    private LayoutInflater inflater;
    /**
     * Filled by onCreateFindView and used by generateDataView to convert 40dp into pixels.
     */
    private DisplayMetrics metrics = new DisplayMetrics();

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_twice_share);
        // Binding must follow setContentView so that the layout's views exist when ButterKnife
        // looks them up.
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {

    }

    @Override
    protected boolean onCreateAddListener() {
        return false;
    }

    /**
     * Shared handler for every clickable view except the share button; it branches on the clicked
     * view's ID.
     */
    @OnClick({R.id.action_back,R.id.share_img_1,R.id.share_date_1,R.id.share_img_2,R.id.share_date_2,R.id.change_img_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.action_back:
                onBackPressed();
                break;
            case R.id.share_img_1:
                choicePic(RESULT_ADD_PIC_FROM_ALBUM_1);
                break;
            case R.id.share_date_1:
                Intent intent_1 = new Intent(TwiceShareActivity.this,ChoiceRecordDateActivity.class);
                startActivityForResult(intent_1, REQUEST_CODE_CHOICE_DATE_1);
                break;
            case R.id.share_img_2:
                choicePic(RESULT_ADD_PIC_FROM_ALBUM_2);
                break;
            case R.id.share_date_2:
                Intent intent_2 = new Intent(TwiceShareActivity.this,ChoiceRecordDateActivity.class);
                startActivityForResult(intent_2, REQUEST_CODE_CHOICE_DATE_2);
                break;
            // Swaps only the two photos; the weights and date labels stay on their sides, and a
            // null URI is swapped like any other.
            case R.id.change_img_btn:
                Uri imgUri = imgUri_1;
                imgUri_1 = imgUri_2;
                imgUri_2 = imgUri;
                GlideUtils.loadImageView(TwiceShareActivity.this,imgUri_1,shareImg_1);
                GlideUtils.loadImageView(TwiceShareActivity.this,imgUri_2,shareImg_2);
                break;
        }
    }

    /**
     * picIndex doubles as the request code, so it must be one of the two gallery constants for the
     * result to land in the right slot.
     */
    private void choicePic(int picIndex){
        Intent intent_album = new Intent("android.intent.action.PICK",
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent_album.setType("image/*");
        startActivityForResult(intent_album, picIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored and leave every selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_ADD_PIC_FROM_ALBUM_1:
                    try {
                        // A null result intent throws here and is caught by this branch's handler,
                        // so imgUri_1 keeps its old value.
                        imgUri_1 = data.getData();
                        GlideUtils.loadImageView(TwiceShareActivity.this,imgUri_1,shareImg_1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_ADD_PIC_FROM_ALBUM_2:
                    try {
                        imgUri_2 = data.getData();
                        GlideUtils.loadImageView(TwiceShareActivity.this,imgUri_2,shareImg_2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Both date branches store the returned measurement and rebuild the whole
                // comparison, so picking one side also redraws the other side's values.
                case REQUEST_CODE_CHOICE_DATE_1:
                    try {
                        String d1 = data.getStringExtra("date");
                        shareDate_1.setText(d1);
                        weight_1 = (WeightData)data.getSerializableExtra("data");
                        showDataCompare();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_CHOICE_DATE_2:
                    try {
                        String d2 = data.getStringExtra("date");
                        shareDate_2.setText(d2);
                        weight_2 = (WeightData)data.getSerializableExtra("data");
                        showDataCompare();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    private void showDataCompare(){
        // With neither measurement chosen, the header and rows are hidden but keep their space,
        // since INVISIBLE is used rather than GONE.
        if (weight_1 ==  null && weight_2 == null){
            dataHeader.setVisibility(View.INVISIBLE);
            dataHeaderSplit.setVisibility(View.INVISIBLE);
            dataCompareContent.setVisibility(View.INVISIBLE);
            return;
        }

        // The selected user profile supplies age, gender and height, which serve only as fallbacks
        // for BMI and body age; without a profile all three stay 0.
        AVObject user = CacheFactory.getInstance().getCurSelectUserProfile();
        int age = 0, gender = 0, height = 0;
        if (user != null){
            Date birth = user.getDate("birthday");
            age = ZefitUtil.getAge(birth);
            gender = user.getInt("gender");
            height = user.getInt("height");
        }

        dataHeader.setVisibility(View.VISIBLE);
        dataHeaderSplit.setVisibility(View.VISIBLE);
        // Old rows are removed first so that repeated selections don't stack duplicates. Some rows
        // are derived: fat mass is weight × fat / 100, so 70 kg at 20 gives "14.00kg", and the
        // next row after bone is muscle × 0.35 formatted as a percentage, so 40 gives "14.00%".
        dataCompareContent.removeAllViews();
        //体重
        dataCompareContent.addView(generateDataView(R.drawable.ic_weight_blue,"体重",
                weight_1 ==  null? 0 : weight_1.getWeight(),weight_2 == null ? 0 : weight_2.getWeight(),"%.2fkg"));
        //体水分率
        dataCompareContent.addView(generateDataView(R.drawable.ic_water_blue,"体水分率",
                weight_1 ==  null? 0 : weight_1.getWater(),weight_2 == null ? 0 : weight_2.getWater(),"%.2f%%"));
        //脂肪量
        dataCompareContent.addView(generateDataView(R.drawable.ic_fat_blue,"脂肪量",
                weight_1 ==  null? 0 : weight_1.getWeight() * weight_1.getFat() / 100.0f,
                weight_2 == null ? 0 : weight_2.getWeight() * weight_2.getFat() / 100.0f,"%.2fkg"));
        //肌肉量
        dataCompareContent.addView(generateDataView(R.drawable.ic_muscle_blue,"肌肉量",
                weight_1 ==  null? 0 : weight_1.getMuscle(),weight_2 == null ? 0 : weight_2.getMuscle(),"%.2fkg"));
        //内脏脂肪
        dataCompareContent.addView(generateDataView(R.drawable.ic_vfat_blue,"内脏脂肪",
                weight_1 ==  null? 0 : weight_1.getViscerafat(),weight_2 == null ? 0 : weight_2.getViscerafat(),"%.1f"));
        //BMI
        float bmi_1 = 0,bmi_2 = 0;
        // BMI uses the stored value first, then the record's own height, then the profile height,
        // and stays 0 (shown as "--") when none of them is positive.
        if (weight_1 != null){
            if (weight_1.getBmi()>0){
                bmi_1 = weight_1.getBmi();
            }else if (weight_1.getHeight() >0){
                // The factor 10000 treats height as centimetres: 70 kg at 175 gives 70 × 10000 /
                // 175 / 175 ≈ 22.86, shown as "22.9".
                bmi_1 = weight_1.getWeight() * 10000.0f /weight_1.getHeight() /weight_1.getHeight();
            }else if (height > 0){
                bmi_1 = weight_1.getWeight() * 10000.0f /height /height;
            }
        }
        if (weight_2 != null){
            if (weight_2.getBmi()>0){
                bmi_2 = weight_2.getBmi();
            }else if (weight_2.getHeight() >0){
                bmi_2 = weight_2.getWeight() * 10000.0f /weight_2.getHeight() /weight_2.getHeight();
            }else if (height > 0){
                bmi_2 = weight_2.getWeight() * 10000.0f /height /height;
            }
        }
        dataCompareContent.addView(generateDataView(R.drawable.ic_bmi_blue,"BMI",bmi_1,bmi_2,"%.1f"));
        //骨量
        dataCompareContent.addView(generateDataView(R.drawable.ic_bone_blue,"骨量",
                weight_1 ==  null? 0 : weight_1.getBone(),weight_2 == null ? 0 : weight_2.getBone(),"%.2fkg"));
        //蛋白质率
        dataCompareContent.addView(generateDataView(R.drawable.ic_fat_blue,"蛋白质率",
                weight_1 ==  null? 0 : (float)(weight_1.getMuscle()*0.35),
                weight_2 == null ? 0 : (float)(weight_2.getMuscle()*0.35),"%.2f%%"));
        //基础代谢
        dataCompareContent.addView(generateDataView(R.drawable.ic_mbr,"基础代谢",
                weight_1 ==  null? 0 : weight_1.getCalorie(),weight_2 == null ? 0 : weight_2.getCalorie(),"%.0f"));
        //身体年龄
        float bage_1 = 0, bage_2 = 0;
        // A stored body age of 0 or less is replaced by ZefitUtil.getMetabolicAge, computed from
        // the profile values and the record's weight and fat.
        if (weight_1 != null ){
            bage_1 = weight_1.getBodyAge();
            if (bage_1 <= 0){
                bage_1 = ZefitUtil.getMetabolicAge(age,gender,height,weight_1.getWeight(),weight_1.getFat());
            }
        }
        if (weight_2 != null ){
            bage_2 = weight_2.getBodyAge();
            if (bage_2 <= 0){
                bage_2 = ZefitUtil.getMetabolicAge(age,gender,height,weight_2.getWeight(),weight_2.getFat());
            }
        }
        // The int casts truncate before formatting, so 31.7 shows as "31", not "32".
        dataCompareContent.addView(generateDataView(R.drawable.ic_body_age,"身体年龄",(int)bage_1,(int)bage_2,"%.0f"));

        dataCompareContent.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one comparison row: valueBe is the first measurement and valueAf the second, and
     * format is applied to both and to their difference. Any value of 0 or less counts as missing
     * and shows "--", so a true zero is also shown as "--".
     */
    private View generateDataView(int typeRes,String typeName,float valueBe,float valueAf,String format){
        // With a null parent, the item's root layout_ attributes are not applied; addView gives
        // the row the container's default params instead.
        LinearLayout weight = (LinearLayout)inflater.inflate(R.layout.item_weight_data_compare,null);
        ((ImageView)weight.findViewById(R.id.data_type_icon)).setImageResource(typeRes);
        ((TextView)weight.findViewById(R.id.data_type_text)).setText(typeName);
        //操作前
        if (valueBe > 0){
            ((TextView)weight.findViewById(R.id.data_before_value)).setText(String.format(format, valueBe));
        }else {
            ((TextView)weight.findViewById(R.id.data_before_value)).setText("--");
        }
        //操作后
        if (valueAf > 0){
            ((TextView)weight.findViewById(R.id.data_after_value)).setText(String.format(format,valueAf));
        }else {
            ((TextView)weight.findViewById(R.id.data_after_value)).setText("--");
        }
        //变化
        if (valueBe > 0 && valueAf > 0){
            // The difference is first minus second: 70.50 then 68.25 gives 2.25, so a drop shows
            // the down icon with "2.25kg", while a rise shows the up icon with the absolute value.
            float result = valueBe - valueAf;
            if (result > 0){
                weight.findViewById(R.id.data_result_icon).setVisibility(View.VISIBLE);
                ((ImageView)weight.findViewById(R.id.data_result_icon)).setImageResource(R.drawable.ic_data_down);
                ((TextView)weight.findViewById(R.id.data_result_value)).setText(String.format(format,Math.abs(result)));
            }else if (result == 0){
                // Equal values hide the arrow and show "--" rather than a zero change.
                weight.findViewById(R.id.data_result_icon).setVisibility(View.GONE);
                ((TextView)weight.findViewById(R.id.data_result_value)).setText("--");
            }else {
                weight.findViewById(R.id.data_result_icon).setVisibility(View.VISIBLE);
                ((ImageView)weight.findViewById(R.id.data_result_icon)).setImageResource(R.drawable.ic_data_up);
                ((TextView)weight.findViewById(R.id.data_result_value)).setText(String.format(format,Math.abs(result)));
            }
        }else {
            // Without both values no change can be computed, so the arrow is hidden.
            weight.findViewById(R.id.data_result_icon).setVisibility(View.GONE);
            ((TextView)weight.findViewById(R.id.data_result_value)).setText("--");
        }
        // 40dp is converted with the stored metrics; at density 3.0 that gives 120 px.
        weight.setMinimumHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40,metrics));
        return weight;
    }

    @Override
    protected void onCreateTaskAddView() {

    }

    @OnClick(R.id.action_share)
    void shareData(){
        // All four selections are required; otherwise a toast is shown and nothing is captured.
        if (imgUri_1 == null || imgUri_2 == null ||weight_1 == null|| weight_2 == null){
            toastInfor("请选择完成数据进行分享");
            return;
        }
        // The footer is made visible only around the capture, so it appears in the shared image
        // but is hidden again on screen.
        footer.setVisibility(View.VISIBLE);
        Bitmap bitmap = getBitmapByView(dataScroll);
        footer.setVisibility(View.INVISIBLE);
        if (bitmap != null){
            UMImage image = new UMImage(this,bitmap);
            // The share panel offers four platforms with empty text and the captured image; the
            // callback methods are empty, so outcomes are not reported back.
            new ShareAction(this)
                    .withText("")
                    .withMedia(image)
                    .setDisplayList(SHARE_MEDIA.SINA,
                            SHARE_MEDIA.QQ,
                            SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                   }).open();
        }
    }

    /**
     * 通过view 生产bitmap
     */
    public static Bitmap getBitmapByView(ScrollView scrollView){
        // The children's heights are summed so the bitmap covers the full scrollable content
        // rather than just the visible area; the width is the scroll view's own.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // RGB_565 stores 2 bytes per pixel and has no alpha channel, half the memory of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }
}
