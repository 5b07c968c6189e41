package com.m997788.base;

import android.support.v4.app.FragmentActivity;

/**
 * 所有界面的基类；统计调用（MobclickAgent）由各界面自己在 onResume/onPause 里做
 */
public class UmengBaseActivity extends FragmentActivity {
}
