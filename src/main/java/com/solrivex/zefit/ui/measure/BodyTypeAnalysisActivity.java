/*
 * Shows a body-composition report for one weight measurement passed in through the intent.
 * onCreateFindView builds a list whose header holds user info, body shape, score and change tips,
 * and whose footer holds an explain link. parse2 turns the measurement into BodyAnalysisItem rows
 * and, along the way, adds up a score in totalPoint and counts standard, low and high results.
 * onCreateTaskAddView then groups the rows by three into dataList for the adapter and fills the
 * header. The header's change section stays hidden until a background query returns the previous
 * record; the change text and an online-config tip chosen through a four-level key table are shown
 * after that. Sharing draws every adapter row into one tall bitmap and opens a share panel.
 */
package com.solrivex.zefit.ui.measure;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LruCache;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVOnlineConfigureListener;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.zenmelin.service.utils.date.DateUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.logic.measure.vo.BodyAnalysisItem;
import com.solrivex.zefit.logic.measure.vo.BodyShapeType;
import com.solrivex.zefit.logic.user.vo.GenderType;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.tools.GlideUtils;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.WrapperRecyclerView;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.common.DefaultLoadMoreFooterView;
import com.solrivex.zefit.ui.measure.adapter.BodyTypeAnalysisAdapter;
import com.solrivex.zefit.ui.personcenter.BodyExplainActivity;
import com.solrivex.zefit.utils.BSUtils;
import com.solrivex.ztfit.device.WeightData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so the back button, the footer explain link and the
 * header shape row all go through the one onClick switch on view id. The share button is wired
 * separately by the generated binder.
 */
