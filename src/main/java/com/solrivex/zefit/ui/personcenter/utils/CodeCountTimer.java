package com.solrivex.zefit.ui.personcenter.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

/**
 * Shows the seconds left on the view each tick and puts failedString back when the countdown ends.
 */
public class CodeCountTimer extends CountDownTimer {

	private Context context;
	private TextView timerText;
	private String failedString;

	/**
	 * @param millisInFuture
	 *            The number of millis in the future from the call
	 *            to {@link #start()} until the countdown is done and
	 *            {@link #onFinish()} is called.
	 * 
	 * @param countDownInterval
	 *            The interval along the way to receive {@link #onTick(long)}
	 *            callbacks.
	 */
	public CodeCountTimer(Context context, TextView view, String failedString, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.context = context;
		this.timerText = view;
		this.failedString = failedString;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, e.g. 59999 ms left shows 59.
		timerText.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801(" + millisUntilFinished / 1000 + ")");
	}

	@Override
	public void onFinish() {
		// The view is enabled again only when the countdown ends.
		timerText.setEnabled(true);
		// failedString is parsed as HTML, so it may carry markup.
		timerText.setText(Html.fromHtml(this.failedString));
	}

}
