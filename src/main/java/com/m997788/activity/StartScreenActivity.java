/*
 * Runs the app's splash screen and decides when to leave it for LoginScreenActivity. On first
 * launch a privacy dialog must be accepted, which is recorded in preferences; after that, runtime
 * permissions are requested on newer systems before doInit runs. doInit starts two menu downloads,
 * shows a cached or bundled start image, and fetches start-page and banner image settings on an IO
 * thread. The settings are stored under preference keys and the images are downloaded into
 * Constant.CACHE_PATH, so a later launch can show them from disk. toNextPageCountHandler drives
 * every timed step through three message kinds, and goNextPage is the single exit that cancels
 * them all.
 */
package com.m997788.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.m997788.base.UmengBaseActivity;
import com.m997788.config.Constant;
import com.m997788.entity.StartPicEntity;
import com.m997788.entity.StartPicResult;
import com.m997788.network.HttpService;
import com.m997788.screen.R;
import com.m997788.util.AppUtil;
import com.m997788.util.DataUtil;
import com.m997788.util.DownFileUtil;
import com.m997788.util.IPreference;
import com.m997788.util.JSONHelper;
import com.m997788.util.PermissionDialog;
import com.m997788.util.PreferenceImpl;
import com.m997788.util.ProgressLoadingHelper;
import com.m997788.widget.dialog.PrivacyPolicyDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Splash activity whose image views, preferences and handler messages are shared across the
 * permission, network and countdown steps; most flows end in goNextPage.
 */
public class StartScreenActivity extends UmengBaseActivity {
    private ImageView mIvStartPage;
    /**
     * Kept as a field so onDestroy can pass this exact target to Glide.clear.
     */
    private GlideDrawableImageViewTarget mStartTarget;

    private ImageView mIvBannerPage;
    /**
     * Set only in the non-GIF banner branch; onDestroy clears the banner view directly when it is
     * still null.
     */
    private GlideDrawableImageViewTarget mBannerTarget;

    /**
     * Screen width and usable height (display height minus status bar), filled once by getWindowWH
     * in onCreate and read by getRP_Pos to pick an image size.
     */
    private int mWindownWidth;
    private int mWindowHeight;

    /**
     * Request code for the system settings page; onActivityResult re-runs requestPermission when
     * that page returns with it.
     */
    private static final int REQUEST_CODE_SETTING = 18;
    private ImageView back;
    private LinearLayout llytEmpty;
    private TextView tvReload;

    /**
     * Seconds for the fallback countdown started once a cached banner is scheduled: arg1 5 ticks
     * down 5,4,3,2,1,0 at one-second steps, so goNextPage fires about 5 s after the 1.5 s delay
     * unless the banner loads first and cancels it.
     */
    private int delayTime = 5;

    private LinearLayout llytSkip;

    private TextView tvSecond;

    /**
     * Main privacy dialog; dialogHold is the refusal dialog, and the two listeners switch between
     * them.
     */
    private PrivacyPolicyDialog dialog;
    private PrivacyPolicyDialog dialogHold;
    private ScrollView scrollViewProtocol;
    private RelativeLayout scrollViewPolicy;
    private RelativeLayout scrollViewUser;
    private String TAG = "StartScreenActivity";
    private TextView content;
    private WebView mWebView;
    private WebView mWebViewUser;
    /**
     * Preference store shared by every step: privacy flag, picture URLs, banner time, first-use
     * flag and the web view user agent.
     */
    private IPreference iPreference;

