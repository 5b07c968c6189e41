package com.m997788.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.m997788.config.Constant;

/**
 * 包住网页的下拉刷新布局：网页在顶部时下拉超过 80dp 松手即刷新；
 * 横向（Constant.sCanHorizontalMove）或纵向（setCanMoveVertical）被禁止时拦下该方向的滑动
 */
public class PullToRefreshLayout extends FrameLayout {

	/** 当前网页是否允许下拉刷新 */
	public static boolean canPullDown = true;

	private boolean mCanMoveVertical = true;
	private OnRefreshListener mOnRefreshListener;
	private final int mTouchSlop;
	private final float mRefreshDistance;
	private float mDownX;
	private float mDownY;
	private boolean mPulling;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshDistance = 80 * context.getResources().getDisplayMetrics().density;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	public void setCanMoveVertical(boolean canMoveVertical) {
		mCanMoveVertical = canMoveVertical;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mPulling = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(ev.getX() - mDownX);
			float dy = ev.getY() - mDownY;
			if (dx > mTouchSlop && dx > Math.abs(dy)) {
				return !Constant.sCanHorizontalMove;
			}
			if (Math.abs(dy) > mTouchSlop) {
				View child = getChildAt(0);
				mPulling = mCanMoveVertical && canPullDown && dy > 0 && child != null
						&& !child.canScrollVertically(-1);
				return mPulling || !mCanMoveVertical;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View child = getChildAt(0);
		if (mPulling && child != null) {
			float distance = Math.max(0, ev.getY() - mDownY) / 2;
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				child.setTranslationY(distance);
			} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				child.setTranslationY(0);
				mPulling = false;
				if (ev.getAction() == MotionEvent.ACTION_UP && distance >= mRefreshDistance
						&& mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh();
				}
			}
		}
		return true;
	}
}
