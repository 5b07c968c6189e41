package com.brilavia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.brilavia.third.OrderInfo;
import com.brilavia.third.PayRequest;
import com.brilavia.tools.CommonUtils;
import com.brilavia.tools.orgss.PCIKeyTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import http.LocalServer;
import stubserver.GatewayServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetBindedCardsListTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PCIKeyTool.init(activity.getAssets().open("keys/PrivateKey_jckf.pem"));
    }

    private void listCards(String gatewayUrl) {
        OrderInfo order = new OrderInfo("雪之花手机专卖", "htc野火手机", "1", "1", "100",
                "20240105093000", "A1", "", "", "");
        PayService.getBindedCardsList(new PayRequest(activity, Activity.class, null, "p", "p.C",
                "YOUR_MERCHANT_ID", "T1", "7", null, null, null, gatewayUrl, order));
    }

    /** Runs the main looper until a dialog other than the waiting one shows. */
    private Dialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog)) {
                return d;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog");
    }

    @Test
    public void showsTheBoundCardsWithBankNames() throws Exception {
        GatewayServer gateway = new GatewayServer();
        try {
            PayFlow.bindCard(activity, gateway.url(), "6225880012341234", "13800001212");
            listCards(gateway.url());
            AlertDialog dialog = (AlertDialog) awaitDialog();
            assertEquals("绑定的银行卡", shadowOf(dialog).getTitle().toString());
            assertEquals("\n招商银行  借记卡  6225 **** **** 1234\n", shadowOf(dialog).getMessage().toString());
            // the user key handed out by M056 is kept for the next time
            assertNotNull(CommonUtils.getUserInfoByKey(activity, "7YOUR_MERCHANT_ID"));
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void cachedBankNamesLackingABankAreFetchedAgain() throws Exception {
        GatewayServer gateway = new GatewayServer();
        try {
            PayFlow.bindCard(activity, gateway.url(), "6217000012345678", "13800001212");
            activity.getSharedPreferences("brilavia_banknames_shared", 0).edit()
                    .putString("REFRESH_TIME_ID", String.valueOf(System.currentTimeMillis()))
                    .putString("ICBC", "中国工商银行").putString("CMB", "招商银行")
                    .putString("BOC", "中国银行").commit();
            listCards(gateway.url());
            AlertDialog dialog = (AlertDialog) awaitDialog();
            assertEquals("\n中国建设银行  借记卡  6217 **** **** 5678\n", shadowOf(dialog).getMessage().toString());
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void aMissingOrderShowsTheErrorAndStartsNoRequest() throws Exception {
        PayService.getBindedCardsList(new PayRequest(activity, Activity.class, null, "p", "p.C",
                "YOUR_MERCHANT_ID", "T1", "7", null, null, null, "http://127.0.0.1:1/payment", null));
        AlertDialog dialog = (AlertDialog) awaitDialog();
        assertEquals("订单为空!", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aRefusedKeyRequestShowsTheGatewaysMessage() throws Exception {
        try (LocalServer gateway = new LocalServer().reply("/payment", 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<message><responseCode>51</responseCode><responseMsg>商户未开通</responseMsg></message>")) {
            listCards(gateway.url("/payment"));
            Dialog dialog = awaitDialog();
            assertEquals("商户未开通", ((TextView) dialog.findViewById(109001)).getText().toString());
            assertNull(CommonUtils.getUserInfoByKey(activity, "7YOUR_MERCHANT_ID"));
        }
    }
}
