/*
 * Stand-in for the X5 (QbSdk) web engine SDK (not served): only its set-up callback type. The
 * app keeps the system WebView.
 */
package com.tencent.smtt.sdk;

public class QbSdk {

	public interface PreInitCallback {
		void onCoreInitFinished();

		void onViewInitFinished(boolean isX5Core);
	}
}
