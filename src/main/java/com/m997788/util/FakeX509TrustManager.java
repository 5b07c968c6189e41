package com.m997788.util;

import android.content.Context;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * 使用系统默认证书校验的 TLS
 */
public class FakeX509TrustManager {

	/** 使用系统默认信任库校验证书的 SSLSocketFactory */
	public static SSLSocketFactory trustTLS(Context context) {
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, null);
			return sc.getSocketFactory();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
