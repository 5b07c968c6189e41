package com.m997788.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.m997788.base.UmengBaseActivity;
import com.m997788.config.Constant;
import com.m997788.screen.R;

/**
 * 主界面：WebView 打开 "url" 或网站首页；网页与其它界面经广播（Constant.ACTION_STOA，
 * 带 operation 和 desc）让它做事
 */
public class IndexScreenActivity extends UmengBaseActivity {

	/** 网页自己控制底部栏时为 true */
	public static boolean isWebControl = false;
	/** 网页有回调等着时为 true */
	public static boolean isCallback = false;
	/** 正在上拉时为 true */
	public static boolean isPullUp = false;

	protected WebView mWebView;

	public interface OnLoadStartListener {
		void onLoadStart();
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Constant.ACTION_STOA.equals(intent.getAction())) {
				handleOperation(intent.getIntExtra("operation", -1), intent.getStringExtra("desc"));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_screen);
		mWebView = (WebView) findViewById(R.id.index_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);

		IntentFilter filter = new IntentFilter(Constant.ACTION_STOA);
		filter.addAction("com.control.bottombar");
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter);
		}

		String url = getIntent().getStringExtra("url");
		mWebView.loadUrl(TextUtils.isEmpty(url) ? Constant.getURL() : url);
	}

	/** 广播来的操作码 */
	private void handleOperation(int operation, String desc) {
		switch (operation) {
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
}
