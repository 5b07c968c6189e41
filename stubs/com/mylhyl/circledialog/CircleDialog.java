/*
 * Stand-in for CircleDialog (a dialog library, not served): a message with a negative and a
 * positive button, shown as a DialogFragment, its width a share of the screen.
 */
package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.params.ButtonParams;

public class CircleDialog extends DialogFragment {

	private Builder builder;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Builder b = builder;
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage(b.text)
				.setNegativeButton(b.negative, null).setPositiveButton(b.positive, null).create();
		dialog.setCanceledOnTouchOutside(b.canceledOnTouchOutside);
		dialog.setOnShowListener(d -> {
			bind(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), b.negativeListener, null);
			bind(dialog.getButton(AlertDialog.BUTTON_POSITIVE), b.positiveListener, b.positiveParams);
			int width = (int) (getResources().getDisplayMetrics().widthPixels * b.width);
			dialog.getWindow().setLayout(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		});
		return dialog;
	}

	private void bind(Button button, View.OnClickListener listener, ButtonParams params) {
		if (button == null) {
			return;
		}
		button.setOnClickListener(v -> {
			dismiss();
			if (listener != null) {
				listener.onClick(v);
			}
		});
		if (params != null && params.backgroundColorPress != 0) {
			StateListDrawable bg = new StateListDrawable();
			bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(params.backgroundColorPress));
			bg.addState(new int[0], new ColorDrawable(0));
			button.setBackground(bg);
		}
	}

	public static class Builder {
		private float width = 0.9f;
		private String text;
		private boolean canceledOnTouchOutside = true;
		private String negative;
		private String positive;
		private View.OnClickListener negativeListener;
		private View.OnClickListener positiveListener;
		private ButtonParams positiveParams;

		public Builder setWidth(float width) {
			this.width = width;
			return this;
		}

		public Builder setText(String text) {
			this.text = text;
			return this;
		}

		public Builder setCanceledOnTouchOutside(boolean cancel) {
			canceledOnTouchOutside = cancel;
			return this;
		}

		public Builder setNegative(String text, View.OnClickListener listener) {
			negative = text;
			negativeListener = listener;
			return this;
		}

		public Builder setPositive(String text, View.OnClickListener listener) {
			positive = text;
			positiveListener = listener;
			return this;
		}

		public Builder configPositive(ConfigButton config) {
			positiveParams = new ButtonParams();
			config.onConfig(positiveParams);
			return this;
		}

		public DialogFragment show(FragmentManager manager) {
			CircleDialog dialog = new CircleDialog();
			dialog.builder = this;
			dialog.show(manager, "circleDialog");
			return dialog;
		}
	}
}
