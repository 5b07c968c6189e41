package com.brilavia.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.brilavia.base.CommException;
import com.brilavia.interfaceVo.querypayresult.QueryPayResultResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import http.LocalServer;
import stubserver.GatewayServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueryPayResultTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private QueryPayResultResponse query(String orderId, String url) {
        return (QueryPayResultResponse) PayService.queryPayResult(context, orderId, "20240105093000", url);
    }

    @Test
    public void returnsTheGatewaysAnswerForTheOrder() throws Exception {
        GatewayServer gateway = new GatewayServer() {
            @Override
            protected String payResult(String orderId) {
                return "P1".equals(orderId) ? "1" : super.payResult(orderId);
            }
        };
        try {
            QueryPayResultResponse paid = query("P1", gateway.url());
            assertEquals("00", paid.getResponseCode());
            assertEquals("1", paid.getPayResult());
            assertEquals("2", query("U1", gateway.url()).getPayResult());
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void errorAnswersComeBackAsResponseCodes() throws Exception {
        LocalServer gateway = new LocalServer()
                .reply("/fault", 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message><responseCode>96</responseCode></message>")
                .reply("/broken", 200, "<message><responseCode>00</responseMsg></message>");
        try {
            QueryPayResultResponse r = query("P1", gateway.url("/fault"));
            assertEquals("96", r.getResponseCode());
            assertEquals("对不起，系统故障请重试！", r.getResponseMsg());

            r = query("P1", gateway.url("/broken"));
            assertEquals(CommException.CODE_COMM_ERROR, r.getResponseCode());
            assertEquals("Response invalid xml String", r.getResponseMsg());
        } finally {
            gateway.close();
        }
        String closed = gateway.url("/fault");
        assertEquals(CommException.CODE_COMM_ERROR, query("P1", closed).getResponseCode());
    }
}
