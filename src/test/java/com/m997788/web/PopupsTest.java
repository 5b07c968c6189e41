package com.m997788.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.m997788.activity.CustomCameraActivity;
import com.m997788.activity.HistoryUrlScreenActivity;
import com.m997788.activity.PhotoJobs;
import com.m997788.screen.R;
import com.m997788.util.AppUtil;
import com.m997788.widget.popup.SystemSetPop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The popups the page opens: the number (dial or copy), the system settings and the photo menu. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest extends OpenPage {

	private PopupWindow latestPopup() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void numberIsDialledOrCopied() {
		android.call_number("10086");
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		assertEquals("号码：10086", ((TextView) popup.getContentView().findViewById(R.id.tv_call_title)).getText().toString());
		popup.getContentView().findViewById(R.id.tv_call).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());

		android.call_number("95588");
		latestPopup().getContentView().findViewById(R.id.tv_copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("95588", clipboard.getText().toString());
	}

	@Test
	public void systemSettingSwitchesSoundAndShake() {
		android.systemSetting(0);
		PopupWindow popup = latestPopup();
		assertTrue(popup instanceof SystemSetPop);
		assertTrue(popup.isShowing());
		// no record yet counts as on
		assertEquals("open", AppUtil.getRecord(activity, "SOUND"));
		popup.getContentView().findViewById(R.id.iv_voiceSwitch).performClick();
		popup.getContentView().findViewById(R.id.iv_ShakeSwitch).performClick();
		assertEquals("close", AppUtil.getRecord(activity, "SOUND"));
		assertEquals("close", AppUtil.getRecord(activity, "SHAKE"));
		assertEquals("关闭", ((TextView) popup.getContentView().findViewById(R.id.tv_voiceClose)).getText().toString());
		popup.getContentView().findViewById(R.id.iv_delete).performClick();
		assertTrue(!popup.isShowing());
	}

	@Test
	public void menuOpensTheCameraOrThePicker() throws Exception {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_MEDIA_LOCATION);
		android.show_menu();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		menu.findViewById(R.id.dcm_ll_camera).performClick();
		PhotoJobs.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(CustomCameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		android.show_menu();
		menu.findViewById(R.id.dcm_ll_file).performClick();
		PhotoJobs.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(MediaStore.ACTION_PICK_IMAGES, shadowOf(activity).getNextStartedActivity().getAction());

		// cancel only closes the menu; an open screen that LogoutUtil knows stays
		HistoryUrlScreenActivity history = Robolectric.buildActivity(HistoryUrlScreenActivity.class).setup().get();
		android.show_menu();
		menu.findViewById(R.id.dcm_ll_cancel).performClick();
		assertTrue(!menu.isShowing());
		assertTrue(!history.isFinishing());
	}
}
