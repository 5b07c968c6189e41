/*
 * Holds process-wide login and session state in static fields and offers static helpers that read
 * default shared preferences and map values between paired string-array resources. fakeonCreate
 * must run before any helper that touches context, since preference and resource lookups read the
 * static context it stores. It also writes the three service addresses into SysContext, filling
 * blanks with defaults, while init only fills whichever of them is still empty. A cached thread
 * pool is shared through a static field.
 */
package com.erp.service.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用程序对象
 */
public class NDApp extends Application {
	// 基础上下文
	public static Context context;
	// 设备UUID
	private static String deviceUUID = null;
	// 转换成SHA的设备UUID
	private static String deviceUUIDSHA = null;
	// 工作号
	public static String workid = null;
	// 部门唯一标识
	public static long departmentid = 0L;
	// 单位唯一标识
	public static long unitid = 0L;
	// 登录KEY
	public static String USERLOGINSP_KEY = "userInfo";
	// WebService sid
	public static String sid = "";
	// uid
	public static long uid = 0L;
	// uname
	public static String uname = null;
	// 是否初始化数据
	public static boolean isStart = true;
	// 服务是否启动
	public static boolean isService = false;
	// im是否注册
	public static boolean isIMRegister = true;

	// 统一线程池
	public static ExecutorService threadPool = Executors.newCachedThreadPool();

	public static void uid(long uid) {
		NDApp.uid = uid;
	}

	// 一些在Application中需要进行初始化的数据
	public static void init() {
		USERLOGINSP_KEY = "userInfo";

		// Addresses already set by fakeonCreate stay as they are, because initSysContext only
		// fills empty ones.
		SysContext.initSysContext();
	}

	// 虚拟准备：设置服务地址（为空时使用默认地址）并保存上下文
	public void fakeonCreate(Context context, String erpUrl, String serviceUrl, String oldServiceUrl) {
		if (TextUtils.isEmpty(erpUrl)) {
			erpUrl = SysContext.DEFAULT_ERP_URL;
		}
		if (TextUtils.isEmpty(serviceUrl)) {
			serviceUrl = SysContext.DEFAULT_SERVER_URL;
		} else {
			if (!serviceUrl.endsWith("ServiceHost")) {
				serviceUrl += "/ServiceHost";
			}
		}
		if (TextUtils.isEmpty(oldServiceUrl)) {
			oldServiceUrl = SysContext.DEFAULT_OLD_SERVER_URL;
		}

		SysContext.erpUrl = erpUrl;
		SysContext.serverUrl = serviceUrl;
		SysContext.oldServerUrl = oldServiceUrl;
		NDApp.context = context;
	}

	/**
	 * 获取设备ID
	 */
	public static String getDeviceUUID() {
		// Generated once and cached in the static field, so the same random value is returned
		// until the process ends; it is not stored in preferences.
		if (deviceUUID == null) {
			deviceUUID = UUID.randomUUID().toString();
			if (TextUtils.isEmpty(deviceUUID)) {
				deviceUUID = "";
			}
		}
		return deviceUUID;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/**
	 * 获取默认配置的属性
	 *
	 * @param key 键
	 * @param defaultValue 如果键不存在 设置的默认值
	 */
	public static String getShareConfig(String key, String defaultValue) {
		// Reads the default preferences of the context stored by fakeonCreate.
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(NDApp.context);

		return preference.getString(key, defaultValue);
	}

	public static boolean getShareConfig(String key, boolean defaultValue) {
		boolean result = defaultValue;
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(NDApp.context);
		result = preference.getBoolean(key, defaultValue);
		return result;
	}

	/**
	 * 根据指定字符值在xml数组中查找对应的字符值
	 * @param text String 要查询的值
	 * @param oldArrayResourceID int 老xml数组资源ID
	 * @param newArrayResourceID int 新xml数组资源ID
	 * @return String 返回数组中指定字符串的值
	 */
	public static String getXMLArrayValueByText(String text,
								int oldArrayResourceID, int newArrayResourceID) {
		String result = "";
		String[] oldArr = context.getResources().getStringArray(oldArrayResourceID);
		String[] newArr = context.getResources().getStringArray(newArrayResourceID);

		// The arrays are parallel: the first index whose old entry equals text selects the new
		// entry at that index; no match returns "", and a new array shorter than the match index
		// throws.
		for (int i = 0; i < oldArr.length; i++) {
			if (oldArr[i].equals(text)) {
				result = newArr[i];
				break;
			}
		}

		return result;
	}

	/**
	 * 根据指定值在配置的数组中获得相应的文本
	 * @param value String 指定值
	 * @param oldArrayResourceID int 老数组
	 * @param valueArrayResourceID int 值数组
	 * @return String 返回指定值的文本
	 */
	public static String getXMLArrayTextByValue(
							String value,
							int oldArrayResourceID, int valueArrayResourceID) {
		String result = "";
		String[] oldArr = context.getResources().getStringArray(oldArrayResourceID);
		String[] valueArr = context.getResources().getStringArray(valueArrayResourceID);

		// Reverse lookup over the same parallel arrays: returns the old entry at the first index
		// whose value entry matches, or "" when nothing matches.
		for (int i = 0; i < valueArr.length; i++) {
			if (valueArr[i].equals(value)) {
				result = oldArr[i];
				break;
			}
		}

		return result;
	}
}
