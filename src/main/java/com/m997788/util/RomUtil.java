package com.m997788.util;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * 手机系统（ROM）判断
 */
public class RomUtil {

	public static boolean isMiui() {
		return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean isVivo() {
		return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean isEmui() {
		return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * OPPO 机型上 AssetManager 的 finalize 会超时而崩溃：停掉 FinalizerWatchdogDaemon
	 */
	public static void fixOppoAssetManager() {
		if (!"OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
			return;
		}
		try {
			Class<?> c = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
			java.lang.reflect.Field f = c.getDeclaredField("INSTANCE");
			f.setAccessible(true);
			Method stop = c.getSuperclass().getDeclaredMethod("stop");
			stop.setAccessible(true);
			stop.invoke(f.get(null));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
