/*
 * Configurable dialog assembled through its nested Builder: the Builder inflates a layout,
 * collects pixel sizes, an optional theme and two flags, and build() copies them into the dialog.
 * The settings only take effect in onCreate, which sets the view, centres the window and applies
 * the stored width and height as pixels. Click handlers are attached to the inflated view through
 * the Builder before building, and getView exposes that same view afterwards.
 */
package com.m997788.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.m997788.screen.R;

public class PrivacyPolicyDialog extends Dialog {
	private View view;
	private Context context;
	private int height;
	private int width;
	private boolean cancelTouch;
	private boolean cancelBackground;

	/**
	 * Used when no style was given; both constructors copy the Builder's values, so changing the
	 * Builder later does not affect a built dialog.
	 */
	private PrivacyPolicyDialog(Builder builder) {
		super(builder.context);
		context = builder.context;
		height = builder.height;
		width = builder.width;
		cancelTouch = builder.cancelTouch;
		cancelBackground = builder.cancelBackground;
		view = builder.view;
	}

	private PrivacyPolicyDialog(Builder builder, int resStyle) {
		super(builder.context, resStyle);
		context = builder.context;
		height = builder.height;
		width = builder.width;
		cancelTouch = builder.cancelTouch;
		cancelBackground = builder.cancelBackground;
		view = builder.view;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
		setCanceledOnTouchOutside(cancelTouch);
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		// Sizes are raw pixels; a dimension never set on the Builder stays 0.
		params.height = height;
		params.width = width;
		window.setAttributes(params);
		// When cancelBackground is true the window background becomes rectangle_background;
		// otherwise the theme's background is kept.
		if (cancelBackground)
			window.setBackgroundDrawableResource(R.drawable.rectangle_background);
	}

	public View getView() {
		return view;
	}

	public static final class Builder {
		private Context context;
		private View view;
		private int width;
		private int height;
		/**
		 * -1 marks that style() was not called; build() then uses the constructor without a theme.
		 */
		private int resStyle = -1;
		private boolean cancelTouch;
		private boolean cancelBackground;
		private int drawable;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * 设置布局
		 */
		public Builder view(int resViewId) {
			view = LayoutInflater.from(context).inflate(resViewId, null);
			return this;
		}

		/**
		 * 设置高度
		 */
		public Builder heightpx(int val) {
			height = val;
			return this;
		}

		/**
		 * 设置宽度
		 */
		public Builder widthpx(int val) {
			width = val;
			return this;
		}

		/**
		 * 设置高度
		 */
		public Builder heightdp(int val) {
			height = dip2px(context, val);
			return this;
		}

		/**
		 * 设置宽度
		 */
		public Builder widthdp(int val) {
			width = dip2px(context, val);
			return this;
		}

		/**
		 * 通过资源文件设置高度
		 */
		public Builder heightDimenRes(int id) {
			height = context.getResources().getDimensionPixelOffset(id);
			return this;
		}

		/**
		 * 通过资源文件设置宽度
		 */
		public Builder widthDimenRes(int id) {
			width = context.getResources().getDimensionPixelOffset(id);
			return this;
		}

		/**
		 * 设置样式
		 */
		public Builder style(int resStyle) {
			this.resStyle = resStyle;
			return this;
		}

		/**
		 * touch外部取消
		 */
		public Builder cancelTouch(boolean val) {
			cancelTouch = val;
			return this;
		}

		/**
		 * 是否设置窗口背景
		 */
		public Builder cancelBackground(boolean val) {
			cancelBackground = val;
			return this;
		}

		/**
		 * 设置点击事件
		 */
		public Builder addViewOnclick(int viewRedId,
				View.OnClickListener listener) {
			// Must follow view(), since the id is looked up in the inflated layout and view is
			// null before that.
			view.findViewById(viewRedId).setOnClickListener(listener);
			return this;
		}

		public int dip2px(Context context, float dpValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 rounds to nearest for positive values: 100 dp at density 1.5 gives 150.5,
			// truncated to 150; 3 dp at 1.5 gives 5.0, i.e. 5.
			return (int) (dpValue * scale + 0.5f);
		}

		public PrivacyPolicyDialog build() {
			if (resStyle != -1) {
				return new PrivacyPolicyDialog(this, resStyle);
			} else {
				return new PrivacyPolicyDialog(this);
			}
		}

	}
}
