/*
 * Sends GET and POST requests through HttpURLConnection and turns JSON replies into objects. The
 * typed wrappers serialize body maps with fastjson, call sendRequest, and deserialize the reply
 * with JSONHelper; they return null when the reply is null or empty. sendRequest hands off to
 * doGetRequest or doPostRequest. Both build the URL with encodeUrl and read the reply through
 * handleResponse and readResult. Failures surface as HTTPException carrying 40001, 40002, 40003 or
 * the HTTP status. The timeouts are static, so the setters affect every instance and every later
 * request.
 */
package http.raw;

import com.alibaba.fastjson.JSON;
import com.erp.service.util.JSONHelper;

import http.HTTPException;
import http.HTTPMethod;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Http请求
 * 
 *
 */
@SuppressWarnings("deprecation")
public class HttpRequest {

    private static final String TAG = HttpRequest.class.getSimpleName();

    /**
     * 连接超时时长
     */
    private static int CONNECT_TIMEOUT = 20 * 1000;

    /**
     * 读取超时时长
     */
    private static int READ_TIMEOUT = 20 * 1000;

    /**
     * 设置链接超时时间
     * @param timeout 超时时间
     */
    public static void setConnectTimeout(int timeout) {
        // The value is in milliseconds. Each request reads it when its connection is opened, so
        // requests already under way keep the old value.
        CONNECT_TIMEOUT = timeout;
    }

    /**
     * 设置读取超时时间
     * @param timeout 超时时间
     */
    public static void setReadTimeout(int timeout) {
        // Shared statically like the connect timeout; each later connection uses this value as its
        // read timeout.
        READ_TIMEOUT = timeout;
    }

    /**
     * 发送GET请求并返回一个实体
     * @param url 地址
     * @param urlParams url参数
     * @param headers 请求头
     * @param clazz Class
     * @return <T> 解析后的实体
     */
    public <T> T sendRequestForEntity(String url, Map<String, String> urlParams, Map<String, String> headers, Class<T> clazz) throws HTTPException {
        String result = sendRequest(HTTPMethod.GET, url, urlParams, null, headers);
        // A 204 reply arrives here as "" and yields null, as does a null result.
        if (result != null && result.length() > 0) {
            return JSONHelper.deserialize(clazz, result);
        } else {
            return null;
        }
    }

    /**
     * 发送GET请求并返回一个数组
     * @param url 地址
     * @param urlParams url参数
     * @param headers 请求头
     * @param clazz Class
     * @return <T> List<T> 解析后的T的List
     */
    public <T> List<T> sendRequestForEntityList(String url, Map<String, String> urlParams, Map<String, String> headers, Class<T> clazz) throws HTTPException {
        String result = sendRequest(HTTPMethod.GET, url, urlParams, null, headers);
        if (result != null && result.length() > 0) {
            return JSONHelper.deserializeArray(clazz, result);
        } else {
            return null;
        }
    }

    /**
     * 发送POST请求并返回一个实体
     * @param url 地址
     * @param urlParams url参数
     * @param bodyParams body参数
     * @param headers 请求头
     * @param clazz 实体类型
     * @return <T> 实体数据
     */
    public <T> T sendPostRequestForEntity(String url, Map<String, String> urlParams, Map<String, String> bodyParams, Map<String, String> headers, Class<T> clazz) throws HTTPException {
        // The map is serialized to a JSON object and sent as the body with Content-type
        // application/json.
        String requestBody = JSON.toJSONString(bodyParams);

        String result = sendRequest(HTTPMethod.POST, url, urlParams, requestBody, headers);
        if (result != null && result.length() > 0) {
            return JSONHelper.deserialize(clazz, result);
        } else {
            return null;
        }
    }

