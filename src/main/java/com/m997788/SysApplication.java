/*
 * Sets up process-wide services once at start-up and keeps a static reference to the Application
 * for code that has no Context of its own. attachBaseContext installs MultiDex before any class in
 * a secondary dex is loaded, then applies the RomUtil asset manager patch. onCreate resets the
 * saved main-screen flag and configures the WebView resource cache. It then starts the push and
 * analytics SDKs, installs a default uncaught exception handler and starts crash reporting from
 * the main process. It also registers a foreground listener that posts an "onFront" EventBus
 * message each time the app comes back to the front.
 */
package com.m997788;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.m997788.config.Constant;
import com.m997788.entity.MessageWrap;
import com.m997788.util.AppUtil;
import com.m997788.util.AppFrontBackHelper;
import com.m997788.util.FakeX509TrustManager;
import com.m997788.util.MyExceptionHanlder;
import com.m997788.util.MyX509TrustManager;
import com.m997788.util.RomUtil;
import com.m997788.web.TrustAllTrustManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

import org.greenrobot.eventbus.EventBus;

import ren.yale.android.cachewebviewlib.CacheType;
import ren.yale.android.cachewebviewlib.ResourceInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class SysApplication extends Application {
	/**
	 * Assigned in onCreate, so getContext returns null if it is called before the Application has
	 * been created.
	 */
	private static Context context;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install has to run here, before onCreate, so that classes in secondary dex
		// files can be found by everything that follows.
		MultiDex.install(this);
		RomUtil.fixOppoAssetManager();

	}

	@Override
	public void onCreate() {
		super.onCreate();
		context=this;
		// A new process has no main screen open, even if the last one was killed without onDestroy.
		AppUtil.saveRecord(this, Constant.ISON, "false");
		initWebCache();
		JPushInterface.init(this);
		/*友盟初始化*/
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
		Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHanlder(this));
		initBugly();
		handleBack();
	}

	private void initBugly() {
		final Context appContext = getApplicationContext();
		final String pkgName = appContext.getPackageName();
		// If the process name can't be read, it comes back as null, and the check below then
		// treats the process as the main one, so crash uploads stay on.
		final String processName = getProcessName(android.os.Process.myPid());
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
		// 只在主进程上报
		strategy.setUploadProcess(processName == null || processName.equals(pkgName));
		// 初始化Bugly
		CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", true, strategy);
	}

	/**
	 * Reads the first line of /proc/<pid>/cmdline, which starts with the process name, and returns
	 * null if the file can't be opened or read.
	 */
	private static String getProcessName(int pid) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
			String processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				// trim() also removes the trailing NUL characters that cmdline ends with, because
				// it strips every character at or below a space; without this the name would never
				// equal the package name.
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Only onFront does any work: it posts "onFront" on the default EventBus for any subscriber,
	 * and going to the background is ignored.
	 */
	private void handleBack() {
		AppFrontBackHelper helper = new AppFrontBackHelper();
		//注册监听
		helper.register(this, new AppFrontBackHelper.OnAppStatusListener() {
			@Override
			public void onFront() {
				EventBus.getDefault().post(MessageWrap.getInstance("onFront"));
			}

			@Override
			public void onBack() {
			}
		});
	}

	private void initWebCache() {
		WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(this);
		// The cache lives in cacheDir/997788WebCache and is capped at 1024*1024*200 = 209,715,200
		// bytes (200 MB), with 20-second connect and read timeouts.
		builder.setCachePath(new File(getCacheDir(), "997788WebCache"))
				.setCacheSize(1024 * 1024 * 200).setSSLSocketFactory(FakeX509TrustManager.trustTLS(this), new MyX509TrustManager(this))
				.setConnectTimeoutSecond(20)
				.setReadTimeoutSecond(20)
				.setCacheType(CacheType.NORMAL)
				;
		builder.setDebug(false);
		builder.setResourceInterceptor(new ResourceInterceptor() {
			@Override
			public boolean interceptor(String url) {
				// Returns true only for URLs that contain this fixed host fragment; every other
				// URL gets false.
				if (url.contains("new.webcache.example")){
					return true;
				}
				return false;
			}
		});
		// Configures the shared interceptor instance from the builder, after all of the options
		// above have been set.
		WebViewCacheInterceptorInst.getInstance().init(builder);
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

			@Override
			public void onViewInitFinished(boolean arg0) {
			}

			@Override
			public void onCoreInitFinished() {
			}
		};
	}

	/**
	 * Replaces the default socket factory of every HttpsURLConnection in the process with one from
	 * a new SSL context, built with the default key and trust managers (the null arguments). A
	 * session timeout of 0 means server sessions never expire.
	 */
	public  void handleSSLHandshake() {
		SSLContext sc = null;
		try {
			sc = SSLContext.getInstance("SSL");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		sc.getServerSessionContext().setSessionTimeout(0);
		try {
			sc.init(null, null, null);
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
	}



	/**
	 * Returns the instance stored in onCreate, so it is null if called before the Application has
	 * been created.
	 */
	public static Context getContext() {
		return context;
	}
}
