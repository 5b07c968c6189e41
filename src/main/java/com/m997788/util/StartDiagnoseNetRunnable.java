/*
 * Holds a domain name, a context, an LDNetDiagnoListener and a type (TYPE_NETWORK or TYPE_JS) for
 * a network diagnosis task that is posted as a Runnable.
 */
package com.m997788.util;

import android.content.Context;

import com.netease.LDNetDiagnoService.LDNetDiagnoListener;

public class StartDiagnoseNetRunnable implements Runnable{
	
	public static final int TYPE_NETWORK = 1;
	public static final int TYPE_JS = 2;
	
	private String mDomainName;
	private Context mContext;
	private LDNetDiagnoListener mLdNetDiagnoListener;
	private int mType;
	
	public StartDiagnoseNetRunnable(String domainName, Context context, LDNetDiagnoListener listener, int type) {
		mDomainName = domainName;
		mContext = context;
		mLdNetDiagnoListener = listener;
		mType = type;
	}

	@Override
	public void run() {
		// 不执行任何诊断
	}

}
