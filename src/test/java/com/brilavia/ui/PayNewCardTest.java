package com.brilavia.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.brilavia.bean.BankInfo;
import com.brilavia.third.OrderInfo;
import com.brilavia.tools.FusionField;
import com.brilavia.tools.encrptInput.InputEncryptUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.brilavia.ui.PayFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Pays with a new card from the demo host through every screen to the callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayNewCardTest {

    @Rule
    public final Gateway gateway = new Gateway(true);

    @Test
    public void payWithNewCreditCardReachesTheCallback() throws Exception {
        ActivityController<TestDemoActivity> host = Robolectric.buildActivity(TestDemoActivity.class).setup();
        host.get().findViewById(com.m997788.screen.R.id.qmoneybut).performClick();

        // No card is bound yet, so the order form opens.
        BrilaviaOrderFormActivity form = open(BrilaviaOrderFormActivity.class, nextStarted(host.get()));
        assertEquals("htc野火手机", text(form, 600001));
        assertEquals("1.00元", text(form, 600002));

        // Choose the bank on the credit tab.
        form.findViewById(700006).performClick();
        Intent chooseIntent = nextStarted(form);
        BrilaviaChooseCardActivity choose = open(BrilaviaChooseCardActivity.class, chooseIntent);
        assertEquals(View.VISIBLE, choose.findViewById(130005).getVisibility());
        assertEquals(View.GONE, choose.findViewById(130006).getVisibility());
        android.widget.LinearLayout creditList = (android.widget.LinearLayout) choose.findViewById(130005);
        creditList.getChildAt(creditList.getChildCount() - 1).performClick();
        assertEquals("CMB", ((BankInfo) shadowOf(choose).getResultIntent().getSerializableExtra("bankInfo")).getBankId());
        shadowOf(form).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("招商银行信用卡", text(form, 700009));

        // The card number comes from the in-app keypad and is grouped by four.
        type(form, 700007, "4392250000005678");
        assertEquals(View.VISIBLE, form.findViewById(73).getVisibility());
        assertEquals("4392 2500 0000 5678", text(form, 700007));
        // The screen keeps it encrypted: the same number never twice the same, and it decrypts back.
        String kept = InputEncryptUtil.encrypt("4392250000005678", FusionField.mInputContentPassword);
        assertNotEquals(kept, InputEncryptUtil.encrypt("4392250000005678", FusionField.mInputContentPassword));
        assertEquals("4392250000005678", InputEncryptUtil.decrypt(kept, FusionField.mInputContentPassword));
        form.findViewById(700010).performClick();

        BrilaviaCreditCardPayActivity credit = open(BrilaviaCreditCardPayActivity.class, nextStarted(form));
        assertEquals("招商银行信用卡", text(credit, 120005));
        assertEquals(View.VISIBLE, credit.findViewById(120013).getVisibility());
        credit.findViewById(120021).performClick();
        BrilaviaAgreementActivity agreement = open(BrilaviaAgreementActivity.class, nextStarted(credit));
        assertTrue(text(agreement, 110004).length() > 100);
        agreement.findViewById(150000).performClick();
        assertTrue(agreement.isFinishing());

        setText(credit, 120008, "张三");
        setText(credit, 120010, "110101199001011234");
        setText(credit, 120012, "1299");
        type(credit, 120014, "123");
        touch(credit, 83);
        type(credit, 120018, "13800138000");
        assertTrue(((CheckBox) credit.findViewById(120022)).isChecked());
        credit.findViewById(120023).performClick();

        // The card is bound and an SMS code sent; the code screen pays and polls the result.
        Intent payIntent = nextStarted(credit);
        BrilaviaPayActivity pay = open(BrilaviaPayActivity.class, payIntent);
        assertTrue(text(pay, 160003).contains("138"));
        // The code can be sent again once the 59 s countdown has run out.
        assertEquals("59秒后重新发送", text(pay, 160006));
        assertFalse(pay.findViewById(160006).isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", text(pay, 160006));
        pay.findViewById(160006).performClick();
        waitFor(() -> "59秒后重新发送".equals(text(pay, 160006)));
        setText(pay, 160005, "123456");
        pay.findViewById(160007).performClick();

        Intent resultIntent = nextStarted(pay);
        assertEquals("1", resultIntent.getStringExtra("payResultCode"));
        BrilaviaPayResultActivity result = open(BrilaviaPayResultActivity.class, resultIntent);
        assertTrue(text(result, 170005).contains("1.00元"));
        result.findViewById(170006).performClick();

        Intent callback = nextStarted(result);
        assertEquals(TestDemoActivity.class.getName(), callback.getComponent().getClassName());
        String orderId = ((OrderInfo) payIntent.getSerializableExtra("orderInfo")).getOrderId();
        assertEquals(orderId, callback.getStringExtra("orderId"));
        assertEquals("1", callback.getStringExtra("payResult"));
        host.newIntent(callback);
        assertEquals("订单号：" + orderId + "，支付结果：成功", ShadowToast.getTextOfLatestToast());
    }
}