    /**
     * 发送POST请求并返回一个实体
     * @param httpRequestParam HTTPRequest请求参数包装对象
     * @param clazz 实体类型
     * @return <T> 实体数据
     */
    public <T> T sendPostRequestForEntity(HTTPRequestParam httpRequestParam, Class<T> clazz) throws HTTPException {
        // Unlike the map overload, the body data is sent exactly as given, without JSON
        // serialization.
        String result = sendRequest(HTTPMethod.POST, httpRequestParam.getUrl(), httpRequestParam.getParams(), httpRequestParam.getBodyData(), httpRequestParam.getHeaders());
        if (result != null && result.length() > 0) {
            return JSONHelper.deserialize(clazz, result);
        } else {
            return null;
        }
    }

    /**
     * 发送POST请求并返回一个数组
     * @param url 地址
     * @param urlParams url参数
     * @param bodyParams body参数
     * @param headers 请求头
     * @param clazz Class
     * @return <T> List<T> 解析后的T的List
     */
    public <T> List<T> sendPostRequestForEntityList(String url, Map<String, String> urlParams, Map<String, String> bodyParams, Map<String, String> headers, Class<T> clazz) throws HTTPException {
        String requestBody = JSON.toJSONString(bodyParams);

        String result = sendRequest(HTTPMethod.POST, url, urlParams, requestBody, headers);
        if (result != null && result.length() > 0) {
            return JSONHelper.deserializeArray(clazz, result);
        } else {
            return null;
        }
    }

    /**
     * 发送请求
     * @param method 请求方式
     * @param url 地址
     * @param urlParams url参数
     * @param contentData Post的body请求数据
     * @param headers 请求头部
     * @return 返回数据
     */
    public String sendRequest(HTTPMethod method, String url, Map<String, String> urlParams, String contentData, Map<String, String> headers) throws HTTPException {

        // A null method makes the switch throw NullPointerException. Both enum constants have a
        // case here.
        switch (method) {
            case GET:
                return doGetRequest(url, urlParams, headers);
            case POST:
                return doPostRequest(url, urlParams, contentData, headers);
            default:
                return "";
        }
    }

