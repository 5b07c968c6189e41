/*
 * Connects a WebView page to native Android features. Each @JavascriptInterface method is called
 * from page script on a WebView background thread rather than the UI thread. It then stores values
 * with AppUtil.saveRecord, sends a numbered message to the hosting activity with
 * AppUtil.sendMesToActivity, or starts an activity, permission request or SDK call. Results reach
 * the page only through webview.loadUrl with a javascript: URL, as in the location and
 * network-diagnosis callbacks. Some flows span several calls through shared records: openMenu
 * stores params that doSelectImage reads later, and every payment method clears the same order
 * keys before refilling them.
 */
package com.m997788.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.ToastManage;
import com.m997788.activity.CustomCameraActivity;
import com.m997788.activity.IndexScreenActivity;
import com.m997788.activity.LoginScreenActivity;
import com.m997788.activity.QRCodeActivity;
import com.m997788.config.Constant;
import com.m997788.db.HUrlDaoImpl;
import com.m997788.db.HistoryUrl;
import com.m997788.network.HttpService;
import com.m997788.screen.R;
import com.m997788.screen.aliapi.AliPayUtil;
import com.m997788.screen.wxapi.WXPayUtil;
import com.m997788.util.AMapLocationManager;
import com.m997788.util.AppUtil;
import com.m997788.util.DataUtil;
import com.m997788.util.DialogChooseMenu;
import com.m997788.util.FileDownloadUtil;
import com.m997788.util.LogUtil;
import com.m997788.util.NetDiagnosesUtil;
import com.m997788.util.PermissionUtil;
import com.m997788.util.PreferenceImpl;
import com.m997788.util.StringUtils;
import com.m997788.util.UIUtils;
import com.m997788.widget.popup.CallPopupWindow;
import com.m997788.widget.popup.SystemSetPop;
import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.netease.LDNetDiagnoService.LDNetDiagnoService;
import com.yanzhenjie.permission.AndPermission;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered as the listener of its own chooseMenuDialog, so the camera or album choice made in
 * that dialog comes back through refreshImage.
 */
public class HtmlInterface implements DialogChooseMenu.OnChoosePhotoListener {

	private static final String TAG = "HtmlInterface";

	/**
	 * Matches a dotted chain of identifiers, each starting with a letter, underscore or dollar
	 * sign. For example app.net.onLog matches, while onLog() or a;b fail because parentheses and
	 * semicolons are outside the allowed classes. It gates a page-supplied callback name before
	 * the name is spliced into a javascript: URL.
	 */
	private static final Pattern JS_FUNCTION_NAME =
			Pattern.compile("[\\p{L}_$][\\p{L}\\p{N}_$]*(\\.[\\p{L}_$][\\p{L}\\p{N}_$]*)*");

	/**
	 * Used as an Activity in practice: the location callback and startQRCodeActivity cast it to
	 * Activity.
	 */
	private Context context;
	private WebView webview;
	private Activity mActivity;
	/**
	 * Holds only the service for the target currently being diagnosed; each diagnose step replaces
	 * it, and is_check_network_close stops whichever one is running.
	 */
	private LDNetDiagnoService mLdDiagnoService;
	/**
	 * Collects the logs of every finished target in one run; it is reset to empty when a new run
	 * starts.
	 */
	private String mDiagnoseLog = "";

	/**
	 * Keeps at most one call popup: call_number dismisses a showing one before creating its
	 * replacement.
	 */
	private CallPopupWindow popupWindow;

	/**
	 * Set from the start of a diagnosis run until the last target finishes or a close is
	 * requested; while it is set, is_check_network only shows a toast.
	 */
	private boolean mIsChecking = false;

	private String[] PERMISSIONS_PHOTO_NEED = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

