/*
 * Stand-in for cachewebviewlib (WebView resource cache, not served): the cache's settings,
 * gathered by the Builder; the cache folder is made when it is set up.
 */
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class WebViewCacheInterceptor {

	final File cachePath;
	final long cacheSize;
	final CacheType cacheType;
	final ResourceInterceptor resourceInterceptor;

	WebViewCacheInterceptor(Builder b) {
		cachePath = b.cachePath != null ? b.cachePath : new File(b.context.getCacheDir(), "CacheWebView");
		cacheSize = b.cacheSize;
		cacheType = b.cacheType;
		resourceInterceptor = b.resourceInterceptor;
		cachePath.mkdirs();
	}

	public static class Builder {
		private final Context context;
		private File cachePath;
		private long cacheSize = 100 * 1024 * 1024;
		private CacheType cacheType = CacheType.NORMAL;
		private ResourceInterceptor resourceInterceptor;
		private SSLSocketFactory sslSocketFactory;
		private X509TrustManager trustManager;
		private long connectTimeout = 20;
		private long readTimeout = 20;
		private boolean debug;

		public Builder(Context context) {
			this.context = context.getApplicationContext();
		}

		public Builder setCachePath(File file) {
			cachePath = file;
			return this;
		}

		public Builder setCacheSize(long size) {
			cacheSize = size;
			return this;
		}

		public Builder setSSLSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
			sslSocketFactory = factory;
			this.trustManager = trustManager;
			return this;
		}

		public Builder setConnectTimeoutSecond(long seconds) {
			connectTimeout = seconds;
			return this;
		}

		public Builder setReadTimeoutSecond(long seconds) {
			readTimeout = seconds;
			return this;
		}

		public Builder setCacheType(CacheType type) {
			cacheType = type;
			return this;
		}

		public void setDebug(boolean debug) {
			this.debug = debug;
		}

		public void setResourceInterceptor(ResourceInterceptor interceptor) {
			resourceInterceptor = interceptor;
		}
	}
}
