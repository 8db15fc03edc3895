/*
 * Fills one weight list row. bindView attaches the title, detail and icon views from the row's
 * layout, so it must run before bindModel, which copies a ViewItem's text, icon and arrow state
 * into them.
 */
package com.solrivex.zefit.adapter.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrivex.zefit.R;
import com.solrivex.zefit.model.ViewItem;

public class WeightViewHolder extends BaseViewHolderBinder<Object> {

	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.detail)
	TextView detail;;
	@Bind(R.id.icon)
	ImageView icon;
	
	@Override
	public void bindView(View rootView) {
		ButterKnife.bind(this, rootView);
	}

	@Override
	public void bindModel(Object dataMode) {
		// Any model that is not a ViewItem makes this cast throw ClassCastException.
		ViewItem item = (ViewItem) dataMode;
		title.setText(item.title);
		title.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
		detail.setText(item.content);
		// An arraw of -1 or lower shows the down arrow and 1 or higher the up arrow; any value
		// between clears the image with resource id 0.
		if (item.arraw <= -1) {
			icon.setImageResource(R.drawable.ic_arrow_down);
		} else if (item.arraw >= 1) {
			icon.setImageResource(R.drawable.ic_arrow_up);
		} else {
			icon.setImageResource(0);
		}

	}

	@Override
	public int getLayout() {
		return R.layout.item_weight_icon;
	}

}
