package com.m997788.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ListView;

import com.m997788.screen.R;
import com.m997788.util.AppUtil;
import com.m997788.web.HtmlInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Visited pages, stored by the bridge's showSource, listed newest first, at most 10. */
@RunWith(RobolectricTestRunner.class)
public class HistoryUrlScreenActivityTest {

	@Test
	public void listsNewestTenPagesAndKeepsThePickedUrl() {
		Application app = RuntimeEnvironment.getApplication();
		HtmlInterface page = new HtmlInterface(app, null, null);
		for (int i = 1; i <= 12; i++) {
			AppUtil.saveRecord(app, "tempUrl", "http://127.0.0.1/page" + i);
			page.showSource("Page " + i);
		}

		HistoryUrlScreenActivity activity = Robolectric.setupActivity(HistoryUrlScreenActivity.class);
		ListView listView = activity.findViewById(R.id.hus_listview);
		assertEquals(10, listView.getAdapter().getCount());
		assertEquals("Page 12", ((Map<?, ?>) listView.getAdapter().getItem(0)).get("title"));
		assertEquals("Page 3", ((Map<?, ?>) listView.getAdapter().getItem(9)).get("title"));

		shadowOf(listView).performItemClick(1);
		assertEquals("http://127.0.0.1/page11", AppUtil.getRecord(app, "historyUrl"));
		assertTrue(activity.isFinishing());
	}
}
