/*
 * Builds an HTTP request through chained setters that store URL parts, headers, query pairs, body
 * and timeouts in fields, then sends it with HttpURLConnection. Every send path goes through
 * sendForHttpURLConnection, which builds the address with getUri and getUriWithQueryString, opens
 * and connects, and writes the body. The string-based paths then drain the response with
 * readResult, which also disconnects. Typed results come from JSONHelper deserializing that
 * string. The async variants run the same synchronous code on a new thread, and the string-based
 * ones post their callbacks to the main looper. All setters should be called before sending, since
 * the send reads the fields at that moment.
 */
package http.raw;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.erp.service.util.JSONHelper;
import com.erp.service.util.net.IResponseInfo;

import http.HTTPException;
import http.HTTPMethod;
import http.IHTTPListener;
import http.IHttpClient;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;

public class HttpURLConnectionClient implements IHttpClient {

    private HTTPMethod httpMethod = HTTPMethod.GET;
    private String serverUrl;
    /**
     * Starts empty so setAppendUrl can concatenate onto it, e.g. "a" then "/b" gives "a/b".
     */
    private String appendUrl = "";
    /**
     * Same-name headers overwrite earlier values. All entries are applied to the connection after
     * the built-in Charset and Content-type properties, so they can replace them.
     */
    private Map<String, String> headers = new HashMap();
    /**
     * Kept as a list so duplicate names are all sent, in insertion order.
     */
    private List<NameValuePair> queryStrings = new ArrayList<>();
    private String bodyString;
    /**
     * Stored by setJsonBody next to its serialized form; only bodyString is written to the
     * connection.
     */
    private Object entity;
    /**
     * When set, getUri ignores serverUrl and appendUrl entirely.
     */
    private Uri fullUri; // 与server和appendUrl互斥。
    /**
     * The default 0 is passed straight to HttpURLConnection, where 0 means no timeout; the same
     * holds for connectTimeout.
     */
    private int readTimeout;
    private int connectTimeout;

    @Override
    public IHttpClient setHttpMethod(HTTPMethod method) {
        this.httpMethod = method;
        return this;
    }

    @Override
    public IHttpClient setServerUrlPrefix(String serverUrlPrefix) {
        this.serverUrl = serverUrlPrefix;
        return this;
    }

    @Override
    public IHttpClient setAppendUrl(String appendUrl) {
        // Each call extends the path rather than replacing it, and no separator is added between
        // calls.
        this.appendUrl += appendUrl;
        return this;
    }

    @Override
    public IHttpClient setFullUrl(String fullUrl) {
        this.fullUri = Uri.parse(fullUrl);
        return this;
    }

    @Override
    public IHttpClient setFullUrl(Uri fullUrl) {
        this.fullUri = fullUrl;
        return this;
    }

    @Override
    public IHttpClient setHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    @Override
    public IHttpClient setHeader(String name, String value) {
        this.headers.put(name, value);
        return this;
    }

    @Override
    public IHttpClient setQueryStrings(Map<String, String> queryStrings) {
        // The map's iteration order decides the order in which the pairs are appended to the
        // query.
        for (String name : queryStrings.keySet()) {
            this.queryStrings.add(new BasicNameValuePair(name, queryStrings.get(name)));
        }
        return this;
    }

    @Override
    public IHttpClient setQueryStrings(List<NameValuePair> queryStrings) {
        this.queryStrings.addAll(queryStrings);
        return this;
    }

    @Override
    public IHttpClient setQueryString(String name, String value) {
        this.queryStrings.add(new BasicNameValuePair(name, value));
        return this;
    }

    @Override
    public IHttpClient setBodyString(String bodyString) {
        this.bodyString = bodyString;
        return this;
    }

    @Override
    public IHttpClient setJsonBody(Object entity) {
        this.entity = entity;
        // The serialized JSON replaces any earlier setBodyString value, and a later setBodyString
        // replaces it in turn.
        this.bodyString = JSONHelper.serialize(entity);
        return this;
    }

