/*
 * Holds the app's shared key names, intent action names and server endpoints as statics. Each
 * endpoint field is built from the private base URL at class load. setHost assigns a new base and
 * rebuilds every endpoint, so code should read the fields after any setHost call instead of
 * keeping copies. Several endpoints append the millisecond clock as their query string, and that
 * value is fixed when the field is built.
 */
package com.m997788.util;

import android.os.Environment;

import java.io.File;
import java.util.Date;

public class Constant {

    public static final String SOUND_KEY = "SOUND";
    public static final String PAY_TOTAL = "PT"; //总金额参数
    public static final String PAY_PROD_NAME = "PPN"; //商品名称参数
    public static final String PAY_USER_ID = "PUI"; //用户id参数
    public static final String PAY_MERCHANT_NAME = "PMN"; //商家名称参数
    public static final String PAY_ORDER_ID = "POI"; //订单id参数
    public static final String TIME_KEY = "SOUND_TIME";
    public static final String OSVERSION = "osVersion";
    public static final String MACHINEMODELNAME = "machineModelName";
    public static final String ISON = "isopen";
    public static final String CLOSE_WATER = "needWater";
    public static final String APPTAG = "mshopsite";
    public static final String IMAGEPATH = "shopsiteAssis/photo";
    public static final String DefaultFileName = "我的手机图片库";
    public static final String LOCALPATH = "shopsiteAssis/local";
    public static final String DIRECTORYCONFIG = "directoryConfig";
    public static final String OPERATION = "operation";
    public static final String PARAMS = "params";
    public static final String USERID = "userId";
    public static final String SZIMEI = "openUDID";
    public static final String FIRSTSTART = "firstStart";
    public static final String USERAGENT = "User-Agent1";
    public static final String REFRESHWEB = "refreshWeb";
    public static final String SINGLE_PID = "singlePid";
    public static final String SINGLE_TEMP_PHOTO = "stp";
    public static final String SINGLE_NAME = "singleName";
    public static final String SINGLE_DEGREE = "singleDegree";
    public static final String TEMP_URL = "tempUrl";
    public static final String SinglePhoto = "singlePhoto";
    public static final String URL_UPLOAD = "urlUpload";
    public static final String OPERAFLAG = "backOrForward";
    public static final String FLAG = "flag";
    public static final String pid = "PID";
    public static final String sid = "SID";
    public static final String Tpid = "TPID";
    public static final String fName = "fName";
    public static final String TYPE = "wapActionType";
    public static final String FROM = "wapFrom";
    public static final String NAME = "name";
    public static final String UA = "defaultUa";
    public static final String ALBUM_ORDER = "albumOrder";
    public static final String INDEX_TITLE_LEFT_TEXT = "itlt";
    public static final String INDEX_TITLE_LEFT_TEXT_DEFAULT = "itltD";
    public static final String INDEX_TITLE_LEFT_TEXT2 = "itlt2";
    public static final String INDEX_TITLE_RIGHT_TEXT = "itrt";
    public static final String INDEX_TITLE_LEFT_URL = "itlu";
    public static final String INDEX_TITLE_LEFT_URL_DEFAULT = "itluD";
    public static final String INDEX_TITLE_LEFT_URL2 = "itlu2";
    /**
     * DialogTips passes this key to AppUtil.getRecord and parses the returned string as its
     * tip-list JSON.
     */
    public static final String INDEX_TITLE_RIGHT_URL = "itru";
    public static final String INDEX_TITLE_RIGHT_NUM = "itrn";
    public static final String INDEX_HISTORY_URL = "historyUrl";
    /**
     * DialogUploadFile passes this key to AppUtil.getRecord and parses the returned string as its
     * menu-list JSON.
     */
    public static final String INDEX_MENU = "indexmenu";
    public static final String RECORD_KEY = "RECORD_PATH"; //录音路径参数
    public static final String RECORD_NAME_KEY = "RECORD_NAME"; //录音名称参数
    public static final String SHAKE_KEY = "SHAKE"; //摇一摇
    public static final String PAY_BACK_URL = "PBU";
    public static final String PAY_PRICE = "PP";
    public static final String PAY_AMD = "PA";
    public static final String PAY_LIST_URL_FLAG = "PLU";
    /**
     * Base for every endpoint below. It is private and non-final, so only setHost changes it, and
     * getURL exposes its current value.
     */
    private static String URL = "https://app.shopsite.example/";
    /**
     * Static initializers run in declaration order, so this reads URL as already assigned above. A
     * later change to URL does not reach these fields until setHost reassigns them.
     */
    public static String URL_PAY_SHOPER_RESULT = URL + "/mini/pay/99bill/99bill_insert_shoper_soft_m.php";
    public static String URL_PAY_USER_RESULT = URL + "/mini/pay/99bill/99bill_insert_user_soft_m.php";
    public static String URL_LOGIN = URL + "/api/login.php";
    /**
     * The query string is new Date().getTime(), the milliseconds at class load. Every use of this
     * field in one process sends the same value until setHost rebuilds it.
     */
    public static String PAY_LIST_SHOPER_URL = URL + "/mini/shopstation/manager/owner_account/huikuang_list.php?" + new Date().getTime();
    public static String PAY_LIST_USER_URL = URL + "/mini/user/account/huikuang_list.php?" + new Date().getTime();
    public static String URL_UPDATE = URL + "/api/devicereport.php?" + new Date().getTime();
    public static String URL_MENU = URL + "/api/menulist.php?" + new Date().getTime();
    public static String URL_TOP_MENU = URL + "/api/menu_top_list.php?" + new Date().getTime();
    public static String URL_ALBUMSCREEN = URL + "/api/albumscreen_list.php?" + new Date().getTime();
    /**
     * This endpoint and URL_PATH get no timestamp.
     */
    public static String URL_APP_INFO = URL + "/api/get_app_info.php";
    public static String URL_PATH = URL + "/m/api/pathlist.php";
    public static final String shopFileId = "shopFileId";
    public static final String shopKeeperId = "shopKeeperId";
    public static final String shopName = "shopName";
    public static final String COUNTRY = "country";
    public static final String CITY = "locality";
    public static final String PROVINCE = "administrativeArea";
    public static final String DISTRICT = "subLocality";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    /**
     * Key names for start-page and banner images per screen size, plus page and time keys; each
     * value equals its own constant name.
     */
    public static final String KEY_START_1080X1920 = "KEY_START_1080X1920";
    public static final String KEY_START_1152X1920 = "KEY_START_1152X1920";
    public static final String KEY_START_320X480 = "KEY_START_320X480";
    public static final String KEY_BANNER_1080X1920 = "KEY_BANNER_1080X1920";
    public static final String KEY_BANNER_1152X1920 = "KEY_BANNER_1152X1920";
    public static final String KEY_BANNER_320X480 = "KEY_BANNER_320X480";
    public static final String KEY_START_PAGE = "KEY_START_PAGE";
    public static final String KEY_BANNER_PAGE = "KEY_BANNER_PAGE";
    public static final String KEY_BANNER_TIME = "KEY_BANNER_TIME";


