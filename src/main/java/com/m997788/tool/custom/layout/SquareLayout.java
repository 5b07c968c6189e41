/*
 * RelativeLayout that measures itself as a square whose side is the width it is offered, then lays
 * out its children inside that square through the normal RelativeLayout measurement.
 */
package com.m997788.tool.custom.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the offered size for AT_MOST and EXACTLY specs and 0 for
        // UNSPECIFIED. For example, an exact width of 300 and a height of at most 800 give 300 by
        // 800 here.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        // Force a square: both dimensions use the measured width
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        // Both specs now say exactly 300, so the base pass measures the children in a 300 by 300
        // box and records that size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
