/*
 * Shows one shared, non-cancelable loading dialog built from R.layout.custom_progress_dialog, and
 * dismisses it again. The dialog lives in a static field, so a show call reuses an existing dialog
 * and sets the hint text only when the dialog is first built. dismissLoadingDialog clears the
 * field, so the next show builds a fresh dialog.
 */
package com.m997788.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.m997788.screen.R;

public class ProgressLoadingHelper {

	private static Dialog sDialog;

	public static void showLoadingDialog(Context context) {
		showLoadingDialog(context, "加载中...");
	}

	public static void showLoadingDialog(final Context context,
			final String textStr) {
		if (context == null) {
			return;
		}

		try {
			if (context instanceof Activity) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (sDialog == null) {
							sDialog = new Dialog(context,
									R.style.CustomProgressDialog);

							View contextView = LayoutInflater.from(context)
									.inflate(R.layout.custom_progress_dialog,
											null);
							TextView textView = (TextView) contextView
									.findViewById(R.id.txv_loading_dialog_hint);
							if (textView != null && textStr != null) {
								textView.setText(textStr);
							}
							sDialog.setContentView(contextView);
							sDialog.setCancelable(false);
							sDialog.setCanceledOnTouchOutside(false);
						}
						// A repeat call while the dialog exists only calls show again and keeps
						// the earlier text.
						sDialog.show();
					}
				});
			} else {
				if (sDialog == null) {
					sDialog = new Dialog(context, R.style.CustomProgressDialog);

					View contextView = LayoutInflater.from(context).inflate(
							R.layout.custom_progress_dialog, null);
					TextView textView = (TextView) contextView
							.findViewById(R.id.txv_loading_dialog_hint);
					if (textView != null && textStr != null) {
						textView.setText(textStr);
					}
					sDialog.setContentView(contextView);
					sDialog.setCancelable(false);
					sDialog.setCanceledOnTouchOutside(false);
				}
				sDialog.show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void dismissLoadingDialog() {
		// A dialog that exists but is not showing is left in place and reused by the next show.
		if (sDialog != null && sDialog.isShowing()) {
			try {
				sDialog.dismiss();
				sDialog = null;
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			} finally {
				// The field is cleared in finally, so even a dismiss that throws lets the next
				// show create a new dialog.
				sDialog = null;
			}
		}
	}
}
