/*
 * Builds a title-less Dialog in code: a vertical white column with one centred text row per item,
 * then a cancel row taken from R.string.cancel. A click on an item row first dismisses the dialog
 * and then runs the item's listener, if one is set; the cancel row only dismisses. Before show(),
 * the window is made transparent, pinned to the bottom and stretched to full width.
 */
package com.solrivex.zefit.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrivex.zefit.R;

import java.util.List;

/**
 * A sheet of choices that rises from the bottom of the screen, with a cancel row under them. A tap
 * on a choice closes the sheet and runs the choice's listener.
 */
public class ActionSheet {

    public static void showWithItems(Activity activity, List<ActionSheetItem> items) {
        // Declared final so the anonymous click listeners can capture it.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        for (final ActionSheetItem item : items) {
            TextView row = row(activity, item.title);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // A null listener is allowed; its row then just closes the sheet.
                    if (item.listener != null) {
                        item.listener.onClick();
                    }
                }
            });
            sheet.addView(row);
        }
        TextView cancel = row(activity, activity.getString(R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sheet.addView(cancel);

        dialog.setContentView(sheet);
        Window window = dialog.getWindow();
        // getWindow can return null, and the sheet then shows with the dialog's default placement.
        if (window != null) {
            // The transparent window background leaves only the white column visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private static TextView row(Activity activity, String text) {
        TextView row = new TextView(activity);
        // 14 dp in pixels, e.g. 42 px at density 3, applied on all four sides.
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        // setTextSize(float) takes scaled pixels, so 17 follows the user's font size setting.
        row.setTextSize(17);
        row.setTextColor(Color.DKGRAY);
        row.setText(text);
        return row;
    }
}
