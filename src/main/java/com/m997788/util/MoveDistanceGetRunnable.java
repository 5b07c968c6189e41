/*
 * Animates one float from a start value to an end value by re-posting itself on a view once per
 * frame. It reports each interpolated value to an OnMoveListener and then calls onMoveFinished
 * with the trigger id. The first run only records the start time. Each later run maps the elapsed
 * time through the Interpolator and posts again, until the value reaches the end or stopAnim
 * clears the running flag.
 */
package com.m997788.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 根据移动的距离 和时间 返回在移动算法 计算出来的 中间任意点位置 利用OnMoveListener， 方便自己实现 位移效果
 * 
 *
 */

public class MoveDistanceGetRunnable implements Runnable {

	public interface OnMoveListener {
		public void getCurLoc(float currentLoc);
		public void onMoveFinished(int triggerId);
	}

	/**
	 * @from 开始的 位置
	 * @to 结束的位置
	 * @duration 动画的时常 mills为单位
	 * @moveView 动画相关联的view 方便直接post
	 * @triggerId 公用同一个类对象时候 可以进行id的区分
	 * */
	public MoveDistanceGetRunnable(float from, float to, int duration,
			Interpolator interpolator, View moveView, OnMoveListener listener,
			int triggerId) {
		this.from = from;
		this.to = to;
		this.mDuration = duration;
		this.mInterpolator = interpolator;
		this.mMoveView = moveView;
		this.mOnMoveListener = listener;
		this.mTriggerId = triggerId;
	}

	private float from;
	private float to;

	private boolean mContinueRunning = true;

	/**
	 * -1 means the animation has not started: the first call to run stores the clock here and
	 * reports nothing.
	 */
	private long mStartTime = -1;

	private float mCurrentLoc = -1;
	private int mDuration;

	private Interpolator mInterpolator;
	private View mMoveView;

	private OnMoveListener mOnMoveListener;

	private int mTriggerId = -1;

	private void postOnAnimation(View view, Runnable action) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			postOnAnimationOfApi16(view, action);
		} else {
			// Below API 16 there is no frame callback, so a 16 ms delay approximates one frame at
			// 60 fps.
			view.postDelayed(action, 16);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void postOnAnimationOfApi16(View view, Runnable action) {
		view.postOnAnimation(action);
	}

	@Override
	public void run() {

		if (mStartTime == -1) {
			mStartTime = System.currentTimeMillis();
		} else {
			// Elapsed time is scaled to 0..1000 per mille, and the duration must be non-zero
			// because long division by zero throws. Example: from 0, to 100, duration 200 and 100
			// ms elapsed give 500, so the input is 0.5. A linear interpolator then gives delta
			// -100, distance -50 and location 0 - (-50) = 50.
			long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime))
					/ mDuration;
			normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
			float mLastFlingX = normalizedTime / 1000.0f;

			float positiveDelta = from - to;
			float distance = positiveDelta
					* mInterpolator.getInterpolation(mLastFlingX);
			// Snapping to the exact end value at 1000 lets the to != mCurrentLoc check below end
			// the loop, whatever the interpolator returns at 1.0.
			mCurrentLoc = normalizedTime == 1000 ? to : from - distance;
			if (mOnMoveListener != null) {
				mOnMoveListener.getCurLoc(mCurrentLoc);
			}
		}
		if (mContinueRunning && to != mCurrentLoc) {
			postOnAnimation(mMoveView, this);
		} else {
			if (mOnMoveListener != null) {
				mOnMoveListener.onMoveFinished(mTriggerId);
			}
		}

	}

	/**
	 * A frame removed here never runs, so onMoveFinished is not called for it; a frame already
	 * running still reports its value and then finishes.
	 */
	public void stopAnim() {
		mContinueRunning = false;
		mMoveView.removeCallbacks(this);
	}

}
