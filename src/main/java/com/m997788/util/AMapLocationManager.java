package com.m997788.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 单次定位：第一次回调后释放定位客户端
 */
public class AMapLocationManager {

	public static void startLocation(Context context, final AMapLocationListener listener) {
		final AMapLocationClient client = new AMapLocationClient(context);
		client.setLocationListener(location -> {
			client.onDestroy();
			listener.onLocationChanged(location);
		});
		client.startLocation();
	}
}
