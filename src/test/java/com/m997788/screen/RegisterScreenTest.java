package com.m997788.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register job: the form asks for what is missing, in order, and takes a full one without a word. */
@RunWith(RobolectricTestRunner.class)
public class RegisterScreenTest {

	@Test
	public void missingFieldsAreAskedFor() {
		RegisterScreen screen = Robolectric.buildActivity(RegisterScreen.class).setup().get();
		((EditText) screen.findViewById(R.id.rs_et_name)).setText(" tester ");
		((EditText) screen.findViewById(R.id.rs_et_pass2)).setText("second");
		screen.findViewById(R.id.rs_btn_right).performClick();
		assertEquals("请输入第一层密码", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		((EditText) screen.findViewById(R.id.rs_et_pass)).setText("first");
		screen.findViewById(R.id.rs_btn_right).performClick();
		assertNull(ShadowToast.getLatestToast());
	}
}
