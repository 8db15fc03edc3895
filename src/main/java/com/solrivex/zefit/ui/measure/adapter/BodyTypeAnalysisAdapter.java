/*
 * Shows each row of a nested list of body analysis items as up to three tappable slots. One slot
 * at a time, across the whole list, can open the row's tips panel with a range chart.
 * onBindItemViewHolder resets the row and fills slots 0, 1 and 2 from the row's items. It also
 * draws the panel when showSign names one of those slots. Each slot's click listener switches
 * showSign between that slot and the pair -1,-1. It then calls notifyDataSetChanged, so every row
 * redraws against the new value. setBackResource puts a 30 dp icon above a slot's title.
 */
package com.solrivex.zefit.ui.measure.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.measure.vo.BodyAnalysisItem;
import com.solrivex.zefit.ui.common.widget.StatusChartView;
import com.solrivex.zefit.ui.common.widget.wrapperrecyclerview.BaseWrapperRecyclerAdapter;

import java.util.List;

/**
 * Fills the item hooks of BaseWrapperRecyclerAdapter. The positions it receives are one higher
 * than the matching dataList indexes.
 */
public class BodyTypeAnalysisAdapter extends BaseWrapperRecyclerAdapter {

    /**
     * Used to inflate rows, resolve strings and drawables with the current theme, and reach the
     * window service for display metrics.
     */
    private Context context;

    /**
     * Holds the adapter position and slot index of the one open panel, or -1,-1 when none is open.
     * It is a single pair shared by all rows, and only the slot click listeners change it, so at
     * most one panel in the list counts as open.
     */
    private int[] showSign = new int[]{-1, -1};

    /**
     * Each inner list is one row. Items at indexes 0, 1 and 2 fill the bmi, weight and water slots
     * in that order; items past index 2 have no slot.
     */
    private List<List<BodyAnalysisItem>> dataList;

