package com.erp.service.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.erp.service.entity.UploadResult;

import http.LocalServer;

import java.io.File;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NDJSONRequestTest {

    private final LocalServer server;
    private final NDJSONRequest request;

    public NDJSONRequestTest() throws Exception {
        server = new LocalServer();
        HashMap<String, String> header = new HashMap<>();
        header.put("CompanyCode", "7");
        request = new NDJSONRequest(header);
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void sendGetPutsParamsInUrlAndUnzipsReply() throws Exception {
        server.reply("/q", 200, "héllo");
        String text = request.send(server.url("/q"), "a=1&b=x y", RequestMethod.GET).toString();
        assertEquals("héllo", text);
        assertEquals("GET", server.last().method);
        assertEquals("a=1&b=x+y", server.last().query);
        assertEquals("7", server.last().headers.getFirst("CompanyCode"));
        assertEquals("gzip", server.last().headers.getFirst("Accept-Encoding"));
    }

    @Test
    public void sendPostEncodesParamsAsForm() throws Exception {
        server.reply("/p", 200, "ok");
        assertEquals("ok", request.send(server.url("/p"), "a=1&b=2", "post").toString());
        assertEquals("POST", server.last().method);
        assertEquals("a=1&b=2", server.last().body());
        assertTrue(server.last().headers.getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));
    }

    @Test
    public void sendForEntityPostsJsonAndReadsEntity() throws Exception {
        server.reply("/e", 200, 0, r -> r.body());
        UploadResult body = new UploadResult();
        body.setNewFilePath("/up/f");
        body.setUploadSize(12);
        UploadResult got = request.sendForEntity(server.url("/e"), new HttpParams("k", "v").toNameValuePairs(),
                body, RequestMethod.POST, UploadResult.class);
        assertEquals("/up/f", got.getNewFilePath());
        assertEquals(12, got.getUploadSize());
        assertEquals("application/json", server.last().headers.getFirst("Content-Type"));
        assertEquals("k=v", server.last().query);
        UploadResult empty = request.sendForEntity(server.url("/e"), new HttpParams("k", "v").toNameValuePairs(),
                null, RequestMethod.POST, UploadResult.class);
        assertEquals(null, empty);
        assertEquals("POST", server.last().method);
    }

    @Test
    public void sendForEntityListReadsArray() throws Exception {
        server.reply("/l", 200, "[{\"UploadSize\":1},{\"UploadSize\":2,\"IsSuccess\":true}]");
        List<UploadResult> list = request.sendForEntityList(server.url("/l"), new ArrayList<>(), null,
                RequestMethod.GET, UploadResult.class);
        assertEquals(2, list.size());
        assertEquals(2, list.get(1).getUploadSize());
        assertTrue(list.get(1).isIsSuccess());
    }

    @Test
    public void sendForJsonObjectAndArraySendTheRequestBody() throws Exception {
        server.reply("/o", 200, 0, r -> "{\"got\":" + r.body() + "}");
        server.reply("/a", 200, 0, r -> "[" + r.body() + "]");
        HashMap<String, Integer> body = new HashMap<>();
        body.put("n", 3);
        JSONObject o = request.sendForJSONObject(server.url("/o"), new ArrayList<>(), body, RequestMethod.POST);
        assertEquals(3, o.getJSONObject("got").getInt("n"));
        JSONArray a = request.sendForJSONArray(server.url("/a"), new ArrayList<>(), body, RequestMethod.POST);
        assertEquals(3, a.getJSONObject(0).getInt("n"));
    }

    @Test
    public void sendForJsonObjectAndArraySendUtf8Json() throws Exception {
        server.reply("/o", 200, "{}");
        server.reply("/a", 200, "[]");
        HashMap<String, String> body = new HashMap<>();
        body.put("note", "Größe 王");
        request.sendForJSONObject(server.url("/o"), new ArrayList<>(), body, RequestMethod.POST);
        assertEquals("{\"note\":\"Größe 王\"}", server.last().body());
        assertEquals("application/json", server.last().headers.getFirst("Content-Type"));
        request.sendForJSONArray(server.url("/a"), new ArrayList<>(), body, RequestMethod.POST);
        assertEquals("{\"note\":\"Größe 王\"}", server.last().body());
        assertEquals("application/json", server.last().headers.getFirst("Content-Type"));
    }

    @Test
    public void uploadResumesFromStartPosition() throws Exception {
        server.reply("/u", 200, 0, r -> String.valueOf(r.body.length));
        File file = File.createTempFile("upl", ".bin");
        Files.write(file.toPath(), "0123456789".getBytes());
        long[] seen = new long[1];
        long sent = request.upload(server.url("/u"), new HttpParams("fileName", "f"), file, 4,
                (num, f) -> seen[0] = num);
        assertEquals(6, sent);
        assertEquals("456789", server.last().body());
        assertEquals(6, seen[0]);
        assertEquals("fileName=f", server.last().query);
        request.upload(server.url("/u"), new HttpParams(), file, 0, null);
        assertEquals("0123456789", server.last().body());
    }

    @Test
    public void errorStatusReachesListenerAndNonNumericUploadReplyGivesMinusOne() throws Exception {
        server.reply("/err", 500, "boom");
        int[] status = new int[1];
        request.setResponseListener((client, req, response) -> {
            status[0] = response.getStatusLine().getStatusCode();
            return null;
        });
        assertEquals("boom", request.send(server.url("/err"), "", RequestMethod.GET).toString());
        assertEquals(500, status[0]);
        File file = File.createTempFile("upl", ".bin");
        assertEquals(-1, request.upload(server.url("/err"), new HttpParams(), file, 0, null));
        try {
            request.sendForEntity(server.url("/err"), new ArrayList<>(), null, RequestMethod.GET, UploadResult.class);
            fail("a reply that is no JSON must throw");
        } catch (Exception expected) {
        }
    }

    @Test
    public void readTimeoutThrows() throws Exception {
        server.reply("/slow", 200, 2000, r -> "late");
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setSoTimeout(params, 200);
        NDJSONRequest quick = new NDJSONRequest(new HashMap<>(), new DefaultHttpClient(params));
        try {
            quick.send(server.url("/slow"), "", RequestMethod.GET);
            fail("expected a timeout");
        } catch (SocketTimeoutException expected) {
        }
        try {
            quick.send(server.url("/slow"), "", "PUT");
            fail("only GET and POST are sent");
        } catch (java.security.InvalidParameterException expected) {
        }
        assertEquals(1, server.requests.size());
    }
}
