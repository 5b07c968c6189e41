package com.m997788.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.m997788.config.Constant;
import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.netease.LDNetDiagnoService.LDNetDiagnoService;

/**
 * 网络诊断：domain 为空时诊断网站自己的域名
 */
public class NetDiagnosesUtil {

	public static LDNetDiagnoService startDiagnoses(Context context, String domain, LDNetDiagnoListener listener,
			boolean isFull) {
		if (TextUtils.isEmpty(domain)) {
			Uri site = Uri.parse(Constant.getURL());
			domain = site.getPort() > 0 ? site.getHost() + ":" + site.getPort() : site.getHost();
		}
		LDNetDiagnoService service = new LDNetDiagnoService(context, domain, isFull, listener);
		service.startNetDiagnosis();
		return service;
	}
}