	/**
	 * Used instead of PERMISSIONS_PHOTO_NEED when AppUtil.checkIsQVersion is true; it adds media
	 * location access.
	 */
	private String[] PERMISSIONS_PHOTO_NEED_Q = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, "android.permission.ACCESS_MEDIA_LOCATION"};

	private String[] PERMISSIONS_LOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION",
			"android.permission.ACCESS_COARSE_LOCATION"};

	/**
	 * Used on the same Q check as the photo set; it adds background location to fine and coarse.
	 */
	private String[] PERMISSIONS_LOCATION_Q = new String[]{"android.permission.ACCESS_FINE_LOCATION",
			"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"};

	private int themeId = R.style.picture_QQ_style;
	private int chooseMode = PictureMimeType.ofImage();
	private SystemSetPop mSystemSetPop;
	private DialogChooseMenu chooseMenuDialog;
	/**
	 * Request code passed to PictureSelector.forResult, so the gallery result arrives in
	 * mActivity's result handler under 1.
	 */
	public static final int REQUEST_CODE_ALUBM = 1;
	public static boolean isShare = false;

	/**
	 * The settings popup and the choose-menu dialog are built eagerly here, so both exist before
	 * any script call can show them.
	 */
	public HtmlInterface(Context context, Activity activity, WebView webview) {
		this.context = context;
		this.mActivity = activity;
		this.webview = webview;
		this.mSystemSetPop = new SystemSetPop(context);
		this.chooseMenuDialog = new DialogChooseMenu(context, this);// 选择相机或相册的对话框
	}

	/**
	 * Hands the long-pressed image URL to FileDownloadUtil; only success is reported, as a toast,
	 * and nothing is returned to the page.
	 */
	@JavascriptInterface
	public void app_pic_press(final String get_data) {
		// 长按下载，get_data 长按图片的url地址
		FileDownloadUtil fileDownloadUtil = new FileDownloadUtil(new FileDownloadUtil.DownLoadListener() {

			@Override
			public void downLoadSuccess() {
				DataUtil.showShortToast(context, "图片保存成功");
			}
		});
		fileDownloadUtil.downFileFromUrl(context, get_data);
	}

	/**
	 * 打开功能菜单(包括相册和照相) flag: 功能菜单类型： 1=表示照相， 3相册和照相都有
	 * <p>
	 * 临时需要的参数都放到params中
	 */
	@JavascriptInterface
	public void openMenu(int wapActionType, String params, int flag, int closeWatermark) {
		// The request is kept in records so that doSelectImage, which runs later from a permission
		// callback, can read params and wapActionType. needWater becomes the text true only when
		// closeWatermark is 1.
		AppUtil.saveRecord(context, "wapActionType", wapActionType + "");
		AppUtil.saveRecord(context, "operation", "1");// 操作相机
		AppUtil.saveRecord(context, "params", params + "");
		AppUtil.saveRecord(context, "flag", flag + "");
		AppUtil.saveRecord(context, "needWater", (closeWatermark == 1) + "");
		// Rapid repeat taps are dropped here by isFastClick, but the records above are still
		// overwritten on every call.
		if (!UIUtils.isFastClick()) {
			refreshImage(flag);
		}
	}

	/**
	 * 安卓禁止横向滚动
	 */
	@JavascriptInterface
	public void android_scroll_horizontal_ctrl(String desc) {
		// Only the exact value "0" disables horizontal movement; any other string, including an
		// empty one, enables it, and a null desc throws on equals.
		if (desc.equals("0")) {
			Constant.sCanHorizontalMove = false;
		} else {
			Constant.sCanHorizontalMove = true;
		}
	}

	/**
	 * 安卓禁止横向滚动
	 */
	@JavascriptInterface
	public void android_scroll_all_ctrl(String desc) {
		if (desc.equals("0")) {
			Constant.sCanHorizontalMove = false;
		} else {
			Constant.sCanHorizontalMove = true;
		}
		// Unlike android_scroll_horizontal_ctrl, this also forwards desc to the activity under
		// code 466, the same code that android_scroll_vertical_ctrl uses.
		AppUtil.sendMesToActivity(context, 466, desc);
	}

	/**
	 * 重新登录
	 */
	@JavascriptInterface
	public void login() {
		// Opens the login screen with key changeUser, then finishes the current activity so that
		// back does not return to this page.
		Intent intent = new Intent(context, LoginScreenActivity.class);
		intent.putExtra("key", "changeUser");
		context.startActivity(intent);
		mActivity.finish();
	}

	@JavascriptInterface
	public void showToast(String text) {
		DataUtil.showShortToast(context, text);
	}

	/**
	 * 保存网页源码成功后调用的方法
	 *
	 * @param value html标签
	 */
	@JavascriptInterface
	public void showSource(String value) {
		// Stores the page source against the URL previously recorded as tempUrl; when that record
		// is empty, the source is dropped.
		String tempUrl = AppUtil.getRecord(context, "tempUrl");
		if (tempUrl.length() > 0) {
			HUrlDaoImpl dao = new HUrlDaoImpl(context);
			dao.insert(new HistoryUrl(tempUrl, value));
		}
	}

	/**
	 * 打开图库
	 */
	@JavascriptInterface
	public void selectImage() {
		// The rationale step always continues without asking the user, and the gallery opens only
		// after every listed permission is granted.
		AndPermission.with(context)
				.runtime()
				.permission(
						AppUtil.checkIsQVersion() ? PERMISSIONS_PHOTO_NEED_Q : PERMISSIONS_PHOTO_NEED
				)
				.rationale((context, permissions, executor) -> {
					executor.execute();
				})
				.onGranted(permissions -> doSelectImage())
				.onDenied(permissions -> {
					// The settings dialog appears only for permanently denied permissions; an
					// ordinary denial ends silently with no feedback to the page.
					if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
						// 这里使用一个Dialog展示没有这些权限应用程序无法继续运行，询问用户是否开启权限；
						showNormalDialog(context);
					}
				})
				.start();
	}

	/**
	 * Derives the selection limit from the params record that openMenu saved. The default is 10,
	 * or max_num minus num when both are present: num=3 and max_num=9 give 6.
	 */
	public void doSelectImage() {
		String params = AppUtil.getRecord(context, "params");
		Map<String, String> paramsMap = new HashMap<>();
		int maxNum = 10;
		if (params.length() > 0) {
			paramsMap = AppUtil.combineHttpParams(params);
			String num = paramsMap.get("num");
			String max_num = paramsMap.get("max_num");
			if (num != null && max_num != null) {
				// Integer.valueOf throws NumberFormatException on non-numeric text, and a num at
				// or above max_num gives a limit of zero or less.
				maxNum = Integer.valueOf(max_num) - Integer.valueOf(num);
			}
		}
		int selectMode = 2;

		boolean isType1 = AppUtil.getRecord(context, "wapActionType").equals("1");
		// Only wapActionType 2 switches to single-select with a limit of 1; every other value
		// keeps multi-select.
		if (!isType1 && AppUtil.getRecord(context, "wapActionType").equals("2")) {
			maxNum = 1;
			selectMode = 1;
		}
		// Opens an image-only gallery with no camera entry, cropping or compression; the selection
		// returns to mActivity under REQUEST_CODE_ALUBM.
		PictureSelector.create(mActivity)
				.openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
				.compress(false)// 是否压缩
				.theme(themeId)// 主题样式设置 具体参考 value下styles
				.enableCrop(false)// 是否裁剪
				.isGif(true)// 是否显示gif图片
				.isZoomAnim(true)// 图片列表点击 缩放效果
				.isCamera(false)// 是否显示拍照按钮
				.maxSelectNum(maxNum)// 图片选择数量
				.selectionMode(selectMode)// 选择模式：1单选，2多选
				.forResult(REQUEST_CODE_ALUBM);
	}

	/**
	 * Entered from openMenu and from the choose-menu dialog. It puts doRefreshImage behind the
	 * same photo permissions that selectImage uses.
	 */
	@Override
	public void refreshImage(int flag) {
		AndPermission.with(context).runtime()
				.permission(AppUtil.checkIsQVersion() ? PERMISSIONS_PHOTO_NEED_Q : PERMISSIONS_PHOTO_NEED)
				.rationale((context, permissions, executor) -> {
					executor.execute();
				})
				.onGranted(permissions -> {
					doRefreshImage(flag);
				})
				.onDenied(permissions -> {
					if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
						// 这里使用一个Dialog展示没有这些权限应用程序无法继续运行，询问用户是否开启权限；
						showNormalDialog(context);
					}
				})
				.start();
	}

	/**
	 * Flag 3 or 20 leads to the album and flag 1 or 10 to the custom camera; any other flag does
	 * nothing. Both branches set refreshWeb to 1 before the picker or camera starts.
	 */
	private void doRefreshImage(int flag) {
		if (flag == 3 || flag == 20) {// 20: 对话框选了相册
			AppUtil.saveRecord(context, "refreshWeb", "1");
			// Goes through selectImage, so the permission request runs a second time before
			// doSelectImage opens the gallery.
			selectImage();
		} else if (flag == 1 || flag == 10) {// 10: 对话框选了相机
			AppUtil.saveRecord(context, "refreshWeb", "1");
			Intent intent = new Intent(context, CustomCameraActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * Not exposed to script. The three arguments are not read, and the intent starts only when
	 * queryIntentActivities finds at least one handler, so a missing target app causes no
	 * ActivityNotFoundException.
	 */
	public void startApp(String arg1, String arg2, String arg3) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://"));
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);
		if (!resolveInfo.isEmpty()) {
			context.startActivity(intent);
		}
	}

	/**
	 * 网页View上的返回按钮，事件回调
	 */
	@JavascriptInterface
	public void showLeftTip(String title, String url) {
		// The message carries an empty payload, so title and URL reach the receiver only through
		// the itlt and itlu records.
		AppUtil.saveRecord(context, "itlt", title);
		AppUtil.saveRecord(context, "itlu", url);
		AppUtil.sendMesToActivity(context, 55, "");
	}

	/**
	 * 网页View上的返回按钮，事件回调
	 */
	@JavascriptInterface
	public void showLeftTipMaster(String title, String url) {
		// Uses separate keys, itlt2 and itlu2, and code 57, so this button's data never overwrites
		// showLeftTip's.
		AppUtil.saveRecord(context, "itlt2", title);
		AppUtil.saveRecord(context, "itlu2", url);
		AppUtil.sendMesToActivity(context, 57, "");
	}

	/**
	 * 获取经纬度
	 */
	@JavascriptInterface
	public void exeTipsSiteRoot(int cityCode) {
		// Only cityCode 1 starts a location request. A denial is ignored, so the page gets no
		// callback.
		if (1 == cityCode) {
			AndPermission.with(context).runtime().permission(AppUtil.checkIsQVersion() ? PERMISSIONS_LOCATION_Q :
					PERMISSIONS_LOCATION).rationale((context, permissions, executor) -> {
				executor.execute();
			}).onGranted(permissions -> {
				startLocation();
			}).onDenied(permissions -> {
			}).start();
		}
	}

	/**
	 * 获取经纬度，调原生接口
	 */
	@JavascriptInterface
	public void app_sys_info(int mm) {
		// 请求位置权限
		AndPermission.with(context).runtime().permission(AppUtil.checkIsQVersion() ? PERMISSIONS_LOCATION_Q :
				PERMISSIONS_LOCATION).rationale((context, permissions, executor) -> {
			executor.execute();
		}).onGranted(permissions -> {
			// Same as exeTipsSiteRoot with code 1, but without the check; the mm argument is not
			// read.
			startLocation();
		}).onDenied(permissions -> {
		}).start();
	}

	/**
	 * For each non-null update from the location manager, builds a JSON object of place names,
	 * coordinates, device id, OS, model and stored token, and passes it to the page's
	 * app_sys_info_callback.
	 */
	public void startLocation() {
		AMapLocationManager.startLocation(context, new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				if (null != aMapLocation) {

					String deviceId = getDeviceId();
					final JSONObject data = new JSONObject();
					try {
						data.put("locality", aMapLocation.getCity() + "");
						data.put("longitude", aMapLocation.getLongitude() + "");
						data.put("country", aMapLocation.getCountry() + "");
						data.put("administrativeArea", aMapLocation.getProvince() + "");
						data.put("subLocality", aMapLocation.getDistrict() + "");
						data.put("openUDID", deviceId);// 设备唯一标识
						data.put("latitude", aMapLocation.getLatitude() + "");
						data.put("osVersion", ("android " + android.os.Build.VERSION.RELEASE));
						data.put("name", aMapLocation.getStreet() + aMapLocation.getStreetNum());
						data.put("machineModelName", (android.os.Build.BRAND + " " + android.os.Build.MODEL));
						data.put("astoken", AppUtil.getToken(context));
						((Activity) context).runOnUiThread(new Runnable() {
							// loadUrl must run on the UI thread, so it is posted through
							// runOnUiThread. The JSON is passed as one quoted string literal, so
							// the page receives a string to parse itself: {"a":"b"} arrives as
							// "{\"a\":\"b\"}".
							@Override
							public void run() {
								// 以转义后的字符串字面量传入，避免引号或换行破坏脚本
								webview.loadUrl("javascript:app_sys_info_callback(" + JSONObject.quote(data.toString()) + ")");
							}
						});
					} catch (JSONException e1) {
						// A failed put is only printed, and the page receives nothing for that
						// update.
						e1.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/** 获取机器码 **/
	private String getDeviceId() {
		return AppUtil.obtainUniqueID(context);
	}

	/**
	 * 是否隐藏底部的导航栏
	 */
	@JavascriptInterface
	public void hidden_app_nav(int flag) {
		// Sets the static isWebControl flag before broadcasting the flag on the
		// com.control.bottombar action.
		IndexScreenActivity.isWebControl = true;
		Intent intent = new Intent("com.control.bottombar");
		intent.putExtra("flag", flag);
		mActivity.sendBroadcast(intent);
	}

	/**
	 * 网页View上的 + 图标，事件回调
	 */
	@JavascriptInterface
	public void showRightTip(String title, String url, String title2) {
		// Three values are stored because code 56 carries no payload of its own.
		AppUtil.saveRecord(context, "itrt", title);
		AppUtil.saveRecord(context, "itru", url);
		AppUtil.saveRecord(context, "itrn", title2);
		AppUtil.sendMesToActivity(context, 56, "");
	}

	/**
	 * 保存店主Id
	 */
	@JavascriptInterface
	public void setShopKeeperId(String shopKeeperId) {
		AppUtil.saveRecord(context, "shopKeeperId", shopKeeperId);
	}

	/**
	 * 保存店主APP大头像图片相对路径
	 */
	@JavascriptInterface
	public void setShopFileId(String shopFileId) {
		AppUtil.saveRecord(context, "shopFileId", shopFileId);
	}

	/**
	 * 保存店主名字
	 */
	@JavascriptInterface
	public void setfName(String fName) {
		AppUtil.saveRecord(context, "fName", fName);
	}

	/**
	 * 保存Token
	 */
	@JavascriptInterface
	public void saveToken(String token) {
		// Stored through PreferenceImpl rather than AppUtil.saveRecord, unlike the shop setters
		// above.
		PreferenceImpl.getPreference(context).put("token", token);
		LogUtil.d("save_token");
	}

	@JavascriptInterface
	public String getToken() {
		// Returns the empty string to script on every call.
		return "";
	}

	/**
	 * 弹出系统菜单
	 */
	@JavascriptInterface
	public void systemSetting(int where) {
		// The where argument is not read; the popup is anchored to the WebView.
		mSystemSetPop.show(webview);
	}

	@JavascriptInterface
	public void show_menu() {
		chooseMenuDialog.show();
	}

	/**
	 * 支付
	 */
	@JavascriptInterface
	public void payMoney(String payMchName, String productName,
                         String productCost, String productIntro, String orderId,
                         String notifyUrl, String callBackApp) {
		// Clears all order records first, so fields from an earlier payment never mix with this
		// one, even when validation then fails.
		deleOrderInfo();
		// 检查数据
		int result = checkInputInfo(payMchName, productName, productCost,
				productIntro, orderId, notifyUrl, callBackApp);
		// checkInputInfo returns -1 when all seven fields are non-empty, so -1 here means valid.
		// The order then stays in the records and the activity is told with code 8888, while PBU
		// and PBJ remain cleared.
		if (result == -1) {
			AppUtil.saveRecord(context, "POI", callBackApp);
			AppUtil.saveRecord(context, "PA", orderId);
			AppUtil.saveRecord(context, "PMN", payMchName);
			AppUtil.saveRecord(context, "PPN", productName);
			AppUtil.saveRecord(context, "PUI", notifyUrl);
			AppUtil.saveRecord(context, "PP", productCost);
			AppUtil.saveRecord(context, "PT", productIntro);
			AppUtil.sendMesToActivity(context, 8888, "");
		} else {
			showToast("订单数据未填写完整，无法支付");
		}
	}

	@JavascriptInterface
	public void deleOrderInfo() {
		// Removes all nine order keys, including PBU and PBJ, which only the WXPayUtil and
		// AliPayUtil paths write. Script can also call it directly.
		AppUtil.deleRecord(context, "POI");
		// 支付结果Url
		AppUtil.deleRecord(context, "PA");
		// 支付商户名称
		AppUtil.deleRecord(context, "PMN");
		// 支付产品名称
		AppUtil.deleRecord(context, "PPN");
		// 用户信息，用户在支付成功通知后回调服务器进行用户数据更新
		AppUtil.deleRecord(context, "PUI");
		// 支付金额
		AppUtil.deleRecord(context, "PP");
		// 支付描述
		AppUtil.deleRecord(context, "PT");
		// 支付结果页面回调Url
		AppUtil.deleRecord(context, "PBU");
		// 附加数据
		AppUtil.deleRecord(context, "PBJ");
	}

	/**
	 * Uses -1 for complete input and 0 when any field is null or empty, as TextUtils.isEmpty
	 * decides; payMoney tests for -1.
	 */
	@JavascriptInterface
	public int checkInputInfo(String payMchName, String productName,
                              String productCost, String productIntro, String orderId,
                              String notifyUrl, String callBackApp) {
		if (TextUtils.isEmpty(callBackApp) || TextUtils.isEmpty(orderId)
				|| TextUtils.isEmpty(payMchName)
				|| TextUtils.isEmpty(productName)
				|| TextUtils.isEmpty(notifyUrl)
				|| TextUtils.isEmpty(productCost)
				|| TextUtils.isEmpty(productIntro)) {
			return 0;
		}
		return -1;
	}

	/**
	 * 隐藏导航栏
	 */
	@JavascriptInterface
	public void hiddenTop() {
		AppUtil.sendMesToActivity(context, 201, "");
	}

	/**
	 * 隐藏标签栏
	 */
	@JavascriptInterface
	public void hiddenBottom() {
		AppUtil.sendMesToActivity(context, 202, "");
	}

	/**
	 * App分享
	 */
	@JavascriptInterface
	public void share(String shareTitle, String shareInfo, String shareUrl, String shareImg, final String shareId) {
		// Title, info, URL and image must be non-empty, while shareId may be empty; otherwise the
		// call is dropped silently. Fields are joined with semicolons, for example T;I;U;P;7, and
		// sent under code 203.
		if (!StringUtils.isEmpty(shareTitle) && !StringUtils.isEmpty(shareInfo)
				&& !StringUtils.isEmpty(shareUrl) && !StringUtils.isEmpty(shareImg)) {
			String dataInfo = new StringBuilder().append(shareTitle).append(";").append(shareInfo).append(";")
					.append(shareUrl).append(";").append(shareImg).append(";").append(shareId).toString();
			AppUtil.sendMesToActivity(context, 203, dataInfo);
		}
	}

	/**
	 * 保存用户Id
	 */
	@JavascriptInterface
	public void saveUserId(String userId) {
		// The user id is written to both stores, the AppUtil record and PreferenceImpl, before
		// code 205 is sent.
		AppUtil.saveRecord(context, "userId", userId);
		PreferenceImpl.getPreference(context).put("userId", userId);
		AppUtil.sendMesToActivity(context, 205, "");
	}

	/**
	 * 微信支付
	 */
	@JavascriptInterface
	public void payWxMoney(String desc, String amount, String out_trade_no,
                           String fs, String retUrl, String notifyUrl) {
		// Only desc, amount, out_trade_no and fs are required; retUrl and notifyUrl may be empty.
		// The order is recorded before WXPayUtil.goPay, so the records describe the payment in
		// progress.
		deleOrderInfo();
		int result = 0;
		if (StringUtils.isEmpty(desc) || StringUtils.isEmpty(amount)
				|| StringUtils.isEmpty(out_trade_no)
				|| StringUtils.isEmpty(fs)) {
			result = 0;
		} else {
			result = -1;
		}
		if (result == -1) {
			AppUtil.saveRecord(context, "POI", out_trade_no);
			AppUtil.saveRecord(context, "PUI", fs);
			AppUtil.saveRecord(context, "PA", amount);
			AppUtil.saveRecord(context, "PPN", desc);
			AppUtil.saveRecord(context, "PBU", retUrl);
			WXPayUtil wxpayUtil = new WXPayUtil(context, desc, amount, out_trade_no, notifyUrl);
			wxpayUtil.goPay();
		} else {
			showToast("订单数据未填写完整，无法支付");
		}
	}

	/**
	 * Same as the six-argument overload, with extdata also saved under PBJ; script calls that pass
	 * seven arguments reach this overload.
	 */
	@JavascriptInterface
	public void payWxMoney(String desc, String amount, String out_trade_no,
                           String fs, String retUrl, String notifyUrl, String extdata) {
		deleOrderInfo();
		int result = 0;
		if (StringUtils.isEmpty(desc) || StringUtils.isEmpty(amount)
				|| StringUtils.isEmpty(out_trade_no)
				|| StringUtils.isEmpty(fs)) {
			result = 0;
		} else {
			result = -1;
		}
		if (result == -1) {
			AppUtil.saveRecord(context, "POI", out_trade_no);
			AppUtil.saveRecord(context, "PUI", fs);
			AppUtil.saveRecord(context, "PA", amount);
			AppUtil.saveRecord(context, "PPN", desc);
			AppUtil.saveRecord(context, "PBU", retUrl);
			AppUtil.saveRecord(context, "PBJ", extdata);
			WXPayUtil wxpayUtil = new WXPayUtil(context, desc, amount, out_trade_no, notifyUrl);
			wxpayUtil.goPay();
		} else {
			showToast("订单数据未填写完整，无法支付");
		}
	}

	/**
	 * 支付宝支付
	 */
	@JavascriptInterface
	public void payZfbMoney(String desc, String amount, String out_trade_no,
                            String fs, String retUrl, String notifyUrl) {
		// Same validation and records as payWxMoney, but AliPayUtil also receives mActivity to
		// start its payment flow.
		deleOrderInfo();
		int result = 0;
		if (StringUtils.isEmpty(desc) || StringUtils.isEmpty(amount)
				|| StringUtils.isEmpty(out_trade_no)
				|| StringUtils.isEmpty(fs)) {
			result = 0;
		} else {
			result = -1;
		}
		if (result == -1) {
			AppUtil.saveRecord(context, "POI", out_trade_no);
			AppUtil.saveRecord(context, "PUI", fs);
			AppUtil.saveRecord(context, "PA", amount);
			AppUtil.saveRecord(context, "PPN", desc);
			AppUtil.saveRecord(context, "PBU", retUrl);
			AliPayUtil aliPayUtil = new AliPayUtil(context, mActivity, desc, amount, out_trade_no, notifyUrl);
			aliPayUtil.goPay();
		} else {
			showToast("订单数据未填写完整，无法支付");
		}
	}

	@JavascriptInterface
	public void payZfbMoney(String desc, String amount, String out_trade_no,
                            String fs, String retUrl, String notifyUrl, String extdata) {
		// Like the six-argument AliPayUtil overload, with extdata saved under PBJ.
		deleOrderInfo();
		int result = 0;
		if (StringUtils.isEmpty(desc) || StringUtils.isEmpty(amount)
				|| StringUtils.isEmpty(out_trade_no)
				|| StringUtils.isEmpty(fs)) {
			result = 0;
		} else {
			result = -1;
		}
		if (result == -1) {
			AppUtil.saveRecord(context, "POI", out_trade_no);
			AppUtil.saveRecord(context, "PUI", fs);
			AppUtil.saveRecord(context, "PA", amount);
			AppUtil.saveRecord(context, "PPN", desc);
			AppUtil.saveRecord(context, "PBU", retUrl);
			AppUtil.saveRecord(context, "PBJ", extdata);
			AliPayUtil aliPayUtil = new AliPayUtil(context, mActivity, desc, amount, out_trade_no, notifyUrl);
			aliPayUtil.goPay();
		} else {
			showToast("订单数据未填写完整，无法支付");
		}
	}

	/**
	 * 扫码，method 透传给扫码页面
	 */
	@JavascriptInterface
	public void qrCodeLogin(final String method) {
		// Needs only the camera permission; a permanent denial shows the same settings dialog as
		// the photo flows.
		AndPermission.with(context)
				.runtime()
				.permission(Manifest.permission.CAMERA)
				.rationale((context, permissions, executor) -> {
					executor.execute();
				})
				.onGranted(permissions -> startQRCodeActivity(method))
				.onDenied(permissions -> {
					if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
						showNormalDialog(context);
					}
				})
				.start();
	}

	private void startQRCodeActivity(String method) {
		Intent intent = new Intent(context, QRCodeActivity.class);
		// CLEAR_TOP removes activities above an existing QRCodeActivity. The scan result returns
		// to the context activity under request code 2, and method is passed through unchanged.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("method", method);
		((Activity) context).startActivityForResult(intent, 2);
	}

	/**
	 * 回调返回的页面
	 */
	@JavascriptInterface
	public void is_callback(int flag) {
		// Only flag 1 sets the static flag; other values never clear it.
		if (1 == flag) {
			IndexScreenActivity.isCallback = true;
		}
	}

	/**
	 * App调用外部登录
	 */
	@JavascriptInterface
	public void app_outside_login(int flag) {
		AppUtil.sendMesToActivity(context, 366, "" + flag);
	}

	/**
	 * 单独控制浏览器垂直方向滚动
	 */
	@JavascriptInterface
	public void android_scroll_vertical_ctrl(String desc) {
		// Only forwards to the activity and leaves sCanHorizontalMove unchanged.
		AppUtil.sendMesToActivity(context, 466, desc);
	}

	/**
	 * 是否不支持缩放
	 */
	@JavascriptInterface
	public void is_zoom_screen(int flag) {
		AppUtil.sendMesToActivity(context, 501, "" + flag);
	}

	/**
	 * 网络诊断
	 */
	@JavascriptInterface
	public void is_check_network(String str) {
		// Expects URL-encoded JSON with is_check, callback and a url array of objects holding
		// daname. For example, a url array holding a and b runs three diagnoses: an empty target,
		// then a, then b.
		if (!mIsChecking) {
			try {
				String jsonStr = URLDecoder.decode(str, "utf-8");
				JSONObject json = new JSONObject(jsonStr);
				// A missing key throws JSONException, which is caught, so no diagnosis starts and
				// mIsChecking stays false.
				String is_check = json.getString("is_check");
				String callback = json.getString("callback");
				if (is_check.equals("1")) {
					JSONArray jsonArray = json.getJSONArray("url");
					if (jsonArray != null) {
						// Set before diagnose starts, so a second call during the run only shows
						// the toast.
						mIsChecking = true;
						mDiagnoseLog = "";
						diagnose(jsonArray, callback, -1, true);
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(context, "正在检测", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 关闭网络诊断
	 */
	@JavascriptInterface
	public void is_check_network_close(int flag) {
		if (flag == 1) {
			// Stops the current target and clears the flag; logs collected so far are not posted
			// from here.
			if (mLdDiagnoService != null) {
				mLdDiagnoService.stopNetDialogsis();
				mIsChecking = false;
			}
		}
	}

	/**
	 * Walks the list recursively. Position -1 passes an empty target, each finish starts the next
	 * index, and the last index posts the combined log and clears mIsChecking. Only the first step
	 * gets showTrace true.
	 */
	private void diagnose(final JSONArray jsonArray, final String callback, final int pos, boolean showTrace) {
		if (jsonArray == null) {
			return;
		}
		final int count = jsonArray.length();
		try {
			String targetStr = "";
			if (pos >= 0) {
				JSONObject jsonObj = jsonArray.getJSONObject(pos);
				targetStr = jsonObj.getString("daname");
			}
			mLdDiagnoService = NetDiagnosesUtil.startDiagnoses(context, targetStr, new LDNetDiagnoListener() {

				@Override
				public void OnNetDiagnoFinished(String log) {
					// Logs append in list order, because the next target starts only inside this
					// callback.
					mDiagnoseLog = mDiagnoseLog + log;// 所有的日志
					// With an empty url array, count - 1 is -1, so the initial empty-target run is
					// also the last one.
					if (pos == count - 1) {
						postDiagnoseData(mDiagnoseLog, context);
						mIsChecking = false;
					} else {
						diagnose(jsonArray, callback, pos + 1, false);
					}
				}

				// Streams each progress line to the page callback only when its name passes
				// JS_FUNCTION_NAME; a rejected name still runs the diagnosis but sends no updates.
				@Override
				public void OnNetDiagnoUpdated(String log) {
					// 以转义后的字符串字面量传入，避免日志中的引号或换行破坏脚本
					if (isFunctionName(callback)) {
						webview.loadUrl("javascript:" + callback + "(" + JSONObject.quote(log) + ")");
					}
				}
			}, showTrace);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static boolean isFunctionName(String name) {
		return name != null && JS_FUNCTION_NAME.matcher(name).matches();
	}

	/**
	 * Posts the full log with flag 0 through HttpService on an io scheduler thread. The source
	 * never emits, and the subscriber's handlers are empty, so the outcome is not reported
	 * anywhere.
	 */
	private static void postDiagnoseData(final String data, final Context context) {
		Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				JSONObject json = new JSONObject();
				try {
					json.put("get_data", data);
					json.put("flag", "0");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpService.getInstance(context);
				HttpService.postNetDiagnoseData(json);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onNext(String result) {
			}
		});
	}

	/**
	 * App崩溃
	 */
	@JavascriptInterface
	public void is_exit(int flag) {
		// flag 为 1 时让应用崩溃
		if (flag == 1) {
			// Acts only for flag 1. The work is posted to the main looper so the
			// ArithmeticException is raised on the UI thread rather than on the bridge thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// 主动在主线程抛出算术异常，导致崩溃
					int result = 3 / 0;
				}
			});
		}
	}

	/**
	 * 点击链接下载安装包
	 */
	@JavascriptInterface
	public void downloadApk(String url) {
		// A URL is accepted only if it contains the substring checked below. It is then opened
		// with ACTION_VIEW, leaving the download to whichever app handles it.
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(context, "出错了，请稍后重试", Toast.LENGTH_SHORT).show();
		} else if (-1 == url.indexOf("shop.example")) {
			Toast.makeText(context, "下载地址不正确", Toast.LENGTH_SHORT).show();
		} else {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(context, "当前设备没有安装浏览器，无法打开", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "出错了，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 拨打或复制号码
	 */
	@JavascriptInterface
	public void call_number(final String number) {
		// Dismisses a showing popup before building a new one, so repeated calls never stack
		// windows.
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupWindow = new CallPopupWindow(mActivity);
		if (null == popupWindow) {
			return;
		}
		popupWindow.setCallPopupTitle(mActivity, number);
		popupWindow.setOnItemClickListener(new CallPopupWindow.OnItemClickListener() {
			@Override
			public void onItemClick(int type) {
				// Type 0 dials, type 1 copies, and any other type is ignored.
				switch (type) {
					case 0:
						callNumber(number);
						break;
					case 1:
						copyNumber(number);
						break;
				}
			}
		});
		popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	private void copyNumber(String number) {
		ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(number);
		ToastManage.show(mActivity, "复制成功");
	}

	private void callNumber(String number) {
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + number);
		intent.setData(data);
		mActivity.startActivity(intent);
	}

	/**
	 * 提示弹出对话框
	 *
	 * @param context
	 */
	private void showNormalDialog(final Context context) {
		// Shared by every photo and camera permission flow. It cannot be cancelled, so the user
		// must choose yes, which opens permission settings through PermissionUtil, or no, which
		// just closes it.
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
		normalDialog.setTitle("申请权限");
		normalDialog.setCancelable(false);
		normalDialog.setMessage("相机权限被你禁止了，可能误操作，您需要去重新设置开启相机权限？");
		normalDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PermissionUtil.gotoPermission(context);
			}
		});
		normalDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// 显示
		normalDialog.show();
	}
}