    @Override
    public IHttpClient setReadTimeout(int milliSecond) {
        this.readTimeout = milliSecond;
        return this;
    }

    @Override
    public IHttpClient setConnectTimeout(int milliSecond) {
        this.connectTimeout = milliSecond;
        return this;
    }

    protected String getMethod(){
        // Any method value other than POST is sent as "GET".
        return httpMethod.equals(HTTPMethod.POST) ? "POST" : "GET";
    }

    protected Uri getUri() {
        Uri uri;
        if (fullUri != null) {
            uri = fullUri;
        } else {

            if (!TextUtils.isEmpty(serverUrl) && !TextUtils.isEmpty(appendUrl)) {
                String lastChar = serverUrl.substring(serverUrl.length() - 1);
                if (!lastChar.equals("/")) {
                    serverUrl += "/";
                }
            }
            if (!TextUtils.isEmpty(appendUrl)) {
                String firstChar = appendUrl.substring(0, 1);
                if (firstChar.equals("/")) {
                    appendUrl = appendUrl.substring(1, appendUrl.length());
                }
            }
            uri = Uri.parse(serverUrl + appendUrl);
        }
        return uri;
    }

    @Override
    public Uri getUriWithQueryString() {
        // Only the scheme, authority and path are copied, so any query or fragment already in
        // fullUri or appendUrl is dropped. The queryStrings pairs take their place, encoded by
        // appendQueryParameter.
        Uri.Builder uriBuilder = new Uri.Builder();
        Uri uri = this.getUri();
        uriBuilder.scheme(uri.getScheme())
                .encodedAuthority(uri.getEncodedAuthority())
                .encodedPath(uri.getEncodedPath());
        for (NameValuePair pair : queryStrings) {
            uriBuilder.appendQueryParameter(pair.getName(), pair.getValue());
        }
        return uriBuilder.build();
    }

