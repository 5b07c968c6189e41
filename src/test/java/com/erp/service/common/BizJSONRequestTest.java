package com.erp.service.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.erp.service.entity.UploadResult;
import com.erp.service.util.net.HttpParams;

import http.LocalServer;

import java.io.File;
import java.nio.file.Files;

import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BizJSONRequestTest {

    private final LocalServer server;

    public BizJSONRequestTest() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void sendCarriesUserHeaders() throws Exception {
        server.reply("/s", 200, "{\"UploadSize\":5}");
        BizJSONRequest.setHeaderByUserInfo("", "g-1");
        UploadResult r = BizJSONRequest.sendForEntity(server.url("/s"), null, UploadResult.class);
        assertEquals(5, r.getUploadSize());
        assertEquals("GET", server.last().method);
        assertEquals("0", server.last().headers.getFirst("userId"));
        assertEquals("g-1", server.last().headers.getFirst("USERGUID"));
        assertEquals("android", server.last().headers.getFirst("OSTYPE"));
        BizJSONRequest.clearHeader();
        BizJSONRequest.sendForEntity(server.url("/s"), null, UploadResult.class);
        assertNull(server.last().headers.getFirst("USERGUID"));
        assertEquals("android", server.last().headers.getFirst("OSTYPE"));
    }

    @Test
    public void unauthorizedReplyGoesToListener() throws Exception {
        server.reply("/auth", 401, "denied");
        BizJSONRequest.setAuthrizationFailListener((client, request, response) -> {
            BasicHttpResponse login = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
            login.setEntity(new StringEntity("please log in", "UTF-8"));
            return login;
        });
        assertEquals("please log in", BizJSONRequest.send(server.url("/auth"), new HttpParams()));
        BizJSONRequest.setAuthrizationFailListener(null);
        assertEquals("denied", BizJSONRequest.send(server.url("/auth"), new HttpParams()));
    }

    @Test
    public void uploadRetriesFromWhereTheServerStopped() throws Exception {
        server.reply("/up", 200, 0, r -> r.query.contains("startPosition")
                ? "{\"IsSuccess\":true,\"UploadSize\":10,\"NewFilePath\":\"/s/f\"}"
                : "{\"IsSuccess\":false,\"UploadSize\":4,\"NewFilePath\":\"/s/f\"}");
        File file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), "0123456789".getBytes());
        UploadResult r = BizJSONRequest.upload(server.url("/up"), file, null, 3, null);
        assertTrue(r.isIsSuccess());
        assertEquals(2, server.requests.size());
        assertEquals("0123456789", server.requests.get(0).body());
        assertEquals("456789", server.last().body());
        assertTrue(server.last().query.contains("newFilePath=%2Fs%2Ff&startPosition=4"));
        String url = server.url("/up");
        server.close();
        assertNull(BizJSONRequest.upload(url, file, null, 3, null));
    }
}
