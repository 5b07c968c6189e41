package com.brilavia.ui;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.brilavia.third.OrderInfo;
import com.brilavia.tools.FusionField;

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

/** Manages the bound cards: unbinds the checked card, then pays with a new one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindCardsTest {

    @Rule
    public final Gateway gateway = new Gateway(false);

    @Test
    public void unbindCheckedCardThenUseNewCard() throws Exception {
        TestDemoActivity host = Robolectric.buildActivity(TestDemoActivity.class).setup().get();
        bindCard(host, gateway.url(), "4392250000005678", "13800138000");
        bindCard(host, gateway.url(), "6222020000001234", "13900139000");
        host.findViewById(com.m997788.screen.R.id.qmoneybut).performClick();
        BrilaviaBindPayActivity bindPay = open(BrilaviaBindPayActivity.class, nextStarted(host));

        bindPay.findViewById(150002).performClick();
        BrilaviaBindCardsActivity cards = open(BrilaviaBindCardsActivity.class, nextStarted(bindPay));
        LinearLayout list = (LinearLayout) cards.findViewById(100002);
        assertEquals(3, list.getChildCount());
        assertFalse(cards.findViewById(100003).isEnabled());
        ((CheckBox) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).setChecked(true);
        assertTrue(cards.findViewById(100003).isEnabled());
        cards.findViewById(100003).performClick();

        waitFor(() -> list.getChildCount() == 1);
        assertFalse(cards.findViewById(100003).isEnabled());
        assertEquals(1, FusionField.mBindCardInfo.size());
        assertEquals("CMB", FusionField.mBindCardInfo.get(0).getCardBankId());

        cards.findViewById(100004).performClick();
        Intent newCard = nextStarted(cards);
        assertEquals(BrilaviaOrderFormActivity.class.getName(), newCard.getComponent().getClassName());
        assertNotNull((OrderInfo) newCard.getSerializableExtra("orderInfo"));
        assertTrue(cards.isFinishing());

        // The demo's bound-card list now holds only the card left.
        host.findViewById(com.m997788.screen.R.id.query_bind_cards).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "绑定的银行卡".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.contains("招商银行") && message.contains("信用卡"));
        assertFalse(message, message.contains("中国工商银行"));
    }
}
