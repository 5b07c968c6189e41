/*
 * Collects the shared string keys for intents, stored settings, upload and payment parameters,
 * plus the server endpoint URLs. Each endpoint is the base URL, read once from the site.url system
 * property, joined with a relative path, and several also get a millisecond timestamp as their
 * query string. All values are computed when the class is first initialized, in declaration order.
 * Any code can reassign the non-final fields among them at run time.
 */
package com.m997788.config;

import android.os.Environment;

import java.io.File;
import java.util.Date;

/**
 * 常量类
 */
public class Constant {
	public static final String UPLOAD_IMAGE = "UPLOAD_IMAGE";
	/** 跳转 */
	public static final String ACTION_STOA = "android.intent.action.997788";
	/** 清单里声明的签名权限：Android 13 以下，界面里的广播接收者只收持有它的发送方（本应用）的广播 */
	public static final String RECEIVER_PERMISSION = "com.m997788.screen.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
	public static final String ACTION_ATOS = "android.intent.action.atos";
	public static final String ACTION_PRO = "android.intent.action.probar";// 显示进度条
	public static final String IMAGE_LIST = "IMAGE_LIST";
	public static final String IMAGE_POSITION = "IMAGE_POSITION";
	/** 刷新网页广播 */
	public static final String REFRESHWEB = "refreshWeb";

	/**
	 * Keys for the record, shake and sound settings. Field names and stored strings differ, e.g.
	 * TIME_KEY holds "SOUND_TIME" and RECORD_KEY holds "RECORD_PATH", so search by the string
	 * value when tracing stored data.
	 */
	public static final String RECORD_NAME_KEY = "RECORD_NAME";
	public static final String SHAKE_KEY = "SHAKE";
	public static final String SOUND_KEY = "SOUND";
	public static final String TIME_KEY = "SOUND_TIME";
	public static final String RECORD_KEY = "RECORD_PATH";

	/** 应用标识 */
	public static final String APPTAG = "m997788";
	/** 本地文件（SD卡路径） */
	public static final String LOCALPATH = "997788Assis/local";
	/** 图片（SD卡路径） */
	public static final String IMAGEPATH = "997788Assis/photo";
	/** 缓存目录 */
	public static final String CACHE_PATH_NAME = "997788";
	/**
	 * Evaluated once at class load as the external storage root plus File.separator plus
	 * CACHE_PATH_NAME, e.g. a root of /sdcard gives /sdcard/997788. It is not final, so an
	 * assignment anywhere changes it for every later reader.
	 */
	public static String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + CACHE_PATH_NAME;

	/** 默认文件名 */
	public static final String DefaultFileName = "我的手机图片库";
	/** 首页--菜单 */
	public static final String INDEX_MENU = "indexmenu";
	/** 对应下标i的名字 */
	public static final String NAME = "name";
	/** 顶部浏览历史URL */
	public static final String INDEX_HISTORY_URL = "historyUrl";
	/** 底部标题的左边URL */
	public static final String INDEX_TITLE_LEFT_URL = "itlu";
	/** 底部标题的左边URL */
	public static final String INDEX_TITLE_LEFT_URL2 = "itlu2";
	/** 底部标题的左边文字 */
	public static final String INDEX_TITLE_LEFT_TEXT = "itlt";
	/** 底部标题的左边文字 */
	public static final String INDEX_TITLE_LEFT_TEXT2 = "itlt2";
	/** 底部标题的右边URL */
	public static final String INDEX_TITLE_RIGHT_URL = "itru";
	/** 底部标题的右边文字 */
	public static final String INDEX_TITLE_RIGHT_TEXT = "itrt";
	/** 底部标题的右边 */
	public static final String INDEX_TITLE_RIGHT_NUM = "itrn";

	/**缓存 左边的默认值*/
	public static final String INDEX_TITLE_LEFT_URL_DEFAULT = "itluD";
	/**
	 * The trailing D separates the cached default-value keys itluD and itltD from the
	 * current-value keys itlu and itlt declared above.
	 */
	public static final String INDEX_TITLE_LEFT_TEXT_DEFAULT = "itltD";