    /**
     * Evaluated once, when Constant is first loaded, from the external storage root, a separator
     * and CACHE_PATH_NAME. The forward reference works because CACHE_PATH_NAME is a compile-time
     * constant and is inlined, so this gives root/shopsite rather than root/null.
     */
    public static String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + Constant.CACHE_PATH_NAME;
    public static final String CACHE_PATH_NAME = "shopsite";

    public static final String ACTION_STOA = "android.intent.action.stoa";
    public static final String ACTION_ATOS = "android.intent.action.atos";
    public static final String ACTION_PRO = "android.intent.action.probar";
    /**
     * Returns the base as last assigned: either the initializer's value or the one set by setHost.
     */
    public static String getURL() {
        return URL;
    }

    /**
     * Assigns URL and then rebuilds all eleven derived endpoint fields in the same form as their
     * initializers. The timestamped ones take the clock at this call. Strings read from these
     * fields before the call keep the old base.
     */
    public static void setHost(boolean isDebug) {
        if (isDebug) {
            URL = "https://app.shopsite.example/";
        } else {
            URL = "https://app.shopsite.example/";
        }

        URL_PAY_SHOPER_RESULT = URL + "/mini/pay/99bill/99bill_insert_shoper_soft_m.php";
        URL_PAY_USER_RESULT = URL + "/mini/pay/99bill/99bill_insert_user_soft_m.php";
        URL_LOGIN = URL + "/api/login.php";
        PAY_LIST_SHOPER_URL = URL + "/mini/shopstation/manager/owner_account/huikuang_list.php?" + new Date().getTime();
        PAY_LIST_USER_URL = URL + "/mini/user/account/huikuang_list.php?" + new Date().getTime();
        URL_UPDATE = URL + "/api/devicereport.php?" + new Date().getTime();
        URL_MENU = URL + "/api/menulist.php?" + new Date().getTime();
        URL_TOP_MENU = URL + "/api/menu_top_list.php?" + new Date().getTime();
        URL_ALBUMSCREEN = URL + "/api/albumscreen_list.php?" + new Date().getTime();
        URL_APP_INFO = URL + "/api/get_app_info.php";
        URL_PATH = URL + "/m/api/pathlist.php";
    }


    /**
     * Shared mutable flag that starts true; nothing in this class reads or changes it.
     */
    public static boolean sCanHorizontalMove = true;

}
