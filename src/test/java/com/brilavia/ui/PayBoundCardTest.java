package com.brilavia.ui;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.brilavia.GlobalData;
import com.brilavia.bean.CardInfo;
import com.brilavia.interfaceVo.qpaysecond.QpaySecondRequest;
import com.brilavia.interfaceVo.qpaysecond.QpaySecondService;
import com.brilavia.tools.CommonUtils;
import com.brilavia.view.wheel.WheelView;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import static com.brilavia.ui.PayFlow.*;
import static org.junit.Assert.*;

/** Pays with a bound card: pick it on the wheel, give its CVV2, then the SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayBoundCardTest {

    @Rule
    public final Gateway gateway = new Gateway(true);

    @Test
    public void payWithCardPickedOnTheWheel() throws Exception {
        TestDemoActivity host = Robolectric.buildActivity(TestDemoActivity.class).setup().get();
        bindCard(host, gateway.url(), "4392250000005678", "13800138000");
        bindCard(host, gateway.url(), "6222020000001234", "13900139000");
        host.findViewById(com.m997788.screen.R.id.qmoneybut).performClick();

        // The card bound last comes first: a debit card, so no CVV2 is asked.
        BrilaviaBindPayActivity bindPay = open(BrilaviaBindPayActivity.class, nextStarted(host));
        assertEquals("ICBC", ((CardInfo) bindPay.getIntent().getSerializableExtra("cardInfo")).getCardBankId());
        assertEquals(View.GONE, bindPay.findViewById(140008).getVisibility());

        bindPay.findViewById(140005).performClick();
        PopupWindow picker = org.robolectric.Shadows.shadowOf(bindPay.getApplication()).getLatestPopupWindow();
        WheelView wheel = (WheelView) picker.getContentView().findViewById(300005);
        drag(wheel, -(GlobalData.WHEEL_TEXT_SIZE + GlobalData.WHEEL_ITEM_SPACE));
        assertEquals(1, wheel.getCurrentItem());
        picker.getContentView().findViewById(300002).performClick();
        assertFalse(picker.isShowing());

        // The credit card asks for its CVV2 on the (shuffled) keypad.
        assertEquals(View.VISIBLE, bindPay.findViewById(140008).getVisibility());
        assertTrue(text(bindPay, 140007).contains("招商银行"));
        type(bindPay, 140009, "321");
        assertEquals("321", text(bindPay, 140009));
        bindPay.findViewById(140012).performClick();

        Intent payIntent = nextStarted(bindPay);
        assertEquals("321", payIntent.getStringExtra("CVV2"));
        assertEquals("43925678", ((CardInfo) payIntent.getSerializableExtra("cardInfo")).getCardShortPan());
        BrilaviaPayActivity pay = open(BrilaviaPayActivity.class, payIntent);
        setText(pay, 160005, "654321");
        pay.findViewById(160007).performClick();
        Intent resultIntent = nextStarted(pay);
        assertEquals(BrilaviaPayResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        assertEquals("1", resultIntent.getStringExtra("payResultCode"));
    }

    /** The order's free text goes out as XML text, so the signed message still parses. */
    @Test
    public void productNameIsEscapedInTheMessage() throws Exception {
        TestDemoActivity host = Robolectric.buildActivity(TestDemoActivity.class).setup().get();
        bindCard(host, gateway.url(), "6222020000001234", "13900139000");
        QpaySecondRequest secondStep = new QpaySecondRequest();
        CommonUtils.initCommonRequestData(host, "M010", secondStep);
        secondStep.setProductName("A&B <1>");
        String xml = new QpaySecondService() {
            String xml() {
                return convertToXml(secondStep);
            }
        }.xml();
        Document message = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml)));
        assertEquals("A&B <1>", message.getElementsByTagName("productName").item(0).getTextContent());
    }

    /** The wheel moves one item per row dragged and stops at its ends. */
    @Test
    public void wheelStopsAtItsEnds() {
        WheelView wheel = new WheelView(Robolectric.buildActivity(TestDemoActivity.class).get());
        wheel.setAdapter(new com.brilavia.view.wheel.ArrayWheelAdapter<String>(new String[] { "a", "b", "c" }));
        int row = GlobalData.WHEEL_TEXT_SIZE + GlobalData.WHEEL_ITEM_SPACE;
        drag(wheel, row);
        assertEquals(0, wheel.getCurrentItem());
        drag(wheel, -5 * row);
        assertEquals(2, wheel.getCurrentItem());
        drag(wheel, -row / 3);
        assertEquals(2, wheel.getCurrentItem());
        drag(wheel, row * 2 / 3);
        assertEquals(1, wheel.getCurrentItem());
    }

    private static void drag(View view, int dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }
}
