/*
 * Splash activity: it shows a start image, refreshes the start and banner image links from the
 * server, and then opens LoginScreen. onCreate reads the screen size and handles storage
 * permission, then calls doInit, which shows a reload view when there is no network and otherwise
 * runs checkAndSetHttps. checkAndSetHttps shows either a bundled default image or a cached start
 * image. It then calls getStartPage, which fetches the image links on an IO thread, stores them in
 * default SharedPreferences and either downloads missing files for a later launch or displays
 * cached ones. One main-thread Handler carries a silent fallback countdown (what 1), a delayed
 * banner display (what 2) and a visible banner countdown (what 3), and goNextPage cancels all
 * three before leaving.
 */
package com.m997788.screen;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.erp.service.util.JSONHelper;
import com.imagemanager.util.CacheService;
import com.m997788.dto.StartPicEntity;
import com.m997788.dto.StartPicResult;
import com.m997788.tool.utils.DataUtil;
import com.m997788.tool.utils.LogUtil;
import com.m997788.util.AppUtil;
import com.m997788.util.Constant;
import com.m997788.util.DownFileUtil;
import com.m997788.util.HttpService;
import com.m997788.util.ProgressLoadingHelper;
import com.m997788.base.UmengBaseActivity;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.stat.StatService;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings("deprecation")
public class StartScreen extends UmengBaseActivity {
    private String TAG = "StartScreen";
    LinearLayout llytEmpty;
    TextView tvReload;
    LinearLayout llytSkip;
    TextView tvSecond;
    ImageView mIvStartPage;
    ImageView mIvBannerPage;
    private GlideDrawableImageViewTarget mStartTarget;
    private GlideDrawableImageViewTarget mBannerTarget;
    private Subscription mStartPageSubscription;
    /**
     * Countdown start for the fallback that onNext restarts after scheduling the banner: with 5,
     * the message is handled with 5 at 1.5 s, 4 at 2.5 s, and so on, reaching 0 and leaving at 6.5
     * s unless the banner's onResourceReady removes it first.
     */
    private int delayTime = 5;
    /**
     * 屏幕宽
     */
    private int mWindownWidth;
    /**
     * 屏幕高
     */
    private int mWindowHeight;

