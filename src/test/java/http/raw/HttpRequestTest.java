package http.raw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.erp.service.entity.UploadResult;

import http.HTTPException;
import http.LocalServer;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class HttpRequestTest {

    private final LocalServer server;
    private final HttpRequest request = new HttpRequest();

    public HttpRequestTest() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void getForEntityAndList() throws Exception {
        server.reply("/e", 200, "{\"NewFilePath\":\"/f\",\"UploadSize\":8}");
        server.reply("/l", 200, "[{\"UploadSize\":1},{\"UploadSize\":2}]");
        Map<String, String> headers = Collections.singletonMap("Token", "t");
        UploadResult r = request.sendRequestForEntity(server.url("/e?x=1"), Collections.singletonMap("q", "a b"), headers, UploadResult.class);
        assertEquals("/f", r.getNewFilePath());
        assertEquals(8, r.getUploadSize());
        assertEquals("x=1&q=a+b", server.last().query);
        assertEquals("t", server.last().headers.getFirst("Token"));
        List<UploadResult> list = request.sendRequestForEntityList(server.url("/l"), null, null, UploadResult.class);
        assertEquals(2, list.get(1).getUploadSize());
    }

    @Test
    public void postSendsJsonBody() throws Exception {
        server.reply("/p", 200, 0, r -> "{\"NewFilePath\":" + com.alibaba.fastjson.JSON.parseObject(r.body()).getString("name") + "}");
        server.reply("/pl", 200, 0, r -> "[" + r.body() + "]");
        UploadResult r = request.sendPostRequestForEntity(server.url("/p"), null,
                Collections.singletonMap("name", "42"), null, UploadResult.class);
        assertEquals("42", r.getNewFilePath());
        assertEquals("POST", server.last().method);
        assertEquals("application/json", server.last().headers.getFirst("Content-type"));
        r = request.sendPostRequestForEntity(new HTTPRequestParam(server.url("/p"), Collections.singletonMap("k", "v"),
                "{\"name\":7}", null), UploadResult.class);
        assertEquals("7", r.getNewFilePath());
        assertEquals("k=v", server.last().query);
        List<UploadResult> list = request.sendPostRequestForEntityList(server.url("/pl"), null,
                Collections.singletonMap("UploadSize", "3"), null, UploadResult.class);
        assertEquals(3, list.get(0).getUploadSize());
    }

    @Test
    public void errorStatusNoContentAndTimeout() throws Exception {
        server.reply("/missing", 404, "no");
        server.reply("/empty", 204, "");
        server.reply("/slow", 200, 2000, r -> "late");
        try {
            request.sendRequestForEntity(server.url("/missing"), null, null, UploadResult.class);
            fail("404 must throw");
        } catch (HTTPException e) {
            assertEquals(404, e.getCode());
        }
        assertNull(request.sendRequestForEntity(server.url("/empty"), null, null, UploadResult.class));
        HttpRequest.setReadTimeout(200);
        try {
            request.sendPostRequestForEntity(server.url("/slow"), null, null, null, UploadResult.class);
            fail("expected a read timeout");
        } catch (HTTPException e) {
            // the status is never read: handleResponse reports that as 40003
            assertEquals(40003, e.getCode());
        } finally {
            HttpRequest.setReadTimeout(20 * 1000);
        }
    }
}
