/*
 * Stand-in for cachewebviewlib (not served): the one cache of the app, and loading a page
 * through it.
 */
package ren.yale.android.cachewebviewlib;

import android.webkit.WebView;

public class WebViewCacheInterceptorInst {

	private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

	public static WebViewCacheInterceptorInst getInstance() {
		return INSTANCE;
	}

	public void init(WebViewCacheInterceptor.Builder builder) {
		new WebViewCacheInterceptor(builder);
	}

	public void loadUrl(WebView webView, String url) {
		webView.loadUrl(url);
	}
}
