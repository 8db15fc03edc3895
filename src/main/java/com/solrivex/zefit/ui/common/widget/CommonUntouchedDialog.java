/*
 * Builds its layout in code as a horizontal row: an indeterminate ProgressBar and a message
 * TextView on the common_dialog_bg background, padded by 16 dp. The message TextView starts out
 * empty but visible until setMessage is called.
 */
package com.solrivex.zefit.ui.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrivex.zefit.R;

/**
 * Progress dialog that neither the back key nor a touch outside can cancel; only dismiss() closes it.
 */
public class CommonUntouchedDialog extends Dialog {

    private final TextView messageText;

    public CommonUntouchedDialog(Context context) {
        super(context, R.style.BaseDialog_NoBgDialog);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, e.g. 48 at density 3, used around the row and between the spinner and
        // the text.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundResource(R.drawable.common_dialog_bg);
        layout.addView(new ProgressBar(context));
        messageText = new TextView(context);
        messageText.setPadding(pad, 0, 0, 0);
        messageText.setTextColor(context.getResources().getColor(R.color.text_normal));
        layout.addView(messageText);
        setContentView(layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageText.setText(message);
        // A null or empty message hides the TextView so the spinner stands alone; any other text
        // shows it.
        messageText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