    /**
     * Created during field initialisation on the main thread, so it uses the main looper and every
     * case may touch views; what selects the countdown kind and arg1 carries the remaining
     * seconds.
     */
    private Handler toNextPageCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int msgArg = msg.arg1;
                    // getStartPage posts arg1 = 2, so messages run with 2, 1 and 0 at 0 s, 1 s and
                    // 2 s; at 0 the banner and skip views are hidden and the screen leaves with no
                    // link.
                    if (msgArg == 0) {//跳转到一下页面
                        mIvBannerPage.setVisibility(View.INVISIBLE);
                        llytSkip.setVisibility(View.INVISIBLE);
                        goNextPage("");
                    } else {//1s后发送消息进行2s检测
                        Message message = toNextPageCountHandler.obtainMessage(1);
                        message.arg1 = msgArg - 1;
                        toNextPageCountHandler.sendMessageDelayed(message, 1000);
                    }
                    break;
                case 2://加载广告页面
                    Bundle data = msg.getData();
                    // The banner file URL is read from preferences when the message is handled;
                    // the bundle only carries the tap target path and the hasLoad flag.
                    readToLoadBannerPage(getPicUrl("KEY_BANNER_PAGE"), data.getBoolean("hasLoad"), data.getString("url"));
                    break;
                case 3:
                    // The number is shown before it is checked, so a banner time of 3 displays 3,
                    // 2, 1, 0 one second apart and leaves on 0; a stored time of 0 (the default
                    // when KEY_BANNER_TIME is absent) leaves at once.
                    int count = msg.arg1;
                    tvSecond.setText(count + "");
                    if (count <= 0) {
                        goNextPage("");
                    } else {
                        Message message = toNextPageCountHandler.obtainMessage(3);
                        message.arg1 = count - 1;
                        toNextPageCountHandler.sendMessageDelayed(message, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_screen);
        llytEmpty = findViewById(R.id.llyt_empty);
        tvReload = findViewById(R.id.tv_reload);
        llytSkip = findViewById(R.id.llyt_skip);
        tvSecond = findViewById(R.id.tv_second);
        mIvStartPage = findViewById(R.id.iv_start_page);
        mIvBannerPage = findViewById(R.id.iv_banner_page);
        // Must run before anything calls getRP_Pos, because that ratio uses mWindownWidth and
        // mWindowHeight.
        getWindowWH();

        llytSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "跳过");
                goNextPage("");
            }
        });
        // Both the permission path and the Android 10+ shortcut end in doInit, so all later
        // loading starts from here.
        requestPermission();
    }

    /**
     * With no connection only the reload view is set up; reload shows a loading dialog that closes
     * after 100 ms and calls onCreate(null) again, which re-inflates the layout and repeats the
     * permission and network checks.
     */
    private void doInit() {
        if (DataUtil.isConnectNet(this)) {
            checkAndSetHttps();
        } else {
            llytEmpty.setVisibility(View.VISIBLE);
            tvReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProgressLoadingHelper.showLoadingDialog(StartScreen.this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ProgressLoadingHelper.dismissLoadingDialog();
                        }
                    }, 100);
                    onCreate(null);
                }
            });
        }
    }

    private void requestPermission() {
        checkWriteSettingPermission();
        RxPermissions permissions = new RxPermissions(this);
        // On Android 10 and above no runtime request is made and initialisation starts
        // immediately.
        if (checkIsQVersion()) {//Android10以上内置存储不再授权，直接使用
            doInit();
            return;
        }
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        doInit();
                    }

                    @Override
                    public void onError(Throwable e) {
                        doInit();
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (!granted) {//存储权限被拒绝
                            Toast.makeText(StartScreen.this, "您没有授权SD卡权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private boolean checkIsQVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 获得屏幕宽高
     */
    private void getWindowWH() {
        Point point = new Point();
        // The measured height has the status bar subtracted so the aspect ratio used by getRP_Pos
        // reflects the area below it.
        getWindowManager().getDefaultDisplay().getSize(point);
        mWindownWidth = point.x;
        mWindowHeight = point.y;
        mWindowHeight -= getStatusBarHeight();
    }

    private void checkWriteSettingPermission() {
    }

    /**
     * directoryConfig holds entries separated by ";", and each non-empty entry loses its last
     * character before being registered with CacheService. For example "/a/b/;/c/" registers
     * "/a/b" and "/c".
     */
    private void setDirectory() {
        String notes = AppUtil.getRecord(this, "directoryConfig");
        if (notes != null && notes.length() > 0) {
            String[] note = notes.split(";");
            for (int i = 0; i < note.length; i++) {
                String path = note[i];
                if (path.length() > 0) {
                    CacheService.addDcimFolder(path.substring(0, path.length() - 1));
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // StatService pause and resume are paired with the activity lifecycle so the statistics
        // library sees every visible period.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    private void checkAndSetHttps() {
        //进行https设置
        Constant.setHost(true);
        llytEmpty.setVisibility(View.GONE);
        StatService.trackCustomEvent(this, "onCreate", "");
        LogUtil.LogFlag = false;
        setDirectory();
        // The three AsyncTasks run on AsyncTask's default serial executor, one after another, and
        // do not depend on the start-image flow below.
        new FileQueryAsyncTask().execute();
        new FileQueryAsyncTask1().execute();
        new FileQueryAsyncTask2().execute();//获取相册目录
        // The default user agent is taken from the WebView in this layout and committed under
        // defaultUa.
        String defaultUa = ((WebView) findViewById(R.id.ss_webview)).getSettings().getUserAgentString();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(StartScreen.this);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("defaultUa", defaultUa);
        edit.commit();
        String startUrl = sp.getString("KEY_START_PAGE", "");
        boolean hasDownLoadedPic = hasDownLoadedPic(startUrl);
        // isFirstUse defaults to "true" when absent, so the bundled image is used until that key
        // holds another value, and also whenever the stored start file is missing from
        // Constant.CACHE_PATH.
        if (sp.getString("isFirstUse", "true").equals("true") || !hasDownLoadedPic) {
            Log.d(TAG, "加载默认启动页");
            //首次使用或未下载启动页时，按屏幕比例显示默认启动页
            int pos = getRP_Pos();
            int img = R.drawable.welcome1;
            // Ratio positions 1 (1.5) and 3 (5:3) use welcome2, and 16:9 keeps welcome1.
            if (pos == 1 || pos == 3) {
                img = R.drawable.welcome2;
            }
            mIvStartPage.setImageResource(img);
        } else {
            //已经下载启动页，加载启动页
            readToloadStartPage(startUrl, true);
        }
        getStartPage();
    }

    /**
     * When hasLoad is true, the file named after the URL's last segment is shown from
     * Constant.CACHE_PATH with Glide's disk cache off; a load failure leaves the screen at once.
     * When hasLoad is false, the image is downloaded under that same name.
     */
    private void readToloadStartPage(String startUrl, boolean hasLoad) {
        String fileName = getFileNameFromUrl(startUrl);
        if (hasLoad) {
            //启动页已下载，从本地加载
            mStartTarget = new GlideDrawableImageViewTarget(mIvStartPage);
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(StartScreen.this);
            if (sp.getString("isFirstUse", "true").equals("true")) {
                // On first use the bundled image set in checkAndSetHttps stays in place.
                return;
            }
            String CACHE_PATH = Constant.CACHE_PATH;//存放下载的图片目录
            File picPath = new File(CACHE_PATH + File.separator + fileName);
            Glide.with(this).load(picPath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new RequestListener<File, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                            Log.d(TAG, "启动页加载异常");
                            goNextPage("");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    }).into(mStartTarget);
        } else {
            //下载首页启动更新图片
            Log.d(TAG, "下载启动页");
            DownFileUtil downFileUtil = new DownFileUtil();
            downFileUtil.downFile(StartScreen.this, startUrl, "997788", fileName);
        }
    }

    private String getFileNameFromUrl(String urlString) {
        if (!TextUtils.isEmpty(urlString)) {
            String[] split = urlString.split("/");
            if (split.length > 0) {
                return split[split.length - 1];
            }
        }
        return "";
    }

    /**
     * Returns "" when the key has never been stored, which hasDownLoadedPic treats as not
     * downloaded.
     */
    private String getPicUrl(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(StartScreen.this);
        String startPageUrl = sp.getString(key, "");
        return startPageUrl;
    }

    /**
     * Runs on the IO thread inside getStartPage's observable. For each non-null entity it stores
     * all three size variants, plus the one matching getRP_Pos under KEY_START_PAGE or
     * KEY_BANNER_PAGE. getRP_Pos only returns 1 to 3, so one case always matches. A null entity
     * leaves the previous keys unchanged.
     */
    private void storePicUrls(StartPicResult startPicResult) {
        if (startPicResult != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(StartScreen.this);
            SharedPreferences.Editor edit = sp.edit();
            StartPicEntity start_page_1 = startPicResult.getStart_page_1();
            StartPicEntity start_page_2 = startPicResult.getStart_page_2();
            int pos = getRP_Pos();
            if (start_page_1 != null) {
                edit.putString("KEY_START_320X480", start_page_1.getImg_url1());
                edit.putString("KEY_START_1080X1920", start_page_1.getImg_url2());
                edit.putString("KEY_START_1152X1920", start_page_1.getImg_url3());
                switch (pos) {//按分辨率进行图片加载
                    case 1:
                        edit.putString("KEY_START_PAGE", start_page_1.getImg_url1());
                        break;
                    case 2:
                        edit.putString("KEY_START_PAGE", start_page_1.getImg_url2());
                        break;
                    case 3:
                        edit.putString("KEY_START_PAGE", start_page_1.getImg_url3());
                        break;
                }
            }
            if (start_page_2 != null) {
                edit.putString("KEY_BANNER_320X480", start_page_2.getImg_url1());
                edit.putString("KEY_BANNER_1080X1920", start_page_2.getImg_url2());
                edit.putString("KEY_BANNER_1152X1920", start_page_2.getImg_url3());
                // next_time becomes the visible banner countdown length read in
                // readToLoadBannerPage.
                edit.putInt("KEY_BANNER_TIME", start_page_2.getNext_time());
                switch (pos) {
                    case 1:
                        edit.putString("KEY_BANNER_PAGE", start_page_2.getImg_url1());
                        break;
                    case 2:
                        edit.putString("KEY_BANNER_PAGE", start_page_2.getImg_url2());
                        break;
                    case 3:
                        edit.putString("KEY_BANNER_PAGE", start_page_2.getImg_url3());
                        break;
                }
            }
            // commit writes synchronously before onNext is emitted, so the main-thread callback
            // reads the new URLs from getPicUrl.
            edit.commit();
        }
    }

    private void getStartPage() {
        Log.d(TAG, "开启2s检测");
        //开启 2s检测
        Message count = toNextPageCountHandler.obtainMessage(1);
        count.arg1 = 2;
        count.sendToTarget();
        mStartPageSubscription = Observable.create(new Observable.OnSubscribe<StartPicResult>() {
            @Override
            public void call(Subscriber<? super StartPicResult> subscriber) {
                // getInstance is called for its effect on HttpService before the static request
                // method is used.
                HttpService.getInstance(StartScreen.this);
                String s = HttpService.set_start_page();
                StartPicResult startPicResult = null;
                // An empty response emits null, and onNext then does nothing, leaving the fallback
                // countdown in charge.
                if (!TextUtils.isEmpty(s)) {
                    startPicResult = (StartPicResult) JSONHelper.deserialize(StartPicResult.class, s);
                    //确定所加载的 URL
                    storePicUrls(startPicResult);
                }
                subscriber.onNext(startPicResult);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StartPicResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(StartPicResult startPicResult) {
                        if (startPicResult != null) {
                            // A banner is shown only if its file is already cached and this is not
                            // first use. The fallback is cancelled, the banner display is posted
                            // after 1.5 s, and the fallback restarts with delayTime at the same
                            // moment. On first use nothing changes and the two-second fallback
                            // still applies.
                            if (startPicResult.getStart_page_2() != null && hasDownLoadedPic(getPicUrl("KEY_BANNER_PAGE"))) {
                                //加载Banner
                                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(StartScreen.this);
                                if (!sp.getString("isFirstUse", "true").equals("true")) {
                                    Log.d(TAG, "已下载广告栏，关闭2秒检测");
                                    toNextPageCountHandler.removeMessages(1);
                                    Message message = toNextPageCountHandler.obtainMessage();
                                    message.what = 2;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", startPicResult.getStart_page_2().getUrl());
                                    bundle.putBoolean("hasLoad", true);
                                    message.setData(bundle);
                                    toNextPageCountHandler.sendMessageDelayed(message, 1500);
                                    Message message1 = toNextPageCountHandler.obtainMessage();
                                    message1.what = 1;
                                    message1.arg1 = delayTime;
                                    toNextPageCountHandler.sendMessageDelayed(message1, 1500);
                                }
                            } else if (startPicResult.getStart_page_2() != null) {
                                //下载banner
                                readToLoadBannerPage(getPicUrl("KEY_BANNER_PAGE"), false, startPicResult.getStart_page_2().getUrl());
                            }
                            if (startPicResult.getStart_page_1() != null) {
                                String startPageUrl = getPicUrl("KEY_START_PAGE");
                                // The freshly stored start URL is checked against the cache; if
                                // the server switched to a new file, it is downloaded and the
                                // current image stays on screen.
                                readToloadStartPage(startPageUrl, hasDownLoadedPic(getPicUrl("KEY_START_PAGE")));
                            }
                        }
                    }
                });
    }

    /**
     * True only for a non-empty URL whose last-segment file name exists in Constant.CACHE_PATH.
     */
    private boolean hasDownLoadedPic(String pageUrl) {
        boolean result = false;
        if (!TextUtils.isEmpty(pageUrl)) {
            //获取文件名
            String fileName = getFileNameFromUrl(pageUrl);
            //判断本地是否存在
            File picPath = new File(Constant.CACHE_PATH, fileName);
            result = picPath.exists();
        }
        return result;
    }

    /**
     * With hasLoad true, the cached banner file is displayed. Success cancels the pending
     * fallback, reveals the skip button, starts the what 3 countdown with KEY_BANNER_TIME, and
     * makes a tap open Constant.getURL() plus url. A load failure leaves immediately.
     */
    private void readToLoadBannerPage(String bannerUrl, boolean hasLoad, String url) {
        String fileName = getFileNameFromUrl(bannerUrl);
        if (hasLoad) {
            //广告图已下载，从本地加载
            String CACHE_PATH = Constant.CACHE_PATH;//存放下载的图片目录
            File picPath = new File(CACHE_PATH + File.separator + fileName);
            Log.d(TAG, "开始加载广告");
            // The check is a substring match, so any name containing ".gif" takes the animated
            // path.
            if (fileName.contains(".gif")) {
                try {
                    Glide.with(this).load(picPath).asGif().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<File, GifDrawable>() {
                        @Override
                        public boolean onException(Exception e, File model, Target<GifDrawable> target, boolean isFirstResource) {
                            Log.d(TAG, "banner异常");
                            goNextPage("");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, File model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(StartScreen.this);
                            Log.d(TAG, "广告栏加载成功，关闭2秒检测");
                            // Removing what 1 here cancels the fallback that onNext restarted with
                            // delayTime, so the banner countdown alone decides when to leave.
                            toNextPageCountHandler.removeMessages(1);
                            llytSkip.setVisibility(View.VISIBLE);
                            int bannerTime = sp.getInt("KEY_BANNER_TIME", 0);
                            Message message = toNextPageCountHandler.obtainMessage(3);
                            message.arg1 = bannerTime;
                            message.sendToTarget();
                            mIvBannerPage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.d(TAG, "banner广告跳转");
                                    goNextPage(Constant.getURL() + url);
                                }
                            });
                            return false;
                        }
                    }).into(mIvBannerPage);
                } catch (Exception e) {
                    Log.d(TAG, "banner异常");
                    goNextPage("");
                }
            } else {
                // Only this non-GIF path stores mBannerTarget; onDestroy clears the view itself
                // when the field is still null.
                mBannerTarget = new GlideDrawableImageViewTarget(mIvBannerPage);
                Glide.with(this).load(picPath).
                        skipMemoryCache(true)
                        .listener(new RequestListener<File, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                                Log.d(TAG, "banner异常");
                                goNextPage("");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(StartScreen.this);
                                Log.d(TAG, "广告栏加载成功，关闭2秒检测");
                                toNextPageCountHandler.removeMessages(1);
                                llytSkip.setVisibility(View.VISIBLE);
                                int bannerTime = sp.getInt("KEY_BANNER_TIME", 0);
                                // This path starts countdown 3 with the banner time, which updates
                                // tvSecond, as the GIF path above does.
                                Message message = toNextPageCountHandler.obtainMessage(3);
                                message.arg1 = bannerTime;
                                message.sendToTarget();
                                mIvBannerPage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toNextPageCountHandler.removeMessages(1);
                                        Log.d(TAG, "banner广告跳转");
                                        goNextPage(Constant.getURL() + url);
                                    }
                                });
                                return false;
                            }
                        }).into(mBannerTarget);
            }
        } else {
            Log.d(TAG, "开始下载广告");
            DownFileUtil downFileUtil = new DownFileUtil();
            // The download uses the same derived file name that hasDownLoadedPic looks for on a
            // later launch.
            downFileUtil.downFile(StartScreen.this, bannerUrl, "997788", fileName);
        }
    }

    /**
     * RP_Pos图片加载使用的位置抽象（按屏幕高宽比选取最接近的比例）
     *
     * @return 1：1.5  2：16：9  3：5：3
     */
    private int getRP_Pos() {
        // For a 1080 x 1920 screen with a 72 px status bar, fx = 1848 / 1080 ≈ 1.711; the
        // distances are 0.211, 0.067 and 0.044, so 3 is chosen, while the full 1920 px height
        // would give exactly 16:9 and 2.
        float fx = (float) mWindowHeight / mWindownWidth;
        float condi_1 = 1.5f;
        float condi_2 = 16f / 9f;
        float condi_3 = 5f / 3f;
        float abs_1 = Math.abs(condi_1 - fx);
        float abs_2 = Math.abs(condi_2 - fx);
        float abs_3 = Math.abs(condi_3 - fx);
        int result = 2;
        // The <= comparisons give ties to the lower position. If fx is NaN every comparison fails
        // and the default 2 stands.
        if (abs_1 <= abs_2 && abs_1 <= abs_3) {
            result = 1;
        } else if (abs_2 <= abs_1 && abs_2 <= abs_3) {
            result = 2;
        } else if (abs_3 <= abs_1 && abs_3 <= abs_2) {
            result = 3;
        }
        return result;
    }

    /**
     * 获取通知栏的高
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name and falls back to 0 when no
        // such resource exists.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Back does nothing, so the screen only leaves through a countdown, the skip button, a banner
     * tap or a load failure.
     */
    @Override
    public void onBackPressed() {
        //禁掉返回键
    }

    /**
     * All three message kinds are cleared so no pending countdown can start a second navigation
     * after finish. An empty url means a plain continuation, while a banner tap passes the full
     * link in the "url" extra.
     */
    private void goNextPage(String url) {
        Log.d(TAG, "跳转下一页面，关闭2秒检测");
        toNextPageCountHandler.removeMessages(1);
        toNextPageCountHandler.removeMessages(2);
        toNextPageCountHandler.removeMessages(3);
        Intent next = new Intent(this, LoginScreen.class);
        next.putExtra("url", url);
        startActivity(next);
        finish();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "回收资源");
        toNextPageCountHandler.removeMessages(1);
        toNextPageCountHandler.removeMessages(2);
        toNextPageCountHandler.removeMessages(3);
        if (mStartPageSubscription != null) {
            mStartPageSubscription.unsubscribe();
        }
        if (mStartTarget != null) {
            Glide.clear(mStartTarget);
        }
        if (mBannerTarget != null) {
            Glide.clear(mBannerTarget);
        } else {
            Glide.clear(mIvBannerPage);
        }
        ViewGroup parent = (ViewGroup) mIvStartPage.getParent();
        Glide.clear(mIvBannerPage);
        parent.removeView(mIvStartPage);
        parent.removeView(mIvBannerPage);
        mIvBannerPage = null;
        mIvStartPage = null;
        toNextPageCountHandler.removeCallbacksAndMessages(null);
        System.gc();
        super.onDestroy();
    }

    /**
     * Fetches an album configuration in the background and, on the main thread, registers folders
     * with CacheService. Every subdirectory of the fixed DCIM path is added first, then the JSON
     * is parsed. Both ret and arr are read before ret is checked, so if either key is missing the
     * exception is printed and no configured paths are added.
     */
    private class FileQueryAsyncTask2 extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPostExecute(Object result) {
            String photoConfig = "";
            if (result != null && result.toString().length() > 0) {
                photoConfig = AppUtil.UnicodeToGB2312(result.toString());
                //判断文件路径是否存在
                File folder = new File("/mnt/emmc/dcim/");
                if (folder.exists() && folder.listFiles().length > 0) {
                    File[] files = folder.listFiles();
                    for (File file : files) {
                        if (file.isDirectory()) {
                            CacheService.addDcimFolder(file.getAbsolutePath());
                        }
                    }
                }
                try {
                    String ret = new JSONObject(photoConfig).getString("ret");
                    JSONArray jsonArray = new JSONObject(photoConfig).getJSONArray("arr");
                    // ret "0" adds nothing beyond the scanned folders, "1" adds each arr element's
                    // path, and any other value is ignored.
                    if ("0".equals(ret)) {//单图,子目录下无图片

                    } else if ("1".equals(ret)) {//多图,子目录下有图片
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String path = ((JSONObject) jsonArray.get(i)).getString("path");
                            CacheService.addDcimFolder(path);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected Object doInBackground(Object... params) {
            HttpService.getInstance(StartScreen.this);
            Object ret = HttpService.get_AlbumScreen();
            return ret;
        }
    }

    /**
     * All four title and link keys are read before any record is saved, so one missing key saves
     * none of them and sends neither activity message.
     */
    private class FileQueryAsyncTask1 extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPostExecute(Object result) {
            if (result != null && result.toString().length() > 0) {//成功获取数据
                String json = AppUtil.UnicodeToGB2312(result.toString());
                try {
                    String title_1 = new JSONObject(json).getString("title_1");
                    String url_1 = new JSONObject(json).getString("url_1");
                    String title_2 = new JSONObject(json).getString("title_2");
                    String url_2 = new JSONObject(json).getString("url_2");
                    AppUtil.saveRecord(StartScreen.this, "itlt", title_1);
                    AppUtil.saveRecord(StartScreen.this, "itlu", url_1);
                    AppUtil.saveRecord(StartScreen.this, "itlt2", title_2);
                    AppUtil.saveRecord(StartScreen.this, "itlu2", url_2);
                    AppUtil.sendMesToActivity(StartScreen.this, 55, "");
                    AppUtil.sendMesToActivity(StartScreen.this, 57, "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected Object doInBackground(Object... params) {
            HttpService.getInstance(StartScreen.this);
            Object ret = HttpService.get_top_Menu();
            return ret;
        }
    }

    /**
     * A non-empty menu response is converted and stored under indexmenu, and an empty or null
     * result stores nothing.
     */
    private class FileQueryAsyncTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPostExecute(Object o) {
            if (o != null && o.toString().length() > 0) {//成功获取菜单数据
                String menu = AppUtil.UnicodeToGB2312(o.toString());
                AppUtil.saveRecord(StartScreen.this, "indexmenu", menu);
            }
            super.onPostExecute(o);
        }

        @Override
        protected Object doInBackground(Object... params) {
            HttpService.getInstance(StartScreen.this);
            Object ret = HttpService.qryMenu();
            return ret;
        }
    }

}