    protected HttpURLConnection sendForHttpURLConnection() throws HTTPException {
        HttpURLConnection conn = null;
        try {
            String method = this.getMethod();
            URL url = new URL(this.getUriWithQueryString().toString());
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Redirects are not followed, so a 3xx response reaches the caller as is.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod(method);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestProperty("Charset", "UTF-8");
            // Only POST enables output and sets the JSON content type; caller headers applied
            // below can replace these values.
            if (method.equals("POST")) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-type", "application/json");
            }
            if (this.headers != null) {
                for (String key : this.headers.keySet()) {
                    String value = this.headers.get(key);
                    conn.setRequestProperty(key, value);
                }
            }
            // A timeout during connect is rethrown as ConnectTimeoutException so the outer
            // handlers can tell it apart from a read timeout.
            try {
                conn.connect();
            } catch (SocketTimeoutException e) {
                throw new ConnectTimeoutException(e.getMessage());
            }

            // The body is written for any method whose body string is non-empty, encoded as UTF-8.
            if (!TextUtils.isEmpty(this.bodyString)) {
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                try {
                    os.write(this.bodyString.getBytes("UTF-8"));
                    os.flush();
                } finally {
                    os.close();
                }
            }
            // The connection is returned still open; whoever receives it must read it and
            // disconnect it.
            return conn;
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            // Each failure disconnects the partly built connection before rethrowing, because the
            // caller never receives it.
            if (conn != null) {
                conn.disconnect();
            }
            throw new HTTPException(40001, "请求链接超时");
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            if (conn != null) {
                conn.disconnect();
            }
            throw new HTTPException(40002, "数据读取超时");
        } catch (IOException e) {
            e.printStackTrace();
            if (conn != null) {
                conn.disconnect();
            }
            throw new HTTPException(40003, "请求失败");
        }
    }

    private String readResult(HttpURLConnection conn) {
        InputStream is = null;
        BufferedReader br = null;
        try {
            is = conn.getInputStream();
            // Only an exact "gzip" content encoding is unwrapped; any other value is decoded as
            // plain UTF-8.
            String contentEncoding = conn.getContentEncoding();
            if (contentEncoding != null && contentEncoding.equals("gzip")) {
                is = new GZIPInputStream(is);
            }
            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String temp;
            StringBuilder sb = new StringBuilder();
            // readLine drops line terminators, so a multi-line body comes back joined with no
            // separators, e.g. "a\nb" becomes "ab".
            while ((temp = br.readLine()) != null) {
                sb.append(temp);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the streams are closed and the connection is
            // disconnected either way.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only after an IOException, so a failed read returns null.
        return null;
    }

    @Override
    public <T> T send(final Class<T> entityType) throws HTTPException {
        // sendForString throws rather than returning null, so deserialize is given a non-null
        // string.
        final String returns = sendForString();
        return JSONHelper.deserialize(entityType, returns);
    }

    @Override
    public <T> void sendAsync(final Class<T> entityType, final IHTTPListener<T> listener) throws HTTPException {
        sendAsyncForString(new IHTTPListener<String>() {

            @Override
            public void onSuccess(Object tag, String result) {
                // This wrapper is posted to the main looper by sendAsyncForString, so
                // deserialization also runs on the main thread.
                listener.onSuccess(tag,JSONHelper.deserialize(entityType, result));
            }

            @Override
            public void onException(Object tag, HTTPException ex) {
                listener.onException(tag,ex);
            }
        });
    }

    @Override
    public IResponseInfo send() throws HTTPException {
        try {
            // The connection comes back open and unread; the response object holds it from here.
            HttpURLConnection connection = sendForHttpURLConnection();
            return new HttpUrlConnectionResponseInfo(connection);
        } catch (HTTPException httpe) {
            httpe.printStackTrace();
            throw httpe;
        }
    }

    @Override
    public void sendAsync(IHTTPListener<IResponseInfo> listener) {
        // Unlike sendAsyncForString, both callbacks here run on the background thread, not the
        // main looper, and the tag passed is null.
        final IHTTPListener<IResponseInfo> finalListener = listener;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = sendForHttpURLConnection(); // 当中运行为同步执行
                    final IResponseInfo responseInfo = new HttpUrlConnectionResponseInfo(connection);
                    finalListener.onSuccess(null, responseInfo);
                } catch (HTTPException httpe) {
                    httpe.printStackTrace();
                    finalListener.onException(null,httpe);
                }
            }
        });
        t.start();
    }

    @Override
    public <T> List<T> sendForList(final Class<T> entityType) throws HTTPException {
        final String returns = sendForString();
        // Uses deserializeArray, which expects the body to be a JSON array, instead of the
        // single-object parsing in send.
        return JSONHelper.deserializeArray(entityType, returns);
    }

    @Override
    public <T> void sendAsyncForList(final Class<T> entityType, final IHTTPListener<List<T>> listener) throws HTTPException {
        sendAsyncForString(new IHTTPListener<String>() {

            @Override
            public void onSuccess(Object tag, String result) {
                listener.onSuccess(tag, JSONHelper.deserializeArray(entityType, result));
            }

            @Override
            public void onException(Object tag, HTTPException ex) {
                listener.onException(tag,ex);
            }
        });
    }

    @Override
    public String sendForString() throws HTTPException {
        try {
            HttpURLConnection connection = sendForHttpURLConnection();
            String result = readResult(connection);
            // A null from readResult means the read threw an IOException. It is reported with the
            // same 40003 code as a failed send.
            if (result == null) {
                throw new HTTPException(40003, "请求失败");
            }
            return result;
        } catch (HTTPException httpe) {
            httpe.printStackTrace();
            throw httpe;
        }
    }

    @Override
    public void sendAsyncForString(final IHTTPListener<String> listener) throws HTTPException {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // The handler is bound to the main looper, so both callbacks run on the UI thread
                // even though the request runs on this worker thread.
                Handler handler = new Handler(Looper.getMainLooper());
                try {
                    final String result = sendForString();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(null, result); // 返回主线程
                        }
                    });
                } catch (final HTTPException httpe) {
                    httpe.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(null, httpe); // 返回主线程
                        }
                    });
                }
            }
        });
        t.start();
    }
}
