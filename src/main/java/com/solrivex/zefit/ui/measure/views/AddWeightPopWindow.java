/*
 * Shows a popup keypad for entering a body weight by hand, then saves it to the local cache and as
 * a cloud record. Digit, dot and delete keys edit the text in one TextView through addWeightNumber
 * and deleteWeightNumber. The OK key converts that text from the display unit and caches a manual
 * WeightData. It then builds a WeighDataModel AVObject dated with the given LocalDate or today,
 * saves it in the background and closes the popup. The AddWeightListener hears of the date and
 * object only after a successful save. Any click other than the blank layout is first gated on a
 * network check.
 */
package com.solrivex.zefit.ui.measure.views;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.zenmelin.service.base.SingletonFactory;
import com.zenmelin.service.utils.date.DateUtil;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.cache.CacheFactory;
import com.solrivex.zefit.ui.common.activity.BaseActivity;
import com.solrivex.zefit.ui.common.tools.CommonUtils;
import com.solrivex.zefit.ui.common.utils.ZefitUtil;
import com.solrivex.zefit.ui.common.window.ToastManager;
import com.solrivex.ztfit.device.WeightData;

import java.util.Date;

import org.joda.time.LocalDate;

public class AddWeightPopWindow implements View.OnClickListener {
    private static final String TAG = AddWeightPopWindow.class.getSimpleName();
    private View contentView;
    private PopupWindow popupWindow;
    private Activity mActivity;
    private LocalDate localDate;
    /**
     * True until addWeightNumber handles its first key, which replaces the shown text instead of
     * appending to it; nothing sets it back to true.
     */
    private boolean isFirst = true;
    private ToastManager toastManager = SingletonFactory.getInstance(ToastManager.class);

    View addWeightNullLayout;
    ImageView addWeightCancel;
    ImageView addWeightOk;
    TextView addWeightInput;
    TextView addWeightUnit;
    TextView addWeight7;
    TextView addWeight8;
    TextView addWeight9;
    TextView addWeight4;
    TextView addWeight5;
    TextView addWeight6;
    TextView addWeight1;
    TextView addWeight2;
    TextView addWeight3;
    TextView addWeightDot;
    TextView addWeight0;
    ImageView addWeightDelete;

    /**
     * Called from the save callback with the "yyyy-MM-dd" date string and the saved AVObject.
     */
    public interface AddWeightListener {
        void onSuccess(String date, AVObject avObject);
    }

    private AddWeightListener addWeightListener;

    /**
     * localDate may be null, in which case the record is dated with the current day when OK is
     * pressed.
     */
    public AddWeightPopWindow(Activity mActivity, LocalDate localDate, AddWeightListener addWeightListener) {
        this.mActivity = mActivity;
        this.localDate = localDate;
        this.addWeightListener = addWeightListener;
        initViews();
    }