    /**
     * Keeps the caller's list object and hands the same object to the base class field mItemList,
     * so both see any later change to it.
     */
    public BodyTypeAnalysisAdapter(Context context, List<List<BodyAnalysisItem>> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.mItemList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_body_type_analysis_data, null));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Requires position to be at least 1. Position 1 reads dataList index 0, while 0 would ask
        // for index -1 and throw IndexOutOfBoundsException.
        final List<BodyAnalysisItem> dataItem = dataList.get(position - 1);
        final ViewHolder viewHolder = (ViewHolder) holder;

        // A recycled holder can still show another row's slots and panel, so the row is reset
        // first. All three slots become INVISIBLE, which keeps their space, and the panel becomes
        // GONE. Only slots backed by an item are made visible again below.
        viewHolder.bmiDataLayout.setVisibility(View.INVISIBLE);
        viewHolder.weightDataLayout.setVisibility(View.INVISIBLE);
        viewHolder.waterDataLayout.setVisibility(View.INVISIBLE);
        viewHolder.tipsLayout.setVisibility(View.GONE);

        // Each pass draws the panel if this item is the open one, then fills the item's own slot
        // according to its index.
        for (int i = 0; i < dataItem.size(); i++) {
            final BodyAnalysisItem bodyAnalysisItem = dataItem.get(i);

            // Matches only the open slot of this row. flag records that slot so a later tap on it
            // can tell that its panel is already showing.
            if (showSign[0] == position && showSign[1] == i) {
                viewHolder.flag = i;
                // The range chart takes label colors, label texts, the texts to show, the status
                // texts, and an emoji derived from the item's status text.
                viewHolder.rangeStatusView.setLabelColors(bodyAnalysisItem.getColorList());
                viewHolder.rangeStatusView.setLabelTexts(bodyAnalysisItem.getLabels());
                viewHolder.rangeStatusView.setShowTexts(bodyAnalysisItem.getArray());
                viewHolder.rangeStatusView.setStatusTexts(bodyAnalysisItem.getStatusList());
                viewHolder.rangeStatusView.setEmoji(bodyAnalysisItem.getItemStatusText());

                // getItemText is an int passed to setText, so it is read as a string resource id;
                // 0 means none, and a single full-width space is shown instead.
                if (bodyAnalysisItem.getItemText() != 0) {
                    viewHolder.bodyTypeAnalysisItemText.setText(bodyAnalysisItem.getItemText());
                } else {
                    viewHolder.bodyTypeAnalysisItemText.setText("　");
                }

                // Both status views stay hidden whenever a panel is drawn.
                viewHolder.bodyTypeAnalysisItemStatusTextTitle.setVisibility(View.GONE);
                viewHolder.bodyTypeAnalysisItemStatusText.setVisibility(View.GONE);

                // An item with no text, no status detail and no labels gives the panel nothing to
                // show, so the panel and the tags stay hidden even for the open slot. Any one of
                // the three present makes the panel visible.
                if (bodyAnalysisItem.getItemText() == 0 &&
                        bodyAnalysisItem.getItemStatusDetail() == 0 &&
                        bodyAnalysisItem.getLabels() == null) {
                    viewHolder.tipsLayout.setVisibility(View.GONE);
                    viewHolder.tag1.setVisibility(View.GONE);
                    viewHolder.tag2.setVisibility(View.GONE);
                    viewHolder.tag3.setVisibility(View.GONE);
                } else {
                    viewHolder.tipsLayout.setVisibility(View.VISIBLE);
                }
            }

            // Indexes 0, 1 and 2 map to the bmi, weight and water slots. The cases differ in which
            // views they touch and which tag they show. They also differ on an empty status text:
            // weight uses INVISIBLE where the other two use GONE.
            switch (i) {
                case 0:
                    // With a value, the title reads as title(value); for example, title "BMI" and
                    // value "22.5" give "BMI(22.5)". A null or empty value shows the title alone.
                    if (bodyAnalysisItem.getItemValue() != null && bodyAnalysisItem.getItemValue().length() > 0) {
                        viewHolder.bmiDataText.setText(String.format("%1$s(%2$s)", context.getString(bodyAnalysisItem.getItemTitle()), bodyAnalysisItem.getItemValue()));
                    } else {
                        viewHolder.bmiDataText.setText(String.format("%1$s", context.getString(bodyAnalysisItem.getItemTitle())));
                    }

                    setBackResource(viewHolder.bmiDataText, bodyAnalysisItem.getItemIcon());

                    // bg_report_btn must load as a GradientDrawable, or this cast throws
                    // ClassCastException. mutate detaches this drawable's state from the state
                    // shared by the resource, so the color set below does not change other buttons
                    // drawn from it.
                    GradientDrawable shape = (GradientDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_report_btn, context.getTheme());
                    if (shape != null) {
                        shape = (GradientDrawable) shape.mutate();
                        // Color 0 is fully transparent, so an item without a color gets a clear
                        // button background.
                        if (bodyAnalysisItem.getItemColor() != 0) {
                            shape.setColor(bodyAnalysisItem.getItemColor());// 设置背景颜色
                        } else {
                            shape.setColor(0);// 设置背景颜色
                        }
                        viewHolder.bmiDataBtnText.setBackground(shape);
                    } else {
                        if (bodyAnalysisItem.getItemColor() != 0) {
                            viewHolder.bmiDataBtnText.setBackgroundColor(bodyAnalysisItem.getItemColor());// 设置背景颜色
                        } else {
                            viewHolder.bmiDataBtnText.setBackgroundColor(0);// 设置背景颜色
                        }
                    }

                    // The status text also serves as the button label; a null or empty one removes
                    // the button from the layout.
                    if (bodyAnalysisItem.getItemStatusText() != null && bodyAnalysisItem.getItemStatusText().length() > 0) {
                        viewHolder.bmiDataBtnText.setText(bodyAnalysisItem.getItemStatusText());
                        viewHolder.bmiDataBtnText.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.bmiDataBtnText.setVisibility(View.GONE);
                    }

                    // At this step of the loop, tag1 is left visible only when the open slot is
                    // this row's first; otherwise all three tags are hidden.
                    if (showSign[0] == position && showSign[1] == 0) {
                        viewHolder.tag1.setVisibility(View.GONE);
                        viewHolder.tag2.setVisibility(View.GONE);
                        viewHolder.tag3.setVisibility(View.GONE);
                        viewHolder.tag1.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tag1.setVisibility(View.GONE);
                        viewHolder.tag2.setVisibility(View.GONE);
                        viewHolder.tag3.setVisibility(View.GONE);
                    }

                    // Each bind replaces the previous listener with a new one that captures this
                    // bind's position, item and holder.
                    viewHolder.bmiDataLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the slot whose panel is already showing in this holder
                            // closes it by resetting flag and showSign to -1. Any other tap opens
                            // this slot, even when another slot of the same row was open.
                            if (viewHolder.tipsLayout.getVisibility() == View.VISIBLE &&
                                    viewHolder.flag == 0) {
                                viewHolder.flag = -1;
                                showSign[0] = -1;
                                showSign[1] = -1;
                            } else {
                                // Opening draws the tag and panel contents at once from the
                                // captured item, then records the slot in showSign.
                                viewHolder.flag = 0;

                                viewHolder.tag1.setVisibility(View.GONE);
                                viewHolder.tag2.setVisibility(View.GONE);
                                viewHolder.tag3.setVisibility(View.GONE);

                                viewHolder.tag1.setVisibility(View.VISIBLE);

                                viewHolder.rangeStatusView.setLabelColors(bodyAnalysisItem.getColorList());
                                viewHolder.rangeStatusView.setLabelTexts(bodyAnalysisItem.getLabels());
                                viewHolder.rangeStatusView.setShowTexts(bodyAnalysisItem.getArray());
                                viewHolder.rangeStatusView.setEmoji(bodyAnalysisItem.getItemStatusText());

                                if (bodyAnalysisItem.getItemText() != 0) {
                                    viewHolder.bodyTypeAnalysisItemText.setText(bodyAnalysisItem.getItemText());
                                } else {
                                    viewHolder.bodyTypeAnalysisItemText.setText("　");
                                }

                                viewHolder.bodyTypeAnalysisItemStatusTextTitle.setVisibility(View.GONE);
                                viewHolder.bodyTypeAnalysisItemStatusText.setVisibility(View.GONE);

                                // For example, a tap on the first slot at position 3 leaves
                                // showSign as 3,0. The previously open row, if any, loses its
                                // panel on the rebind that follows.
                                showSign[0] = position;
                                showSign[1] = 0;
                            }

                            // Rebinds every row against the new showSign, so each row's panel and
                            // tags are redrawn from that pair.
                            notifyDataSetChanged();
                        }
                    });

                    // The slot is shown only after its text, background and listener are in place.
                    viewHolder.bmiDataLayout.setVisibility(View.VISIBLE);
                    break;
                // Follows the same steps as slot 0 for the weight views, using tag2 and index 1.
                case 1:
                    if (bodyAnalysisItem.getItemValue() != null && bodyAnalysisItem.getItemValue().length() > 0) {
                        viewHolder.weightDataText.setText(String.format("%1$s(%2$s)", context.getString(bodyAnalysisItem.getItemTitle()), bodyAnalysisItem.getItemValue()));
                    } else {
                        viewHolder.weightDataText.setText(String.format("%1$s", context.getString(bodyAnalysisItem.getItemTitle())));
                    }

                    setBackResource(viewHolder.weightDataText, bodyAnalysisItem.getItemIcon());

                    GradientDrawable wshape = (GradientDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_report_btn, context.getTheme());
                    if (wshape != null) {
                        wshape = (GradientDrawable) wshape.mutate();
                        if (bodyAnalysisItem.getItemColor() != 0) {
                            wshape.setColor(bodyAnalysisItem.getItemColor());// 设置背景颜色
                        } else {
                            wshape.setColor(0);// 设置背景颜色
                        }
                        viewHolder.weightDataBtnText.setBackground(wshape);
                    } else {
                        if (bodyAnalysisItem.getItemColor() != 0) {
                            viewHolder.weightDataBtnText.setBackgroundColor(bodyAnalysisItem.getItemColor());// 设置背景颜色
                        } else {
                            viewHolder.weightDataBtnText.setBackgroundColor(0);// 设置背景颜色
                        }
                    }

                    if (bodyAnalysisItem.getItemStatusText() != null && bodyAnalysisItem.getItemStatusText().length() > 0) {
                        viewHolder.weightDataBtnText.setText(bodyAnalysisItem.getItemStatusText());
                        viewHolder.weightDataBtnText.setVisibility(View.VISIBLE);
                    } else {
                        // An empty status text hides the weight button but keeps its space, unlike
                        // the bmi and water buttons.
                        viewHolder.weightDataBtnText.setVisibility(View.INVISIBLE);
                    }

                    // At this step, only tag2 is left visible when index 1 is the open slot of
                    // this row; otherwise all three tags are hidden.
                    if (showSign[0] == position && showSign[1] == 1) {
                        viewHolder.tag1.setVisibility(View.GONE);
                        viewHolder.tag2.setVisibility(View.GONE);
                        viewHolder.tag3.setVisibility(View.GONE);
                        viewHolder.tag2.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tag1.setVisibility(View.GONE);
                        viewHolder.tag2.setVisibility(View.GONE);
                        viewHolder.tag3.setVisibility(View.GONE);
                    }

                    // Opens or closes index 1 by the same rule that slot 0's listener applies to
                    // index 0.
                    viewHolder.weightDataLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewHolder.tipsLayout.getVisibility() == View.VISIBLE &&
                                    viewHolder.flag == 1) {
                                viewHolder.flag = -1;
                                showSign[0] = -1;
                                showSign[1] = -1;
                            } else {
                                viewHolder.flag = 1;

                                viewHolder.tag1.setVisibility(View.GONE);
                                viewHolder.tag2.setVisibility(View.GONE);
                                viewHolder.tag3.setVisibility(View.GONE);

                                viewHolder.tag2.setVisibility(View.VISIBLE);

                                viewHolder.rangeStatusView.setLabelColors(bodyAnalysisItem.getColorList());
                                viewHolder.rangeStatusView.setLabelTexts(bodyAnalysisItem.getLabels());
                                viewHolder.rangeStatusView.setShowTexts(bodyAnalysisItem.getArray());
                                viewHolder.rangeStatusView.setEmoji(bodyAnalysisItem.getItemStatusText());

                                if (bodyAnalysisItem.getItemText() != 0) {
                                    viewHolder.bodyTypeAnalysisItemText.setText(bodyAnalysisItem.getItemText());
                                } else {
                                    viewHolder.bodyTypeAnalysisItemText.setText("　");
                                }

                                viewHolder.bodyTypeAnalysisItemStatusTextTitle.setVisibility(View.GONE);
                                viewHolder.bodyTypeAnalysisItemStatusText.setVisibility(View.GONE);

                                showSign[0] = position;
                                showSign[1] = 1;
                            }

                            notifyDataSetChanged();
                        }
                    });

                    viewHolder.weightDataLayout.setVisibility(View.VISIBLE);
                    break;
                // Follows the same steps as slot 0 for the water views, using tag3 and index 2.
                case 2:
                    if (bodyAnalysisItem.getItemValue() != null && bodyAnalysisItem.getItemValue().length() > 0) {
                        viewHolder.waterDataText.setText(String.format("%1$s(%2$s)", context.getString(bodyAnalysisItem.getItemTitle()), bodyAnalysisItem.getItemValue()));
                    } else {
                        viewHolder.waterDataText.setText(String.format("%1$s", context.getString(bodyAnalysisItem.getItemTitle())));
                    }

                    setBackResource(viewHolder.waterDataText, bodyAnalysisItem.getItemIcon());

                    GradientDrawable tshape = (GradientDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_report_btn, context.getTheme());
                    if (tshape != null) {
                        tshape = (GradientDrawable) tshape.mutate();
                        if (bodyAnalysisItem.getItemColor() != 0) {
                            tshape.setColor(bodyAnalysisItem.getItemColor());// 设置背景颜色
                        } else {
                            tshape.setColor(0);// 设置背景颜色
                        }
                        viewHolder.waterDataBtnText.setBackground(tshape);
                    } else {
                        if (bodyAnalysisItem.getItemColor() != 0) {
                            viewHolder.waterDataBtnText.setBackgroundColor(bodyAnalysisItem.getItemColor());// 设置背景颜色
                        } else {
                            viewHolder.waterDataBtnText.setBackgroundColor(0);// 设置背景颜色
                        }
                    }

                    if (bodyAnalysisItem.getItemStatusText() != null && bodyAnalysisItem.getItemStatusText().length() > 0) {
                        viewHolder.waterDataBtnText.setText(bodyAnalysisItem.getItemStatusText());
                        viewHolder.waterDataBtnText.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.waterDataBtnText.setVisibility(View.GONE);
                    }

                    // At this step, only tag3 is left visible when index 2 is the open slot of
                    // this row; otherwise all three tags are hidden.
                    if (showSign[0] == position && showSign[1] == 2) {
                        viewHolder.tag1.setVisibility(View.GONE);
                        viewHolder.tag2.setVisibility(View.GONE);
                        viewHolder.tag3.setVisibility(View.GONE);
                        viewHolder.tag3.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tag1.setVisibility(View.GONE);
                        viewHolder.tag2.setVisibility(View.GONE);
                        viewHolder.tag3.setVisibility(View.GONE);
                    }

                    // Opens or closes index 2 by the same rule as the other two slots, then
                    // rebinds the list.
                    viewHolder.waterDataLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewHolder.tipsLayout.getVisibility() == View.VISIBLE &&
                                    viewHolder.flag == 2) {
                                viewHolder.flag = -1;
                                showSign[0] = -1;
                                showSign[1] = -1;
                            } else {
                                viewHolder.flag = 2;

                                viewHolder.tag1.setVisibility(View.GONE);
                                viewHolder.tag2.setVisibility(View.GONE);
                                viewHolder.tag3.setVisibility(View.GONE);

                                viewHolder.tag3.setVisibility(View.VISIBLE);

                                viewHolder.rangeStatusView.setLabelColors(bodyAnalysisItem.getColorList());
                                viewHolder.rangeStatusView.setLabelTexts(bodyAnalysisItem.getLabels());
                                viewHolder.rangeStatusView.setShowTexts(bodyAnalysisItem.getArray());
                                viewHolder.rangeStatusView.setEmoji(bodyAnalysisItem.getItemStatusText());

                                if (bodyAnalysisItem.getItemText() != 0) {
                                    viewHolder.bodyTypeAnalysisItemText.setText(bodyAnalysisItem.getItemText());
                                } else {
                                    viewHolder.bodyTypeAnalysisItemText.setText("　");
                                }

                                viewHolder.bodyTypeAnalysisItemStatusTextTitle.setVisibility(View.GONE);
                                viewHolder.bodyTypeAnalysisItemStatusText.setVisibility(View.GONE);

                                showSign[0] = position;
                                showSign[1] = 2;
                            }

                            notifyDataSetChanged();
                        }
                    });

                    viewHolder.waterDataLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Puts drawable res above the text at 30 by 30 dp. res must name an existing drawable.
     */
    public void setBackResource(TextView textView, int res) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        // The metrics are read from the default display on each call.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // applyDimension multiplies dp by the display density, so density 3.0 gives 30 × 3 = 90 px
        // per side after the int cast.
        drawable.setBounds(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dm), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dm));//必须设置图片大小，否则不显示
        textView.setCompoundDrawables(null, drawable, null, null);//设置到控件中
    }

    /**
     * Holds one row's views, bound by ButterKnife from the annotations below, plus flag, which the
     * adapter reads and writes during bind and taps.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The next three fields are slot 0's views: its container, its title with icon, and its
         * status button.
         */
        @Bind(R.id.bmi_data_layout)
        LinearLayout bmiDataLayout;
        @Bind(R.id.bmi_data_text)
        TextView bmiDataText;
        @Bind(R.id.bmi_data_btn_text)
        TextView bmiDataBtnText;
        /**
         * The next three fields are slot 1's views.
         */
        @Bind(R.id.weight_data_layout)
        LinearLayout weightDataLayout;
        @Bind(R.id.weight_data_text)
        TextView weightDataText;
        @Bind(R.id.weight_data_btn_text)
        TextView weightDataBtnText;
        /**
         * The next three fields are slot 2's views.
         */
        @Bind(R.id.water_data_layout)
        LinearLayout waterDataLayout;
        @Bind(R.id.water_data_text)
        TextView waterDataText;
        @Bind(R.id.water_data_btn_text)
        TextView waterDataBtnText;
        /**
         * One panel per row, shared by the three slots; it shows the content of whichever slot was
         * drawn last.
         */
        @Bind(R.id.tips_layout)
        LinearLayout tipsLayout;
        /**
         * tag1, tag2 and tag3 are the tags the adapter shows for slots 0, 1 and 2 respectively.
         */
        @Bind(R.id.tag_1)
        View tag1;
        @Bind(R.id.tag_2)
        View tag2;
        @Bind(R.id.tag_3)
        View tag3;
        /**
         * Range chart inside the panel, filled from one item's label colors, label texts, shown
         * texts and status.
         */
        @Bind(R.id.range_status_view)
        StatusChartView rangeStatusView;

        /**
         * The item text shown in the panel, falling back to a full-width space when the item has
         * none.
         */
        @Bind(R.id.body_type_analysis_item_text)
        TextView bodyTypeAnalysisItemText;
        @Bind(R.id.body_type_analysis_item_status_text_title)
        TextView bodyTypeAnalysisItemStatusTextTitle;
        @Bind(R.id.body_type_analysis_item_status_text)
        TextView bodyTypeAnalysisItemStatusText;

        /**
         * Slot index whose content this holder last drew into its panel, or -1 after a close. Bind
         * sets it for the open slot, and taps set it when they open or close a slot.
         */
        int flag = -1;

        /**
         * Views are looked up once, when the holder is created; later binds reuse the same fields.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
