package com.m997788.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.brilavia.third.OrderInfo;
import com.brilavia.third.PayRequest;
import com.brilavia.tools.FusionField;
import com.brilavia.tools.orgss.PCIKeyTool;
import com.brilavia.ui.PayService;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.m997788.base.UmengBaseActivity;
import com.m997788.config.Constant;
import com.m997788.config.MerchantConfig;
import com.m997788.screen.PaymentScreen;
import com.m997788.network.HttpService;
import com.m997788.screen.R;
import com.m997788.util.AppUtil;
import com.m997788.util.DataUtil;
import com.m997788.util.HtmlChromeClient;
import com.m997788.util.HtmlWebViewClient;
import com.m997788.util.ShareUtil;
import com.m997788.web.HtmlInterface;
import com.m997788.widget.PullToRefreshLayout;
import com.m997788.widget.dialog.DialogTips;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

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
	private View mTopBar;
	private View mBottomBar;
	private ProgressBar mProgressBar;
	private PullToRefreshLayout mRefreshLayout;

	public interface OnLoadStartListener {
		void onLoadStart();
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Constant.ACTION_STOA.equals(intent.getAction())) {
				handleOperation(intent.getIntExtra("operation", -1), intent.getStringExtra("desc"));
			} else if ("com.control.bottombar".equals(intent.getAction())) {
				mBottomBar.setVisibility(intent.getIntExtra("flag", 1) == 1 ? View.VISIBLE : View.GONE);
			} else if ("com.control.progress".equals(intent.getAction())) {
				mProgressBar.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_screen);
		mWebView = (WebView) findViewById(R.id.index_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new HtmlInterface(this, this, mWebView), "android");
		mWebView.setWebViewClient(new HtmlWebViewClient(this, new HashMap<String, String>(), null));
		mProgressBar = (ProgressBar) findViewById(R.id.index_progress);
		mWebView.setWebChromeClient(new HtmlChromeClient(this, progress -> {
			mProgressBar.setProgress(progress);
			mProgressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
		}));
		mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.index_refresh);
		mRefreshLayout.setOnRefreshListener(() -> mWebView.reload());
		mTopBar = findViewById(R.id.index_top);
		mBottomBar = findViewById(R.id.index_bottom);
		findViewById(R.id.index_back).setOnClickListener(v -> mWebView.goBack());
		findViewById(R.id.index_forward).setOnClickListener(v -> mWebView.goForward());
		showTip(R.id.index_left_tip, Constant.INDEX_TITLE_LEFT_TEXT, Constant.INDEX_TITLE_LEFT_URL);
		showTip(R.id.index_left_tip2, Constant.INDEX_TITLE_LEFT_TEXT2, Constant.INDEX_TITLE_LEFT_URL2);
		showRightTip();
		AppUtil.saveRecord(this, Constant.ISON, "true");

		IntentFilter filter = new IntentFilter(Constant.ACTION_STOA);
		filter.addAction("com.control.bottombar");
		filter.addAction("com.control.progress");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter, Constant.RECEIVER_PERMISSION, null);
		}

		String url = intentUrl(getIntent());
		mWebView.loadUrl(TextUtils.isEmpty(url) ? Constant.getURL() : url);
	}

	/** 已开着时（singleTask）再来的链接，如 m997788://<url> */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		String url = intentUrl(intent);
		if (!TextUtils.isEmpty(url)) {
			mWebView.loadUrl(url);
		}
	}

	private static String intentUrl(Intent intent) {
		String url = intent.getStringExtra("url");
		if (!TextUtils.isEmpty(intent.getStringExtra("bundleUrl"))) {
			url = intent.getStringExtra("bundleUrl");// 点开的推送
		}
		return url;
	}

	/** 广播来的操作码 */
	private void handleOperation(int operation, String desc) {
		switch (operation) {
			case 8888:
				startPay();
				break;
			case 2:// 上传结束：等着结果的网页刷新
				if ("1".equals(AppUtil.getRecord(this, Constant.REFRESHWEB))) {
					AppUtil.deleRecord(this, Constant.REFRESHWEB);
					mWebView.reload();
				}
				break;
			case 55:
				showTip(R.id.index_left_tip, Constant.INDEX_TITLE_LEFT_TEXT, Constant.INDEX_TITLE_LEFT_URL);
				break;
			case 56:
				showRightTip();
				break;
			case 57:
				showTip(R.id.index_left_tip2, Constant.INDEX_TITLE_LEFT_TEXT2, Constant.INDEX_TITLE_LEFT_URL2);
				break;
			case 201:
				mTopBar.setVisibility(View.GONE);
				break;
			case 202:
				mBottomBar.setVisibility(View.GONE);
				break;
			case 203:// 标题;描述;链接;图片;分享到
				String[] share = desc.split(";", -1);
				new ShareUtil(this, mWebView).showShare(share[0], share[1], share[2], share[3], share[4]);
				break;
			case 205:
				postAppInfo();
				break;
			case 208:// 应用开着时点开的推送
				mWebView.loadUrl(desc);
				break;
			case 209:// 推送来的通知：提示##链接##通知id
				showPushDialog(desc.split("##"));
				break;
			case 366:
				new ShareUtil(this, mWebView).login(Integer.parseInt(desc));
				break;
			case 466:
				mRefreshLayout.setCanMoveVertical(!"0".equals(desc));
				break;
			case 501:// 1 为不支持缩放
				WebSettings settings = mWebView.getSettings();
				settings.setSupportZoom(!"1".equals(desc));
				settings.setBuiltInZoomControls(!"1".equals(desc));
				settings.setDisplayZoomControls(false);
				break;
			case 999:
				DataUtil.showShortToast(this, "上传失败");
				break;
			default:
				break;
		}
	}

	/** 网页 payMoney 保存了订单，发起快捷支付；支付结果回到 PaymentScreen */
	private void startPay() {
		try {
			PCIKeyTool.init(getAssets().open(MerchantConfig.PRIVATE_KEY_PATH));
		} catch (IOException e) {
			e.printStackTrace();
		}
		String amt = AppUtil.getRecord(this, Constant.PAY_PRICE);
		OrderInfo orderInfo = FusionField.orderInfo = new OrderInfo(AppUtil.getRecord(this, Constant.PAY_MERCHANT_NAME),
				AppUtil.getRecord(this, Constant.PAY_PROD_NAME), amt, "1", amt, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()),
				AppUtil.getRecord(this, "PA"), "", "", "");
		PayService.pay(new PayRequest(this, PaymentScreen.class, mWebView, "com.m997788.screen",
				PaymentScreen.class.getName(), MerchantConfig.MERCHANTID, MerchantConfig.MEMBERCODE,
				AppUtil.getRecord(this, Constant.PAY_USER_ID), null, null, null, MerchantConfig.URL_TEST_SERVER, orderInfo));
	}

	/** 网页或顶部菜单存下的标签：有文字才显示，点开它的链接 */
	private void showTip(int id, String textKey, final String urlKey) {
		TextView tip = (TextView) findViewById(id);
		tip.setText(AppUtil.getRecord(this, textKey));
		tip.setVisibility(tip.length() > 0 ? View.VISIBLE : View.GONE);
		tip.setOnClickListener(v -> mWebView.loadUrl(AppUtil.getRecord(this, urlKey)));
	}

	/** 右边的 + 标签：点开列出 "itru" 里的业务，选中的在网页打开 */
	private void showRightTip() {
		TextView tip = (TextView) findViewById(R.id.index_right_tip);
		tip.setText(AppUtil.getRecord(this, Constant.INDEX_TITLE_RIGHT_TEXT));
		tip.setVisibility(tip.length() > 0 ? View.VISIBLE : View.GONE);
		tip.setOnClickListener(v -> new DialogTips(this, (title, url) -> mWebView.loadUrl(url)).show());
	}

	private void showPushDialog(final String[] push) {
		new AlertDialog.Builder(this).setTitle("消息").setMessage(push[0])
				.setPositiveButton("查看", (dialog, which) -> {
					mWebView.loadUrl(push[1]);
					((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(Integer.parseInt(push[2]));
				}).setNegativeButton("取消", null).show();
	}

	/** 保存用户后上报终端信息 */
	private void postAppInfo() {
		final JSONObject info = new JSONObject();
		try {
			info.put(Constant.USERID, AppUtil.getRecord(this, Constant.USERID));
			info.put(Constant.TOKEN, AppUtil.getToken(this));
			info.put(Constant.SZIMEI, AppUtil.obtainUniqueID(this));
			info.put(Constant.OSVERSION, "android " + Build.VERSION.RELEASE);
			info.put(Constant.MACHINEMODELNAME, Build.BRAND + " " + Build.MODEL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpService.getInstance(this);
		new Thread(() -> HttpService.postAppInfo(info)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case HtmlInterface.REQUEST_CODE_ALUBM: // 相册选图后上传
				ArrayList<String> paths = new ArrayList<>();
				for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
					paths.add(media.getPath());
				}
				if (!paths.isEmpty()) {
					Intent upload = new Intent(this, UploadInfoScreenActivity.class);
					upload.putStringArrayListExtra(Constant.UPLOAD_IMAGE, paths);
					startActivity(upload);
				}
				break;
			case 2:// 扫码结果交给网页的 method
				mWebView.loadUrl("javascript:" + data.getStringExtra("method") + "("
						+ JSONObject.quote(data.getStringExtra("result")) + ")");
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		AppUtil.saveRecord(this, Constant.ISON, "false");
		super.onDestroy();
	}
}
