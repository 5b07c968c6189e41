/*
 * Holds the three service addresses as mutable statics and builds request URLs from them, filling
 * empty addresses with defaults before use.
 */
package com.erp.service.app;

import android.text.TextUtils;

/**
 * 系统上下文配置
 */
public class SysContext {
	// 域名地址
	public static String erpUrl;
	// 以前的服务地址
	public static String oldServerUrl;
	// 服务地址
	public static String serverUrl;
	// 默认地址（未配置时使用）
	public static final String DEFAULT_ERP_URL = "http://erp.example";
	public static final String DEFAULT_OLD_SERVER_URL = "http://erp.example/Ajax";
	public static final String DEFAULT_SERVER_URL = "http://mobile.erp.example/ServiceHost";

	// 系统环境调试模块
	public static boolean debugger = false;
	private static float defaultScalePercent = 200;

	public static float getDefaultScalePercent() {
		return defaultScalePercent;
	}

	private static final String TAG = "ERPMobile_SysContext";

	public static String getServerURL(String servicePath) {
		if (TextUtils.isEmpty(serverUrl)) {
			initSysContext();
		}

		return serverUrl + "/" + servicePath + "/json/";
	}

	public static String getDomainURL() {
		return serverUrl.replace("/ServiceHost", "");
	}
	
	public static String getOldServerURL(String serviceName) {
		if (TextUtils.isEmpty(serverUrl)) {
			initSysContext();
		}

		return oldServerUrl + "/" + serviceName;
	}
	
	public static void initSysContext() {
		if (TextUtils.isEmpty(erpUrl)) {
			erpUrl = DEFAULT_ERP_URL;
		}
		if (TextUtils.isEmpty(oldServerUrl)) {
			oldServerUrl = DEFAULT_OLD_SERVER_URL;
		}
		if (TextUtils.isEmpty(serverUrl)) {
			serverUrl = DEFAULT_SERVER_URL;
		}
	}
}