public class BodyTypeAnalysisActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which a caller puts the serialized WeightData. Without it,
     * onCreateFindView shows a toast and finishes the activity.
     */
    public static final String ANALYSIS_DATA = "data";
    private BodyTypeAnalysisAdapter bodyTypeAnalysisAdapter;
    /**
     * Filled by the generated ViewBinder when ButterKnife.bind runs in onCreateFindView. They are
     * null before that call, so no code may touch them earlier.
     */
    @Bind(R.id.body_type_analysis_back)
    ImageView bodyTypeAnalysisBack;
    @Bind(R.id.body_type_analysis_share)
    ImageView bodyTypeAnalysisShare;

    @Bind(R.id.body_type_analysis_list)
    WrapperRecyclerView bodyTypeAnalysisList;
    /**
     * 身体形态类型文字
     */
    TextView appleText, pomegranateText, watermelonText, carotaText, standardText, shaddockText, cucumberText, bananaText, eggplantText;
    /**
     * 身体形态类型obj
     */
    private TextView shapeText;
    /**
     * 分析测量值 obj
     */
    TextView upStandardText, lowSideText, heightSideText;
    /**
     * 身体形态图 obj
     */
    ImageView shapeImg;
    /**
     * 本次分析数据
     */
    private WeightData analysisData, analysisDataLast;
    /**
     * 分析测量值 对应数值
     */
    private int upStandardNumber, lowSideNumber, heightSideNumber;
    /**
     * 身体形态 解释文本
     */
    TextView bodilyFormExplainText, fatChangeText, tipsText;
    /**
     * 点击身体形态显示的 布局 下划线
     */
    View bodilyLayout, bodilyLine, bodilyLine2, shapeLayout;
    /**
     * 用户信息
     */
    ImageView ivAvatar;
    /**
     * Filled by loadHeadInfo from the selected user profile. tvTime is the exception:
     * onCreateFindView fills it from the measurement itself.
     */
    TextView tvSex, tvName, tvBirth, tvHeight, tvTime;

    /**
     * changeLayout starts hidden in onCreateFindView and is only made visible by setTips, after an
     * earlier record has been found.
     */
    RelativeLayout scoreLayout, changeLayout;
    private TextView scoreText;

    /**
     * Set to this at the start of onCreateFindView. It is used for resource and config lookups in
     * methods and listeners that all run after that point.
     */
    public Context mContext;
    /**
     * Comes from the boolean "share" extra and defaults to false. When true, onCreateTaskAddView
     * opens the share panel as soon as the list is filled.
     */
    private boolean openShare;

    @Override
    protected boolean onCreateFindView(Bundle savedInstanceState) {
        mContext = this;
        setContentView(R.layout.activity_body_type_analysis);
        ButterKnife.bind(this);
        // The measurement to analyse. Every parse method and the header read from this one object,
        // and the history query uses its createdAt as the upper bound.
        analysisData = (WeightData) getIntent().getSerializableExtra(ANALYSIS_DATA);
        openShare = getIntent().getBooleanExtra("share", false);
        // Without data nothing can be analysed. The method shows a toast, finishes and returns
        // false, so the rest of the setup in this method is skipped.
        if (analysisData == null) {
            toastInfor("分析数据为空！");
            finish();
            return false;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        bodyTypeAnalysisList.setLayoutManager(linearLayoutManager);
        // The header is inflated with no parent. Every header view below is therefore looked up on
        // head itself, not through the activity's own findViewById.
        View head = View.inflate(this, R.layout.activity_body_type_analysis_head, null);
        shapeLayout = head.findViewById(R.id.shape_layout);
        shapeLayout.setOnClickListener(this);
        shapeText = (TextView) head.findViewById(R.id.body_type_shape_text);
        shapeImg = (ImageView) head.findViewById(R.id.body_shape_img);
        scoreText = (TextView) head.findViewById(R.id.body_type_shape_score);
        upStandardText = (TextView) head.findViewById(R.id.up_standard_text);
        lowSideText = (TextView) head.findViewById(R.id.low_side_text);
        heightSideText = (TextView) head.findViewById(R.id.height_side_text);
        bodilyLine = head.findViewById(R.id.bodily_line);
        bodilyLine2 = head.findViewById(R.id.bodily_line2);
        bodilyLayout = head.findViewById(R.id.bodily_layout);
        appleText = (TextView) head.findViewById(R.id.apple_text);
        pomegranateText = (TextView) head.findViewById(R.id.pomegranate_text);
        watermelonText = (TextView) head.findViewById(R.id.watermelon_text);
        carotaText = (TextView) head.findViewById(R.id.carota_text);
        standardText = (TextView) head.findViewById(R.id.standard_text);
        shaddockText = (TextView) head.findViewById(R.id.shaddock_text);
        cucumberText = (TextView) head.findViewById(R.id.cucumber_text);
        bananaText = (TextView) head.findViewById(R.id.banana_text);
        eggplantText = (TextView) head.findViewById(R.id.eggplant_text);
        /**
         * 身体组成分析变化字段
         */
        fatChangeText = (TextView) head.findViewById(R.id.fat_change_text);
        tipsText = (TextView) head.findViewById(R.id.tips_text);
        /**
         * 用户信息
         */
        ivAvatar = (ImageView) head.findViewById(R.id.avatar_image);
        tvName = (TextView) head.findViewById(R.id.user_name);
        tvSex = (TextView) head.findViewById(R.id.user_sex);
        tvHeight = (TextView) head.findViewById(R.id.user_height);
        tvBirth = (TextView) head.findViewById(R.id.user_birth);
        tvTime = (TextView) head.findViewById(R.id.measure_time);
        // Prefers the measurement's own date string. A null or empty one falls back to createdAt,
        // formatted with a line break between the day and the time.
        String data = analysisData.getDate();
        if (data != null && !TextUtils.isEmpty(data)) {
            tvTime.setText(data);
        } else {
            tvTime.setText(DateUtil.getDateString(analysisData.getCreatedAt(), "yyyy-MM-dd\nHH:mm"));
        }

        /**
         * 身体形态解释自动变化
         */
        bodilyFormExplainText = (TextView) head.findViewById(R.id.bodily_form_explain_text);

        changeLayout = (RelativeLayout) head.findViewById(R.id.change_layout);
        scoreLayout = (RelativeLayout) head.findViewById(R.id.score_layout);

        // The change section stays hidden until showDataChangeTip finds a previous record and
        // setTips reveals it. With no history it never appears.
        bodilyLine2.setVisibility(View.GONE);
        changeLayout.setVisibility(View.GONE);

        // The adapter receives the dataList reference itself. The groups that onCreateTaskAddView
        // appends later become visible through notifyDataSetChanged, with no new list passed in.
        bodyTypeAnalysisAdapter = new BodyTypeAnalysisAdapter(this, dataList);
        bodyTypeAnalysisAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(this));
        bodyTypeAnalysisList.setAdapter(bodyTypeAnalysisAdapter);
        // The header is added after setAdapter and before the footer. In the screenshot built by
        // shotRecyclerView, the rows come out in the order the adapter reports them.
        bodyTypeAnalysisAdapter.addHeaderView(head);

        View foot = View.inflate(this, R.layout.activity_body_type_analysis_foot, null);
        foot.findViewById(R.id.body_explain_text).setOnClickListener(this);
        bodyTypeAnalysisAdapter.addFooterView(foot);
        // The report is a fixed list, so pull-to-refresh and load-more are both switched off.
        bodyTypeAnalysisList.disableRefresh();
        bodyTypeAnalysisList.disableLoadMore();
        return true;
    }

    @Override
    protected boolean onCreateAddListener() {

        // Only the back button is wired here, to onClick. The share button's click comes from the
        // generated binder, and the header and footer listeners were set in onCreateFindView.
        bodyTypeAnalysisBack.setOnClickListener(this);
        return true;
    }

    @Override
    protected void onCreateTaskLoadData() {
        // Fills resultList, totalPoint and the three status counters. loadHeadInfo and the
        // grouping in onCreateTaskAddView read all of these, so this call must come first.
        parse2(analysisData);
    }

    @Override
    protected void onCreateTaskAddView() {
        // Fills the header first, including the score and the counters that parse2 has already
        // computed, and starts the history query.
        loadHeadInfo();

        if (resultList != null && resultList.size() > 0) {
            List<BodyAnalysisItem> itemData = new ArrayList<>();
            //分段处理，每3个一组
            for (int i = 1; i < resultList.size() + 1; i++) {
                itemData.add(resultList.get(i - 1));
                if (i % 3 == 0 || resultList.size() == i) {
                    // A fresh list is stored for each group, because itemData is cleared and
                    // reused for the next group right after.
                    List<BodyAnalysisItem> itemDataSign = new ArrayList<>();
                    itemDataSign.addAll(itemData);
                    dataList.add(itemDataSign);
                    itemData.clear();
                }
            }
        }
        // Hides the load-more footer, redraws with the new groups and ends any loading state of
        // the wrapper list.
        bodyTypeAnalysisAdapter.hideFooterView();
        bodyTypeAnalysisAdapter.notifyDataSetChanged();
        bodyTypeAnalysisList.refreshLayout();
        bodyTypeAnalysisList.loadMoreComplete();
        // The share icon is only shown once the list holds its rows, so a screenshot taken from it
        // contains the report.
        bodyTypeAnalysisShare.setVisibility(View.VISIBLE);
        // Sharing asked for through the intent happens here, after the rows are bound, for the
        // same reason.
        if (openShare) {
            shareWechat();
        }
    }

    //用户信息
    private void loadHeadInfo() {
        // Uses the same cached profile that parse2 used, so the age, gender and height behind the
        // body shape match those behind the rows.
        AVObject selUser = CacheFactory.getInstance().getCurSelectUserProfile();

        String url = ZefitUtil.getUserProfileAvatar(selUser);
        int age = ZefitUtil.getAge(selUser.getDate("birthday"));
        int gender = selUser.getInt("gender");
        int height = selUser.getInt("height");

        GlideUtils.loadCircleImageView(BodyTypeAnalysisActivity.this, url, ivAvatar, R.drawable.default_head);
        String nickName = selUser.getString("nickName");
        if (!TextUtils.isEmpty(nickName)) {
            tvName.setText(nickName);
        }
        // Any gender value other than the male code is labelled female.
        if (GenderType.male.getValue() == gender) {
            tvSex.setText(String.format("性别:%s", GenderType.male.getDesc()));
        } else {
            tvSex.setText(String.format("性别:%s", GenderType.female.getDesc()));
        }
        // Height is stored as whole centimetres and shown as such, for example "身高:175cm".
        tvHeight.setText(String.format("身高:%dcm", height));
        tvBirth.setText(DateUtil.getDateString(selUser.getDate("birthday"), "生日:yyyy年MM月dd日"));
        float bmi = analysisData.getWeight() / height / height * 10000;
        // The body shape depends on muscle, fat, height, age and gender. Its image resource also
        // selects which label setBodyType highlights.
        BodyShapeType bodyShapeType = ZefitUtil.getBodyShapeType(analysisData.getMuscle(), analysisData.getFat(), height, age, gender);


        setBodyType(bodyShapeType);
        shapeImg.setImageResource(bodyShapeType.getShapeImageRes());
        shapeText.setText(bodyShapeType.getShapeType());

        // totalPoint is -1 when parse2 found no fat value. A result of zero or less is shown as
        // "--", and any other result is cut to an int, so 87.6 shows as 87.
        if (totalPoint <= 0) {
            scoreText.setText(getScoreText("--"));
        } else {
            scoreText.setText(getScoreText(String.valueOf((int) totalPoint)));
        }
        // The counters are final here because parse2 has already run every parse method.
        setMeterData();
        // Starts the background query for the previous record. Its callback fills the change text
        // and the tip, and it may finish after the list is already on screen.
        loadHistoryData();

    }

    /**
     * Builds "身体评分:<score>分" and enlarges and colours only the score. The prefix "身体评分:" is 5
     * characters long, so the span starts at index 5; for "87" it covers indexes 5 to 7, and for
     * "--" it covers the two dashes.
     */
    private Spanned getScoreText(String score) {
        SpannableString ssb = new SpannableString(String.format("身体评分:%s分", score));
        ssb.setSpan(new RelativeSizeSpan(2f), 5, 5 + score.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#55c132")), 5, 5 + score.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 1-based selectors into keys, which setTips turns into 0-based indexes. parseWeightReport
     * sets weightIsStander to 1 or 2, parseFatReport sets fatIsStander to 1, 2 or 3, and
     * showDataChangeTip sets both change codes to 1, 2 or 3. With every selector at 1, keys yields
     * "key34", the same value key starts with.
     */
    int weightIsStander = 1, fatIsStander = 1, weightChangeTips = 1, fatChangeTips = 1;
    /**
     * Holds the config key chosen last. The listener in setTips reads this field when data
     * arrives, not a copy, so it uses the key as it stands at that moment.
     */
    String key = "key34";

    private void setTips() {
        // Example: weight standard (1), fat high (3), weight up (3) and fat down (2) give
        // keys[0][2][2][1], which is "key11". The first level has only two entries, which matches
        // the two values parseWeightReport assigns.
        key = keys[weightIsStander - 1][fatIsStander - 1][weightChangeTips - 1][fatChangeTips - 1];
        // First tries the config value that is already available for this key.
        String str = AVAnalytics.getConfigParams(mContext, key);
        if (TextUtils.isEmpty(str)) {
            // When no value is available yet, registers a listener and requests a config update.
            // The listener sets the text for the current key and reveals the change section, even
            // when the fetched value is still empty.
            AVAnalytics.setOnlineConfigureListener(new AVOnlineConfigureListener() {

                @Override
                public void onDataReceived(JSONObject data) {
                    tipsText.setText(AVAnalytics.getConfigParams(mContext, key));
                    bodilyLine2.setVisibility(View.VISIBLE);
                    changeLayout.setVisibility(View.VISIBLE);
                }
            });
            // Asks for the online parameters. The listener above runs when they come back.
            AVAnalytics.updateOnlineConfig(mContext);
        } else {
            // A value is available: show it and reveal the change section at once.
            tipsText.setText(str);
            bodilyLine2.setVisibility(View.VISIBLE);
            changeLayout.setVisibility(View.VISIBLE);
        }
    }

    //获取历史测量数据
    private void loadHistoryData() {
        // Queries WeighDataModel records for the selected profile that were created before this
        // measurement, newest first.
        if (analysisData != null) {
            AVQuery<AVObject> query = AVQuery.getQuery("WeighDataModel");
            query.orderByDescending("createdAt");
            query.whereEqualTo("userProfileId", CacheFactory.getInstance().getCurSelectUserProfile().getObjectId());
            // The bound is strict, so a stored copy of this same measurement, which has the same
            // createdAt, is not returned as "previous".
            query.whereLessThan("createdAt", analysisData.getCreatedAt());
            // At most two records are fetched, but processData only uses the first, which is the
            // most recent earlier one.
            query.setLimit(2);

            // Tries the network first and falls back to the local query cache if that fails.
            query.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);
            query.findInBackground(new FindCallback<AVObject>() {
                @Override
                public void done(List<AVObject> objectList, AVException e) {
                    // On an error or an empty result nothing happens, so analysisDataLast stays
                    // null and the change section stays hidden.
                    if (e == null) {
                        if (objectList != null && objectList.size() > 0) {
                            processData(objectList);
                        }
                    }

                }
            });
        }
    }

    /**
     * Keeps index 0, the record just before this measurement. Absent fields become 0, as a
     * hand-entered record has only its weight.
     */
    private void processData(List<AVObject> list) {
        // Only index 0 passes the check. Any later record is skipped, which leaves
        // analysisDataLast describing the nearest earlier measurement.
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                continue;
            }
            AVObject obj = list.get(i);

            // A new WeightData is built for each call, so a repeated query result replaces the old
            // one rather than merging into it.
            analysisDataLast = new WeightData();

            analysisDataLast.setCalorie(RecordWeightActivity.getFloat(obj, "calories"));
            analysisDataLast.setWeight(RecordWeightActivity.getFloat(obj, "weight"));
            analysisDataLast.setWater(RecordWeightActivity.getFloat(obj, "water"));
            analysisDataLast.setFat(RecordWeightActivity.getFloat(obj, "fat"));
            analysisDataLast.setBone(RecordWeightActivity.getFloat(obj, "bone"));
            analysisDataLast.setMuscle(RecordWeightActivity.getFloat(obj, "muscle"));
            analysisDataLast.setProtein(RecordWeightActivity.getFloat(obj, "protein"));
            // Both the date string and createdAt are copied, because showDataChangeTip formats the
            // date from the string and falls back to createdAt.
            analysisDataLast.setDate(obj.getString("date"));
            analysisDataLast.setCreatedAt(obj.getCreatedAt());
        }
        showDataChangeTip();
    }

    /**
     * 数据变化提示
     */

    public void showDataChangeTip() {

        // analysisDataLast is null when no earlier record has arrived. The else branch then keeps
        // the change views hidden.
        if (analysisDataLast != null) {
            String changeWeight;
            float currentWeight = analysisData.getWeight();
            float lastWeight = analysisDataLast.getWeight();
            // Codes the direction as 3 for up, 2 for down and 1 for unchanged. These codes become
            // the third and fourth selectors that setTips uses with keys.
            float changWeight = currentWeight - lastWeight;
            if (changWeight > 0) {
                changeWeight = "上升";
                weightChangeTips = 3;
            } else if (changWeight == 0) {
                changeWeight = "变化";
                weightChangeTips = 1;
            } else {
                changeWeight = "下降";
                weightChangeTips = 2;
            }
            // Rounds the size of the change. Going from 71.0 to 70.4 gives -0.6, so the direction
            // is "下降" and the amount shown is 1.
            int showWeight = Math.round(Math.abs(changWeight));

            String changeFat;
            float currentFat = analysisData.getFat();
            float lastFat = analysisDataLast.getFat();
            float changFat = currentFat - lastFat;
            if (changFat > 0) {
                changeFat = "上升";
                fatChangeTips = 3;
            } else if (changFat == 0) {
                changeFat = "变化";
                fatChangeTips = 1;
            } else {
                changeFat = "下降";
                fatChangeTips = 2;
            }
            // Stays 0 when the current fat is 0. Otherwise it is the rounded change in fat
            // percentage points: 25.4 against 23.1 gives 2.3, which is shown as "2%".
            int percentageFat = 0;
            if (currentFat != 0) {
                percentageFat = Math.round(Math.abs(changFat));
            }

            // Parses the previous record's date as yyyy-MM-dd and re-formats it as month and day.
            // If that comes back empty, the previous record's createdAt is formatted the same way.
            String date = com.solrivex.zefit.utils.DateUtil.getFormatDate("M月d日",
                    com.solrivex.zefit.utils.DateUtil.getDate("yyyy-MM-dd", analysisDataLast.getDate()));
            if (date.isEmpty()) {
                date = com.solrivex.zefit.utils.DateUtil.getFormatDate("M月d日", analysisDataLast.getCreatedAt());
            }

            // The fat_change_text resource takes five arguments in this order: weight direction,
            // weight amount, fat direction, fat amount with "%", and date.
            fatChangeText.setText(String.format(getString(R.string.fat_change_text), changeWeight, String.valueOf(showWeight), changeFat, String.valueOf(percentageFat + "%"), date));
            // Runs only after both change codes are set, because setTips needs all four selectors.
            setTips();
        } else {

            bodilyLine2.setVisibility(View.GONE);
            changeLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Shows how many rows were judged standard, low or high. Only the parse methods that switch on
     * a status add to these counters. The control items, fat level, ideal weight, fat-free weight
     * and body age add nothing.
     */
    public void setMeterData() {

        upStandardText.setText(String.format(mContext.getString(R.string.up_standard_text), upStandardNumber));
        lowSideText.setText(String.format(mContext.getString(R.string.low_side_text), lowSideNumber));
        heightSideText.setText(String.format(mContext.getString(R.string.height_side_text), heightSideNumber));
    }

    //身体形态列表
    public void setBodyType(BodyShapeType bodyShapeType) {

        // Picks the label to highlight from the shape's image resource. An image that matches no
        // case leaves every label as it was, and the explain text is still set.
        switch (bodyShapeType.getShapeImageRes()) {

            case R.drawable.bodily_form_apple:
                appleText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_button_small_bg));
                break;
            case R.drawable.bodily_form_pomegranate:
                pomegranateText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_button_small_bg));
                break;
            case R.drawable.bodily_form_watermelon:
                watermelonText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_button_small_bg));
                break;
            case R.drawable.bodily_form_carota:
                carotaText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_button_small_bg));
                break;
            case R.drawable.bodily_form_standard:
                standardText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_button_small_bg));
                break;
            case R.drawable.bodily_form_shaddock:
                shaddockText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_button_small_bg));
                break;
            case R.drawable.bodily_form_cucumber:
                cucumberText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_button_small_bg));
                break;
            case R.drawable.bodily_form_banana:
                bananaText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_button_small_bg));
                break;
            case R.drawable.bodily_form_eggplant:
                eggplantText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.green_button_small_bg));
                break;
        }
        // Fills the explanation with the shape name and description, whatever the switch matched.
        bodilyFormExplainText.setText(String.format(getString(R.string.bodily_form_explain_text), bodyShapeType.getShapeType(), bodyShapeType.getShapeDesc()));
    }

    /**
     * Tracks whether the shape list is expanded. It starts false, so the first tap on shape_layout
     * shows the list and its line, and the next tap hides them again.
     */
    boolean bodilyFormIsShow = false;

    @Override
    public void onClick(View view) {
        // Dispatches on view id. The back button finishes the activity, the footer link opens
        // BodyExplainActivity, and the header shape row toggles the shape list.
        switch (view.getId()) {
            case R.id.body_type_analysis_back:
                finish();
                break;
            case R.id.body_explain_text:
                //跳转至体型说明
                this.startActivity(new Intent(mContext, BodyExplainActivity.class));
                break;
            case R.id.shape_layout:
                if (bodilyFormIsShow) {
                    bodilyFormIsShow = false;
                    bodilyLayout.setVisibility(View.GONE);
                    bodilyLine.setVisibility(View.GONE);
                } else {
                    bodilyFormIsShow = true;
                    bodilyLayout.setVisibility(View.VISIBLE);
                    bodilyLine.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 为TextView 设置图片在文字的上下左右方位
     */
    public void setTextDrawable(Context context, TextView mTextView, int iconRes, int position) {
        // position 1, 2, 3 and 4 put the icon left, top, right and bottom. Any other value sets
        // the bounds but attaches nothing to the TextView.
        Drawable drawable = ContextCompat.getDrawable(context, iconRes);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        switch (position) {
            case 1:
                // 设置位置 左
                mTextView.setCompoundDrawables(drawable, null, null, null);
                break;
            case 2:
                // 设置位置 上
                mTextView.setCompoundDrawables(null, drawable, null, null);
                break;
            case 3:
                // 设置位置 右
                mTextView.setCompoundDrawables(null, null, drawable, null);
                break;
            case 4:
                // 设置位置 下
                mTextView.setCompoundDrawables(null, null, null, drawable);
                break;
        }
    }


    /**
     * Starts at 0 and is reset to 49 by parse2. The weight, fat, water, visceral fat, muscle and
     * BMR reports then add to it, and parse2 forces it to -1 when fat is missing.
     */
    private float totalPoint = 0f;
    /**
     * Rows in the order parse2 calls the parse methods. Each method adds at most one item, and it
     * adds none when its guard returns early.
     */
    private List<BodyAnalysisItem> resultList = new ArrayList<>();
    /**
     * The same list object that the adapter holds. Each entry is one row of up to three items.
     */
    private List<List<BodyAnalysisItem>> dataList = new ArrayList<>();

    /**
     * Four-level table of online config keys, read as keys[weight][fat][weight change][fat change]
     * after taking 1 off each selector. It has 2 × 3 × 3 × 3 entries, matching the ranges the
     * selectors can take.
     */
    String[][][][] keys = {{
            {{"key34", "key31", "key30"}, {"key33", "key1", "key2"}, {"key32", "key3", "key4"}},
            {{"key5", "key5", "key6"}, {"key5", "key5", "key6"}, {"key7", "key7", "key8"}},
            {{"key9", "key9", "key10"}, {"key9", "key9", "key10"}, {"key11", "key11", "key12"}}},
            {{{"key29", "key26", "key25"}, {"key21", "key13", "key14"}, {"key22", "key15", "key16"}},
                    {{"key17", "key17", "key18"}, {"key17", "key17", "key18"}, {"key19", "key19", "key20"}},
                    {{"key21", "key21", "key22"}, {"key21", "key21", "key22"}, {"key23", "key23", "key24"}}}};


    /**
     * Reads age, gender and height from the selected profile once, then builds every row from the
     * measurement. The call order here sets the order of the rows on screen and in the shared
     * image.
     */
    private void parse2(WeightData data) {
        Date birth = CacheFactory.getInstance().getCurSelectUserProfile().getDate("birthday");
        int age = ZefitUtil.getAge(birth);
        int gender = CacheFactory.getInstance().getCurSelectUserProfile().getInt("gender");
        int height = CacheFactory.getInstance().getCurSelectUserProfile().getInt("height");

        // Base score. Each scoring report adds at most its best case: weight 5, fat 10, water 5,
        // visceral fat 10, muscle 10 and BMR 10. The highest possible total is therefore 49 + 50 =
        // 99.
        totalPoint = 49;

        //体重
        parseWeightReport(data, height, age, gender);

        //BMI
        parseBmiReport(data, height, age, gender);

        //脂肪占比
        parseFatReport(data, height, age, gender);

        //脂肪重量
        parseFatWeightReport(data, height, age, gender);

        //水分占比
        parseWaterReport(data, height, age, gender);

        //水分重量
        parseWaterWeightReport(data, height, age, gender);

        //内脏脂肪
        parseVFatReport(data, height, age, gender);

        //骨量
        parseBoneReport(data, height, age, gender);

        //骨骼肌占比
        parseMuscleRateReport(data, height, age, gender);

        //骨骼肌重量
        parseMuscleReport(data, height, age, gender);

        // Needs both fat and visceral fat, so it adds no row when either is missing.
        parsePXFatReport(data, height, age, gender);

        parseBoneMuscleReport(data, height, age, gender);

        //去脂体重
        parseFEWeightReport(data);

        //基础代谢率
        parseBmrReport(data, height, age, gender);

        //蛋白质
        parseProteinReport(data, height, age, gender);

        //身体年龄
        parseBodyAgeReport(data, height, age, gender);

        //理想体重
        parsePWeightReport(data, height, age, gender);

        //体重控制量
        parseWeightControl(data, height, age, gender);
        //脂肪控制量
        parseFatControl(data, height, age, gender);
        //肌肉控制量
        parseMuscleControl(data, height, age, gender);
        //脂肪等级
        parseFatLv(data, height, age, gender);

        // Without a fat reading the score is marked -1, and loadHeadInfo then shows "--" in place
        // of a number.
        if (data.getFat() <= 0) {
            totalPoint = -1f;
        }
    }

    /**
     * Shows how far the weight is from 22 × height² / 10000. Example: 175 cm gives 67.375 kg, so
     * 70 kg shows "需-2.6KG" and 65 kg shows "需+2.4KG".
     */
    private void parseWeightControl(WeightData data, int height, int age, int gender) {

        if (data.getWeight() <= 0) {//数据异常时不解析
            return;
        }
        //标准体重
        float pWeight = 22f * height * height / 10000f;
        // A positive result means the weight is above that reference.
        float result = data.getWeight() - pWeight;
        //数据定义
        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.weight_control);
        item.setItemIcon(R.drawable.ic_weight_blue);

        // The sign of result only picks the "需-" or "需+" prefix. The amount shown is the absolute
        // value, with one decimal.
        if (result > 0) {
            item.setItemColor(Color.parseColor("#ff0000"));
            item.setItemStatusText("需-" + String.format("%.1f", Math.abs(result)) + "KG");
        } else {
            item.setItemColor(Color.parseColor("#ff0000"));
            item.setItemStatusText("需+" + String.format("%.1f", Math.abs(result)) + "KG");
        }

        resultList.add(item);

    }

    /**
     * Compares the fat mass with the healthy band that the fat-percentage range gives for this
     * weight. Only entries 1 and 2 of the range are used, as the low and high bounds.
     */
    private void parseFatControl(WeightData data, int height, int age, int gender) {

        if (data.getWeight() <= 0 || data.getFat() <= 0) {//数据异常时不解析
            return;
        }
        //脂肪量
        float fweight = data.getWeight() * data.getFat() / 100;
        // Entries 1 and 2 are taken as whole percentages. For 70 kg with bounds 10 and 20, lWei is
        // 7 kg and hWei is 14 kg, so 25% fat (17.5 kg) shows "需-3.5KG".
        List<Number> numberList = BSUtils.getFatRange(height, age, gender);
        float lWei = data.getWeight() * (numberList.get(1)).intValue() / 100;
        float hWei = data.getWeight() * (numberList.get(2)).intValue() / 100;

        //数据定义
        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.fat_control);
        item.setItemIcon(R.drawable.ic_fat_blue);
        // Below the band the item asks for more fat, above it for less, and inside it shows
        // "继续保持".
        if (fweight < lWei) {
            item.setItemColor(Color.parseColor("#ff0000"));
            item.setItemStatusText("需+" + String.format("%.1f", Math.abs(fweight - lWei)) + "KG");
        } else if (fweight > hWei) {
            item.setItemColor(Color.parseColor("#ff0000"));
            item.setItemStatusText("需-" + String.format("%.1f", Math.abs(fweight - hWei)) + "KG");
        } else {
            item.setItemColor(Color.parseColor("#0aca09"));
            item.setItemStatusText("继续保持");
        }

        resultList.add(item);

    }


    /**
     * Only a lower limit is checked. Muscle below entry 0 of the muscle range asks for the missing
     * kilograms; any other value shows "继续保持".
     */
    private void parseMuscleControl(WeightData data, int height, int age, int gender) {

        if (data.getWeight() <= 0 || data.getMuscle() <= 0) {//数据异常时不解析
            return;
        }
        //定义
        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.muscle_control);
        item.setItemIcon(R.drawable.ic_muscle_blue);

        float mus = data.getMuscle();
        List<Number> numberList = BSUtils.getMuscleRange(height, age, gender);

        // Example: a first bound of 32.0 and 29.5 kg of muscle show "需+2.5KG".
        if (mus < numberList.get(0).floatValue()) {
            item.setItemColor(Color.parseColor("#ff0000"));
            item.setItemStatusText("需+" + String.format("%.1f", Math.abs(mus - numberList.get(0).floatValue())) + "KG");
        } else {
            item.setItemColor(Color.parseColor("#0aca09"));
            item.setItemStatusText("继续保持");
        }

        resultList.add(item);

    }

    /**
     * Reuses the fat-percentage range and labels. The status found decides the item's colour and
     * level text; this item adds nothing to the score or the counters.
     */
    private void parseFatLv(WeightData data, int height, int age, int gender) {

        if (data.getWeight() <= 0 || data.getFat() <= 0) {//数据异常时不解析
            return;
        }
        //定义
        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.fat_lv);
        item.setItemIcon(R.drawable.ic_fat_blue);

        float val = data.getFat();
        List<Number> numberList = BSUtils.getFatRange(height, age, gender);
        // No tip list is read back here, only the status at index 1 of the result.
        List<Integer> list = getStatusAndTip(numberList, val, BSUtils.getFatStatusRange(), BSUtils.getFatTipRange());


        // An unmatched status leaves the item with its default colour and no status text.
        switch (list.get(1)) {
            case R.string.status_fat_0:
                item.setItemColor(Color.parseColor("#cd5eba"));
                item.setItemStatusText(getString(R.string.lv_fat_0));
                break;
            case R.string.status_fat_1:
                item.setItemColor(Color.parseColor("#0aca09"));
                item.setItemStatusText(getString(R.string.lv_fat_1));
                break;
            case R.string.status_fat_2:
                item.setItemColor(Color.parseColor("#c6e97d"));
                item.setItemStatusText(getString(R.string.lv_fat_2));
                break;
            case R.string.status_fat_3:
                item.setItemColor(Color.parseColor("#ff0000"));
                item.setItemStatusText(getString(R.string.lv_fat_3));
                break;
            case R.string.status_fat_4:
                item.setItemColor(Color.parseColor("#c00000"));
                item.setItemStatusText(getString(R.string.lv_fat_4));
                break;
            default:
                break;
        }

        resultList.add(item);
    }

    /**
     * Checks the water mass in kilograms against a range that scales with body weight. It uses the
     * water status labels but no tip list, and it adds nothing to the score.
     */
    private void parseWaterWeightReport(WeightData data, int height, int age, int gender) {

        if (data.getWater() <= 0) {//水分占比如果没有数据 则不提供分析内容
            return;
        }

        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.water_weight);
        item.setItemIcon(R.drawable.ic_water_blue);
        // Example: 55% water at 70 kg gives 38.5 kg.
        float ww = data.getWater() * data.getWeight() / 100;
        String value = ZefitUtil.getWeightWithUnitString(ww);

        item.setItemValue(value);
        // The range depends on the weight too, so it is rebuilt from the same measurement before
        // the status lookup.
        List<Number> numberList = BSUtils.getWaterWeightRange(height, age, gender, data.getWeight());
        item.setArray(getWeight(numberList));
        item.setStatusList(BSUtils.getWaterStatusRange());

        {
            // A null tip list means the result holds only index and status, so the check for a
            // third entry further down is always false here.
            List<Integer> list = getStatusAndTip(numberList, ww, BSUtils.getWaterStatusRange(), null);
            int index = list.get(0).intValue();
            switch (list.get(1)) {
                case R.string.status_high:
                    heightSideNumber++;
                    break;
                case R.string.status_low:
                    lowSideNumber++;
                    break;
                case R.string.status_standard:
                    upStandardNumber++;
                    break;
                default:
                    break;
            }
            item.setItemText(R.string.water_weight_text);
            item.setItemStatusText(getString(list.get(1)));
            item.setLabels(BSUtils.getWaterStatusRange());
            List<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#ffc000"));
            colors.add(Color.parseColor("#0aca09"));
            colors.add(Color.parseColor("#ff0000"));
            // Index can be as large as the number of range bounds. The size check keeps a value
            // past the last colour from throwing; the item then keeps its default colour.
            if (colors.size() > index) {
                item.setItemColor(colors.get(index));
            }
            item.setColorList(colors);
            if (list.size() > 2) {
                item.setItemStatusDetail(list.get(2));
            }
        }

        resultList.add(item);
    }

    /**
     * Checks the fat mass against a fat-mass range for this weight, reusing the fat-percentage
     * status labels. Only the counters change here; the score is handled by parseFatReport.
     */
    private void parseFatWeightReport(WeightData data, int height, int age, int gender) {
        if (data.getFat() <= 0) {//需要脂肪数据
            return;
        }

        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.fat_weight);
        item.setItemIcon(R.drawable.ic_fat_blue);
        // Example: 70 kg at 25% fat gives 17.5 kg.
        float fweight = data.getWeight() * data.getFat() / 100;
        String value = ZefitUtil.getWeightWithUnitString(fweight);

        item.setItemValue(value);
        List<Number> numberList = BSUtils.getFatWeightRange(height, age, gender, data.getWeight());
        item.setArray(getWeight(numberList));
        item.setStatusList(BSUtils.getFatStatusRange());

        {
            // fat_0 counts as low, fat_1 as standard, and fat_2 to fat_4 as high.
            List<Integer> list = getStatusAndTip(numberList, fweight, BSUtils.getFatStatusRange(), null);
            int index = list.get(0).intValue();
            switch (list.get(1)) {
                case R.string.status_fat_0:
                    lowSideNumber++;
                    break;
                case R.string.status_fat_1:
                    upStandardNumber++;
                    break;
                case R.string.status_fat_2:
                    heightSideNumber++;
                    break;
                case R.string.status_fat_3:
                    heightSideNumber++;
                    break;
                case R.string.status_fat_4:
                    heightSideNumber++;
                    break;
                default:
                    break;
            }
            item.setItemText(R.string.fat_weight_explain);
            item.setItemStatusText(getString(list.get(1)));
            item.setLabels(BSUtils.getFatStatusRange());
            List<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#cd5eba"));
            colors.add(Color.parseColor("#0aca09"));
            colors.add(Color.parseColor("#c6e97d"));
            colors.add(Color.parseColor("#ff0000"));
            colors.add(Color.parseColor("#c00000"));
            if (colors.size() > index) {
                item.setItemColor(colors.get(index));
            }
            item.setColorList(colors);
            if (list.size() > 2) {
                item.setItemStatusDetail(list.get(2));
            }
        }

        resultList.add(item);
    }


    /**
     * Needs a muscle reading, and only the counters change. Both "good" and "standard" count as
     * standard.
     */
    private void parseBoneMuscleReport(WeightData data, int height, int age, int gender) {
        if (data.getMuscle() <= 0) {//需要骨骼肌重量
            return;
        }

        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.bone_muscle);
        item.setItemIcon(R.drawable.ic_muscle_blue);
        // Scales the muscle share by 68 instead of 100. Example: 30 kg of muscle at 70 kg gives
        // 29.1%.
        float boneMuscle = data.getMuscle() / data.getWeight() * 68;
        item.setItemValue(String.format("%.1f%%", boneMuscle));

        List<Number> numberList = BSUtils.getBoneMuscleRange(height, age, gender);
        item.setArray(getPercent(numberList));
        item.setStatusList(BSUtils.getBoneMuscleStatusRange());
        {
            List<Integer> list = getStatusAndTip(numberList, boneMuscle, BSUtils.getBoneMuscleStatusRange(), null);
            int index = list.get(0).intValue();
            switch (list.get(1)) {
                case R.string.status_good:
                    upStandardNumber++;
                    break;
                case R.string.status_low:
                    lowSideNumber++;
                    break;
                case R.string.status_standard:
                    upStandardNumber++;
                    break;
                default:
                    break;
            }
            item.setItemText(R.string.bone_muscle_explain);
            item.setItemStatusText(getString(list.get(1)));
            item.setLabels(BSUtils.getBoneMuscleStatusRange());
            List<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#cd5eba"));
            colors.add(Color.parseColor("#0aca09"));
            colors.add(Color.parseColor("#1cb71c"));
            if (colors.size() > index) {
                item.setItemColor(colors.get(index));
            }
            item.setColorList(colors);
            if (list.size() > 2) {
                item.setItemStatusDetail(list.get(2));
            }
        }

        resultList.add(item);
    }


    /**
     * Subtracts 0.4 of the visceral fat level from the fat percentage. Example: 25% with a level
     * of 10 gives 21.0%.
     */
    private void parsePXFatReport(WeightData data, int height, int age, int gender) {
        if (data.getFat() <= 0 || data.getViscerafat() <= 0) {//脂肪或内脏脂肪没有数据时不解析
            return;
        }


        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.px_fat);
        item.setItemIcon(R.drawable.ic_fat_blue);

        // The result is shown with a percent sign and judged against the separate px-fat range.
        float px = data.getFat() - data.getViscerafat() * 0.4f;
        item.setItemValue(String.format("%.1f%%", px));

        List<Number> numberList = BSUtils.getPXFatRange(height, age, gender);
        item.setArray(getPercent(numberList));
        item.setStatusList(BSUtils.getPxFatStatusRange());
        {
            List<Integer> list = getStatusAndTip(numberList, px, BSUtils.getPxFatStatusRange(), null);
            int index = list.get(0).intValue();
            switch (list.get(1)) {
                case R.string.status_high:
                    heightSideNumber++;
                    break;
                case R.string.status_low:
                    lowSideNumber++;
                    break;
                case R.string.status_standard:
                    upStandardNumber++;
                    break;
                default:
                    break;
            }

            item.setItemStatusText(getString(list.get(1)));
            item.setLabels(BSUtils.getPxFatStatusRange());
            List<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#ffc000"));
            colors.add(Color.parseColor("#0aca09"));
            colors.add(Color.parseColor("#ff0000"));
            if (colors.size() > index) {
                item.setItemColor(colors.get(index));
            }
            item.setColorList(colors);
            if (list.size() > 2) {
                item.setItemStatusDetail(list.get(2));
            }
        }

        resultList.add(item);
    }

    /**
     * Always adds a row. When the device gave no protein, it is estimated as 0.35 × muscle, so 30
     * kg of muscle gives 10.5. Both cases are shown with a percent sign.
     */
    private void parseProteinReport(WeightData data, int height, int age, int gender) {

        float protein;
        // With neither protein nor muscle the estimate is 0, which is then judged against the
        // range like any other value.
        if (data.getProtein() <= 0) {
            protein = (float) (data.getMuscle() * 0.35);
        } else {
            protein = data.getProtein();
        }
        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.protein);
        item.setItemIcon(R.drawable.ic_fat_blue);
        item.setItemValue(String.format("%.1f%%", protein));

        List<Number> numberList = BSUtils.getProteinRange(height, age, gender);
        item.setArray(getPercent(numberList));
        item.setStatusList(BSUtils.getProteinStatusRange());
        {
            List<Integer> list = getStatusAndTip(numberList, protein, BSUtils.getProteinStatusRange(), null);
            int index = list.get(0);
            switch (list.get(1)) {
                case R.string.status_good:
                    upStandardNumber++;
                    break;
                case R.string.status_low:
                    lowSideNumber++;
                    break;
                case R.string.status_standard:
                    upStandardNumber++;
                    break;
                default:
                    break;
            }
            item.setItemText(R.string.protein_text);
            item.setItemStatusText(getString(list.get(1)));
            item.setLabels(BSUtils.getProteinStatusRange());
            List<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#cd5eba"));
            colors.add(Color.parseColor("#0aca09"));
            colors.add(Color.parseColor("#1cb71c"));
            if (colors.size() > index) {
                item.setItemColor(colors.get(index));
            }
            item.setColorList(colors);
            if (list.size() > 2) {
                item.setItemStatusDetail(list.get(2));
            }
        }

        resultList.add(item);
    }

    /**
     * Always adds a row showing 22 × height² / 10000 in the user's weight unit. There is no
     * status, range or colour list, only a fixed colour and an explanation.
     */
    private void parsePWeightReport(WeightData data, int height, int age, int gender) {

        // Example: 175 cm gives 22 × 30625 / 10000 = 67.375 kg.
        float pWeight = 22f * height * height / 10000f;

        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.p_weight);
        item.setItemIcon(R.drawable.ic_weight_blue);
        item.setItemValue(ZefitUtil.getWeightWithUnitString(pWeight));
        item.setItemColor(Color.parseColor("#0aca09"));
        item.setItemText(R.string.p_weight_explain);

        resultList.add(item);
    }

    /**
     * Always adds a row with the weight minus its fat share. Example: 70 kg at 25% fat gives 52.5
     * kg; with no fat reading the full weight is shown.
     */
    private void parseFEWeightReport(WeightData data) {

        float pWeight = data.getWeight() * (100 - data.getFat()) / 100;

        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.fe_weight);
        item.setItemIcon(R.drawable.ic_fat_blue);
        item.setItemValue(ZefitUtil.getWeightWithUnitString(pWeight));
        item.setItemColor(Color.parseColor("#0aca09"));
        item.setItemText(R.string.fe_weight_explain);

        resultList.add(item);
    }

    /**
     * Shows muscle as a percentage of weight and judges it against a weight-dependent range. Only
     * the counters change here; scoring happens in parseMuscleReport.
     */
    private void parseMuscleRateReport(WeightData data, int height, int age, int gender) {

        if (data.getMuscle() <= 0) {
            return;
        }

        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.muscle_rate);
        item.setItemIcon(R.drawable.ic_muscle_blue);
        // Example: 30 kg of muscle at 70 kg shows "42.9%".
        item.setItemValue(String.format("%.1f%%", (data.getMuscle() / data.getWeight() * 100)));

        List<Number> numberList = BSUtils.getMuscleRateRange(height, age, gender, data.getWeight());
        item.setArray(getPercent(numberList));
        item.setStatusList(BSUtils.getMuscleStatusRange());
        {
            // The same muscle / weight × 100 value is recomputed here for the lookup, so the value
            // shown and the status it gets always agree.
            List<Integer> list = getStatusAndTip(numberList, data.getMuscle() / data.getWeight() * 100, BSUtils.getMuscleStatusRange(), null);
            int index = list.get(0);
            switch (list.get(1)) {
                case R.string.status_good:
                    upStandardNumber++;
                    break;
                case R.string.status_low:
                    lowSideNumber++;
                    break;
                case R.string.status_standard:
                    upStandardNumber++;
                    break;
                default:
                    break;
            }
            item.setItemText(R.string.muscle_text);
            item.setItemStatusText(getString(list.get(1)));
            item.setLabels(BSUtils.getMuscleStatusRange());
            List<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#ffc000"));
            colors.add(Color.parseColor("#0aca09"));
            colors.add(Color.parseColor("#1cb71c"));
            if (colors.size() > index) {
                item.setItemColor(colors.get(index));
            }
            item.setColorList(colors);
            if (list.size() > 2) {
                item.setItemStatusDetail(list.get(2));
            }
        }

        resultList.add(item);
    }

    /**
     * Muscle mass against its range, with a tip list. It also adds 3, 8 or 10 points for index 0,
     * 1 or 2; a higher index adds nothing.
     */
    private void parseMuscleReport(WeightData data, int height, int age, int gender) {
        if (data.getMuscle() <= 0) {
            return;
        }

        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.muscle);
        item.setItemIcon(R.drawable.ic_muscle_blue);
        item.setItemValue(ZefitUtil.getWeightWithUnitString(data.getMuscle()));


        List<Number> numberList = BSUtils.getMuscleRange(height, age, gender);
        item.setArray(getWeight(numberList));
        item.setStatusList(BSUtils.getMuscleStatusRange());
        {
            // Passing the tip list means the result can carry a third entry, which becomes the
            // status detail.
            List<Integer> list = getStatusAndTip(numberList, data.getMuscle(), BSUtils.getMuscleStatusRange(), BSUtils.getMuscleTipRange());
            int index = list.get(0);
            switch (list.get(1)) {
                case R.string.status_good:
                    upStandardNumber++;
                    break;
                case R.string.status_low:
                    lowSideNumber++;
                    break;
                case R.string.status_standard:
                    upStandardNumber++;
                    break;
                default:
                    break;
            }
            // Scoring is by position in the range, not by status, so the points follow the raw
            // index even when the status list has other labels.
            switch (index) {
                case 0:
                    totalPoint += 3;
                    break;
                case 1:
                    totalPoint += 8;
                    break;
                case 2:
                    totalPoint += 10;
                    break;
                default:
                    break;
            }
            item.setItemText(R.string.muscle_text);
            item.setItemStatusText(getString(list.get(1)));
            item.setLabels(BSUtils.getMuscleStatusRange());
            List<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#ffc000"));
            colors.add(Color.parseColor("#0aca09"));
            colors.add(Color.parseColor("#1cb71c"));
            if (colors.size() > index) {
                item.setItemColor(colors.get(index));
            }
            item.setColorList(colors);
            if (list.size() > 2) {
                item.setItemStatusDetail(list.get(2).intValue());
            }
        }

        resultList.add(item);
    }


    /**
     * Needs a fat reading. It prefers the body age the device reported and otherwise computes a
     * metabolic age from age, gender, height, weight and fat.
     */
    private void parseBodyAgeReport(WeightData data, int height, int age, int gender) {
        if (data.getFat() <= 0) {//脂肪如果没有数据 则不提供分析内容
            return;
        }

        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.metabolic_age);
        item.setItemIcon(R.drawable.ic_body_age);
        // Zero or below counts as not reported, which is what triggers the computed fallback.
        float bage = data.getBodyAge();
        if (bage <= 0) {
            bage = ZefitUtil.getMetabolicAge(age, gender, height, data.getWeight(), data.getFat());
        }
        // Shown rounded to a whole number of years with %.0f.
        item.setItemValue(String.format("%.0f", bage));
        item.setItemText(R.string.age_text);
        item.setItemColor(Color.parseColor("#0aca09"));

        resultList.add(item);
    }

    /**
     * Needs a calorie value. The status comes from the range, while the points compare the
     * calories with the range's first bound.
     */
    private void parseBmrReport(WeightData data, int height, int age, int gender) {
        if (data.getCalorie() <= 0) {//基础代谢没有数据时不解析
            return;
        }

        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.calories);
        item.setItemIcon(R.drawable.ic_mbr);
        item.setItemValue(String.format("%.0f kcal", data.getCalorie()));

        // The range depends on weight, so the same height, age and gender can give different
        // bounds for two measurements.
        List<Number> numberList = BSUtils.getBmrRange(height, age, gender, data.getWeight());
        item.setArray(getInteger(numberList));
        item.setStatusList(BSUtils.getBmrStatusRange());
        {
            List<Integer> list = getStatusAndTip(numberList, data.getCalorie(), BSUtils.getBmrStatusRange(), null);
            int index = list.get(0);
            switch (list.get(1)) {
                case R.string.status_fit:
                    upStandardNumber++;
                    break;
                case R.string.status_low:
                    lowSideNumber++;
                    break;
                default:
                    break;
            }
            // Below 90% of the first bound adds 5 points, below the bound adds 8, and anything
            // else adds 10. With a bound of 1500, 1300 kcal adds 5, 1400 adds 8 and 1600 adds 10.
            float v = numberList.get(0).floatValue();
            if (data.getCalorie() < v * 0.9) {
                totalPoint += 5;
            } else if (data.getCalorie() < v) {
                totalPoint += 8;
            } else {
                totalPoint += 10;
            }

            item.setItemText(R.string.bmr_text);
            item.setItemStatusText(getString(list.get(1)));
            item.setLabels(BSUtils.getBmrStatusRange());
            List<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#ffc000"));
            colors.add(Color.parseColor("#0aca09"));
            if (colors.size() > index) {
                item.setItemColor(colors.get(index));
            }
            item.setColorList(colors);
            if (list.size() > 2) {
                item.setItemStatusDetail(list.get(2));
            }
        }

        resultList.add(item);
    }

    /**
     * Needs a visceral fat level. vfat_0 counts as standard and vfat_1 to vfat_3 as high.
     */
    private void parseVFatReport(WeightData data, int height, int age, int gender) {

        if (data.getViscerafat() <= 0) {//内脏脂肪
            return;
        }

        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.visceraFat);
        item.setItemIcon(R.drawable.ic_vfat_blue);
        item.setItemValue(String.format("%.0f", data.getViscerafat()));

        List<Number> numberList = BSUtils.getVFatRange(height, age, gender);
        item.setStatusList(BSUtils.getVfatStatusRange());
        item.setArray(getInteger(numberList));
        {
            // The level is shown with no decimals, but the lookup uses the unrounded float.
            List<Integer> list = getStatusAndTip(numberList, data.getViscerafat(), BSUtils.getVfatStatusRange(), BSUtils.getVfatTipRange());
            int index = list.get(0);
            switch (list.get(1)) {
                case R.string.status_vfat_0:
                    upStandardNumber++;
                    break;
                case R.string.status_vfat_1:
                    heightSideNumber++;
                    break;
                case R.string.status_vfat_2:
                    heightSideNumber++;
                    break;
                case R.string.status_vfat_3:
                    heightSideNumber++;
                    break;
                default:
                    break;
            }
            //计分
            switch (index) {
                // Points fall as the level rises: 10, 8, 5 and 0 for index 0 to 3. An index past 3
                // adds nothing.
                case 0:
                    totalPoint += 10;
                    break;
                case 1:
                    totalPoint += 8;
                    break;
                case 2:
                    totalPoint += 5;
                    break;
                case 3:
                    totalPoint += 0;
                    break;
                default:
                    break;
            }

            item.setItemText(R.string.vfat_text);
            item.setItemStatusText(getString(list.get(1)));
            item.setLabels(BSUtils.getVfatStatusRange());
            List<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#0aca09"));
            colors.add(Color.parseColor("#c6e97d"));
            colors.add(Color.parseColor("#ffc000"));
            colors.add(Color.parseColor("#ff0000"));
            if (colors.size() > index) {
                item.setItemColor(colors.get(index));
            }
            item.setColorList(colors);
            if (list.size() > 2) {
                item.setItemStatusDetail(list.get(2));
            }
        }

        resultList.add(item);
    }

    /**
     * Needs a bone reading. The range scales with weight, and both "good" and "standard" count as
     * standard. The score is not changed here.
     */
    private void parseBoneReport(WeightData data, int height, int age, int gender) {


        if (data.getBone() <= 0) {//骨量
            return;
        }

        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.bone);
        item.setItemIcon(R.drawable.ic_bone_blue);
        item.setItemValue(ZefitUtil.getWeightWithUnitString(data.getBone()));

        List<Number> numberList = BSUtils.getBoneRange(height, age, gender, data.getWeight());
        item.setArray(getWeight(numberList));
        item.setStatusList(BSUtils.getBoneStatusRange());
        {
            // The tip list is passed, so a third result entry sets the status detail.
            List<Integer> list = getStatusAndTip(numberList, data.getBone(), BSUtils.getBoneStatusRange(), BSUtils.getBoneTipRange());
            int index = list.get(0);
            switch (list.get(1)) {
                case R.string.status_good:
                    upStandardNumber++;
                    break;
                case R.string.status_low:
                    lowSideNumber++;
                    break;
                case R.string.status_standard:
                    upStandardNumber++;
                    break;
                default:
                    break;
            }
            item.setItemText(R.string.bone_text);
            item.setItemStatusText(getString(list.get(1)));
            item.setLabels(BSUtils.getBoneStatusRange());
            List<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#ffc000"));
            colors.add(Color.parseColor("#0aca09"));
            colors.add(Color.parseColor("#1cb71c"));
            if (colors.size() > index) {
                item.setItemColor(colors.get(index));
            }
            item.setColorList(colors);
            if (list.size() > 2) {
                item.setItemStatusDetail(list.get(2).intValue());
            }
        }

        resultList.add(item);
    }

    /**
     * Fat percentage against its range. It updates the counters, sets fatIsStander for the tip
     * table and adds to the score.
     */
    private void parseFatReport(WeightData data, int height, int age, int gender) {

        if (data.getFat() <= 0) {//脂肪占比
            return;
        }

        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.fat);
        item.setItemIcon(R.drawable.ic_fat_blue);
        item.setItemValue(String.format("%.1f%%", data.getFat()));

        List<Number> numberList = BSUtils.getFatRange(height, age, gender);
        item.setArray(getPercent(numberList));
        item.setStatusList(BSUtils.getFatStatusRange());
        {
            List<Integer> list = getStatusAndTip(numberList, data.getFat(), BSUtils.getFatStatusRange(), BSUtils.getFatTipRange());
            int index = list.get(0);
            // fatIsStander becomes 2 for fat_0, 1 for fat_1 and fat_2, and 3 for fat_3 and fat_4.
            // This value picks the second level of keys in setTips.
            switch (list.get(1)) {
                case R.string.status_fat_0:
                    lowSideNumber++;
                    fatIsStander = 2;
                    break;
                case R.string.status_fat_1:
                    upStandardNumber++;
                    fatIsStander = 1;
                    break;
                case R.string.status_fat_2:
                    heightSideNumber++;
                    fatIsStander = 1;
                    break;
                case R.string.status_fat_3:
                    heightSideNumber++;
                    fatIsStander = 3;
                    break;
                case R.string.status_fat_4:
                    heightSideNumber++;
                    fatIsStander = 3;
                    break;
                default:
                    break;
            }
            //计分
            switch (index) {
                // Points by index: 8, 10, 8, 3 and 0, so index 1 earns the most.
                case 0:
                    totalPoint += 8;
                    break;
                case 1:
                    totalPoint += 10;
                    break;
                case 2:
                    totalPoint += 8;
                    break;
                case 3:
                    totalPoint += 3;
                    break;
                case 4:
                    totalPoint += 0;
                    break;
                default:
                    break;
            }

            item.setItemText(R.string.fat_text);
            item.setItemStatusText(getString(list.get(1)));
            item.setLabels(BSUtils.getFatStatusRange());
            List<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#cd5eba"));
            colors.add(Color.parseColor("#0aca09"));
            colors.add(Color.parseColor("#c6e97d"));
            colors.add(Color.parseColor("#ff0000"));
            colors.add(Color.parseColor("#c00000"));
            if (colors.size() > index) {
                item.setItemColor(colors.get(index));
            }
            item.setColorList(colors);
            if (list.size() > 2) {
                item.setItemStatusDetail(list.get(2));
            }
        }

        resultList.add(item);
    }

    /**
     * Water percentage against its range, with a tip list. It updates the counters and adds 1, 5
     * or 2 points for index 0, 1 or 2.
     */
    private void parseWaterReport(WeightData data, int height, int age, int gender) {

        if (data.getWater() <= 0) {//水分占比
            return;
        }

        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.water);
        item.setItemIcon(R.drawable.ic_water_blue);
        item.setItemValue(String.format("%.1f%%", data.getWater()));

        List<Number> numberList = BSUtils.getWaterRange(height, age, gender);
        item.setArray(getPercent(numberList));
        item.setStatusList(BSUtils.getWaterStatusRange());
        {
            List<Integer> list = getStatusAndTip(numberList, data.getWater(), BSUtils.getWaterStatusRange(), BSUtils.getWaterTipRange());
            int index = list.get(0);
            switch (list.get(1)) {
                case R.string.status_high:
                    heightSideNumber++;
                    break;
                case R.string.status_low:
                    lowSideNumber++;
                    break;
                case R.string.status_standard:
                    upStandardNumber++;
                    break;
                default:
                    break;
            }
            //计分
            switch (index) {
                // Index 1 earns the most; the positions on either side earn less.
                case 0:
                    totalPoint += 1; //偏少
                    break;
                case 1:
                    totalPoint += 5;
                    break;
                case 2:
                    totalPoint += 2;
                    break;
                default:
                    break;
            }
            item.setItemText(R.string.water_text);
            item.setItemStatusText(getString(list.get(1)));
            item.setLabels(BSUtils.getWaterStatusRange());
            List<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#ffc000"));
            colors.add(Color.parseColor("#0aca09"));
            colors.add(Color.parseColor("#ff0000"));
            if (colors.size() > index) {
                item.setItemColor(colors.get(index));
            }
            item.setColorList(colors);
            if (list.size() > 2) {
                item.setItemStatusDetail(list.get(2));
            }
        }

        resultList.add(item);
    }

    /**
     * Always adds a row; there is no guard for a missing weight.
     */
    private void parseBmiReport(WeightData data, int height, int age, int gender) {
        BodyAnalysisItem item = new BodyAnalysisItem();
        item.setItemTitle(R.string.bmi);
        item.setItemIcon(R.drawable.ic_bmi_blue);
        // Weight in kg × 10000 / height in cm, twice.
        float bmi = data.getWeight() * 10000 / height / height;
        // Rounds down to one decimal before both display and lookup. Example: 70 kg at 175 cm
        // gives 22.857, and floor(228.57) × 0.1 = 22.8.
        bmi = (float) Math.floor(bmi * 10) * 0.1f;
        item.setItemValue(String.format("%.1f", bmi));

        List<Number> numberList = BSUtils.getBmiRange(height, age, gender);
        item.setArray(getFloat(numberList));
        item.setStatusList(BSUtils.getBmiStatusRange());
        {
            List<Integer> list = getStatusAndTip(numberList, bmi, BSUtils.getBmiStatusRange(), BSUtils.getBmiTipRange());
            int index = list.get(0);
            switch (list.get(1)) {
                case R.string.status_bmi_0:
                    lowSideNumber++;
                    break;
                case R.string.status_bmi_1:
                    upStandardNumber++;
                    break;
                case R.string.status_bmi_2:
                    heightSideNumber++;
                    break;
                case R.string.status_bmi_3:
                    heightSideNumber++;
                    break;
                case R.string.status_bmi_4:
                    heightSideNumber++;
                    break;
                default:
                    break;
            }

            item.setItemText(R.string.bmi_text);
            item.setItemStatusText(getString(list.get(1)));
            item.setLabels(BSUtils.getBmiStatusRange());
            List<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#cd5eba"));
            colors.add(Color.parseColor("#0aca09"));
            colors.add(Color.parseColor("#ffc000"));
            colors.add(Color.parseColor("#ff0000"));
            colors.add(Color.parseColor("#c00000"));
            if (colors.size() > index) {
                item.setItemColor(colors.get(index));
            }
            item.setColorList(colors);
            if (list.size() > 2) {
                item.setItemStatusDetail(list.get(2));
            }
        }
        resultList.add(item);
    }

    /**
     * Always adds the weight row. It updates the counters, sets weightIsStander for the tip table
     * and adds to the score.
     */
    private void parseWeightReport(WeightData data, int height, int age, int gender) {

        BodyAnalysisItem weightItem = new BodyAnalysisItem();
        weightItem.setItemTitle(R.string.weigh);
        weightItem.setItemIcon(R.drawable.ic_weight_blue);
        String value = ZefitUtil.getWeightWithUnitString(data.getWeight());
        weightItem.setItemValue(value);

        List<Number> numberList = BSUtils.getWeightRange(height, age, gender);
        weightItem.setArray(getWeight(numberList));
        weightItem.setStatusList(BSUtils.getWeightStatusRange());
        {
            // The range, status labels and tips all come from the weight tables for this height,
            // age and gender.
            List<Integer> list = getStatusAndTip(numberList, data.getWeight(), BSUtils.getWeightStatusRange(), BSUtils.getWeightTipRange());
            //状态和提示
            int index = list.get(0);
            // weight_0 and weight_1 count as low and set weightIsStander to 2. weight_2 counts as
            // standard, and weight_3 and weight_4 as high, all three setting it to 1.
            switch (list.get(1)) {
                case R.string.status_weight_0:
                    lowSideNumber++;
                    weightIsStander = 2;
                    break;
                case R.string.status_weight_1:
                    lowSideNumber++;
                    weightIsStander = 2;
                    break;
                case R.string.status_weight_2:
                    upStandardNumber++;
                    weightIsStander = 1;
                    break;
                case R.string.status_weight_3:
                    heightSideNumber++;
                    weightIsStander = 1;
                    break;
                case R.string.status_weight_4:
                    heightSideNumber++;
                    weightIsStander = 1;
                    break;
                default:
                    break;
            }
            //计分
            switch (index) {
                // Points are symmetric around index 2, which earns 5. Index 1 and 3 earn 3, and
                // index 0 and 4 earn 1.
                case 0:
                    totalPoint += 1;
                    break;
                case 1:
                    totalPoint += 3;
                    break;
                case 2:
                    totalPoint += 5;
                    break;
                case 3:
                    totalPoint += 3;
                    break;
                case 4:
                    totalPoint += 1;
                    break;

                default:
                    break;
            }

            weightItem.setItemText(R.string.weigh_explain);
            weightItem.setItemStatusText(getString(list.get(1)));
            weightItem.setLabels(BSUtils.getWeightStatusRange());
            List<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#cd5eba"));
            colors.add(Color.parseColor("#ffc000"));
            colors.add(Color.parseColor("#0aca09"));
            colors.add(Color.parseColor("#ff0000"));
            colors.add(Color.parseColor("#c00000"));
            if (colors.size() > index) {
                weightItem.setItemColor(colors.get(index));
            }
            weightItem.setColorList(colors);
            if (list.size() > 2) {
                weightItem.setItemStatusDetail(list.get(2));
            }
        }
        resultList.add(weightItem);
    }

    /**
     * Formats each range bound with no decimals, rounding half up, so 18.5 becomes "19".
     */
    private List<String> getInteger(List<Number> list) {
        List<String> temp = new ArrayList<>();
        for (Number f : list) {
            temp.add(String.format("%.0f", f.floatValue()));
        }
        return temp;
    }

    /**
     * Formats each range bound with one decimal, so 18.5 becomes "18.5".
     */
    private List<String> getFloat(List<Number> list) {
        List<String> temp = new ArrayList<>();
        for (Number f : list) {
            temp.add(String.format("%.1f", f.floatValue()));
        }
        return temp;
    }

    /**
     * Formats each bound with one decimal and a percent sign, so 20 becomes "20.0%".
     */
    private List<String> getPercent(List<Number> list) {
        List<String> temp = new ArrayList<>();
        for (Number f : list) {
            temp.add(String.format("%.1f%%", f.floatValue()));
        }
        return temp;
    }

    /**
     * Formats each bound as a weight with the user's unit, through the same helper used for the
     * displayed values.
     */
    private List<String> getWeight(List<Number> list) {
        List<String> temp = new ArrayList<>();
        for (Number f : list) {
            temp.add(ZefitUtil.getWeightWithUnitString(f.floatValue()));
        }
        return temp;
    }

    //返回值list 0:分段index 1:状态 2:提示

    private List<Integer> getStatusAndTip(List<Number> range, float value, List<Integer> status, List<Integer> tips) {
        // index counts how many ascending bounds the value reaches before the first bound above
        // it. With bounds [10, 20, 30], the value 25 gives index 2, the value 5 gives 0, and 30 or
        // more gives 3. An empty range always gives 0.
        int index = 0;
        for (Number fv : range) {
            float tmp = fv.floatValue();
            if (value < tmp) {
                break;
            }
            index++;
        }
        List<Integer> result = null;
        // A null status list gives a null result. Every caller here reads element 1, so each one
        // passes a non-null status list.
        if (status != null) {
            result = new ArrayList<>();
            result.add(index);
            // The status is only added when the list has an entry at this index. Callers read
            // element 1, so the status list needs one more entry than there are bounds.
            if (status.size() >= index + 1) {
                result.add(status.get(index));
                // The tip is optional: it is added only when a tip list is passed and has an entry
                // at the same index.
                if (tips != null && tips.size() > index) {
                    result.add(tips.get(index));
                }
            }
        }
        return result;
    }

    /*******************分享；截屏，长图片生成********************************/
    Bitmap bitmap;
    /**
     * Runs from a tap on the share icon through the binder's listener, and from
     * onCreateTaskAddView when the "share" extra was set.
     */
    @OnClick(R.id.body_type_analysis_share)
    void shareWechat() {
        // Renders every adapter position, not just the rows on screen, so the image holds the
        // whole report.
        bitmap = shotRecyclerView(bodyTypeAnalysisList.getRecyclerView());
        // If there is no image, nothing is opened.
        if (bitmap != null) {
            UMImage image = new UMImage(this, bitmap);
            // Wraps the bitmap as share media, offers the four listed platforms and opens the
            // selection panel. The callbacks do nothing, so neither the result nor a cancel
            // changes this screen.
            new ShareAction(this).withMedia(image).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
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
     * Draws v into a new bitmap of the given size and returns null for a null view. The isParemt
     * flag has no effect on the result.
     */
    public Bitmap loadBitmapFromView(View v, int width, int height, boolean isParemt) {
        if (v == null) {
            return null;
        }
        Bitmap screenshot = null;

        screenshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        // Shifts the canvas by the view's scroll offset, so the part of the content currently
        // scrolled into view lands at the bitmap's origin.
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return screenshot;
    }


    /**
     * RecyclerView 截图
     */
    private Bitmap shotRecyclerView(RecyclerView view) {
        // Without an adapter the method returns null, and shareWechat then does nothing.
        RecyclerView.Adapter adapter = view.getAdapter();
        Bitmap bigBitmap = null;
        if (adapter != null) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            int iHeight = 0;
            // maxMemory is in bytes, so dividing by 1024 gives kilobytes, and one eighth of that
            // becomes the cache size.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // Cache size is in KB. One eighth of available heap memory is used for cache.
            final int cacheSize = maxMemory / 8;
            LruCache<String, Bitmap> bitmaCache = new LruCache<>(cacheSize);
            // Create a temporatry list of bitmap and stash them in the LRU cache
            for (int i = 0; i < size; i++) {
                // Each position gets a new holder bound off-screen, so the rows drawn here are
                // fresh copies, separate from the views on screen.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                // Measures each row at the list's exact width with unbounded height, so it takes
                // its full natural height, then lays it out at the origin.
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0 /* any */, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                if (drawingCache != null) {
                    bitmaCache.put(String.valueOf(i), drawingCache);
                } else if (holder.itemView.getMeasuredHeight() > 0) {
                    bitmaCache.put(String.valueOf(i), loadBitmapFromView(holder.itemView, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight(), false));
                }
                // The height of every row is added, including rows that got no bitmap, to size the
                // final image.
                height += holder.itemView.getMeasuredHeight();
            }
            // The image is as wide as the list is measured and as tall as all rows together.
            bigBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            // Fills the image white first, so transparent parts of the rows come out white.
            bigCanvas.drawColor(0xFFFFFFFF);
            // Reads every position back by its index; a zero-height row has no entry and is
            // skipped.
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmaCache.get(String.valueOf(i));
                if (bitmap == null) {
                    continue;
                }
                // Each row goes directly below the previous one. iHeight grows by the height of
                // each bitmap actually drawn.
                bigCanvas.drawBitmap(bitmap, 0f, iHeight, paint);
                iHeight += bitmap.getHeight();
            }
        }
        return bigBitmap;
    }

}
