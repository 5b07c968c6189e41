/*
 * A LinearLayout that forwards each size change, with the new and old width and height, to an
 * optional OnSizeChangeListener after the base class has handled it. Layout and measuring stay
 * with LinearLayout.
 */
package com.m997788.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 布局尺寸变化时通知监听器
 */

public class ResizeLayout extends LinearLayout {

	public interface OnSizeChangeListener {
		void sizeChange(int w, int h, int oldw, int oldh);
	}

	private OnSizeChangeListener listener;
	private Context mContext;
	private static int count = 0;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public void setOnSizeChangeListener(OnSizeChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, size changes are ignored, and setting a listener later does not
		// replay earlier changes.
		if (listener != null) {
			listener.sizeChange(w, h, oldw, oldh);
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

}
