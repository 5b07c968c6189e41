/*
 * Tracks open activities in a single static stack reached through a lazily created shared
 * instance. Activities are pushed when registered. currentActivity reads the top entry, and the
 * pop methods finish activities before removing them. pushActivity must run at least once before
 * popAllActivityExceptOne, since the stack only exists after the first push.
 */
package com.brilavia;

import android.app.Activity;

import com.brilavia.tools.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MyActivityManager {
    private static final String TAG = ">>>>>MyActivityManager<<<<<";
    /**
     * Stays null until the first pushActivity call creates it.
     */
    private static Stack<Activity> mActivityStack;

    private static MyActivityManager mInstance;

    private MyActivityManager() {
    }

    public static MyActivityManager getScreenManager() {
        // The first call creates the instance; every later call returns that same object.
        if (mInstance == null) {
            mInstance = new MyActivityManager();
        }
        return mInstance;
    }

    // 结束指定Activity并将其移出栈
    public void popActivity(Activity activity) {
        // A null argument is ignored; the activity is finished even when the stack was never
        // created.
        if (activity != null) {
            activity.finish();
            if (mActivityStack != null) {
                mActivityStack.remove(activity);
            }
        }
    }

    // 获得当前栈顶Activity
    public Activity currentActivity() {
        Activity activity = null;
        if (mActivityStack != null && !mActivityStack.isEmpty()) {
            // The top is the most recently added element.
            activity = mActivityStack.lastElement();
        }
        return activity;
    }

    // 将当前Activity推入栈中
    public void pushActivity(Activity activity) {
        if (mActivityStack == null) {
            mActivityStack = new Stack<Activity>();
        }
        // Duplicates are kept: pushing the same activity twice stores it twice, and each
        // popActivity call removes only its first occurrence.
        mActivityStack.add(activity);
    }

    /**
     * 结束所有Activity，除了class这个Activity
     */
    public void popAllActivityExceptOne(Class cls) {
        // Targets are collected first because popping inside this loop would modify the stack
        // during iteration and throw ConcurrentModificationException.
        List<Activity> needRemoveActivityList = new ArrayList<Activity>();
        for (Activity mActivity : mActivityStack) {
            // Matching uses the exact class, so instances of subclasses of cls are popped while
            // every instance of cls itself stays.
            if (mActivity != null && !mActivity.getClass().equals(cls)) {
                needRemoveActivityList.add(mActivity);
            }
        }

        // 批量弹出
        for (Activity mActivity : needRemoveActivityList) {
            popActivity(mActivity);
        }
    }


    //打印当前mActivityStack中的Activity类
    public void printStack() {
        if (mActivityStack != null) {
            for (int i = 0; i < mActivityStack.size(); i++) {
                LogUtil.d(TAG, "Activity Class(): " + mActivityStack.get(i).getClass());
            }
        } else {
            LogUtil.d("TAG", "mActivityStack is null");
        }
    }
}
