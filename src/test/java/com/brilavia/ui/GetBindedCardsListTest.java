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

import com.brilavia.interfaceVo.bankbind.BankBindRequest;
import com.brilavia.interfaceVo.bankbind.BankBindService;
import com.brilavia.third.OrderInfo;
import com.brilavia.third.PayRequest;
import com.brilavia.tools.CommonUtils;
import com.brilavia.tools.FusionField;
import com.brilavia.tools.orgss.PCIKeyTool;

import org.junit.After;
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

    @After
    public void tearDown() {
        System.clearProperty("gateway.url");
    }

    private void listCards(String gatewayUrl) {
        System.setProperty("gateway.url", gatewayUrl);
        OrderInfo order = new OrderInfo("雪之花手机专卖", "htc野火手机", "1", "1", "100",
                "20240105093000", "A1", "", "", "");
        PayService.getBindedCardsList(new PayRequest(activity, Activity.class, null, "p", "p.C",
                "M1", "T1", "u1", null, null, null, "https://203.0.113.11:8441/payment", order));
    }

    /** Binds a card of user u1 of merchant M1 through the SDK's M006 message. */
    private void bind(String pan, GatewayServer gateway) {
        FusionField.mUserInfo.setMerchantId("M1");
        FusionField.mUserInfo.setPartnerUserId("u1");
        BankBindRequest bind = new BankBindRequest();
        CommonUtils.initCommonRequestData(activity, "M006", bind);
        bind.setPan(pan);
        bind.setPhoneNo("13800001212");
        bind.setIsBind(1);
        assertEquals("00", new BankBindService().getResponse(bind, gateway.url()).getResponseCode());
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
            bind("6225880012341234", gateway);
            listCards(gateway.url());
            AlertDialog dialog = (AlertDialog) awaitDialog();
            assertEquals("绑定的银行卡", shadowOf(dialog).getTitle().toString());
            assertEquals("\n招商银行  借记卡  6225 **** **** 1234\n", shadowOf(dialog).getMessage().toString());
            // the user key handed out by M056 is kept for the next time
            assertNotNull(CommonUtils.getUserInfoByKey(activity, "u1M1"));
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void cachedBankNamesLackingABankAreFetchedAgain() throws Exception {
        GatewayServer gateway = new GatewayServer();
        try {
            bind("6217000012345678", gateway);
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
    public void aRefusedKeyRequestShowsTheGatewaysMessage() throws Exception {
        try (LocalServer gateway = new LocalServer().reply("/payment", 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<message><responseCode>51</responseCode><responseMsg>商户未开通</responseMsg></message>")) {
            listCards(gateway.url("/payment"));
            Dialog dialog = awaitDialog();
            assertEquals("商户未开通", ((TextView) dialog.findViewById(109001)).getText().toString());
            assertNull(CommonUtils.getUserInfoByKey(activity, "u1M1"));
        }
    }
}