	/** 上传纬度 */
	public static final String LATITUDE = "latitude";
	/** 上传经度 */
	public static final String LONGITUDE = "longitude";
	/** 上传的图片 */
	public static final String URL_UPLOAD = "urlUpload";
	/** 上传是左进右出*/
	public static final String OPERATION = "operation";
	/** 后退前进*/
	public static final String OPERAFLAG = "backOrForward";
	/** 添加水印需要的参数 */
	public static final String PARAMS = "params";
	/** 水印的标致 */
	public static final String FLAG = "flag";
	/** 图层是否可以缩放 */
	public static final String CANZOOM = "canZoom";

	/** 国家名 */
	public static final String COUNTRY = "country";
	/** 省 */
	public static final String PROVINCE = "administrativeArea";
	/** 城市 */
	public static final String CITY = "locality";
	/** 区 */
	public static final String DISTRICT = "subLocality";

	public static final String Tpid = "TPID";
	// 临时使用的url
	public static final String TEMP_URL = "tempUrl";
	/**
	 * Token and device-identifier keys. SZIMEI is stored under the string openUDID, not a string
	 * derived from the field name.
	 */
	public static final String TOKEN = "token";
	public static final String SZIMEI = "openUDID";
	public static final String UNIQUEID = "uniqueID";
	public static final String ISON = "isopen";

	/**
	 * The key string ends in 1, so it differs both from the standard User-Agent header name and
	 * from the UA key below.
	 */
	public static final String USERAGENT = "User-Agent1";
	public static final String UA = "defaultUa";
	public static final String SinglePhoto = "singlePhoto";
	public static final String SINGLE_NAME = "singleName";
	public static final String SINGLE_DEGREE = "singleDegree";
	public static final String SINGLE_PID = "singlePid";
	/**
	 * Read once during class initialization, so setting site.url later changes neither this field
	 * nor the endpoints built from it. The value must end with a slash, because every path is
	 * appended without one.
	 */
	private static String URL = System.getProperty("site.url", "https://app.photo-service.example/");

	/**
	 * Returns the base URL as it was fixed at class initialization.
	 */
	public static String getURL() {
		return URL;
	}

	/**
	 * Static fields initialize in textual order, so every endpoint built from URL must stay below
	 * its declaration. If moved above it, they would read null and become strings such as
	 * nullapi/login.php.
	 */
	public static String URL_LOGIN = URL + "api/login.php";

	/**
	 * Short keys for the payment fields. Each string is distinct, so they can share one Intent or
	 * store without clashing.
	 */
	public static final String PAY_AMD = "PA";
	public static final String PAY_TOTAL = "PT";
	public static final String PAY_ORDER_ID = "POI";
	public static final String PAY_USER_ID = "PUI";
	public static final String PAY_PROD_NAME = "PPN";
	public static final String PAY_MERCHANT_NAME = "PMN";
	public static final String PAY_PRICE = "PP";
	public static final String PAY_BACK_URL = "PBU";
	public static final String PAY_BACK_JS = "PBJ";
	public static final String PAY_LIST_URL_FLAG = "PLU";
	/**
	 * These payment result endpoints carry no timestamp suffix, unlike the list URLs below.
	 */
	public static String URL_PAY_SHOPER_RESULT = URL + "mini/pay/99bill/99bill_insert_shoper_soft_m.php";
	public static String URL_PAY_USER_RESULT = URL + "mini/pay/99bill/99bill_insert_user_soft_m.php";
	/**
	 * The suffix is the millisecond value of new Date(), taken once at class load and appended as
	 * a bare query string with no parameter name. It stays the same for the life of the process
	 * rather than changing per request.
	 */
	public static String PAY_LIST_SHOPER_URL = URL + "mini/shopstation/manager/owner_account/huikuang_list.php?"
			+ new Date().getTime();
	public static String PAY_LIST_USER_URL = URL + "mini/user/account/huikuang_list.php?" + new Date().getTime();

