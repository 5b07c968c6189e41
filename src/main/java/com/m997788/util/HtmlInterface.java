/*
 * Connects JavaScript in a WebView to native app features. Page scripts call the annotated
 * methods, and most of them store values with AppUtil.saveRecord and then notify the hosting
 * activity through AppUtil.sendMesToActivity with a numeric code, so that activity does the actual
 * work. Photo, location and scanner requests first ask for runtime permissions through
 * RxPermissions, and they act only in the granted branch. Results reach the page by loading
 * "javascript:" URLs into the stored WebView. Payment methods clear the saved order keys before
 * writing new ones. Network diagnosis walks a list of domains one at a time and shares a log and a
 * busy flag across calls.
 */
package com.m997788.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.m997788.dao.HUrlDaoImpl;
import com.m997788.dlg.SystemSetPop;
import com.m997788.po.HistoryUrl;
import com.m997788.screen.CustomCamera2;
import com.m997788.screen.IndexScreen;
import com.m997788.screen.LoginScreen;
import com.m997788.screen.MipcaActivityCapture;
import com.m997788.screen.TakePhotoScreen;
import com.m997788.screen.aliapi.AliPayUtil;
import com.m997788.screen.wxapi.WXPayUtil;
import com.m997788.tool.utils.DataUtil;
import com.m997788.tool.utils.StrUtils;
import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.netease.LDNetDiagnoService.LDNetDiagnoService;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * android暴露给javascript的接口类，这个类的成员方法可以被javascript调用
 */
public class HtmlInterface implements DialogChooseMenu.OnChoosePhotoListener {

	private static final String TAG = "HtmlInterface";
	/**
	 * Several methods cast this context to Activity, so the context passed in must itself be an
	 * Activity.
	 */
	private Context context;// 上下文
	private Activity mactivity;
	private DialogChooseMenu dcm;
	/**
	 * The image selector is started with this request code, 1, so the activity gets the chosen
	 * images under it.
	 */
	public static final int REQUEST_CODE_ALUBM = 1;
	public static boolean isShare = false;// 是否在分享状态
    private WebView webview;
	public HtmlInterface(Context context, Activity activity, WebView webview) {
		super();
		this.context = context;//上下文
		this.mactivity = activity;
		this.webview = webview;
		// The dialog gets this object as its listener, and refreshImage overrides that listener
		// method, so a choice made in the dialog arrives in refreshImage.
		this.dcm = new DialogChooseMenu(context, this);//初始化选择图片或相机的对话框
        mSystemSetPop = new SystemSetPop(context);
	}
	
	// 让网页从android本地下载并保存图片
	@android.webkit.JavascriptInterface
	public void app_pic_press(String imgUrl) {
		// Only the success callback is implemented here, and it shows a toast once the download
		// has been saved.
		FileDownloadUtil.DownLoadListener listener = new FileDownloadUtil.DownLoadListener() {
			@Override
			public void downLoadSuccess() {
				DataUtil.showShortToast(context, "图片保存成功");
			}
		};
		FileDownloadUtil instance = new FileDownloadUtil(listener);
		instance.downFileFromUrl(context, imgUrl);
	}

	/////////////////////////////// js打开软件对话框中的onclick接口 ////////////////////////

	/***
	 * 保存操作记录
	 *
	 * @param wapActionType
	 * 		 1：多选
	 * 		 2：单选
	 * @param params
	 * 		附加参数
	 * @param flag
	 * 		1：拍照
	 * 		2：初级拍照
	 * 		3：相册
	 * @param needWater
	 * 		1：需要水印
	 */
	@JavascriptInterface
	public void openMenu(int wapActionType, String params, int flag, int needWater) {
		// These records are saved before refreshImage because the screens it starts read them back
		// later, as selectImage does with "params" and "wapActionType". needWater is stored as the
		// text "true" only for 1, so 0 or 2 store "false".
		AppUtil.saveRecord(context, "wapActionType", wapActionType + "");
		AppUtil.saveRecord(context, "operation", "1");
		AppUtil.saveRecord(context, "params", params + "");
		AppUtil.saveRecord(context, "flag", flag + "");
		AppUtil.saveRecord(context, "needWater", (needWater == 1) + "");
		refreshImage(flag);
	}


