/*
 * Supplies wheel items from a list of AVObjects, labelling each with its creation date as
 * month/day without leading zeros. getItem reuses the given view or inflates a new one through the
 * base class, fills its TextView from getItemText and returns null for indexes outside the list.
 * The list is kept by reference, so setItems or changes to that list alter what later calls show.
 */
package com.solrivex.zefit.ui.spinnerwheel.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Wheel adapter showing the creation date of each AVObject.
 */
public class ArrayWheelAdapter extends AbstractWheelTextAdapter {
	/**
	 * Must be non-null: getItemsCount and getItemText call size() on it.
	 */
	private List<AVObject> items;
	/**
	 * Does nothing, so item text views are not changed after their text is set.
	 */
	@Override
	protected void configureTextView(TextView view) {
		
	}


	/**
	 * With "M/d", the seventh of March is formatted as 3/7.
	 */
	private DateFormat dateFormat=new SimpleDateFormat("M/d");

	private float maxWeight=150;
	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param items
	 *            the items
	 */
	public ArrayWheelAdapter(Context context, List<AVObject> items) {
		super(context);
		this.items = items;
	}

	public List<AVObject> getItems() {
		return items;
	}
	public void setItems(List<AVObject> items) {
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.size()) {
			AVObject model=items.get(index);
	        CharSequence item;
	        // An object without a creation date shows today's date instead.
	        if(model.getCreatedAt()!=null){
	        	item =dateFormat.format(model.getCreatedAt());
	        }else{	        	
	        	item = dateFormat.format(new Date());
	        }
			return item;
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
        if (index >= 0 && index < getItemsCount()) {
            if (convertView == null) {
                convertView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(convertView, itemTextResourceId);

            if (textView != null) {
                CharSequence text = getItemText(index);
                // getItemText returns null only for indexes already excluded above; the guard
                // still keeps null out of setText.
                if (text == null) {
                    text = "";
                }
                textView.setText(text);

                configureTextView(textView);
            }
            return convertView;
        }
        return null;
	}

}