    /**
     * Permission set used before Android Q; requestPermission picks PERMISSIONS_STORAGE_Q instead
     * when AppUtil.checkIsQVersion is true.
     */
    private String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };
    private String[] PERMISSIONS_STORAGE_Q = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_MEDIA_LOCATION,
    };
    /**
     * True when the last denial was permanent, so the confirm button in showPermission opens
     * system settings instead of asking again.
     */
    private boolean isHandlePermission;
    /**
     * Held so onDestroy can unsubscribe the start-page request if the screen closes before it
     * answers.
     */
    private Subscription mStartPageSubscription;

    /**
     * Created on the main thread in the field initializer, so every message is handled there and
     * may touch views.
     */
    @SuppressWarnings("HandlerLeak")
    private Handler toNextPageCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Fallback countdown: arg1 is seconds left and each tick reposts itself with arg1
                // - 1 after 1000 ms. getStartPage starts it at 2, giving 2,1,0 and an exit about 2
                // s later unless something removes kind 1 first.
                case 1:
                    int secondsLeft = msg.arg1;
                    if (secondsLeft == 0) {
                        if (mIvBannerPage != null) {
                            mIvBannerPage.setVisibility(View.INVISIBLE);
                        }
                        if (llytSkip != null) {
                            llytSkip.setVisibility(View.INVISIBLE);
                        }
                        goNextPage("");
                    } else {
                        Message next = toNextPageCountHandler.obtainMessage(1);
                        next.arg1 = secondsLeft - 1;
                        toNextPageCountHandler.sendMessageDelayed(next, 1000);
                    }
                    break;
                // Shows a cached banner; the image path is read from KEY_BANNER_PAGE when the
                // message runs, while the load flag and the tap link travel in the message bundle.
                case 2:
                    Bundle data = msg.getData();
                    String bannerPicUrl = getPicUrl("KEY_BANNER_PAGE");
                    readToLoadBannerPage(bannerPicUrl, data.getBoolean("hasLoad"), data.getString("url"));
                    break;
                // Banner countdown shown in tvSecond. With arg1 3 it displays 3,2,1,0 and leaves
                // on 0; a zero or negative start leaves at once after displaying it.
                case 3:
                    int bannerSecondsLeft = msg.arg1;
                    tvSecond.setText(bannerSecondsLeft + "");
                    if (bannerSecondsLeft <= 0) {
                        goNextPage("");
                    } else {
                        Message next = toNextPageCountHandler.obtainMessage(3);
                        next.arg1 = bannerSecondsLeft - 1;
                        toNextPageCountHandler.sendMessageDelayed(next, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back is ignored on the start screen.
    }

    /**
     * Binds views, measures the window, builds both privacy dialogs and then either shows the
     * privacy dialog or continues to permissions or doInit.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This flag means an existing task was brought forward, so the activity finishes before
        // inflating its layout; mIvStartPage stays null and onDestroy takes its early return.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_start_screen);
        llytEmpty = (LinearLayout) findViewById(R.id.llyt_empty);
        tvReload = (TextView) findViewById(R.id.tv_reload);

        llytSkip = (LinearLayout) findViewById(R.id.llyt_skip);
        tvSecond = (TextView) findViewById(R.id.tv_second);

        mIvStartPage = (ImageView) findViewById(R.id.iv_start_page);
        mIvBannerPage = (ImageView) findViewById(R.id.iv_banner_page);

        // Must run before doInit, because checkAndSetHttps and storePicUrls rely on the measured
        // size through getRP_Pos.
        getWindowWH();

        llytSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNextPage("");
            }
        });
        // Both dialogs are built before the preference check because either one can be shown from
        // here or from the listeners.
        initDialog();

        initDialogHold();
        iPreference = PreferenceImpl.getPreference(this);
        // The value is written only by the agree button, so its presence skips the privacy dialog
        // on later launches.
        if ("privacyPolicy".equals(iPreference.getString("PRIVACY_POLICY_PAGE"))) {
            // On newer systems doInit is reached only through requestPermission's granted
            // callback; older systems go straight on.
            if (AppUtil.checkIsAfterMVersion()) {
                requestPermission();
            } else {
                doInit();
            }
        } else {
            dialog.show();
        }

    }

    /**
     * Refusal dialog: look_policy returns to the main dialog and disagree_hold ends the process;
     * it can't be cancelled, so the user must choose one.
     */
    private void initDialogHold() {
        dialogHold = new PrivacyPolicyDialog.Builder(this)
                .style(R.style.AppTheme)
                .heightDimenRes(R.dimen.height_hold)
                .widthDimenRes(R.dimen.width_hold)
                .cancelTouch(false)
                .cancelBackground(true)
                .view(R.layout.dialog_private_refuse)
                .addViewOnclick(R.id.look_policy, listenerSure)
                .addViewOnclick(R.id.disagree_hold, listenerSure)
                .build();
        dialogHold.setCancelable(false);

    }

    /**
     * Builds the privacy dialog and turns two fixed character ranges of R.string.content into
     * links that swap the text for an embedded page. The ranges 55 to 61 and 62 to 68 are
     * end-exclusive, six characters each, and must match the resource text; if the string is
     * shorter than 68 characters, setSpan throws.
     */
    private void initDialog() {
        final SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(getResources().getString(R.string.content));

        dialog = new PrivacyPolicyDialog.Builder(this)
                .style(R.style.AppTheme)
                .heightDimenRes(R.dimen.height)
                .widthDimenRes(R.dimen.width)
                .cancelTouch(false)
                .view(R.layout.dialog_private)
                .cancelBackground(true)
                .addViewOnclick(R.id.agree, listener)
                .addViewOnclick(R.id.disagree, listener)
                .addViewOnclick(R.id.back, listener)
                .build();
        dialog.setCancelable(false);
        content = (TextView) dialog.getView().findViewById(R.id.content);
        scrollViewPolicy = (RelativeLayout) dialog.getView().findViewById(R.id.scroll_policy);
        scrollViewUser = (RelativeLayout) dialog.getView().findViewById(R.id.scroll_user);
        scrollViewProtocol = (ScrollView) dialog.getView().findViewById(R.id.scroll_protocol);
        mWebView = (WebView) dialog.getView().findViewById(R.id.wb);
        // Both agreement pages start loading through the caching interceptor while the dialog is
        // built, so they are ready when a link is tapped.
        WebViewCacheInterceptorInst.getInstance().loadUrl(mWebView, Constant.getURL() + "/api/privacy_policy.php");
        mWebViewUser = (WebView) dialog.getView().findViewById(R.id.wb_user);
        WebViewCacheInterceptorInst.getInstance().loadUrl(mWebViewUser, Constant.getURL() + "/api/user_agreement.php");
        back = (ImageView) dialog.getView().findViewById(R.id.back);

        // Hides the text, shows the policy page and the back arrow; the back case in listener
        // restores the text.
        ClickableSpan policySpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                scrollViewUser.setVisibility(View.GONE);
                scrollViewPolicy.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
            }
        };
        span.setSpan(policySpan, 55, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setTextColor(Color.parseColor("#000000"));
        content.setText(span);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 55, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps in the TextView to the ClickableSpan objects;
        // without it the links would not respond.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(span);

        // Same as policySpan but shows the user agreement pane.
        ClickableSpan userAgreementSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                scrollViewUser.setVisibility(View.VISIBLE);
                scrollViewPolicy.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
            }
        };
        span.setSpan(userAgreementSpan, 62, 68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setTextColor(Color.parseColor("#000000"));
        content.setText(span);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 62, 68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(span);

    }

    /**
     * Proceeds only with a network connection; otherwise shows the empty view whose reload button
     * retries doInit after a brief 50 ms loading dialog, as often as the user taps.
     */
    private void doInit() {
        if (DataUtil.isConnectNet(this)) {
            checkAndSetHttps();
        } else {
            llytEmpty.setVisibility(View.VISIBLE);
            tvReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProgressLoadingHelper.showLoadingDialog(StartScreenActivity.this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            ProgressLoadingHelper.dismissLoadingDialog();
                            doInit();
                        }
                    }, 50);


                }
            });
        }

    }


    /**
     * Listener for the refusal dialog's two buttons.
     */
    View.OnClickListener listenerSure = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.look_policy:
                    dialogHold.dismiss();
                    dialog.show();
                    break;
                case R.id.disagree_hold:
                    dialogHold.dismiss();
                    // Ends the whole process, not just this activity.
                    System.exit(0);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Listener for the privacy dialog: back restores the text view, agree records consent and
     * continues, disagree swaps to the refusal dialog.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    scrollViewUser.setVisibility(View.GONE);
                    scrollViewPolicy.setVisibility(View.GONE);
                    scrollViewProtocol.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    content.setVisibility(View.VISIBLE);
                    break;
                case R.id.agree:
                    // Consent is stored before the permission flow, so the next launch skips the
                    // dialog even if permissions are still pending.
                    iPreference.put("PRIVACY_POLICY_PAGE", "privacyPolicy");
                    if (AppUtil.checkIsAfterMVersion()) {
                        requestPermission();
                    } else {
                        doInit();
                    }
                    if (null != mWebView) {
                        mWebView.destroy();
                    }
                    dialog.dismiss();
                    break;
                case R.id.disagree:
                    dialog.dismiss();
                    dialogHold.show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Requests the storage and phone permissions at runtime.
     */
    private void requestPermission() {

        // Requests the version-specific permission set. The rationale callback continues at once
        // without explaining anything, and a grant leads to doInit. A denial leads to one of the
        // permission dialogs, with isHandlePermission recording whether it was permanent.
        AndPermission.with(this)
                .runtime()
                .permission( AppUtil.checkIsQVersion()?PERMISSIONS_STORAGE_Q:PERMISSIONS_STORAGE)
                .rationale((context, data, executor) -> executor.execute())
                .onGranted(permissions -> {
                    doInit();
                })
                .onDenied(permissions -> {
                    // Permanent denial ("don't ask again") can only be undone in system settings,
                    // which the dialogs open with REQUEST_CODE_SETTING.
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        if (AppUtil.checkIsAfterMVersion()){
                            isHandlePermission = true;
                            showPermission();
                        } else {
                            showLowPermission(permissions);
                        }
                    } else {
                        // A plain denial can be asked again, so the dialog's confirm button calls
                        // requestPermission.
                        isHandlePermission = false;
                        showPermission();
                    }
                })
                .start();

    }

    /**
     * Explains the missing permission. Confirm either opens settings (permanent denial on newer
     * systems) or asks again. Close opens a second dialog whose negative button asks again and
     * whose positive button ends the process. It is not shown once the activity is finishing.
     */
    private void showPermission(){
      PermissionDialog dialog = new PermissionDialog(this);
      dialog.setOnCertainButtonClickListener(new PermissionDialog.OnCertainButtonClickListener() {
          @Override
          public void onCertainButtonClick() {
              if (isHandlePermission&& AppUtil.checkIsAfterMVersion()){
                  AndPermission.with(StartScreenActivity.this).runtime().setting().start(REQUEST_CODE_SETTING);

              }else {
                  requestPermission();
              }

          }

          @Override
          public void onCloseClick() {
              new CircleDialog.Builder()
                      .setWidth(0.8f)
                      .setText("不开启存储权限或手机权限将会关闭应用，确定不开启吗？")
                      .setCanceledOnTouchOutside(false)
                      .setNegative("取消", v -> {
                          requestPermission();
                      })
                      .setPositive("确定", v -> {
                          System.exit(0);
                      })
                      .configPositive(params -> params.backgroundColorPress = getResources().getColor(R.color.select_photo))
                      .show(getSupportFragmentManager());
          }
      });
      if (!isFinishing()) {
          dialog.show();
      }
    }

    /**
     * Variant of showPermission whose confirm button always opens settings; it is built with the
     * application context rather than the activity.
     */
    private void showLowPermission(List<String> permissions) {
        PermissionDialog dialog = new PermissionDialog( getApplicationContext());
        dialog.setOnCertainButtonClickListener(new PermissionDialog.OnCertainButtonClickListener() {
            @Override
            public void onCertainButtonClick() {
                AndPermission.with(StartScreenActivity.this).runtime().setting().start(REQUEST_CODE_SETTING);
            }

            @Override
            public void onCloseClick() {
                new CircleDialog.Builder()
                        .setWidth(0.8f)
                        .setText("不开启存储权限或手机权限将会关闭应用，确定不开启吗？")
                        .setCanceledOnTouchOutside(false)
                        .setNegative("取消", v -> {
                            requestPermission();
                        })
                        .setPositive("确定", v -> {
                            System.exit(0);
                        })
                        .configPositive(params -> params.backgroundColorPress = getResources().getColor(R.color.select_photo))
                        .show(getSupportFragmentManager());
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Display setting dialog.
     */
    public void showSettingDialog(Context context, final List<String> permissions) {
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));

        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AndPermission.with(StartScreenActivity.this)
                                .runtime()
                                .setting()
                                .start(REQUEST_CODE_SETTING);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AndPermission.with(StartScreenActivity.this)
                                .runtime()
                                .setting()
                                .start(REQUEST_CODE_SETTING);
                    }
                })
                .show();
    }

    /**
     * To handle when the user comes back from setting page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from settings re-runs the request, so newly granted permissions lead to
        // doInit and a still-missing one brings back a dialog.
        switch (requestCode) {
            case REQUEST_CODE_SETTING:
                requestPermission();
                break;
        }
    }

    private void checkWriteSettingPermission(){
    }

    /**
     * Example: a 1080 x 1920 display with a 72 px status bar stores width 1080 and height 1848.
     */
    private void getWindowWH() {
        Point outSize = new Point();   //API 1
        getWindowManager().getDefaultDisplay().getSize(outSize);  //API 13
        mWindownWidth = outSize.x;
        mWindowHeight = outSize.y - getStatusBarHeight();
    }

    /**
     * Hides the offline view and starts the two menu tasks. It then stores the web view's default
     * user agent and shows a start image: the cached file when one exists and isFirstUse is false,
     * otherwise the bundled welcome1 drawable. getStartPage then starts the countdown and the
     * remote fetch.
     */
    private void checkAndSetHttps() {
        llytEmpty.setVisibility(View.GONE);
        new MenuAsyncTask().execute();
        new TopMenuAsyncTask().execute();
        // The layout's ss_webview is used only to read the default user agent string.
        WebView ssWebView = (WebView) findViewById(R.id.ss_webview);
        String defaultUa = ssWebView.getSettings().getUserAgentString();
        iPreference.put("defaultUa", defaultUa);
        String startPicUrl = iPreference.getString("KEY_START_PAGE");
        boolean isFirstUse = iPreference.getBoolean("isFirstUse");
        boolean haveLoadStartPage = hasDownLoadedPic(startPicUrl);
        if (!isFirstUse && haveLoadStartPage) {
            readToloadStartPage(startPicUrl, true);
        } else {
            // Every case here sets the same welcome1 drawable, so the size chosen does not change
            // what is shown.
            int posNum = getRP_Pos();
            switch (posNum) {
                case 1: {
                    //1.5
                    mIvStartPage.setBackground(getResources().getDrawable(R.drawable.welcome1));
                    break;
                }
                case 2: {
                    //1.7777778
                    mIvStartPage.setBackground(getResources().getDrawable(R.drawable.welcome1));

                    break;
                }
                case 3: {
                    //1.6666666
                    mIvStartPage.setBackground(getResources().getDrawable(R.drawable.welcome1));
                }

                default: {
                    //1.7777778
                    mIvStartPage.setBackground(getResources().getDrawable(R.drawable.welcome1));
                    break;
                }

            }
        }

        getStartPage();
    }


    /*
    加载开机启动页面
     */
    private void readToloadStartPage(String url, boolean hasLoad) {
        String fileName = getFileNameFromUrl(url);

        if (hasLoad) {
            mStartTarget = new GlideDrawableImageViewTarget(mIvStartPage);
            if (!iPreference.getBoolean("isFirstUse")) {
                File file = new File(Constant.CACHE_PATH + File.separator + fileName);
                // DiskCacheStrategy.NONE keeps Glide from caching a copy of a file that is already
                // on disk.
                Glide.with(this).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<File, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                        goNextPage("");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).into(mStartTarget);
            }

        } else {
            Log.d(TAG, "下载启动页");
            DownFileUtil downFileUtil = new DownFileUtil();
            downFileUtil.downFile(this, url, "997788", fileName);
        }

    }

    /**
     * Returns the last path segment. Examples: "img/start/a.png" gives "a.png", "img/b/" gives "b"
     * because split drops trailing empty parts, and "x.png?v=2" keeps the query. Null or empty
     * input gives "".
     */
    private String getFileNameFromUrl(String url) {
        String fileName = "";
        if (!TextUtils.isEmpty(url)) {
            String[] strs = url.split("/");
            if (strs.length > 0) {
                fileName = strs[strs.length - 1];
            }
        }
        return fileName;
    }

    private String getPicUrl(String key) {
        return iPreference.getString(key);
    }

    /**
     * Runs on the IO thread. For each page present, it stores all three size variants plus the one
     * chosen by getRP_Pos: 1 picks url1, 2 picks url2, 3 picks url3. For the banner it also stores
     * the countdown length under KEY_BANNER_TIME.
     */
    private void storePicUrls(StartPicResult result) {
        if (result != null) {
            StartPicEntity startPage = result.getStart_page_1();
            StartPicEntity bannerPage = result.getStart_page_2();
            int posNum = getRP_Pos();
            if (startPage != null) {
                iPreference.put("KEY_START_320X480", startPage.getImg_url1());
                iPreference.put("KEY_START_1080X1920", startPage.getImg_url2());
                iPreference.put("KEY_START_1152X1920", startPage.getImg_url3());
                switch (posNum) {
                    case 1: {
                        iPreference.put("KEY_START_PAGE", startPage.getImg_url1());
                        break;
                    }
                    case 2: {
                        iPreference.put("KEY_START_PAGE", startPage.getImg_url2());
                        break;
                    }
                    case 3: {
                        iPreference.put("KEY_START_PAGE", startPage.getImg_url3());
                    }
                }
            }
            if (bannerPage != null) {
                iPreference.put("KEY_BANNER_320X480", bannerPage.getImg_url1());
                iPreference.put("KEY_BANNER_1080X1920", bannerPage.getImg_url2());
                iPreference.put("KEY_BANNER_1152X1920", bannerPage.getImg_url3());
                iPreference.put("KEY_BANNER_TIME", bannerPage.getNext_time());
                switch (posNum) {
                    case 1: {
                        iPreference.put("KEY_BANNER_PAGE", bannerPage.getImg_url1());
                        break;
                    }
                    case 2: {
                        iPreference.put("KEY_BANNER_PAGE", bannerPage.getImg_url2());
                        break;
                    }
                    case 3: {
                        iPreference.put("KEY_BANNER_PAGE", bannerPage.getImg_url3());
                    }
                }
            }
        }
    }

    /**
     * Starts the 2-second fallback countdown first, so the screen always leaves even when the
     * request is slow or fails. It then fetches and stores the picture settings on the IO thread
     * and reacts to them on the main thread.
     */
    private void getStartPage() {
        Message startMessage = toNextPageCountHandler.obtainMessage(1);
        startMessage.arg1 = 2;
        startMessage.sendToTarget();
        mStartPageSubscription = Observable.create(new Observable.OnSubscribe<StartPicResult>() {

            @Override
            public void call(Subscriber<? super StartPicResult> subscriber) {
                // The HTTP call and the preference writes in storePicUrls run here, off the main
                // thread, because of subscribeOn(Schedulers.io()).
                HttpService.getInstance(StartScreenActivity.this);
                String jsonResult = HttpService.set_start_page();
                StartPicResult result = null;
                if (!TextUtils.isEmpty(jsonResult)) {
                    result = JSONHelper.deserialize(StartPicResult.class, jsonResult);
                    storePicUrls(result);
                }
                // A null result (empty response) is still delivered; onNext ignores it and the
                // fallback countdown decides the exit.
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StartPicResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are swallowed; the countdown posted above still moves the user on.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(StartPicResult result) {
                        if (result != null) {

                            if (result.getStart_page_2() != null) {
                                //判断是否设置广告图片
                                String bannerPicUrl = getPicUrl("KEY_BANNER_PAGE");
                                // A banner is shown only from cache and only when isFirstUse is
                                // false; an uncached banner is downloaded for a later launch.
                                if (hasDownLoadedPic(bannerPicUrl)) {//如果已经缓存则直接显示图片
                                    if (!iPreference.getBoolean("isFirstUse")) {
                                        // Cancels the 2-second exit and replaces it with a banner
                                        // display and a delayTime fallback, both 1.5 s away; kind
                                        // 2's image load then cancels the fallback once ready.
                                        toNextPageCountHandler.removeMessages(1);
                                        Message msg = toNextPageCountHandler.obtainMessage();
                                        msg.what = 2;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", result.getStart_page_2().getUrl());
                                        bundle.putBoolean("hasLoad", true);
                                        msg.setData(bundle);
                                        toNextPageCountHandler.sendMessageDelayed(msg, 1500);
                                        //1500毫秒后开始倒计时，结束后调用goNextPage
                                        Message msg2 = toNextPageCountHandler.obtainMessage();
                                        msg2.what = 1;
                                        msg2.arg1 = delayTime;
                                        toNextPageCountHandler.sendMessageDelayed(msg2, 1500);
                                    }
                                } else {
                                    readToLoadBannerPage(getPicUrl("KEY_BANNER_PAGE"), false, result.getStart_page_2().getUrl());
                                }
                            }
                            if (result.getStart_page_1() != null) {
                                String startPageUrl = getPicUrl("KEY_START_PAGE");
                                // The start page is re-read from preferences that storePicUrls has
                                // just updated, so a new URL triggers a download rather than a
                                // display.
                                readToloadStartPage(startPageUrl, hasDownLoadedPic(getPicUrl("KEY_START_PAGE")));
                            }
                        }
                    }
                });
    }

    /**
     * Return true if got specified file from cache directory.
     *
     * @param fileUrl
     * @return boolean 是否已缓存
     */
    private boolean hasDownLoadedPic(String fileUrl) {
        if (!TextUtils.isEmpty(fileUrl)) {
            String fileName = getFileNameFromUrl(fileUrl);
            return new File(Constant.CACHE_PATH, fileName).exists();
        } else {
            return false;
        }
    }

    /**
     * For a cached banner, it loads the file as a GIF or a plain image. When ready, it stops the
     * kind 1 fallback, shows the skip control, starts the kind 3 countdown from KEY_BANNER_TIME
     * and makes the banner a link to Constant.getURL() plus linkUrl. A load failure leaves at
     * once. An uncached banner is only downloaded.
     */
    private void readToLoadBannerPage(String bannerPicUrl, boolean hasDownLoaded, final String linkUrl) {
        final String fileName = getFileNameFromUrl(bannerPicUrl);
        if (hasDownLoaded) {


            File file = new File(Constant.CACHE_PATH + File.separator + fileName);
            // Any name containing ".gif" takes the animated path, for example "ad.gif".
            if (fileName.contains(".gif")) {
                try {
                    Glide.with(this).load(file).asGif().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<File, GifDrawable>() {
                        @Override
                        public boolean onException(Exception e, File model, Target<GifDrawable> target, boolean isFirstResource) {
                            goNextPage("");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, File model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            toNextPageCountHandler.removeMessages(1);

                            llytSkip.setVisibility(View.VISIBLE);
                            // If the stored time is 0, the kind 3 message shows 0 and leaves
                            // immediately.
                            int endDelayTime = iPreference.getInteger("KEY_BANNER_TIME");

                            Message msg = toNextPageCountHandler.obtainMessage(3);
                            msg.arg1 = endDelayTime;
                            msg.sendToTarget();

                            mIvBannerPage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    goNextPage(Constant.getURL() + linkUrl);
                                }
                            });
                            return false;
                        }
                    }).into(mIvBannerPage);
                } catch (Exception e) {
                    goNextPage("");
                }
            } else {
                mBannerTarget = new GlideDrawableImageViewTarget(mIvBannerPage);

                Glide.with(this).load(file).skipMemoryCache(true).listener(new RequestListener<File, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                        goNextPage("");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        toNextPageCountHandler.removeMessages(1);

                        llytSkip.setVisibility(View.VISIBLE);
                        int endDelayTime = iPreference.getInteger("KEY_BANNER_TIME");

                        Message msg = toNextPageCountHandler.obtainMessage(3);
                        msg.arg1 = endDelayTime;
                        msg.sendToTarget();

                        mIvBannerPage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                toNextPageCountHandler.removeMessages(1);
                                goNextPage(Constant.getURL() + linkUrl);
                            }
                        });
                        return false;
                    }
                }).into(mBannerTarget);
            }

        } else {
            DownFileUtil downFileUtil = new DownFileUtil();
            downFileUtil.downFile(this, bannerPicUrl, "997788", fileName);
        }

    }

    /**
     * Picks the supported aspect ratio nearest height / width, with ties going to the earlier
     * entry. Example: 1080 x 1848 gives 1.711, with distances 0.211, 0.067 and 0.044, so it
     * returns 3. The final return 2 is reached only when every comparison fails, for example NaN
     * from a zero width and zero height.
     */
    private int getRP_Pos() {
        float rp = (mWindowHeight + 0.0f) / mWindownWidth;

        float[] rate = new float[3];
        rate[0] = Math.abs(1.5f - rp);
        rate[1] = Math.abs(1.7777778f - rp);
        rate[2] = Math.abs(1.6666666f - rp);
        if (rate[0] <= rate[1] && rate[0] <= rate[2]) {
            return 1;
        } else if (rate[1] <= rate[0] && rate[1] <= rate[2]) {
            return 2;
        } else if (rate[2] <= rate[0] && rate[2] <= rate[1]) {
            return 3;
        }

        return 2;
    }

    /**
     * Reads the platform's status_bar_height dimension; returns 0 when the resource does not
     * exist.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Removes all three message kinds so no pending tick can call it a second time, then opens
     * LoginScreenActivity and finishes.
     */
    private void goNextPage(final String url) {
        toNextPageCountHandler.removeMessages(1);
        toNextPageCountHandler.removeMessages(2);
        toNextPageCountHandler.removeMessages(3);

        Intent nextPage = new Intent(StartScreenActivity.this, LoginScreenActivity.class);
        Uri data = getIntent().getData();
        // A launch URI takes priority over the argument; its string, minus the first ten
        // characters, becomes the url extra, so the URI must be at least ten characters long or
        // substring throws.
        if (null != data) {
            String scheme = data.toString();
            nextPage.putExtra("url", scheme.substring(10, scheme.length()));
        } else {
            nextPage.putExtra("url", url);
        }
        startActivity(nextPage);
        finish();
    }

    /**
     * Stops timers and the pending request first so no callback runs against released views. It
     * then clears Glide requests and detaches both image views.
     */
    @Override
    protected void onDestroy() {
        toNextPageCountHandler.removeMessages(1);
        toNextPageCountHandler.removeMessages(2);
        toNextPageCountHandler.removeMessages(3);
        if (mStartPageSubscription != null) {
            mStartPageSubscription.unsubscribe();
        }
        // Reached when onCreate finished early on the brought-to-front path, before any views were
        // bound.
        if (mIvStartPage == null) {
            super.onDestroy();
            return;
        }
        if (mStartTarget != null) {
            Glide.clear(mStartTarget);
        }

        if (mBannerTarget != null) {
            Glide.clear(mBannerTarget);
        } else {
            Glide.clear(mIvBannerPage);
        }

        // The parent is read before the views are removed and nulled; both images must share this
        // parent for removeView to detach them.
        ViewGroup vg = (ViewGroup) mIvStartPage.getParent();

        Glide.clear(mIvBannerPage);

        vg.removeView(mIvStartPage);
        vg.removeView(mIvBannerPage);
        mIvBannerPage = null;
        mIvStartPage = null;
        toNextPageCountHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Paired analytics calls that mark when this page stops being visible; onResume marks the
     * start.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    /**
     * Fetches the top menu off the main thread. The result is converted with UnicodeToGB2312 and
     * four fields are read from it. Each is saved as a record, and messages 55 and 57 are sent
     * through AppUtil.
     */
    private class TopMenuAsyncTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPostExecute(Object result) {
            if (result != null && result.toString().length() > 0) {
                String toptext = AppUtil.UnicodeToGB2312(result.toString());
                try {
                    // All four getString calls run before any save, so a missing key throws
                    // JSONException, and then nothing is saved and no message is sent.
                    String itlt = new JSONObject(toptext).getString("title_1");
                    String itlu = new JSONObject(toptext).getString("url_1");
                    String itlt2 = new JSONObject(toptext).getString("title_2");
                    String itlu2 = new JSONObject(toptext).getString("url_2");
                    AppUtil.saveRecord( StartScreenActivity.this, "itlt", itlt);
                    AppUtil.saveRecord( StartScreenActivity.this, "itlu", itlu);
                    AppUtil.saveRecord( StartScreenActivity.this, "itlt2", itlt2);
                    AppUtil.saveRecord( StartScreenActivity.this, "itlu2", itlu2);
                    AppUtil.sendMesToActivity(StartScreenActivity.this, 55, "");
                    AppUtil.sendMesToActivity(StartScreenActivity.this, 57, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected Object doInBackground(Object... params) {
            HttpService.getInstance(StartScreenActivity.this);
            return HttpService.get_top_Menu();
        }

    }

    /**
     * Fetches the index menu off the main thread and saves the converted text under "indexmenu"
     * without parsing it; an empty or null reply saves nothing.
     */
    private class MenuAsyncTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPostExecute(Object meMenu) {
            if (meMenu != null && meMenu.toString().length() > 0) {
                String toptext = AppUtil.UnicodeToGB2312(meMenu.toString());
                AppUtil.saveRecord( StartScreenActivity.this, "indexmenu", toptext);
            }
            super.onPostExecute(meMenu);
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            HttpService.getInstance(StartScreenActivity.this);
            return HttpService.qryMenu();
        }
    }
}
