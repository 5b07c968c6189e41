/*
 * Connects a WebView's page-load events to the hosting screen through broadcasts and static flags
 * held in IndexScreenActivity, PullToRefreshLayout and Constant. onPageStarted resets those flags
 * and sends a bottom-bar broadcast with flag 0. onPageFinished sends flag 1 only if isWebControl
 * is still false, trims oversized cookies, records the URL and injects a title callback. Load
 * errors are posted to a server on a background thread through RxJava.
 */
package com.m997788.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.m997788.activity.IndexScreenActivity;
import com.m997788.config.Constant;
import com.m997788.network.HttpService;
import com.m997788.widget.PullToRefreshLayout;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HtmlWebViewClient extends WebViewClient {
    private Context context;
    private Map<String, String> parmasMap;
    Dialog progressDialog;
    public String button_bar;
    /**
     * Dismisses progressDialog only when a message's arg1 is 1; other values fall through. The
     * no-argument Handler runs on the looper of the thread that creates this client.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.arg1) {
                case 1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
            }
        }

    };
    /**
     * Sends the arg1 = 1 message instead of dismissing directly, so the dismissal runs on the
     * handler's thread whichever thread runs this.
     */
    private Runnable closeRunnable = new Runnable() {

        @Override
        public void run() {
            Message msg = handler.obtainMessage();
            msg.arg1 = 1;
            handler.sendMessage(msg);

        }
    };
    private IndexScreenActivity.OnLoadStartListener mOnLoadStartListener;

    /**
     * The listener may be null; every use of it is null-checked.
     */
    public HtmlWebViewClient(Context context,
                             Map<String, String> parmasMap,
                             IndexScreenActivity.OnLoadStartListener onLoadStartListener) {
        super();
        this.context = context;
        this.parmasMap = parmasMap;
        this.mOnLoadStartListener = onLoadStartListener;
    }


    /**
     * Each navigation broadcasts ACTION_STOA with operation 200, and returning false lets the
     * WebView load the URL itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent();
        intent.putExtra("operation", 200);
        intent.setAction(Constant.ACTION_STOA);
        context.sendBroadcast(intent);
        return false;
    }

    /**
     * onPageFinished reports event code 0 through this interface.
     */
    public interface OnJsWebViewListener {

        void onJsWebViewEvent(int msg);

    }

    OnJsWebViewListener onJsWebViewListener;

    public void setOnJsWebViewListener(OnJsWebViewListener onJsWebViewListener) {
        this.onJsWebViewListener = onJsWebViewListener;
    }

    @Override
    public void onPageFinished(WebView view, final String url) {

        // onPageStarted sets isWebControl to false, so flag 1 is skipped only if other code sets
        // it to true before the page finishes.
        if (IndexScreenActivity.isWebControl==false) {
            Intent intent=new Intent("com.control.bottombar");
            intent.putExtra("flag",1);
            context.sendBroadcast(intent);
        }

        if (mOnLoadStartListener != null)
            mOnLoadStartListener.onLoadStart();

        super.onPageFinished(view, url);
        view.requestFocus();

        if (onJsWebViewListener != null)
            onJsWebViewListener.onJsWebViewEvent(0);

        // 清理过大的cookie
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // The null check must come before length(). A cookie string of 20001 characters removes
        // every stored cookie, not just this URL's, while one of exactly 20000 characters is kept.
        if (cookieManager != null && cookieManager.getCookie(url) != null
                && cookieManager.getCookie(url).length() > 20000) {
            cookieManager.removeAllCookie();
        }

        // Overwrites the "tempUrl" record on every finished load, so it always holds the last
        // finished page.
        AppUtil.saveRecord(context, "tempUrl", url);

        // 注入js函数监听
        view.loadUrl("javascript:window.android.showSource("
                + "document.getElementsByTagName('title')[0].innerHTML);");

    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Resets the shared static flags at the start of each load, before the listener and the
        // progress broadcast run.
        IndexScreenActivity.isWebControl=false;
        Intent intent=new Intent("com.control.bottombar");
        intent.putExtra("flag",0);
        context.sendBroadcast(intent);
        if (mOnLoadStartListener != null) {
            mOnLoadStartListener.onLoadStart();
        }
        // The progress broadcast is sent only when isPullUp is false.
        if (!IndexScreenActivity.isPullUp) {
            context.sendBroadcast(new Intent("com.control.progress"));
        }
        IndexScreenActivity.isCallback = false;
        // A URL containing "classify.php#item" leaves canPullDown at whatever value it already
        // had. Any other URL turns it on.
        if (!url.contains("classify.php#item")) {
            PullToRefreshLayout.canPullDown = true;
        }
        Constant.sCanHorizontalMove=true;
        super.onPageStarted(view, url, favicon);

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        postDiagnoseData(failingUrl + "   " + description, context);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Always resends the form data without asking the user.
        resend.sendToTarget();
    }

    /**
     * Sends {"get_data": log, "flag": "1"} on the io scheduler. The source never emits or
     * completes, so the empty subscriber receives only errors thrown in call. If a JSONException
     * occurs, it is printed and the post still goes out with whatever fields were already set.
     */
    private static void postDiagnoseData(final String log, final Context context) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                JSONObject postParams = new JSONObject();
                try {
                    postParams.put("get_data", log);
                    postParams.put("flag", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpService.getInstance(context);
                HttpService.postNetDiagnoseData(postParams);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<String>() {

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
}
