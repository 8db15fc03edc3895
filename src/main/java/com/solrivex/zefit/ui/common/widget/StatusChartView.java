/*
 * Renders a horizontal status scale as up to three stacked rows: optional value captions, a bar of
 * coloured label segments with a row of face icons laid over it, and optional status captions.
 * Each setter stores its list or string and calls draw(). draw() discards all children and
 * rebuilds every row from the current fields, so setters can be called in any order and the last
 * call shows the combined state. Nothing is drawn until labelTexts is non-empty, and the other
 * fields are kept until then. Label i takes colour i, and the face icon appears only under a label
 * equal to the emoji string.
 */
package com.solrivex.zefit.ui.common.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrivex.zefit.R;

import java.util.ArrayList;
import java.util.List;

public class StatusChartView extends LinearLayout {
    /**
     * Row containers that draw() reassigns on every call, so they only ever point at the rows of
     * the latest rebuild.
     */
    LinearLayout valueLayout;
    LinearLayout barLayout;
    LinearLayout tagLayout;
    LinearLayout statusLayout;
    RelativeLayout contentLayout;

    /**
     * Captions above the bar, one cell per entry; the row is added only when this list is
     * non-empty.
     */
    private List<String> showTexts;
    private List<String> statusTexts;
    private List<String> labelTexts;
    /**
     * Colour ints matched to labelTexts by index; labels past the end of this list get no colour
     * and no separator.
     */
    private List<Integer> labelColors;

    /**
     * Compared with each label text to decide where the face icon shows, and with a fixed set of
     * status strings to choose the happy or unhappy image.
     */
    String emojiResource = "";

    public StatusChartView(Context context) {
        super(context);
        init();
    }

    public StatusChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StatusChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StatusChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Nothing is set up here; every child view is built in draw().
     */
    private void init() {
    }

    public List<String> getShowTexts() {
        return showTexts;
    }

    public void setShowTexts(List<String> showTexts) {
        this.showTexts = showTexts;
        draw();
    }

    /**
     * List<String> and List<Integer> erase to the same type, so the extra int parameter is what
     * lets this overload coexist with the resource-ID version.
     */
    public void setStatusTexts(List<String> showTexts,int type) {
        this.statusTexts = showTexts;
        draw();
    }

    /**
     * Resolves each string resource ID in order; a null list becomes an empty one, which draw()
     * treats as no status row.
     */
    public void setStatusTexts(List<Integer> showTexts) {
        statusTexts = new ArrayList<>();
        if (null!=showTexts){
            for (int s:showTexts){
                statusTexts.add(getContext().getString(s));
            }
        }
        draw();
    }

    /**
     * Same erasure reason as setStatusTexts: the int only separates this signature from the
     * resource-ID overload.
     */
    public void setLabelTexts(List<String> labelTexts,int type) {
        this.labelTexts = labelTexts;
        draw();
    }

    /**
     * A null ID list leaves labelTexts empty, so the following draw() clears the whole view.
     */
    public void setLabelTexts(List<Integer> labelText) {
        labelTexts = new ArrayList<>();
        if (null!=labelText){
            for (int s:labelText){
                labelTexts.add(getContext().getString(s));
            }
        }
        draw();
    }

    public List<Integer> getLabelColors() {
        return labelColors;
    }

    public void setLabelColors(List<Integer> labelColors) {
        this.labelColors = labelColors;
        draw();
    }

    public void setEmoji(String emojiResource) {
        this.emojiResource = emojiResource;
        draw();
    }

