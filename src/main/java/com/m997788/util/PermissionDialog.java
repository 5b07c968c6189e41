package com.m997788.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.m997788.screen.R;

/**
 * 提示去开权限的对话框：开启按钮与关闭按钮
 */
public class PermissionDialog extends Dialog {

	private OnCertainButtonClickListener listener;

	public interface OnCertainButtonClickListener {
		void onCertainButtonClick();

		void onCloseClick();
	}

	public PermissionDialog(Context context) {
		super(context, R.style.PermissionDialog);
	}

	public void setOnCertainButtonClickListener(OnCertainButtonClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_permission);
		setCancelable(false);
		findViewById(R.id.permission_certain).setOnClickListener(v -> {
			dismiss();
			listener.onCertainButtonClick();
		});
		findViewById(R.id.permission_close).setOnClickListener(v -> {
			dismiss();
			listener.onCloseClick();
		});
	}
}
