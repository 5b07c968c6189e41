/*
 * Builds a non-cancelable result dialog in code, with a title at the top, a centred message and
 * one confirm button at the bottom. They sit in a RelativeLayout sized from the screen dimensions
 * in FusionField. The views exist only once create() runs, so each setter does nothing if called
 * before it. create() shows the dialog itself and makes the button dismiss it. A later
 * setOkListener call replaces that dismiss behaviour.
 */
package com.brilavia.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.brilavia.tools.FusionField;

/**
 * 自定义的公用对话框
 */
public class MyPayResultDialog {
	private Context mContext;
	/**
	 * These view IDs let the RelativeLayout rules put the message below the title and above the
	 * button, and let create() find the button again after showing.
	 */
	private static final int DIALOG_BTN_ID = 109000;
	private static final int ID_TITLE = 1;
	private static final int DIALOG_MSG_ID = 109001;

	private Button mDialogOkBtn;
	private Button mDialogCancleBtn;

	private TextView mDialogMsg;
	private TextView mDialogTitle;

	public MyPayResultDialog(final Context context) {
		this.mContext = context;
	}

	/**
	 * Does nothing until create() has built the title view.
	 */
	public void setTitle(final String title) {
		if (mDialogTitle != null) {
			mDialogTitle.setText(title);
		}
	}

	public void setMsg(final String msg) {
		if (mDialogMsg != null) {
			mDialogMsg.setText(msg);
		}
	}

	public void setOkBtnText(final String okBtn) {
		if (mDialogOkBtn != null) {
			mDialogOkBtn.setText(okBtn);
		}
	}

	public void setCancelBtnText(final String cancelBtn) {
		if (mDialogCancleBtn != null) {
			mDialogCancleBtn.setText(cancelBtn);
		}
	}

	public void setOkListener(final View.OnClickListener okListener) {
		if (mDialogOkBtn != null) {
			mDialogOkBtn.setOnClickListener(okListener);
		}
	}

	public void setCancelListener(final View.OnClickListener cancelListener) {
		if (mDialogCancleBtn != null) {
			mDialogCancleBtn.setOnClickListener(cancelListener);
		}
	}

