package com.m997788.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.m997788.activity.QRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** qrCodeLogin opens the scanner; the code it reads goes back to the page's method (request 2). */
@RunWith(RobolectricTestRunner.class)
public class QrCodeLoginTest extends OpenPage {

	@Test
	public void scannedCodeGoesToThePageMethod() throws Exception {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

		android.qrCodeLogin("scan_login");
		ShadowActivity.IntentForResult request = null;
		for (int i = 0; i < 100 && request == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			request = shadowOf(activity).getNextStartedActivityForResult();
		}
		assertEquals(2, request.requestCode);
		assertEquals(QRCodeActivity.class.getName(), request.intent.getComponent().getClassName());

		QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class, request.intent).setup().get();
		Camera camera = Camera.open();
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		scanner.onPreviewFrame(frame, camera);
		assertFalse(scanner.isFinishing());
		BitMatrix code = new QRCodeWriter().encode("LOGIN-7788", BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				frame[(y + 10) * size.width + x + 10] = code.get(x, y) ? 0 : (byte) 255;
			}
		}
		scanner.onPreviewFrame(frame, camera);
		assertTrue(scanner.isFinishing());
		Intent result = shadowOf(scanner).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
		assertEquals("javascript:scan_login(\"LOGIN-7788\")", shadowOf(webView).getLastLoadedUrl());
	}
}
