package com.m997788.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.m997788.config.Constant;
import com.m997788.db.DBUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 记录、消息与设备信息的工具
 */
public class AppUtil {

	private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

	/** 保存一条记录（DB.db 的 QueryConfig 表），已有则更新 */
	public static void saveRecord(Context context, String key, String value) {
		new DBUtil(context).updateOrAddRecord(key, value);
	}

	/** 读一条记录，没有时返回 "" */
	public static String getRecord(Context context, String key) {
		return new DBUtil(context).getRecord(key);
	}

	public static void deleRecord(Context context, String key) {
		new DBUtil(context).deleteRecord(key);
	}

	/** 把操作码和内容广播给主界面（IndexScreenActivity） */
	public static void sendMesToActivity(Context context, int operation, String desc) {
		Intent intent = new Intent(Constant.ACTION_STOA);
		intent.setPackage(context.getPackageName());// 清单里的 MyBroadcastReceiver 只收得到指明本应用的广播
		intent.putExtra("operation", operation);
		intent.putExtra("desc", desc);
		context.sendBroadcast(intent);
	}

	/** 把 \\uXXXX 转义还原成汉字，例如 "\\u4e2d" 变成 "中" */
	public static String UnicodeToGB2312(String str) {
		if (str == null) {
			return null;
		}
		Matcher m = UNICODE.matcher(str);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** 请求头 User-Agent1 的值：应用标识、版本与系统 */
	public static String getUserAgent(Context context) {
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return Constant.APPTAG + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
	}

	/** "a=1&b=2" 拆成 {a=1, b=2} */
	public static Map<String, String> combineHttpParams(String params) {
		Map<String, String> map = new HashMap<String, String>();
		if (params == null) {
			return map;
		}
		for (String pair : params.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				map.put(pair.substring(0, i), pair.substring(i + 1));
			}
		}
		return map;
	}

	/** 登录后存下的 token，没有时为 "" */
	public static String getToken(Context context) {
		return PreferenceImpl.getPreference(context).getString(Constant.TOKEN);
	}

	/** 本机的唯一标识：第一次生成后保存 */
	public static String obtainUniqueID(Context context) {
		IPreference preference = PreferenceImpl.getPreference(context);
		String id = preference.getString(Constant.UNIQUEID);
		if (id.length() == 0) {
			id = UUID.randomUUID().toString();
			preference.put(Constant.UNIQUEID, id);
		}
		return id;
	}

	/** Android 6.0 及以上（需要运行时权限） */
	public static boolean checkIsAfterMVersion() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/** Android 10 及以上 */
	public static boolean checkIsQVersion() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}

	/** 可用内存，单位 M */
	public static long getAvailMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem / (1024 * 1024);
	}

	/** 结束后台（不可见的）其他进程，释放内存 */
	public static void clearMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list == null) {
			return;
		}
		for (ActivityManager.RunningAppProcessInfo info : list) {
			if (info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
					&& info.pkgList != null) {
				for (String pkg : info.pkgList) {
					if (!pkg.equals(context.getPackageName())) {
						am.killBackgroundProcesses(pkg);
					}
				}
			}
		}
	}

	/** 全面屏：高宽比大于 1.97 */
	public static boolean isAllScreenDevice(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point p = new Point();
		wm.getDefaultDisplay().getRealSize(p);
		float w = Math.min(p.x, p.y);
		float h = Math.max(p.x, p.y);
		return w > 0 && h / w >= 1.97f;
	}

	/** vivo 的刘海（0x20） */
	public static boolean hasNotchAtVivo(Context context) {
		try {
			Class<?> c = context.getClassLoader().loadClass("android.util.FtFeature");
			Method m = c.getMethod("isFeatureSupport", int.class);
			return (Boolean) m.invoke(c, 0x00000020);
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean hasNotchAtHuawei(Context context) {
		try {
			Class<?> c = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
			return (Boolean) c.getMethod("hasNotchInScreen").invoke(c);
		} catch (Exception e) {
			return false;
		}
	}

	/** 华为刘海的宽高 */
	public static int[] getNotchSizeAtHuawei(Context context) {
		try {
			Class<?> c = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
			return (int[]) c.getMethod("getNotchSize").invoke(c);
		} catch (Exception e) {
			return new int[]{0, 0};
		}
	}

	/** 文件大小，单位 K */
	public static int computeFileSize(String path) {
		return BitmapUtils.computeFileSize(path);
	}

	/** 照片 EXIF 里的旋转角度 */
	public static int readPictureDegree(String path) {
		return BitmapUtils.getImageSpinAngle(path);
	}

	public static Bitmap rotate(Bitmap b, float degrees) {
		return BitmapUtils.rotateBitmap(b, degrees);
	}
}