    // 设置是否允许左右移动
	@JavascriptInterface
	public void android_scroll_horizontal_ctrl(String value) {
		// Any value other than "0", even an empty string, enables horizontal moves. A null value
		// throws from equals.
		if (value.equals("0")) {
			Constant.sCanHorizontalMove = false;
		} else {
			Constant.sCanHorizontalMove = true;
		}
	}

    // 设置是否允许左右移动，并通知页面滚动控制
    @JavascriptInterface
    public void android_scroll_all_ctrl(String value) {
        if (value.equals("0")) {
            Constant.sCanHorizontalMove = false;
        } else {
            Constant.sCanHorizontalMove = true;
        }

        // android_scroll_vertical_ctrl sends the same code 466, so the activity gets the same
        // message from both methods. This method differs only in that it also sets the horizontal
        // flag first.
        AppUtil.sendMesToActivity(context, 466, value);
    }

	// 弹出选择菜单
	@JavascriptInterface
	public void show_menu() {
		dcm.show();
	}

	//跳转到登陆界面
	@JavascriptInterface
	public void login() {
		Intent i = new Intent(context, LoginScreen.class);
		i.putExtra("key", "changeUser");
		context.startActivity(i);
		// getParent returns null unless the activity is embedded as a child, so this line needs
		// mactivity to be hosted that way.
		mactivity.getParent().finish();
	}

	// 弹出Toast
	@JavascriptInterface
	public void showToast(final String msg) {
		DataUtil.showShortToast(context, msg);
	}

	// 获取请求源代码
	@JavascriptInterface
	public void showSource(String source) {
		String urlTemp = AppUtil.getRecord(context, "tempUrl");
		// The page source is stored only when a URL was recorded earlier under "tempUrl". An empty
		// record skips the insert.
		if (urlTemp.length() > 0) {
			new HUrlDaoImpl(context).insert(new HistoryUrl(urlTemp, source));
		}
	}

