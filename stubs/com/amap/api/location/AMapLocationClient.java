package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK's client (not served; location is a device): startLocation
 * hands the device's last known fix, GPS or network, to the listener on the main thread, and
 * nothing when the device has none.
 */
public class AMapLocationClient {

	private final Context mContext;
	private AMapLocationListener mListener;

	public AMapLocationClient(Context context) {
		mContext = context.getApplicationContext();
	}

	public void setLocationListener(AMapLocationListener listener) {
		mListener = listener;
	}

	@SuppressLint("MissingPermission")
	public void startLocation() {
		LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		Location fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (fix == null) {
			fix = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (fix != null && mListener != null) {
			final AMapLocation location = new AMapLocation(fix);
			new Handler(Looper.getMainLooper()).post(() -> mListener.onLocationChanged(location));
		}
	}

	public void onDestroy() {
		mListener = null;
	}
}
