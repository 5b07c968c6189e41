/*
 * Builds and shows a grey, non-cancelable waiting dialog with a progress bar on the left and a
 * message to its right, sized as a fraction of the screen. Back and outside touches are disabled,
 * so the caller must keep the returned dialog and dismiss it.
 */
package com.brilavia.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.brilavia.tools.FusionField;

public class MyWaitingDialog {
	private static final int DIALOG_BAR_ID = 108000;

	private Context mContext;

	private TextView msgTextView;

	public MyWaitingDialog(final Context context) {
		this.mContext = context;
	}

	/**
	 * Takes effect only after create() has built the text view; a text set before that is dropped,
	 * and create() shows its own default.
	 */
	public void setMsg(final String msg) {
		if (msgTextView != null) {
			msgTextView.setText(msg);
		}
	}

	public AlertDialog create() {
		LayoutParams params;

		final RelativeLayout parentLayout = new RelativeLayout(mContext);

		parentLayout.setBackgroundColor(Color.GRAY);

		final ProgressBar waitBar = new ProgressBar(mContext);
		waitBar.setId(DIALOG_BAR_ID);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.leftMargin = 16;
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		parentLayout.addView(waitBar, params);

		msgTextView = new TextView(mContext);
		msgTextView.setTextColor(Color.BLACK);
		msgTextView.setText("订单初始化中，请稍候...");

		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		msgTextView.setGravity(Gravity.CENTER_VERTICAL);
		params.leftMargin = 16;
		// The text is placed right of the progress bar by the bar's ID, so the two never overlap.
		params.addRule(RelativeLayout.RIGHT_OF, DIALOG_BAR_ID);

		parentLayout.addView(msgTextView, params);

		// 设置对话框的大小
		params = new LayoutParams(
				(int) (FusionField.mScreenWidth * 0.8f + 0.5f),
				(int) (FusionField.mScreenHeight * 0.3f + 0.5f));

		// The size is 80% by 30% of the screen, e.g. 384x240 on a 480x800 screen. 400x260 is used
		// when the screen size is unknown.
		if (FusionField.mScreenWidth == 0 || FusionField.mScreenHeight == 0) {
			params = new LayoutParams(400, 260);
		}

		final AlertDialog builder = new AlertDialog.Builder(mContext).show();
		builder.setContentView(parentLayout, params);
		builder.setCanceledOnTouchOutside(false);
		builder.setCancelable(false);

		return builder;
	}
}
