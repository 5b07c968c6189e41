package com.m997788.tool.utils;

import android.net.Proxy;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * get() builds a plain client and skips the DataUtil.getOpen check. Only post and postImageInfo
 * use the proxy, timeout and retry setup.
 */
public class HttpService {
    private static final String ENCODING = "utf-8";
    /**
     * Milliseconds. It is read whenever a client is built, so a change affects only later
     * requests.
     */
    public static int timeOut = 10 * 1000;

    /**
     * 创建带代理、超时与重试设置的HttpClient
     *
     * @return
     */
    private static DefaultHttpClient getDefaultHttpClient() {
        // Each call builds a new client and connection manager; none are shared between requests.
        DataUtil.dex();
        HttpParams params = new BasicHttpParams();

        // A null host means no proxy is configured, so requests connect directly.
        String defaultHost = Proxy.getDefaultHost();
        int defaultPort = Proxy.getDefaultPort();
        if (defaultHost != null) {
            HttpHost host =
                    new HttpHost(defaultHost, defaultPort);
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
        }
        // The same value bounds both connecting and waiting for data on the socket.
        HttpConnectionParams.setConnectionTimeout(params, timeOut);
        HttpConnectionParams.setSoTimeout(params, timeOut);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http",
                PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https",
                SSLSocketFactory.getSocketFactory(), 443));

        ClientConnectionManager ccm =
                new ThreadSafeClientConnManager(params, schemeRegistry);

        DefaultHttpClient client = new DefaultHttpClient(ccm, params);

        // 连接重试
        client.setHttpRequestRetryHandler(new HttpRequestRetryHandler() {
            @Override
            public boolean retryRequest(IOException exception,
                                        int executionCount, HttpContext context) {
                // executionCount counts attempts already made, so a request runs at most 3 times.
                if (executionCount >= 3) {
                    // Do not retry if over max retry count
                    return false;
                }
                // This check comes before the idempotency test, so a dropped connection is retried
                // even for a POST.
                if (exception instanceof NoHttpResponseException) {
                    // Retry if the server dropped connection on us
                    return true;
                }
                if (exception instanceof InterruptedIOException) {
                    // Timeout
                    return false;
                }
                if (exception instanceof UnknownHostException) {
                    // Unknown host
                    return false;
                }
                if (exception instanceof ConnectException) {
                    // Connection refused
                    return false;
                }
                if (exception instanceof SSLException) {
                    // SSL handshake exception
                    return false;
                }
                // Requests that carry a body count as non-idempotent and are not retried for the
                // remaining IOException types.
                HttpRequest request =
                        (HttpRequest) context
                                .getAttribute(ExecutionContext.HTTP_REQUEST);
                // Make sure the request is ok for retry.
                boolean idempotent =
                        !(request instanceof HttpEntityEnclosingRequest);
                return idempotent;
            }
        });

        return client;
    }

    /**
     * post请求
     *
     * @param hashMap 请求参数
     * @param url     url
     * @return 响应内容
     */
    public static String post(Map<String, String> hashMap, String url) {
        // Returns null when disabled, but "" on an I/O error or a non-200 status.
        if (!DataUtil.getOpen())
            return null;
        String result = "";
        DefaultHttpClient client = getDefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // context is built only for the log line; the parameters are sent in the form body.
        String context = "?hhs=1";
        if (hashMap != null) {
            for (String key : hashMap.keySet()) {
                nvps.add(new BasicNameValuePair(key, hashMap.get(key)));
                context += "&" + key + "=" + hashMap.get(key);
            }
        }
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nvps, ENCODING));
            HttpResponse rp = client.execute(httpPost);

            if (rp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                result = EntityUtils.toString(rp.getEntity(), ENCODING);
            }
            if (DataUtil.showFlag) {
                Log.e("postMessageInfo.url", url + context);
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * postImageInfo 请求
     *
     * @param hashMap  请求参数
     * @param fileMaps 附件
     * @param url      url
     * @return 响应内容
     */
    public static String postImageInfo(Map<String, String> hashMap,
                                       Map<String, File> fileMaps, String url)
    {
        if (!DataUtil.getOpen())
            return null;
        if (url == null || "".equals(url)) {
            return null;
        }

        String result = null;
        DefaultHttpClient client = getDefaultHttpClient();
        // Uploads wait up to 15 s for data; the connect timeout stays at timeOut.
        client.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT,
                15 * 1000);
        HttpPost httpPost = new HttpPost(url);
        MultipartEntity entity = new MultipartEntity();
        String s = "";
        try {
            if (hashMap != null) {
                for (String key : hashMap.keySet()) {
                    entity.addPart(key, new StringBody(hashMap.get(key), Charset.forName(ENCODING)));
                    s += "&" + key + "=" + hashMap.get(key);
                }
            }
            if (fileMaps != null) {
                for (String key : fileMaps.keySet()) {
                    // Null entries are skipped. Every other file is sent as image/jpg, whatever
                    // its real type.
                    if (fileMaps.get(key) == null) {
                        continue;
                    }
                    FileBody fBody =
                            new FileBody(fileMaps.get(key), "image/jpg", ENCODING);
                    entity.addPart(key, fBody);
                }
            }

            httpPost.setEntity(entity);
            HttpResponse rp = client.execute(httpPost);

            // The body is read whatever the status code is.
            result = EntityUtils.toString(rp.getEntity(), ENCODING);

            // CR and LF are stripped, so a multi-line response comes back as a single line.
            result = result.replaceAll("\r", "").replaceAll("\n", "");
            if (DataUtil.showFlag)
                Log.e("postMessageInfo.url", url + s);

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            // On failure the exception message is returned in place of a body, and it may be null.
            return e.getMessage();

        } catch (IOException e) {
            e.printStackTrace();
            return e.getMessage();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * get 请求
     */
    public static String get(Map<String, String> hashparams, String URL) {
        String result = "";
        // Keys and values are appended as given, so callers must pass them already URL-encoded.
        String context = "?from=android";
        if (hashparams != null) {
            for (String key : hashparams.keySet()) {
                context += "&" + key + "=" + hashparams.get(key);
            }
        }
        URL += context;
        HttpGet get = new HttpGet(URL);
        // Library defaults apply here: no proxy, no timeOut and no custom retry handler.
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpResponse rp = client.execute(get);
            if (rp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                result = EntityUtils.toString(rp.getEntity(), ENCODING);
            }
        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return result;
    }
}