	public AlertDialog create() {
		LayoutParams params;

		final RelativeLayout parentLayout = new RelativeLayout(mContext);

		// 设置对话框的背景图样
		final Drawable background = MyGetPicture.getDrawablePicture(mContext,
				FusionField.mResPath + "a00000tck");
		parentLayout.setBackgroundDrawable(background);

		mDialogOkBtn = new Button(mContext);
		mDialogOkBtn.setId(DIALOG_BTN_ID);
		mDialogOkBtn.setText("确    定");
		mDialogOkBtn.setTextColor(Color.WHITE);
		mDialogOkBtn.setTypeface(Typeface.DEFAULT_BOLD);
		final Drawable normal = MyGetPicture.getDrawablePicture(mContext,
				FusionField.mResPath + "a00000bottom");
		final Drawable pressed = MyGetPicture.getDrawablePicture(mContext,
				FusionField.mResPath + "a00000bottom");
		final Drawable focused = null;
		final Drawable inactive = MyGetPicture.getDrawablePicture(mContext,
				FusionField.mResPath + "a00000bottom_grey");

		final StateListDrawable bg = MySelector.newSelector(mContext, normal,
				pressed, focused, inactive);
		mDialogOkBtn.setBackgroundDrawable(bg);

		// The default button width is 40% of screen width, rounded by adding 0.5 and truncating:
		// on a 480-wide screen that is 192.5, giving 192.
		params = new LayoutParams((int) (FusionField.mScreenWidth * 0.4f + 0.5f), LayoutParams.WRAP_CONTENT);

		mDialogOkBtn.setTextSize(22);

		// These tests use ||, so one matching dimension is enough to pick a branch. A 240x400
		// screen takes the 16sp style with a 36px height. Unmatched sizes keep 22sp and a
		// wrap-content height.
		if (FusionField.mScreenWidth == 240 || FusionField.mScreenHeight == 320) {
			mDialogOkBtn.setTextSize(16);
			params = new LayoutParams((int) (FusionField.mScreenWidth * 0.4f + 0.5f), 36);
		} else if (FusionField.mScreenWidth == 320 || FusionField.mScreenHeight == 480) {
			mDialogOkBtn.setTextSize(18);
			params = new LayoutParams((int) (FusionField.mScreenWidth * 0.4f + 0.5f), 40);
		} else if (FusionField.mScreenWidth == 480 || FusionField.mScreenHeight == 800) {
			mDialogOkBtn.setTextSize(22);
			params = new LayoutParams((int) (FusionField.mScreenWidth * 0.4f + 0.5f), LayoutParams.WRAP_CONTENT);
		}
		// Margins scale with screen height: on an 800-high screen the bottom margin is 40 and the
		// top margin 32.
		params.bottomMargin = (int) (FusionField.mScreenHeight * 0.05f + 0.5f);
		params.topMargin = (int) (FusionField.mScreenHeight * 0.04f + 0.5f);

		// If the screen size is still zero, every percentage above is zero. New params with a
		// fixed 200x60 size and 30px margins then replace the values computed above.
		if (FusionField.mScreenWidth == 0 || FusionField.mScreenHeight == 0) {
			params = new LayoutParams(200, 60);
			params.bottomMargin = 30;
			params.topMargin = 30;
		}

		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		parentLayout.addView(mDialogOkBtn, params);

		mDialogTitle = new TextView(mContext);
		mDialogTitle.setId(ID_TITLE);
		mDialogTitle.setTextColor(Color.BLACK);
		mDialogTitle.setTextSize(20);
		// Unlike the button, title sizing needs both dimensions to match exactly; every other
		// screen keeps 20sp.
		if (FusionField.mScreenWidth == 240 && FusionField.mScreenHeight == 320) {
			mDialogTitle.setTextSize(16);
		} else if (FusionField.mScreenWidth == 320
				&& FusionField.mScreenHeight == 480) {
			mDialogTitle.setTextSize(18);
		} else if (FusionField.mScreenWidth == 480
				&& FusionField.mScreenHeight == 800) {
			mDialogTitle.setTextSize(20);
		}
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.topMargin = (int) (FusionField.mScreenHeight * 0.04f + 0.5f);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		parentLayout.addView(mDialogTitle, params);

		mDialogMsg = new TextView(mContext);
		mDialogMsg.setId(DIALOG_MSG_ID);
		mDialogMsg.setTextSize(16);
		mDialogMsg.setTextColor(Color.BLACK);
		mDialogMsg.setGravity(Gravity.CENTER);

		// The message fills the width between its side margins and stretches from the title down
		// to the button. Its side margins come from screen height, e.g. 40 each on an 800-high
		// screen.
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.topMargin = (int) (FusionField.mScreenHeight * 0.03f + 0.5f);
		params.leftMargin = (int) (FusionField.mScreenHeight * 0.05f + 0.5f);
		params.rightMargin = (int) (FusionField.mScreenHeight * 0.05f + 0.5f);
		params.addRule(RelativeLayout.BELOW, ID_TITLE);
		params.addRule(RelativeLayout.ABOVE, DIALOG_BTN_ID);

		parentLayout.addView(mDialogMsg, params);

		// 设置对话框的大小
		params = new LayoutParams(
				(int) (FusionField.mScreenWidth * 0.8f + 0.5f),
				(int) (FusionField.mScreenHeight * 0.5f + 0.5f));

		// The size above is 80% by 50% of the screen, e.g. 384x400 on a 480x800 screen. When the
		// screen size is unknown the dialog falls back to full width and a height of 200.
		if (FusionField.mScreenWidth == 0 || FusionField.mScreenHeight == 0) {
			params = new LayoutParams(LayoutParams.FILL_PARENT, 200);
		}

		// The builder shows an empty dialog first, and setContentView then replaces its content
		// with the custom layout at the computed size.
		final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
				.show();
		alertDialog.setContentView(parentLayout, params);
		// Neither outside touches nor the back key close it; the button below is the only built-in
		// way out.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);

		// 对话框中按钮的事件监听
		final Button okBtn = (Button) alertDialog.findViewById(DIALOG_BTN_ID);
		// The button is found through the dialog rather than the field. This replaces any listener
		// set earlier through setOkListener.
		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				alertDialog.dismiss();
			}
		});
		return alertDialog;
	}

}
