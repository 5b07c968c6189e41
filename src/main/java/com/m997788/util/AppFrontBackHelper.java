package com.m997788.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用切到前台、后台的监听：按可见的界面数判断
 */
public class AppFrontBackHelper {

	private int started;

	public interface OnAppStatusListener {
		void onFront();

		void onBack();
	}

	public void register(Application application, final OnAppStatusListener listener) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStarted(Activity activity) {
				if (started++ == 0) {
					listener.onFront();
				}
			}

			@Override
			public void onActivityStopped(Activity activity) {
				if (--started == 0) {
					listener.onBack();
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}
}
