/*
 * Passes page-load progress from a WebView to the one listener given at construction, and leaves
 * JavaScript alert, confirm and prompt dialogs to the default WebChromeClient handling by
 * returning the superclass result.
 */
package com.m997788.util;

import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class HtmlChromeClient extends WebChromeClient {
	private Context context;

	OnProgressChangedListener onProgressChangedListener;

	public interface OnProgressChangedListener {
		void onProgressChanged(int newProgress);
	}

	public HtmlChromeClient(Context context,OnProgressChangedListener onProgressChangedListener) {
		this.context = context;
		this.onProgressChangedListener = onProgressChangedListener;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// The listener from the constructor must be non-null, because it is called without a check
		// on every progress value the WebView reports, from 0 to 100.
		onProgressChangedListener.onProgressChanged(newProgress);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// Returning the superclass result keeps the WebView's default alert handling.
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {

		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

}
