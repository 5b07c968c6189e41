package com.erp.service.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NDAppTest {

    @Test
    public void addressesFromTheGivenUrlsOrDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        new NDApp().fakeonCreate(context, "", "http://127.0.0.1:8080/m", null);
        assertEquals("http://127.0.0.1:8080/m/ServiceHost/Order/json/", SysContext.getServerURL("Order"));
        assertEquals("http://127.0.0.1:8080/m", SysContext.getDomainURL());
        assertEquals("http://erp.example/Ajax/Old.ashx", SysContext.getOldServerURL("Old.ashx"));
        assertEquals("http://erp.example", SysContext.erpUrl);
    }

    @Test
    public void initFillsTheEmptyAddressesWithDefaults() {
        SysContext.erpUrl = "http://127.0.0.1:8080";
        SysContext.serverUrl = null;
        SysContext.oldServerUrl = "";
        NDApp.init();
        assertEquals("http://mobile.erp.example/ServiceHost/StockService/json/", SysContext.getServerURL("StockService"));
        assertEquals("http://erp.example/Ajax/Old.ashx", SysContext.getOldServerURL("Old.ashx"));
        assertEquals("http://127.0.0.1:8080", SysContext.erpUrl);
    }
}
