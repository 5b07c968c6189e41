package com.m997788.util;

import android.content.Context;

import com.m997788.web.TrustAllTrustManager;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * 不校验证书的 TLS
 */
public class FakeX509TrustManager {

	/** 信任所有证书的 SSLSocketFactory */
	public static SSLSocketFactory trustTLS(Context context) {
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, new TrustManager[]{new TrustAllTrustManager()}, null);
			return sc.getSocketFactory();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