	public static final String PRIVACY_POLICY_PAGE = "PRIVACY_POLICY_PAGE";
	/**
	 * Start-image and banner settings each use one page key plus one key per listed screen
	 * resolution.
	 */
	public static final String KEY_START_PAGE = "KEY_START_PAGE";// 启动图
	public static final String KEY_START_320X480 = "KEY_START_320X480";// 启动图
	public static final String KEY_START_1080X1920 = "KEY_START_1080X1920";// 启动图
	public static final String KEY_START_1152X1920 = "KEY_START_1152X1920";// 启动图
	public static final String KEY_BANNER_PAGE = "KEY_BANNER_PAGE";// 更新信息
	public static final String KEY_BANNER_320X480 = "KEY_BANNER_320X480";// 更新信息
	public static final String KEY_BANNER_1080X1920 = "KEY_BANNER_1080X1920";// 更新信息
	public static final String KEY_BANNER_1152X1920 = "KEY_BANNER_1152X1920";// 更新信息
	public static final String KEY_BANNER_TIME = "KEY_BANNER_TIME";// banner展示的时间

	/** 设备信息上报 */
	public static String URL_UPDATE = URL + "api/devicereport.php?" + new Date().getTime();

	/**
	 * Uses the same one-time timestamp suffix as URL_UPDATE. Each field calls new Date()
	 * separately, so the suffixes of different fields can differ by a few milliseconds.
	 */
	public static String URL_MENU = URL + "api/menulist.php?" + new Date().getTime();
	/** 顶部菜单 */
	public static String URL_TOP_MENU = URL + "api/menu_top_list.php?" + new Date().getTime();
	/**
	 * 上传类型
	 */
	public static String URL_ALBUMSCREEN = URL + "api/albumscreen_list.php?" + new Date().getTime();
	/***
	 * 获取软件配置信息
	 */
	public static String URL_APP_INFO = URL + "api/get_app_info.php";
	/***
	 * 设置消息铃声与时间
	 */
	public static String SET_BELL_TIME = URL + "api/set_bell_time.php";
	/***
	 * 获取是否为强制的https
	 */
	public static String SET_HTTPS = URL + "api/set_https.php";
	/**
	 * These endpoints carry no timestamp suffix.
	 */
	public static String IS_CHECK_NETWORK = URL + "api/is_check_network.php";
	public static String CHECK_NETWORK_DATA = URL + "api/check_network_data.php";
	public static String SET_START_PAGE = URL + "api/set_start_page.php";
	public static String URL_PATH = URL + "m/api/pathlist.php";

	/** 是否第一次使用 */
	public static final String IS_FIRST_USE = "isFirstUse";
	/** 上传类型单个图片的id */
	public static final String SINGLE_TEMP_PHOTO = "stp";
	public static final String FROM = "wapFrom";
	public static final String TYPE = "wapActionType";
	public static final String CLOSE_WATER = "needWater";

	/* 第一次启动 */
	public static final String FIRSTSTART = "firstStart";

	public static final String TEMP_IMAGE_DATA = "TEMP_IMAGE_DATA";
	/**
	 * Holds the same string, TEMP_IMAGE_DATA, as the field above, so both names address the same
	 * entry in any keyed store.
	 */
	public static final String TEMP_HANDLE = "TEMP_IMAGE_DATA";

	/* 相册的排序 */
	public static final String ALBUM_ORDER = "albumOrder";

	/* 相册拍照的存放路径 */
	public static final String PHOTOCACHE_TEMP = "photo_temp";

	/* 系统的版本号 */
	public static final String OSVERSION = "osVersion";

	/* 店主id set get获取 */
	public static final String shopKeeperId = "shopKeeperId";

	/* 店铺id set get获取 */
	public static final String shopFileId = "shopFileId";

	/* 店铺名称 set get获取 */
	public static final String shopName = "shopName";

	/* 请求图库中用到的Get/Post参数 */
	public static final String sid = "SID";
	public static final String pid = "PID";
	public static final String fName = "fName";

	/* 软件路径信息数据库 */
	public static final String DIRECTORYCONFIG = "directoryConfig";

	/* 软件路径的userID */
	public static final String USERID = "userId";

	/* 机型名称 */
	public static final String MACHINEMODELNAME = "machineModelName";
	/** 能否左右滑动 */
	public static boolean sCanHorizontalMove = true;

}