    /**
     * url参数转换
     * @param params 请求参数
     * @return 请求参数转换后的字符串
     */
    private String encodeUrl(Map<String, String> params) {
        // A null map adds no query string.
        if (params == null) {
            return "";
        }

        boolean first = true;
        StringBuilder sb = new StringBuilder();
        Iterator<String> keys = params.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = params.get(key);

            if (first) {
                first = false;
            } else {
                sb.append("&");
            }
            try {
                // Keys and values are form-encoded as UTF-8, e.g. {"a b":"x&y"} becomes a+b=x%26y.
                // A null value makes encode throw. The map's iteration order sets the order of the
                // pairs.
                sb.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();

    }

    /**
     * 发送Get请求
     * @param requestUrl 请求地址
     * @param params url中的参数
     * @param headers 请求头
     * @return 接口返回值
     */
    private String doGetRequest(String requestUrl, Map<String, String> params, Map<String, String> headers) throws HTTPException {
        HttpURLConnection conn = null;

        String result = null;
        try {
            // 设置请求的url
            StringBuilder urlBuilder = new StringBuilder(requestUrl);

            // 构造请求参数
            String uriAPI = encodeUrl(params);
            if (uriAPI != null && uriAPI.length() > 0) {
                // The query is joined with "?" or "&" depending on whether the URL already has
                // one, e.g. "/p?x=1" plus "y=2" gives "/p?x=1&y=2".
                if (requestUrl.indexOf("?") == -1) {
                    urlBuilder.append("?");
                    urlBuilder.append(uriAPI);
                } else {
                    urlBuilder.append("&");
                    urlBuilder.append(uriAPI);
                }
            }

            //创建URL对象
            URL url = new URL(urlBuilder.toString());

            // 通过远程url连接对象打开连接
            conn = (HttpURLConnection) url.openConnection();

            // 设置连接请求方式
            conn.setRequestMethod("GET");

            // 设置连接超时时间
            conn.setConnectTimeout(CONNECT_TIMEOUT);

            // 设置读取超时时间
            conn.setReadTimeout(READ_TIMEOUT);

            // "Charset" is sent as an ordinary header. Caller headers set afterwards replace any
            // default with the same name.
            conn.setRequestProperty("Charset", "UTF-8");

            // 发送请求头
            if (headers != null) {
                for (String key : headers.keySet()) {
                    conn.setRequestProperty(key, headers.get(key));
                }
            }

            // 建立连接
            try {
                conn.connect();
            } catch (SocketTimeoutException e) {
                // Rewrapping the timeout from the connect phase lets the catch below report it as
                // 40001 rather than 40002.
                throw new ConnectTimeoutException(e.getMessage());
            }

            // 处理返回
            String response = handleResponse(conn);
            result = response.toString();

        } catch (ConnectTimeoutException e) {
            // The order of the catches matters. ConnectTimeoutException maps to 40001, any other
            // SocketTimeoutException to 40002, and every other IOException to 40003, including a
            // malformed URL.
            throw new HTTPException(40001, "请求链接超时");
        } catch (SocketTimeoutException e) {
            throw new HTTPException(40002, "数据读取超时");
        } catch (IOException e) {
            throw new HTTPException(40003, "请求失败");
        } finally {
            if (conn != null) {
                // The connection is released on every exit path, even when handleResponse or
                // readResult has already disconnected it.
                conn.disconnect();
            }
        }

        return result;
    }

    /**
     * 功能描述:发送Post请求
     *
     * @param requestUrl 请求地址
     * @param params   url参数
     * @param data 请求的body时的数据
     * @param headers 请求头
     * @return 返回的数据
     */
    private String doPostRequest(String requestUrl, Map<String, String> params, String data, Map<String, String> headers) throws HTTPException {
        HttpURLConnection conn = null;
        DataOutputStream out;

        String result = null;
        try {
            // 设置请求的url
            StringBuilder urlBuilder = new StringBuilder(requestUrl);

            // 构造请求参数
            String uriAPI = encodeUrl(params);
            if (uriAPI != null && uriAPI.length() > 0) {
                if (requestUrl.indexOf("?") == -1) {
                    urlBuilder.append("?");
                    urlBuilder.append(uriAPI);
                } else {
                    urlBuilder.append("&");
                    urlBuilder.append(uriAPI);
                }
            }

            // 创建URL对象
            URL url = new URL(urlBuilder.toString());

            // 通过远程url连接对象打开连接
            conn = (HttpURLConnection) url.openConnection();

            // 设置是否从conn读入，默认true
            conn.setDoInput(true);

            // 设置是否向conn输出，默认false；
            conn.setDoOutput(true);

            // 设置是否使用缓存
            conn.setUseCaches(false);

            // Redirects are not followed, so a 3xx reply reaches handleResponse and is thrown as
            // an HTTPException with that status.
            conn.setInstanceFollowRedirects(false);

            // 设置请求方式
            conn.setRequestMethod("POST");

            // 设置连接超时时间
            conn.setConnectTimeout(CONNECT_TIMEOUT);

            // 设置读取超时时间
            conn.setReadTimeout(READ_TIMEOUT);

            // 设置Connection的连接方式
            conn.setRequestProperty("Connection", "Keep-Alive");

            conn.setRequestProperty("Charset", "UTF-8");

            // 设置请求体类型
            conn.setRequestProperty("Content-type", "application/json");

            // 发送请求头
            if (headers != null) {
                // Caller headers are applied last and can replace the defaults above, including
                // Content-type.
                for (String key : headers.keySet()) {
                    conn.setRequestProperty(key, headers.get(key));
                }
            }

            try {
                conn.connect();
            } catch (SocketTimeoutException e) {
                throw new ConnectTimeoutException(e.getMessage());
            }

            // The body is encoded as UTF-8, and a null data throws here.
            out = new DataOutputStream(conn.getOutputStream());

            // 发送请求参数
            out.write(data.getBytes("UTF-8"));

            // The body must be written and the stream closed before handleResponse asks for the
            // status, which completes the request.
            out.flush();
            out.close(); //关闭输出流

            // 处理返回
            String response = handleResponse(conn);
            result = response.toString();

        } catch (ConnectTimeoutException e) {
            throw new HTTPException(40001, "请求链接超时");
        } catch (SocketTimeoutException e) {
            throw new HTTPException(40002, "数据读取超时");
        } catch (IOException e) {
            throw new HTTPException(40003, "请求失败");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return result;
    }

    /**
     * 功能描述:返回执行结果
     *
     * @param conn     HttpURLConnection对象
     * @return Http请求的相应结果内容
     */
    private String handleResponse(HttpURLConnection conn) throws HTTPException {
        int state;

        try {
            // Reading the status sends the request if it has not been sent yet and waits for the
            // reply headers. On failure the connection is dropped and 40003 is thrown.
            state = conn.getResponseCode();
        } catch (IOException e) {
            conn.disconnect();
            throw new HTTPException(40003, "获取状态码失败");
        }

        // Only 200 and 204 succeed. A 200 returns the body, or 40003 if reading it failed, and a
        // 204 returns "". Any other status is thrown as its own code, e.g. 201 or 404 become
        // HTTPException(201) or HTTPException(404).
        if (state == 200) {
            String body = readResult(conn);
            if (body == null) {
                throw new HTTPException(40003, "请求失败");
            }
            return body;
        } else if (state == 204) {
            return "";
        } else {
            throw new HTTPException(state, "网络请求失败");
        }
    }

    /**
     * 读取结果
     * @param conn 链接对象
     * @return 结果字符串
     */
    private String readResult(HttpURLConnection conn) {
        InputStream in = null;
        BufferedReader reader = null;

        try {
            in = conn.getInputStream();

            // 对于GZIP编码进行处理
            String encoding = conn.getContentEncoding();
            // The reply is decompressed only when Content-Encoding is exactly "gzip".
            if (encoding != null && encoding.equals("gzip")) {
                in = new GZIPInputStream(in);
            }

            // The reader decodes the reply as UTF-8.
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String readLine;
            StringBuilder responseBuffer = new StringBuilder();
            // readLine drops line breaks, so a reply of "a\nb" is returned as "ab".
            while ((readLine = reader.readLine()) != null) {
                responseBuffer.append(readLine);
            }

            return responseBuffer.toString();
        } catch (IOException e) {
            // A read error leads to null, which handleResponse turns into 40003.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Closing and disconnecting here means the connection is already released when the
            // caller's finally block runs.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }

    /**
     * 取得DefaultHttpClient
     * @return DefaultHttpClient
     */
    public HttpClient getHttpClient() {
        // Builds a separate Apache client with the same static timeouts, an 8192-byte socket
        // buffer, automatic redirects and a fixed desktop-browser user agent. Each call returns a
        // new client.
        final BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, READ_TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        HttpClientParams.setRedirecting(httpParams, true);

        String useragent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
        HttpProtocolParams.setUserAgent(httpParams, useragent);
        return new DefaultHttpClient(httpParams);
    }
    public static String getUrlWithParams(String url,
            Map<String, String> map) {
        // This works apart from encodeUrl. Values are encoded as UTF-8, but keys are appended as
        // given, and the first pair always starts with "?" even if url already has a query. E.g.
        // "/s" with {"q":"a b"} gives "/s?q=a+b".
        StringBuffer sb = new StringBuffer();
        if (map != null) {
            int i = 0;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                try {
                    String value = URLEncoder.encode(entry.getValue().toString(),
                            "UTF-8");
                    sb.append(i == 0 ? "?" : "&");
                    sb.append(entry.getKey());
                    sb.append("=");
                    sb.append(value);
                    i++;
                } catch (Exception e) {
                    // A null value throws inside the try, so its pair is skipped and i is not
                    // advanced; the next pair then still starts with "?". A null map returns url
                    // unchanged.
                    e.printStackTrace();
                }

            }
        }
        return url + sb.toString();
    }

}
