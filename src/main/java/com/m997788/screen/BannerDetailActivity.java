/*
 * Opens the address passed in the "url" extra in a WebView and, on back, closes with RESULT_OK for
 * the caller that started it for a result.
 */
package com.m997788.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.m997788.base.UmengBaseActivity;

public class BannerDetailActivity extends UmengBaseActivity {
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_detail);
        mWebView = (WebView) findViewById(R.id.wb);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        mWebView.loadUrl(url);
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public static void toBannerDetailActivity(Context context, String url, int requestCode) {
        Intent intent = new Intent(context, BannerDetailActivity.class);
        intent.putExtra("url", url);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Back always finishes the screen rather than stepping back through WebView history.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
