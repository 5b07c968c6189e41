package http.raw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.erp.service.entity.UploadResult;

import http.HTTPException;
import http.HTTPMethod;
import http.IHTTPListener;
import http.LocalServer;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpURLConnectionClientTest {

    private final LocalServer server;
    private final Object[] got = new Object[1];

    public HttpURLConnectionClientTest() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stop() {
        server.close();
    }

    private <T> IHTTPListener<T> keep() {
        return new IHTTPListener<T>() {
            @Override
            public void onSuccess(Object tag, T result) {
                got[0] = result;
            }

            @Override
            public void onException(Object tag, HTTPException ex) {
                got[0] = ex;
            }
        };
    }

    /** Runs the main looper until an async call has answered. */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 500 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got[0];
    }

    @Test
    public void getStringFromPrefixPathAndQuery() throws Exception {
        server.reply("/api/items", 200, "one\ntwo");
        String text = new HttpURLConnectionClient().setServerUrlPrefix(server.url("/api"))
                .setAppendUrl("/items").setQueryString("a", "1").setQueryStrings(Collections.singletonMap("b", "2"))
                .setHeader("Token", "t").sendForString();
        assertEquals("onetwo", text);
        assertEquals("GET", server.last().method);
        assertEquals("a=1&b=2", server.last().query);
        assertEquals("t", server.last().headers.getFirst("Token"));
    }

    @Test
    public void postJsonBodyForEntityAndList() throws Exception {
        server.reply("/e", 200, 0, r -> r.body());
        server.reply("/l", 200, 0, r -> "[" + r.body() + "]");
        UploadResult body = new UploadResult();
        body.setUploadSize(9);
        UploadResult r = new HttpURLConnectionClient().setFullUrl(server.url("/e")).setHttpMethod(HTTPMethod.POST)
                .setJsonBody(body).send(UploadResult.class);
        assertEquals(9, r.getUploadSize());
        assertEquals("POST", server.last().method);
        List<UploadResult> list = new HttpURLConnectionClient().setFullUrl(server.url("/l")).setHttpMethod(HTTPMethod.POST)
                .setBodyString("{\"UploadSize\":4}").sendForList(UploadResult.class);
        assertEquals(4, list.get(0).getUploadSize());
    }

    @Test
    public void asyncCallsAnswerOnMainThread() throws Exception {
        server.reply("/e", 200, "{\"UploadSize\":6}");
        server.reply("/l", 200, "[{\"UploadSize\":7}]");
        new HttpURLConnectionClient().setFullUrl(server.url("/e")).sendAsync(UploadResult.class, keep());
        assertEquals(6, ((UploadResult) await()).getUploadSize());
        got[0] = null;
        new HttpURLConnectionClient().setFullUrl(server.url("/l")).sendAsyncForList(UploadResult.class, keep());
        assertEquals(7, ((List<UploadResult>) await()).get(0).getUploadSize());
        got[0] = null;
        new HttpURLConnectionClient().setFullUrl(server.url("/e")).sendAsync(this.<com.erp.service.util.net.IResponseInfo>keep());
        HttpUrlConnectionResponseInfo info = (HttpUrlConnectionResponseInfo) await();
        assertEquals(200, info.getHttpURLConnection().getResponseCode());
    }

    @Test
    public void errorStatusTimeoutAndRefusedAreHttpExceptions() throws Exception {
        server.reply("/bad", 500, "boom");
        server.reply("/slow", 200, 2000, r -> "late");
        assertEquals(40003, assertThrows(HTTPException.class,
                () -> new HttpURLConnectionClient().setFullUrl(server.url("/bad")).sendForString()).getCode());
        assertEquals(40003, assertThrows(HTTPException.class, () -> new HttpURLConnectionClient()
                .setFullUrl(server.url("/slow")).setReadTimeout(200).sendForString()).getCode());
        String url = server.url("/bad");
        server.close();
        new HttpURLConnectionClient().setFullUrl(url).setConnectTimeout(500).sendAsyncForString(keep());
        HTTPException e = (HTTPException) await();
        assertEquals(40003, e.getCode());
    }
}
