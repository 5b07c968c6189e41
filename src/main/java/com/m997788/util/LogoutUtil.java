package com.m997788.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的界面，退出时一并关闭；只弱引用它们，已关掉的界面照常回收
 */
public class LogoutUtil {
    private static final LogoutUtil instance = new LogoutUtil();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static LogoutUtil getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public void exit() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
