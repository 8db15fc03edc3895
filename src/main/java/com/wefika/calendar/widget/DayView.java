/*
 * Renders one calendar cell that holds two alternative panels from day_layout, one for weight and
 * one for sign, and shows one of them at a time. setDayDateText or setCalendarItemValue must be
 * called first, because they record the ViewType. setIsToday and setCurrent then act only on that
 * panel's views. Until a type is recorded, viewType is null and both of those methods take the
 * sign branch.
 */
package com.wefika.calendar.widget;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wefika.calendar.R;
import com.wefika.calendar.vo.ViewType;

public class DayView extends LinearLayout {
    private static final int[] STATE_CURRENT = {R.attr.state_current};

    private View signContentView;
    private TextView signDateText;
    private TextView signText;


    private View weightContentView;
    private TextView weightDateText;
    private TextView weightText;


    private ViewType viewType;


    public DayView(Context context) {
        super(context);
        init();
    }

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {//基础界面
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // lookups below search the cell itself.
        View view = View.inflate(getContext(), R.layout.day_layout, this);
        weightContentView = view.findViewById(R.id.weightContentView);
        weightDateText = (TextView) view.findViewById(R.id.weightDateText);
        weightText = (TextView) view.findViewById(R.id.weightText);


        signContentView = view.findViewById(R.id.signContentView);
        signDateText = (TextView) view.findViewById(R.id.signDateText);
        signText = (TextView) view.findViewById(R.id.signText);

    }

    /**
     * Shows the panel matching the type and sets its date text, leaving any earlier value text in
     * place.
     */
    public void setDayDateText(ViewType viewType,String dayDateStr) {
        this.viewType=viewType;
        if(ViewType.weight==viewType){
            weightContentView.setVisibility(VISIBLE);
            signContentView.setVisibility(GONE);
            weightDateText.setText(dayDateStr);
        }else {
            weightContentView.setVisibility(GONE);
            signContentView.setVisibility(VISIBLE);
            signDateText.setText(dayDateStr);
        }
    }

    /**
     * Weight cells mark the whole panel selected, while sign cells mark only the date text.
     */
    public void setIsToday(boolean isToday) {//等于今天
        if(ViewType.weight==viewType){
            weightContentView.setSelected(isToday);
        }else {
            signDateText.setSelected(isToday);
        }

    }

    /**
     * Does what setDayDateText does and also fills the value text of the chosen panel.
     */
    public void setCalendarItemValue(ViewType viewType,String dayDateStr,String value) {//填充数据
        this.viewType=viewType;
        if(ViewType.weight==viewType){
            weightContentView.setVisibility(VISIBLE);
            signContentView.setVisibility(GONE);
            weightDateText.setText(dayDateStr);
            weightText.setText(value);
        }else {
            weightContentView.setVisibility(GONE);
            signContentView.setVisibility(VISIBLE);
            signDateText.setText(dayDateStr);
            signText.setText(value);
        }

    }

    public void setCurrent(boolean current) {
        if(ViewType.weight==viewType){
            // For weight cells the panel's selected state is cleared first, which undoes a today
            // mark from setIsToday, so call setCurrent before setIsToday to keep that mark.
            weightContentView.setSelected(false);
            weightDateText.setSelected(current);

        }else {
            signDateText.setSelected(current);
        }


         // Current dates get red text and other dates the default text color, both resolved
         // against the context's theme.
         if (current) {
             if(ViewType.weight==viewType){
                 weightDateText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.red,getContext().getTheme()));
             }else{
                 signDateText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.red, getContext().getTheme()));
             }
         } else {
             if(ViewType.weight==viewType){
                 weightDateText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.umeng_text_default_color,getContext().getTheme()));
             }else{
                 signDateText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.umeng_text_default_color, getContext().getTheme()));
             }
         }
    }
}
