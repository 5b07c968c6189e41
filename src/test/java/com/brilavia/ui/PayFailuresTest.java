package com.brilavia.ui;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.brilavia.ui.PayFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** What the screens do with a missing or unknown card number and a failed SMS step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayFailuresTest {

    // The stand-in answers unpaid, as the real gateway does for an order not paid.
    @Rule
    public final Gateway gateway = new Gateway(false);

    @Test
    public void cardNumberMustBeLongEnoughAndKnown() throws Exception {
        TestDemoActivity host = Robolectric.buildActivity(TestDemoActivity.class).setup().get();
        host.findViewById(com.m997788.screen.R.id.qmoneybut).performClick();
        BrilaviaOrderFormActivity form = open(BrilaviaOrderFormActivity.class, nextStarted(host));

        assertFalse(form.findViewById(700010).isEnabled());
        type(form, 700007, "6222020000");
        assertFalse(form.findViewById(700010).isEnabled());
        type(form, 700007, "0");
        assertTrue(form.findViewById(700010).isEnabled());
        form.findViewById(85).performLongClick();
        assertEquals("", text(form, 700007));
        assertFalse(form.findViewById(700010).isEnabled());

        type(form, 700007, "9999888877776666");
        form.findViewById(700010).performClick();
        waitFor(() -> "暂不支持该卡".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void smsStepFailsOnBadCodeAndUnpaidOrder() throws Exception {
        TestDemoActivity host = Robolectric.buildActivity(TestDemoActivity.class).setup().get();
        bindCard(host, gateway.url(), "6222020000001234", "13900139000");
        host.findViewById(com.m997788.screen.R.id.qmoneybut).performClick();
        BrilaviaBindPayActivity bindPay = open(BrilaviaBindPayActivity.class, nextStarted(host));
        bindPay.findViewById(140012).performClick();
        BrilaviaPayActivity pay = open(BrilaviaPayActivity.class, nextStarted(bindPay));
        assertTrue(text(pay, 160003).contains("139"));

        setText(pay, 160005, "12345");
        pay.findViewById(160007).performClick();
        assertEquals("验证码输入错误，请重新输入",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        setText(pay, 160005, "123456");
        pay.findViewById(160007).performClick();
        waitFor(() -> "支付失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
