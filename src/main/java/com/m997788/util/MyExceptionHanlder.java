/*
 * Handles uncaught exceptions by building a plain-text report of the message, thread name, stack
 * trace and cause. It posts the report on a new thread through HttpService, sends it to
 * MobclickAgent, then finishes an Activity context and kills the process. mPostThread is shared
 * between the report step and the handler, which waits on it before the kill. The overload taking
 * an Exception only reports and leaves the process running.
 */
package com.m997788.util;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.m997788.network.HttpService;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MyExceptionHanlder implements Thread.UncaughtExceptionHandler {
	private Context mContext = null;
	private Thread mPostThread;

	public MyExceptionHanlder(Context ctx) {
		mContext = ctx;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		report(thread, ex);
		// The report is posted before the process is killed.
		if (mPostThread != null) {
			try {
				// The wait is capped at 5 s, so a slow post delays the kill by no more than that.
				mPostThread.join(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		crash(mContext);
	}

	private void report(Thread thread, Throwable ex) {
		if (ex != null) {
			Log.i("UncaughtException", String.valueOf(ex.getMessage()));
			StringBuilder sb = new StringBuilder();
			String msg = ex.getMessage();
			if (msg != null) {
				sb.append(msg);
			}
			// Lines are joined with CRLF, and a null message leaves the first line empty.
			sb.append("\r\n");
			sb.append(thread.getName());
			sb.append(" Trace: ");
			sb.append("\r\n");
			StackTraceElement[] els = ex.getStackTrace();
			if (els != null) {
				for (StackTraceElement el : els) {
					String tmp = el.toString();
					if (tmp != null) {
						sb.append(tmp);
					}
					sb.append("\r\n");
				}
			}
			sb.append("Cause: ");
			Throwable cause = ex.getCause();
			if (cause != null) {
				String tmp = cause.toString();
				if (tmp != null) {
					sb.append(tmp);
				}
			}
			sb.append("\r\nCause Stack:\r\n");
			cause = ex.getCause();
			if (cause != null) {
				StackTraceElement[] mels = cause.getStackTrace();
				if (mels != null) {
					for (StackTraceElement mel : mels) {
						String tmp = mel.toString();
						if (tmp != null) {
							sb.append(tmp);
						}
						sb.append("\r\n");
					}
				}
			}
			postExceptionLog(sb.toString());
			MobclickAgent.reportError(mContext, ex);
		}

	}

	private void postExceptionLog(final String errorMsg) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("get_data", errorMsg);
			jsonObject.put("flag", "2");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The handler joins this thread through mPostThread, so the field must be assigned before
		// the thread is started.
		mPostThread = new Thread(new Runnable() {

			@Override
			public void run() {
				Log.d("ExceptionLog", errorMsg+"test");
				HttpService.getInstance(mContext);
				HttpService.postNetDiagnoseData(jsonObject);
			}
		});
		mPostThread.start();
		

	}
	
	public void uncaughtException(Exception e){
		report(Thread.currentThread(), e);
	}

	/**
	 * Returns false and kills nothing when the context is null. An Activity context is finished
	 * first, then the process is ended.
	 */
	private boolean crash(Context mCrashSimulatorActivity) {
		if (mCrashSimulatorActivity == null) {
			return false;
		}
		if (mCrashSimulatorActivity instanceof Activity) {
			Activity act = (Activity) mCrashSimulatorActivity;
			act.finish();
		}
		Process.killProcess(Process.myPid());
		return true;
	}

}