	//选择图片
	@JavascriptInterface
	private void selectImage() {
		try {
			// This asks for camera and storage-read permissions. When they are granted it opens
			// the multi-image selector with its own camera entry turned off.
			RxPermissions rxPermissions = new RxPermissions(mactivity);
			rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
					.subscribe(new Subscriber<Boolean>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {

						}

						@Override
						public void onNext(Boolean aBoolean) {
							if (aBoolean) {
								// 选择图片
								Intent intent = new Intent(context,MultiImageSelectorActivity.class);
								// 是否显示调用相机拍照
								intent.putExtra("show_camera", false);
								// 最大可选择图片数量
								String params = AppUtil.getRecord(context, "params");
								Map<String, String> map = new HashMap<String, String>();
								if (params.length() > 0) {
									map = AppUtil.combineHttpParams(params);
									String nownum = map.get("num");
									String maxnum = map.get("max_num");
									if (nownum != null && maxnum != null) {
										// If params give num 3 and max_num 9, the selector allows
										// 9 - 3 = 6 more images. When either key is missing, or
										// params is empty, the limit falls back to 10.
										intent.putExtra("max_select_count",Integer.valueOf(maxnum) - Integer.valueOf(nownum));
									} else {
										intent.putExtra("max_select_count", 10);
									}
								} else {
									intent.putExtra("max_select_count", 10);
								}

								// 选择模式
								if (AppUtil.getRecord(context, "wapActionType").equals("1")) {
									intent.putExtra("select_count_mode", 1);
								} else if (AppUtil.getRecord(context, "wapActionType").equals("2")) {
									intent.putExtra("select_count_mode", 0);
								}
								((Activity) context).startActivityForResult(intent, REQUEST_CODE_ALUBM);
							} else {
								Toast.makeText(context, "您没有授权拍照和SD卡权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
							}
						}
					});
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	//申请权限后按flag打开相机或相册
	@Override
	public void refreshImage(int flag) {
		// The dialog and openMenu both arrive here. Flag 3 goes through selectImage, which asks
		// for permissions again. Flag 1 opens CustomCamera2 and flag 2 opens TakePhotoScreen. Any
		// other flag does nothing, even when permission is granted.
		RxPermissions rxPermissions = new RxPermissions((Activity) context);
		rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(new Observer<Boolean>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(Boolean aBoolean) {
						// RxPermissions emits a single true only when every requested permission
						// is granted.
						if (aBoolean) {
							if (flag == 3) {
								// Setting "refreshWeb" to "1" marks that the page expects the
								// result of this photo operation.
								AppUtil.saveRecord(context, "refreshWeb", "1");//记录这个web页将要回调操作结果
								selectImage();
							} else if (flag == 1) {
								AppUtil.saveRecord(context, "refreshWeb", "1");
								Intent intent = new Intent(context, CustomCamera2.class);
								context.startActivity(intent);
							} else if (flag == 2) {
								AppUtil.saveRecord(context, "refreshWeb", "1");
								Intent intent = new Intent(context, TakePhotoScreen.class);
								context.startActivity(intent);
							}

						} else {
							Toast.makeText(context, "授权拒绝，请允许授权后操作！", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/*
	 * js调用设置左侧提示信息
	 */
	@JavascriptInterface
	public void showLeftTip(String tip, String url) {
		// Both values are saved before code 55 is sent, so the activity reads the new tip and URL.
		// showLeftTipMaster and showRightTip follow the same order with their own keys and codes,
		// 57 and 56.
		AppUtil.saveRecord(context, "itlt", tip);
		AppUtil.saveRecord(context, "itlu", url);
		AppUtil.sendMesToActivity(context, 55, "");
	}

	// js调用设置左侧提示信息（master）
	@JavascriptInterface
	public void showLeftTipMaster(String tip, String url) {
		AppUtil.saveRecord(context, "itlt2", tip);
		AppUtil.saveRecord(context, "itlu2", url);
		AppUtil.sendMesToActivity(context, 57, "");
	}

	// 获取经纬度等信息
	@JavascriptInterface
	public void app_sys_info(int flag) {

		RxPermissions rxPermissions = new RxPermissions((Activity) context);
		// Phone-state permission is requested before locating because the reply includes the
		// device id from getImei.
		rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
				.subscribe(new Observer<Boolean>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(Boolean aBoolean) {
						if (aBoolean) {
							//调用定位功能
							startLocation();
						} else {
							Toast.makeText(context, "授权拒绝，请授权后再进行操作", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	//获取信息并且返回给页面
	private void startLocation() {
		GaodeLocationManager.startLocation(context, new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				// Each value is joined to an empty string, so a null city or district reaches the
				// page as the text "null".
				if (aMapLocation != null) {
					String deviceId = getImei();
					JSONObject json = new JSONObject();
					try {
						json.put("locality", "" + aMapLocation.getCity());
						json.put("longitude", "" + aMapLocation.getLongitude());
						json.put("country", "" + aMapLocation.getCountry());
						json.put("administrativeArea", "" + aMapLocation.getProvince());
						json.put("subLocality", "" + aMapLocation.getDistrict());
						json.put("openUDID", deviceId);
						json.put("latitude", "" + aMapLocation.getLatitude());
						json.put("osVersion", "android " + android.os.Build.VERSION.RELEASE);
						json.put("name", aMapLocation.getStreet() + aMapLocation.getStreetNum());
						json.put("machineModelName", Build.BRAND + " " + Build.MODEL);
						json.put("astoken", AppUtil.getToken(context));

						final JSONObject params = json;
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// JSONObject.quote turns the JSON text into a quoted JavaScript
								// string literal. For example, {"a":"b"} becomes "{\"a\":\"b\"}",
								// so app_sys_info_callback receives a string that the page must
								// parse.
								webview.loadUrl("javascript:"+"app_sys_info_callback(" + JSONObject.quote(params.toString()) + ")");
							}
						});

					} catch (JSONException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	//获取设备唯一识别码
	private String getImei() {
		return AppUtil.obtainUniqueID();
	}

	//控制底部导航栏
    @JavascriptInterface
	public void hidden_app_nav(int flag) {
        // The flag is set before the "com.control.bottombar" broadcast goes out, so anything that
        // reads IndexScreen.isWebControl after the broadcast sees true.
        IndexScreen.isWebControl = true;
		Intent intent = new Intent("com.control.bottombar");
		intent.putExtra("flag", flag);
		mactivity.sendBroadcast(intent);
	}

	//顶部tip右侧按钮设置
    @JavascriptInterface
	public void showRightTip(String tip,String url, String className){
	    Log.d("DevTag","tip");
		AppUtil.saveRecord(context, "itrt", tip);
		AppUtil.saveRecord(context, "itru", url);
		AppUtil.saveRecord(context, "itrn", className);

        AppUtil.sendMesToActivity(context, 56, "");
	}

	/* 设置商家Id
	* */
	@JavascriptInterface
	public void setShopKeeperId(String id) {
		// The shop id, shop file id and fName setters only store their value. No message is sent
		// to the activity.
		AppUtil.saveRecord(context, "shopKeeperId", id);
	}

	/* 设置店铺文件Id
	* */
	@JavascriptInterface
	public void setShopFileId(String fId) {
		AppUtil.saveRecord(context, "shopFileId", fId);
	}

	/* 设置fName
	* */
	@JavascriptInterface
	public void setfName(String fName) {
		AppUtil.saveRecord(context, "fName", fName);
	}

	//添加至SharedPreference
	@JavascriptInterface
	public void saveToken(String token){
		// The token is written straight to the default SharedPreferences under "token" rather than
		// through AppUtil.saveRecord. commit writes synchronously before returning.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("token", token);
		ed.commit();
	}


    private SystemSetPop mSystemSetPop;

    @JavascriptInterface
    public void systemSetting(int flag) {
        mSystemSetPop.show(webview);
    }

    @JavascriptInterface
    public void payMoney(String myeName, String prdtName, String money, String prjId, String mobile,
                         String udid, String ver) {
        // All order keys, including PBU, are cleared first so that no values from a previous order
        // remain if this one fails validation.
        deleOrderInfo();//清空所有订单信息
        int flag = checkInputInfo(myeName, prdtName, money, prjId, mobile, udid, ver);
        // checkInputInfo returns -1 only when all seven fields are non-empty. An empty mobile, for
        // example, returns 0 and leads to the toast instead of a payment.
        if (flag == -1) {
            AppUtil.saveRecord(context, "POI", ver);// 订购号
            AppUtil.saveRecord(context, "PA", mobile);
            AppUtil.saveRecord(context, "PMN", myeName);//商家名称
            AppUtil.saveRecord(context, "PPN", prdtName);//商品名称
            AppUtil.saveRecord(context, "PUI", udid);//用户ID
            AppUtil.saveRecord(context, "PP", money);//商品价格
            AppUtil.saveRecord(context, "PT", prjId);

            // Code 8888 is sent only after every order key is saved, because the activity starts
            // the payment from those stored values.
            AppUtil.sendMesToActivity(context, 8888, "");//通知界面发起支付
        } else {
            showToast("订单数据未填写完整，无法支付");
        }
    }

    //清除订单信息
    @JavascriptInterface
    private void deleOrderInfo() {
        // PBU is written only by the two payment methods below, but it is cleared here for every
        // payment path.
        AppUtil.deleRecord(context, "POI");// 订购号
        AppUtil.deleRecord(context, "PA");
        AppUtil.deleRecord(context, "PMN");//商家名称
        AppUtil.deleRecord(context, "PPN");//商品名称
        AppUtil.deleRecord(context, "PUI");//用户ID
        AppUtil.deleRecord(context, "PP");// 商品价格
        AppUtil.deleRecord(context, "PT");
        AppUtil.deleRecord(context, "PBU");
    }

    //判断支付信息是否填写完整
    @JavascriptInterface
    private int checkInputInfo(String myeName, String prdtName, String money, String prjId, String mobile, String udid, String ver) {
        if (TextUtils.isEmpty(ver) || TextUtils.isEmpty(myeName) || TextUtils.isEmpty(prdtName)
                || TextUtils.isEmpty(udid) || TextUtils.isEmpty(mobile)
                || TextUtils.isEmpty(money) || TextUtils.isEmpty(prjId)) {
            return 0;

        } else {
            return -1;
        }
    }

    @JavascriptInterface
    public void hiddenTop() {
        // Codes 201 and 202 ask the activity to hide the top and bottom bars.
        AppUtil.sendMesToActivity(context, 201, "");
    }

    @JavascriptInterface
    public void hiddenBottom() {
        AppUtil.sendMesToActivity(context, 202, "");
    }

	@JavascriptInterface
	public String getToken() {
        return "";
	}
    /**
     *  share
     * @param title 标题
     * @param content 内容
     * @param url 分享地址
     * @param image 图片地址
     * @param splice 用来拼接的参数，如返回什么样的信息
     */
    @JavascriptInterface
    public void share(String title, String content, String url, String image, String splice) {
        //检查参数是否为空，如果为空则返回
        if (StrUtils.isEmpty(title) || StrUtils.isEmpty(content) || StrUtils.isEmpty(url) || StrUtils.isEmpty(image)) {
            return;
        }
        String text = title + ";" + content + ";" + url + ";" + image + ";" + splice;
        AppUtil.sendMesToActivity(context, 203, text);
    }

    //保存用户id
    @JavascriptInterface
	public void saveUserId(String uid) {
		// The id is saved before code 205 so the activity can read it when the message arrives.
		AppUtil.saveRecord(context, "userId", uid);
        AppUtil.sendMesToActivity(context, 205, "");
	}

    //微信支付
    @JavascriptInterface
    public void payWxMoney(String prdtName, String prdtPrice, String orderID, String outUser, String backUrl, String notifyUrl) {
        deleOrderInfo();//清空所有订单信息
        // The order is valid only when name, price, order id and user are all non-empty. backUrl
        // and notifyUrl are not checked.
        int flag = (StrUtils.isEmpty(prdtName) || StrUtils.isEmpty(prdtPrice) || StrUtils.isEmpty(orderID) || StrUtils.isEmpty(outUser)) ? 0 : -1;
        if (flag == -1) {
            AppUtil.saveRecord(context, "POI", orderID);// 订购号
            AppUtil.saveRecord(context, "PUI", outUser);
            AppUtil.saveRecord(context, "PA", prdtPrice);
            AppUtil.saveRecord(context, "PPN", prdtName);
            AppUtil.saveRecord(context, "PBU", backUrl);

            // The order values and notifyUrl are handed to WXPayUtil, and goPay starts that
            // payment.
            WXPayUtil instance = new WXPayUtil(context, prdtName, prdtPrice, orderID, notifyUrl);
            instance.goPay();
        } else {
            showToast("订单数据未填写完整，无法支付");
        }
    }

    //支付宝支付
    @JavascriptInterface
    public void payZfbMoney(String prdtName, String price, String orderID,String outUser, String backUrl, String notifyUrl) {
        deleOrderInfo();//删除本地订单信息
        int flag = (StrUtils.isEmpty(prdtName) || StrUtils.isEmpty(price) || StrUtils.isEmpty(orderID) || StrUtils.isEmpty(outUser)) ? 0 : -1;
        if (flag == -1) {

            AppUtil.saveRecord(context, "POI", orderID);// 订购号
            AppUtil.saveRecord(context, "PUI", outUser);
            AppUtil.saveRecord(context, "PA", price);
            AppUtil.saveRecord(context, "PPN", prdtName);
            AppUtil.saveRecord(context, "PBU", backUrl);

            // The Alipay path works like the one above, but AliPayUtil also gets the activity.
            AliPayUtil instance = new AliPayUtil(context,mactivity, prdtName, price, orderID, notifyUrl);
            instance.goPay();
        } else {
            showToast("订单数据未填写完整，无法支付");
        }
    }

//打开扫一扫
    @JavascriptInterface
    public void qrCodeLogin(final String getCode) {
        // Only camera permission is needed. getCode goes to the scanner as the "method" extra, and
        // the scanner's result comes back under request code 2.
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent(context, MipcaActivityCapture.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("method", getCode);
                            ((Activity) context).startActivityForResult(intent, 2);
                        } else {
                            Toast.makeText(context, "授权拒绝，请授权后再进行操作", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    @JavascriptInterface
    public void is_callback(int callback) {
        // Only 1 sets the flag. Other values never reset it to false.
        if (1 == callback) {
            IndexScreen.isCallback = true;
        }
    }

    @JavascriptInterface
    public void app_outside_login(int loginVar) {
        // The login value is passed as text with code 366, and is_zoom_screen does the same with
        // code 501.
        AppUtil.sendMesToActivity(context, 366, "" + loginVar);
    }

    /**
     * 是否可以上下移动
     * @param value 控制值
     */
    @JavascriptInterface
    public void android_scroll_vertical_ctrl(String value) {
        AppUtil.sendMesToActivity(context, 466, value);
    }

    @JavascriptInterface
    public void is_zoom_screen(int value) {
        AppUtil.sendMesToActivity(context, 501, "" + value);
    }

    /**
     * This holds the diagnosis service that is running now, so is_check_network_close can stop it.
     */
    private LDNetDiagnoService mLdDiagnoService;
    /**
     * This log collects the finished output of every domain in one check. It is reset only when a
     * new check starts.
     */
    private String mDiagnoseLog = "";
    /**
     * While this is true, new check requests only show a toast, so that two diagnoses never share
     * the log.
     */
    private boolean mIsChecking = false;

    @JavascriptInterface
    public void is_check_network(final String url) {
        if (mIsChecking == false) {
            try {
                // The argument is URL-encoded JSON with "is_check", "callback" and a "url" array.
                // A missing key throws JSONException, which is caught, and mIsChecking stays
                // false.
                String temp = URLDecoder.decode(url, "utf-8");
                Log.d("DevTagResult", temp);
                JSONObject jsonObject = new JSONObject(temp);
                String check = jsonObject.getString("is_check");
                String back = jsonObject.getString("callback");
                if (check.equals("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("url");
                    if (jsonArray != null) {
                        // The busy flag and the empty log are set before the first run, so later
                        // finish callbacks add to a clean log.
                        mIsChecking = true;
                        mDiagnoseLog = "";
                        diagnose(jsonArray, back, -1, true);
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

    @JavascriptInterface
    public void is_check_network_close(int close) {
        if (1 == close) {
            // Stopping clears the busy flag so that a new check can begin. Partial log text stays
            // until the next start resets it.
            if (null != mLdDiagnoService) {
                mLdDiagnoService.stopNetDialogsis();
                mIsChecking = false;
            }
        }
    }


    /**
     * The first call uses pos -1, which runs with an empty domain and isFull true. Each finish
     * callback then moves to pos + 1 with isFull false. With two entries the runs are -1, 0 and 1,
     * and the upload happens after 1. With an empty array, count is 0, so pos -1 equals count - 1
     * and the upload follows the first run.
     */
    private void diagnose(final JSONArray jsonArray, final String back, int pos, final boolean isFull) {
        if (null != jsonArray) {
            final int count = jsonArray.length();
            final int pos2 = pos;

            try {
                String domain;
                if (pos2 >= 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(pos2);
                    domain = jsonObject.getString("daname");
                } else {
                    domain = "";
                }
                mLdDiagnoService = NetDiagnosesUtil.startDiagnoses(context, domain, new LDNetDiagnoListener() {
                    @Override
                    public void OnNetDiagnoFinished(String log) {
                        // The log is added to before the position is checked, so the uploaded text
                        // includes the last domain's output.
                        mDiagnoseLog += log;
                        if (pos2 == (count - 1)) {
                            //检测结束，上传数据
                            postDiagnoseData(mDiagnoseLog, context);
                            mIsChecking = false;
                        } else {
                            //继续检测
                            diagnose(jsonArray, back, pos2 + 1, false);
                        }
                    }

                    @Override
                    public void OnNetDiagnoUpdated(String log) {
                        // Progress updates go to the page function named by "callback", quoted as
                        // a JavaScript string literal.
                        webview.loadUrl("javascript:" + back + "(" + JSONObject.quote(log) + ")");
                    }
                }, isFull);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //上传信息
    private static void postDiagnoseData(final String sContent, final Context context) {
        // The post runs on the io scheduler. The callback never emits a value or completes, so the
        // subscriber's empty handlers never run, and the upload's outcome is not reported.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                JSONObject bodys = new JSONObject();
                try {
                    bodys.put("get_data", sContent);
                    bodys.put("flag", "0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpService.getInstance(context);
                HttpService.postNetDiagnoseData(bodys);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
    }

    // 在主线程抛出异常以退出应用
    @JavascriptInterface
    public void is_exit(int exit) {
        if (1 == exit) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    int a = 3 / 0;
                }
            });
        }
    }
    /**
     * app下载，用浏览器打开下载地址
     */
    @JavascriptInterface
    public void downloadApk(String url) {
        // A null or empty url only shows a toast and returns.
        if (TextUtils.isEmpty(url)){
            Toast.makeText(context, "出错了，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The url must contain "shop.example" somewhere in it, or it is rejected with a toast.
        if (-1 == url.indexOf("shop.example")) {
            Toast.makeText(context, "下载地址不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // ACTION_VIEW hands the url to whatever app handles it, normally a browser. When no
            // app can handle it, ActivityNotFoundException is caught and the user is told.
            Intent down = new Intent(Intent.ACTION_VIEW);
            down.setData(Uri.parse(url));
            context.startActivity(down);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "当前设备没有安装浏览器，无法打开", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "出错了，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