    /**
     * Must run before any show call, because it creates the PopupWindow those methods use.
     */
    private void initViews() {
        contentView = View.inflate(mActivity, R.layout.add_weight_pop_layout, null);
        addWeightNullLayout = contentView.findViewById(R.id.add_weight_null_layout);
        addWeightCancel = (ImageView) contentView.findViewById(R.id.add_weight_cancel);
        addWeightOk = (ImageView) contentView.findViewById(R.id.add_weight_ok);
        addWeightInput = (TextView) contentView.findViewById(R.id.add_weight_input);
        addWeightUnit = (TextView) contentView.findViewById(R.id.add_weight_input_unit);
        addWeight7 = (TextView) contentView.findViewById(R.id.add_weight_7);
        addWeight8 = (TextView) contentView.findViewById(R.id.add_weight_8);
        addWeight9 = (TextView) contentView.findViewById(R.id.add_weight_9);
        addWeight4 = (TextView) contentView.findViewById(R.id.add_weight_4);
        addWeight5 = (TextView) contentView.findViewById(R.id.add_weight_5);
        addWeight6 = (TextView) contentView.findViewById(R.id.add_weight_6);
        addWeight1 = (TextView) contentView.findViewById(R.id.add_weight_1);
        addWeight2 = (TextView) contentView.findViewById(R.id.add_weight_2);
        addWeight3 = (TextView) contentView.findViewById(R.id.add_weight_3);
        addWeightDot = (TextView) contentView.findViewById(R.id.add_weight_dot);
        addWeight0 = (TextView) contentView.findViewById(R.id.add_weight_0);
        addWeightDelete = (ImageView) contentView.findViewById(R.id.add_weight_delete);
        addListener();
        addWeightUnit.setText(ZefitUtil.getUnit());
        // Full width and as tall as the keypad layout needs.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable with a non-null background lets outside touches and the back key dismiss
        // the popup.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Registers this class for the 14 keypad views; add_weight_null_layout is not among them.
     */
    private void addListener() {
        addWeight1.setOnClickListener(this);
        addWeight2.setOnClickListener(this);
        addWeight3.setOnClickListener(this);
        addWeight4.setOnClickListener(this);
        addWeight5.setOnClickListener(this);
        addWeight6.setOnClickListener(this);
        addWeight7.setOnClickListener(this);
        addWeight8.setOnClickListener(this);
        addWeight9.setOnClickListener(this);
        addWeight0.setOnClickListener(this);
        addWeightDot.setOnClickListener(this);
        addWeightDelete.setOnClickListener(this);
        addWeightOk.setOnClickListener(this);
        addWeightCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_weight_null_layout) {  // 当点击的是空白布局的时候，关闭页面
            dismiss();
        } else {
            // Offline, every key including digits and cancel only shows a toast and does nothing
            // else.
            if (!CommonUtils.checkNet(mActivity)) {
                BaseActivity.getLastActivity().toastInfor("网络连接异常!");
                return;
            }
            switch (view.getId()) {
                case R.id.add_weight_cancel:  // 关闭页面
                    dismiss();
                    break;
                case R.id.add_weight_ok:  // 保存
                    String inputWeight = addWeightInput.getText().toString();
                    // Rejects only the exact text "0", which is also what deleteWeightNumber
                    // leaves after removing the last character.
                    if ("0".equals(inputWeight)) {
                        SingletonFactory.getInstance(ToastManager.class).showMessage("新增体重不能为0");
                        return;
                    }
                    if (!CommonUtils.checkNet(mActivity)) {
                        toastManager.showMessage("网络异常!");
                        return;
                    }

                    WeightData weightData = new WeightData();
                    // The typed value is in the display unit and is converted before storing. A
                    // trailing dot still parses, so "65." becomes 65.
                    weightData.setWeight(ZefitUtil.getWeightFromUnit(Float.parseFloat(inputWeight)));
                    weightData.setManual(true);
                    // 存到本地缓存
                    CacheFactory.getInstance().putWeightData(weightData);

                    // Cloud record with weight, manual, userProfileId and date fields, keyed to
                    // the currently selected user profile.
                    final AVObject model = AVObject.create("WeighDataModel");
                    model.put("weight", weightData.getWeight());
                    model.put("manual", weightData.isManual());
                    model.put("userProfileId", CacheFactory.getInstance().getCurSelectUserProfile().getObjectId());
                    final String date;
                    // Both branches format with "yyyy-MM-dd", so the stored date carries no time
                    // of day.
                    if (localDate != null) {
                        date = DateUtil.getDateString(localDate.toDate(), "yyyy-MM-dd");
                    } else {
                        date = DateUtil.getDateString(new Date(), "yyyy-MM-dd");
                    }
                    model.put("date", date);
                    // The save runs asynchronously; its toast and listener call arrive after the
                    // popup has already been dismissed below.
                    model.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                toastManager.showMessage("记录成功!");
                                if (addWeightListener != null) {
                                    addWeightListener.onSuccess(date, model);
                                }
                            } else {
                                toastManager.showMessage("记录失败!");
                            }
                        }
                    });
                    // Closes without waiting for the cloud save, so a failed save is reported only
                    // by toast after the popup is gone.
                    dismiss();
                    break;
                case R.id.add_weight_7:
                    addWeightNumber("7");
                    break;
                case R.id.add_weight_8:
                    addWeightNumber("8");
                    break;
                case R.id.add_weight_9:
                    addWeightNumber("9");
                    break;
                case R.id.add_weight_4:
                    addWeightNumber("4");
                    break;
                case R.id.add_weight_5:
                    addWeightNumber("5");
                    break;
                case R.id.add_weight_6:
                    addWeightNumber("6");
                    break;
                case R.id.add_weight_1:
                    addWeightNumber("1");
                    break;
                case R.id.add_weight_2:
                    addWeightNumber("2");
                    break;
                case R.id.add_weight_3:
                    addWeightNumber("3");
                    break;
                case R.id.add_weight_dot:
                    addWeightNumber(".");
                    break;
                case R.id.add_weight_0:
                    addWeightNumber("0");
                    break;
                case R.id.add_weight_delete:
                    deleteWeightNumber();
                    break;
            }
        }
    }

    /**
     * 添加体重数字，其中isFirst用来区别是否是第一次点击数字，是的话就替换掉原来默认的0
     */
    private void addWeightNumber(String num) {
        // Builds the new text from the current one. For example, pressing 6, 5, ., 4 gives "6",
        // "65", "65.", "65.4", and a fifth character is dropped because the cap is 4.
        String inputString;
        if (isFirst) {
            inputString = "";
            isFirst = false;
        } else {
            inputString = addWeightInput.getText().toString();
        }
        // A second dot is ignored. A leading dot becomes "0.", because the rule below does not
        // replace a lone "0" when the key is a dot.
        if (".".equals(num)) {
            if (inputString.contains(".")) {
                return;
            }
            if (inputString.isEmpty()) {
                inputString = "0";
            }
        }
        // 输入最多4个字符
        if (inputString.length() == 1 && inputString.equals("0") && !".".equals(num)) {
            inputString = num;
        } else if (inputString.length() < 4) {
            inputString += num;
        }
        // Text such as "65." still parses, so the range check runs on every key.
        Float weightValue = Float.valueOf(inputString);
        // Values over 200 kg keep the old text and only show a toast. 200 kg itself is accepted.
        if (ZefitUtil.getWeightFromUnit(weightValue) > 200) {
            // The text is left unchanged, so the rejected digit disappears.
            SingletonFactory.getInstance(ToastManager.class).showMessage("目前最大的体重值为200公斤");
        } else {
            addWeightInput.setText(inputString);
        }
    }

    /**
     * 删除体重数字
     */
    private void deleteWeightNumber() {
        // Drops the last character, e.g. "65.4" becomes "65.", and a single character becomes "0".
        // That "0" is then replaced by the next digit through the lone-zero rule in
        // addWeightNumber.
        String inputString = addWeightInput.getText().toString();
        if (inputString.length() == 1) {
            inputString = "0";
        } else {
            inputString = inputString.substring(0, inputString.length() - 1);
        }
        addWeightInput.setText(inputString);
    }


    /**
     * Drops the popup below the anchor, shifted by the given offsets.
     */
    public void show(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Places the popup against the bottom-left corner of the parent's window, shifted by the
     * offsets.
     */
    public void showAtLocation(View parent, int xoff, int yoff) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, xoff, yoff);
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Checks that the popup exists and is showing, so repeated calls and the save path do nothing
     * extra.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
