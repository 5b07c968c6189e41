package com.m997788.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page asks for the device's position and information: app_sys_info_callback answers. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest extends OpenPage {

	@Test
	public void positionGoesBackToThePage() throws Exception {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.5);
		fix.setLongitude(114.05);
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		android.app_sys_info(1);
		// the permission check runs on a worker thread
		String url = shadowOf(webView).getLastLoadedUrl();
		for (int i = 0; i < 100 && !url.startsWith("javascript:"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			url = shadowOf(webView).getLastLoadedUrl();
		}
		assertTrue(url, url.startsWith("javascript:app_sys_info_callback(\""));
		String quoted = url.substring("javascript:app_sys_info_callback(".length(), url.length() - 1);
		JSONObject info = new JSONObject(new JSONObject("{\"v\":" + quoted + "}").getString("v"));
		assertEquals("22.5", info.getString("latitude"));
		assertEquals("114.05", info.getString("longitude"));
		assertTrue(info.getString("osVersion").startsWith("android "));
		assertTrue(info.getString("openUDID").length() > 0);
	}
}
