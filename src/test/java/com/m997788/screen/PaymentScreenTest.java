package com.m997788.screen;

import android.content.Intent;
import android.os.Looper;

import com.brilavia.third.OrderInfo;
import com.brilavia.ui.BrilaviaOrderFormActivity;
import com.m997788.activity.IndexScreenActivity;
import com.m997788.config.Constant;
import com.m997788.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import stubserver.GatewayServer;
import stubserver.SiteServer;

import static com.brilavia.ui.PayFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app pays the order its page kept (operation 8888) and reports the result to the site. */
@RunWith(RobolectricTestRunner.class)
public class PaymentScreenTest {

    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        SiteServer.start();
        gateway = new GatewayServer();
        System.setProperty("gateway.url", gateway.url());
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("gateway.url");
    }

    @Test
    public void operation8888PaysTheKeptOrder() throws Exception {
        IndexScreenActivity index = Robolectric.buildActivity(IndexScreenActivity.class).setup().get();
        AppUtil.saveRecord(index, "PMN", "7788商户");
        AppUtil.saveRecord(index, "PPN", "会员充值");
        AppUtil.saveRecord(index, "PP", "2500");
        AppUtil.saveRecord(index, "PA", "A100");
        AppUtil.saveRecord(index, "PUI", "u42");
        AppUtil.sendMesToActivity(index, 8888, "");

        Intent intent = nextStarted(index);
        OrderInfo order = (OrderInfo) intent.getSerializableExtra("orderInfo");
        assertEquals("A100", order.getOrderId());
        BrilaviaOrderFormActivity form = open(BrilaviaOrderFormActivity.class, intent);
        assertEquals("会员充值", text(form, 600001));
        assertEquals("25.00元", text(form, 600002));
    }

    @Test
    public void paidResultIsReportedToTheSite() throws Exception {
        AppUtil.saveRecord(org.robolectric.RuntimeEnvironment.getApplication(), "PUI", "u42");
        Intent callback = new Intent().putExtra("orderId", "A100").putExtra("payResult", "1");
        PaymentScreen screen = Robolectric.buildActivity(PaymentScreen.class, callback).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals("订单号：A100，支付结果：成功", ShadowToast.getTextOfLatestToast());
        assertEquals("true", AppUtil.getRecord(screen, "PLU"));

        String path = new URL(Constant.URL_PAY_USER_RESULT).getPath();
        for (int i = 0; i < 200 && !SiteServer.posted(path).contains("orderid=A100"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(SiteServer.posted(path).contains("partnerUserId=u42"));
    }
}