    private void draw() {
        // Without labels the bar has no segments, so the view is emptied and values, colours and
        // status texts are not rendered even if set.
        if (null == labelTexts || labelTexts.size() == 0) {
            removeAllViews();
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        // Full rebuild: all earlier rows are dropped before new containers are created.
        removeAllViews();
        valueLayout = new LinearLayout(getContext());
        valueLayout.setOrientation(HORIZONTAL);
        barLayout = new LinearLayout(getContext());
        barLayout.setOrientation(HORIZONTAL);
        tagLayout = new LinearLayout(getContext());
        tagLayout.setOrientation(HORIZONTAL);
        statusLayout = new LinearLayout(getContext());
        statusLayout.setOrientation(HORIZONTAL);
        contentLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lpRE1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpRE1.addRule(RelativeLayout.CENTER_VERTICAL);
        LinearLayout.LayoutParams lpLU = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lpLU1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weights are 2 for value cells, 1 for the edge spacers and 1 for bar segments. With four
        // labels and three values the value row is 1+2+2+2+1 = 8 units against four 2-unit
        // segments, so value centres land near the 1/4, 1/2 and 3/4 points, roughly over segment
        // boundaries; wrap_content widths make this approximate.
        lpLU1.weight = 2;
        LinearLayout.LayoutParams lpLU2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpLU2.weight = 1;
        // Bar segments are 8 px tall with 2 px side margins; these LayoutParams sizes are raw
        // pixels, not dp.
        LinearLayout.LayoutParams lpLU3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 8);
        lpLU3.weight = 1;
        lpLU3.gravity = Gravity.CENTER_VERTICAL;
        lpLU3.setMargins(2, 0, 2, 0);
        // Separator between coloured segments: 2 px wide, 48 px tall.
        LinearLayout.LayoutParams lpLU4 = new LinearLayout.LayoutParams(2, 48);
        LinearLayout.LayoutParams lpLU5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpLU5.weight = 1;


        if (null != showTexts && showTexts.size() > 0) {
            LinearLayout view = new LinearLayout(getContext());
            // Empty spacer views at both ends give the half-segment offsets used in the weight
            // arithmetic.
            valueLayout.addView(view, lpLU2);
            for (String s : showTexts) {
                TextView tv = new TextView(getContext());
                valueLayout.addView(tv, lpLU1);
                tv.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                tv.setGravity(Gravity.CENTER);
                tv.setText(s);
            }
            LinearLayout view1 = new LinearLayout(getContext());
            valueLayout.addView(view1, lpLU2);
            addView(valueLayout, lpLU);
        }

        // barLayout is centred vertically in contentLayout, and tagLayout is added after it, so
        // the icons are drawn over the bar.
        contentLayout.addView(barLayout, lpRE1);

        contentLayout.addView(tagLayout, lpLU5);
        int index = 0;
        for (String s : labelTexts) {
            TextView tv = new TextView(getContext());
            // These segment TextViews are given no text; the label strings are used only for
            // matching emojiResource below.
            barLayout.addView(tv, lpLU3);
            tv.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            tv.setGravity(Gravity.CENTER);
            // A segment is coloured only when a colour exists at its index, and then its text
            // colour is set to opaque white.
            if (null!=labelColors&&labelColors.size()>index){
                tv.setBackgroundColor(labelColors.get(index));
                tv.setTextColor(0xFFFFFFFF);
                // A separator follows each coloured segment except the one at the last colour
                // index; three labels with three colours give segment, separator, segment,
                // separator, segment.
                if (labelColors.size()!=index + 1){
                    View view = new View(getContext());
                    view.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.text_shallow_color));
                    barLayout.addView(view, lpLU4);
                }
            }

            ImageView imgView = new ImageView(getContext());

            // The image depends only on emojiResource, not on the label, so every icon in the row
            // gets the same face; a null string falls to the unhappy image.
            if (emojiResource != null
                    && (emojiResource.equals(getContext().getString(R.string.status_standard))
                    || emojiResource.equals(getContext().getString(R.string.status_fat_1))
                    || emojiResource.equals(getContext().getString(R.string.status_good))
                    || emojiResource.equals(getContext().getString(R.string.status_fit))
                    || emojiResource.equals(getContext().getString(R.string.status_vfat_0))
                    || emojiResource.equals(getContext().getString(R.string.status_bmi_1))
                    || emojiResource.equals(getContext().getString(R.string.status_weight_2))
                    )
                    ) {
                imgView.setImageResource(R.drawable.happy);
            } else {
                imgView.setImageResource(R.drawable.un_happy);
            }
            tagLayout.addView(imgView, lpLU5);

            // Only cells whose label equals emojiResource show the icon; the others are INVISIBLE
            // rather than GONE, so each keeps its weight-1 slot and the visible icon stays over
            // its own segment.
            if (emojiResource != null && !emojiResource.equals("") && emojiResource.equals(s)) {
                imgView.setVisibility(VISIBLE);
            } else {
                imgView.setVisibility(INVISIBLE);
            }
            index++;
        }
        addView(contentLayout, lpRE1);

        // The status row uses the same weight-2 cells as the value row but without the edge
        // spacers.
        if (null != statusTexts && statusTexts.size() > 0) {
            for (String s : statusTexts) {
                TextView tv = new TextView(getContext());
                statusLayout.addView(tv, lpLU1);
                tv.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                tv.setGravity(Gravity.CENTER);
                tv.setText(s);
            }
            addView(statusLayout, lpLU);
        }

    }
}
