/*
 * LinearLayout that, after the base class handles each size change, passes the new and old width
 * and height to one registered listener. Its layout and measure overrides only delegate to
 * LinearLayout.
 */
package com.m997788.tool.custom.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {

    private OnSizeChangeListener listener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and passing null stops the
     * callbacks.
     */
    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Runs after the base class has recorded the new size, and is skipped when no listener is
        // set.
        if (listener != null)
            listener.sizeChange(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnSizeChangeListener {
        void sizeChange(int w, int h, int oldw, int oldh);
    }

}
