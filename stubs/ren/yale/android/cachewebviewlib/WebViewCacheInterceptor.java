/*
 * Stand-in for cachewebviewlib (WebView resource cache, not served): the Builder takes the cache's
 * settings; set-up makes the cache folder. No WebViewClient of the app asks the cache for
 * resources, so the other settings have nothing to act on and are not kept.
 */
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class WebViewCacheInterceptor {

	WebViewCacheInterceptor(Builder b) {
		(b.cachePath != null ? b.cachePath : new File(b.context.getCacheDir(), "CacheWebView")).mkdirs();
	}

	public static class Builder {
		private final Context context;
		private File cachePath;

		public Builder(Context context) {
			this.context = context.getApplicationContext();
		}

		public Builder setCachePath(File file) {
			cachePath = file;
			return this;
		}

		public Builder setCacheSize(long size) {
			return this;
		}

		public Builder setSSLSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
			return this;
		}

		public Builder setConnectTimeoutSecond(long seconds) {
			return this;
		}

		public Builder setReadTimeoutSecond(long seconds) {
			return this;
		}

		public Builder setCacheType(CacheType type) {
			return this;
		}

		public void setDebug(boolean debug) {
		}

		public void setResourceInterceptor(ResourceInterceptor interceptor) {
		}
	}
}
