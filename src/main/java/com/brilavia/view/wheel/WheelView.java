package com.brilavia.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.brilavia.GlobalData;

/**
 * 滚轮选择控件：上下拖动切换当前项，当前项显示在中间两条线之间
 */
public class WheelView extends View {

    /** 滚轮文字大小（像素），每行高度为文字大小加 GlobalData.WHEEL_ITEM_SPACE */
    public int TEXT_SIZE = GlobalData.WHEEL_TEXT_SIZE;

    private ArrayWheelAdapter<?> mAdapter;
    private int mCurrentItem;
    /** How far the items are dragged from their resting place, in pixels. */
    private float mScrollOffset;
    private float mLastTouchY;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        super(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        mCurrentItem = 0;
        mScrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    private int getItemHeight() {
        return TEXT_SIZE + GlobalData.WHEEL_ITEM_SPACE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(GlobalData.WHEEL_HEIGHT, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        float center = getHeight() / 2f;
        // 中间选中区域的上下两条线
        mPaint.setColor(Color.rgb(16, 106, 178));
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, mPaint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, mPaint);
        if (mAdapter == null) {
            return;
        }
        mPaint.setTextSize(TEXT_SIZE);
        for (int i = 0; i < mAdapter.getItemsCount(); i++) {
            float y = center + (i - mCurrentItem) * itemHeight + mScrollOffset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            mPaint.setColor(i == mCurrentItem ? Color.rgb(64, 64, 64) : Color.rgb(160, 160, 160));
            // The baseline sits a third of the text size below the row's middle.
            canvas.drawText(mAdapter.getItem(i), getWidth() / 2f, y + TEXT_SIZE / 3f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null) {
            return false;
        }
        int itemHeight = getItemHeight();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastTouchY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            mScrollOffset += event.getY() - mLastTouchY;
            mLastTouchY = event.getY();
            // Dragging up by half a row or more moves to the next item, dragging down to the
            // previous one; the first and last items stop the wheel.
            while (mScrollOffset <= -itemHeight / 2f && mCurrentItem < mAdapter.getItemsCount() - 1) {
                mCurrentItem++;
                mScrollOffset += itemHeight;
            }
            while (mScrollOffset >= itemHeight / 2f && mCurrentItem > 0) {
                mCurrentItem--;
                mScrollOffset -= itemHeight;
            }
            mScrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, mScrollOffset));
            break;
        default:
            // 松手后当前项回到中间
            mScrollOffset = 0;
            break;
        }
        invalidate();
        return true;
    }
}
