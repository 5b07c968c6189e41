package com.m997788.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.m997788.screen.R;

/**
 * 号码弹窗：拨打（0）或复制（1）
 */
public class CallPopupWindow extends PopupWindow implements View.OnClickListener {

	private TextView mTvTitle;
	private OnItemClickListener mOnItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(int type);
	}

	public CallPopupWindow(Activity activity) {
		super(View.inflate(activity, R.layout.layout_pop_call, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View rootView = getContentView();
		mTvTitle = (TextView) rootView.findViewById(R.id.tv_call_title);
		rootView.findViewById(R.id.tv_call).setOnClickListener(this);
		rootView.findViewById(R.id.tv_copy).setOnClickListener(this);
		rootView.findViewById(R.id.tv_call_cancel).setOnClickListener(this);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}

	public void setCallPopupTitle(Activity activity, String number) {
		mTvTitle.setText(activity.getString(R.string.call_popup_title, number));
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (mOnItemClickListener == null) {
			return;
		}
		if (v.getId() == R.id.tv_call) {
			mOnItemClickListener.onItemClick(0);
		} else if (v.getId() == R.id.tv_copy) {
			mOnItemClickListener.onItemClick(1);
		}
	}
}
