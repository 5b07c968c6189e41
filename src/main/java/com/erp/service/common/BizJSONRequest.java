/*
 * Gives the app one static JSON client: every call goes through a single shared NDJSONRequest,
 * which is built over a shared header map. Changing the user headers or the auth-failure listener
 * rebuilds that request through intialNDJSONRequest. Only a rebuilt request carries the 401/405
 * response hook. Each send-style method replaces a null HttpParams with an empty one, turns it
 * into name/value pairs and delegates. Methods with no body use requestMethod, and methods given a
 * body object use POST. Uploads deserialize the reply into an UploadResult and can resume from the
 * size the server last reported, retrying up to a given count.
 */
package com.erp.service.common;

import android.util.Log;

import com.erp.service.entity.UploadResult;
import com.erp.service.util.JSONHelper;
import com.erp.service.util.net.HttpParams;
import com.erp.service.util.net.NDHttpRequest;
import com.erp.service.util.net.NDJSONRequest;
import com.erp.service.util.net.OnResponsedListener;
import com.erp.service.util.net.UploadProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONObject;

public class BizJSONRequest {

    private static final String TAG = "BizJSONRequest";

    /**
     * Declared before request on purpose: static fields initialize in textual order, so this map
     * is already filled when the next line passes it to the constructor. Swapping the two lines
     * would hand null to NDJSONRequest.
     */
    private static Map<String, String> defaultHeader = initialHeader();

    /**
     * Built at class load without any response listener. The first call to
     * setAuthrizationFailListener, setHeaderByUserInfo or clearHeader replaces it with a
     * listener-carrying instance.
     */
    private static NDJSONRequest request = new NDJSONRequest(defaultHeader);

    /**
     * Read by the installed listener at the moment a response arrives, not when the request is
     * built.
     */
    private static OnAuthrizationFailListener onAuthrizationFailListener;
    /**
     * Only assigned here, so every method that sends no body uses GET.
     */
    private static String requestMethod = "GET";

    public static void setAuthrizationFailListener(OnAuthrizationFailListener listener) {
        onAuthrizationFailListener = listener;
        // Rebuilding here means the current request carries the 401/405 hook even before any
        // header change has happened.
        request = intialNDJSONRequest();
    }

    private static Map<String, String> initialHeader() {
        Map<String, String> defaultHeader = new HashMap<>();
        defaultHeader.put("OSTYPE", "android");
        defaultHeader.put("CompanyCode", "100");
        defaultHeader.put("Nd-CompanyId", "100");
        return defaultHeader;
    }

    /**
     * Creates a new request over the shared header map and attaches a listener. For status 401 or
     * 405, the listener passes the response to onAuthrizationFailListener, and whatever that
     * returns replaces the original response. Any other status, or a missing listener (which is
     * logged at debug level), returns the response unchanged.
     */
    protected static NDJSONRequest intialNDJSONRequest() {
        NDJSONRequest request = new NDJSONRequest(defaultHeader);
        request.setResponseListener(new OnResponsedListener() {
            @Override
            public HttpResponse onResponsed(HttpClient client, HttpUriRequest request, HttpResponse httpResponse) {
                int code = httpResponse.getStatusLine().getStatusCode();
                httpResponse.getStatusLine().getReasonPhrase();
                if (code == 405 || code == 401) {
                    if (onAuthrizationFailListener != null)
                        return onAuthrizationFailListener.OnAuthrizationFail(client, request, httpResponse);
                    else
                        Log.d(TAG, "onAuthrizationFailListener 验证失败操作为null");
                }
                return httpResponse;
            }
        });
        return request;
    }

    public static void setHeaderByUserInfo(String ucLocalUid, String guid) {
        // A null or empty uid is stored as "0", so userId is present after this call. The guid is
        // stored as given, and HashMap accepts a null value.
        if (ucLocalUid == null || ucLocalUid.isEmpty())
            ucLocalUid = "0";

        defaultHeader.put("USERGUID", guid);
        defaultHeader.put("userId", ucLocalUid);
        // Rebuilt after both puts, so the current request is built over the updated headers.
        request = intialNDJSONRequest();
    }

    /**
     * This removes the user entries from defaultHeader and rebuilds the request; other entries stay.
     */
    public static void clearHeader() {
        defaultHeader.remove("USERGUID");
        defaultHeader.remove("userId");
        request = intialNDJSONRequest();
    }

    /**
     * Body-less call using requestMethod. Turning a null params into an empty HttpParams keeps
     * toNameValuePairs from being called on null.
     */
    public static String send(String url, HttpParams params)
            throws Exception {
        if (params == null)
            params = new HttpParams();

        return request.send(url, params.toNameValuePairs(), requestMethod, null).toString();
    }

    /**
     * Always POSTs, with s converted into the request body by getStringEntity.
     */
    public static String send(String url, HttpParams params, Object s)
            throws Exception {
        if (params == null)
            params = new HttpParams();

        return request.send(url, params.toNameValuePairs(), "POST", request.getStringEntity(s)).toString();
    }

    /**
     * Passes a null body with requestMethod and lets NDJSONRequest map the reply onto clazz. The
     * four-argument overload below is the POST form that carries body s.
     */
    public static <T> T sendForEntity(String url, HttpParams params, Class<T> clazz)
            throws Exception {
        if (params == null)
            params = new HttpParams();

        return request.sendForEntity(url, params.toNameValuePairs(), null, requestMethod, clazz);
    }

    public static <T> T sendForEntity(String url, HttpParams params, Object s, Class<T> clazz)
            throws Exception {
        if (params == null)
            params = new HttpParams();

        return request.sendForEntity(url, params.toNameValuePairs(), s, "POST", clazz);
    }

    /**
     * List counterpart of sendForEntity: the form without s uses requestMethod, and the form with
     * s uses POST.
     */
    public static <T> List<T> sendForEntityList(String url, HttpParams params, Class<T> clazz)
            throws Exception {
        if (params == null)
            params = new HttpParams();

        return request.sendForEntityList(url, params.toNameValuePairs(), null, requestMethod, clazz);
    }

    public static <T> List<T> sendForEntityList(String url, HttpParams params, Object s, Class<T> clazz)
            throws Exception {
        if (params == null)
            params = new HttpParams();

        return request.sendForEntityList(url, params.toNameValuePairs(), s, "POST", clazz);
    }

    /**
     * The JSONObject and JSONArray helpers both send no body and use requestMethod.
     */
    public static JSONObject sendForJSONObject(String url, HttpParams params)
            throws Exception {
        if (params == null)
            params = new HttpParams();

        return request.sendForJSONObject(url, params.toNameValuePairs(), null, requestMethod);
    }

    public static JSONArray sendForJSONArray(String url, HttpParams params)
            throws Exception {
        if (params == null)
            params = new HttpParams();

        return request.sendForJSONArray(url, params.toNameValuePairs(), null, requestMethod);
    }


    /**
     * Returns whichever instance is current. A later header or listener change replaces the field,
     * so a reference held by a caller keeps pointing at the older instance.
     */
    public static NDHttpRequest getCurrentHttpRequest() {
        return request;
    }

    /**
     * Unlike the send methods, a null params is not replaced here. Any exception, including one
     * from a null params, from the transfer or from deserialization, is logged and swallowed, so a
     * null return means the attempt failed.
     */
    public static UploadResult upload(String url, HttpParams params,
                                      File file, long startPoint, UploadProgressListener uploadProgressListener)
            throws ClientProtocolException, IOException, AuthenticationException {
        UploadResult result = null;

        try {
            result = (UploadResult) JSONHelper.deserialize(UploadResult.class,
                    request.upload(url, params.toNameValuePairs(), file,
                            startPoint, uploadProgressListener).toString());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 上传文件,使用断点续传; 续传次数
     */

    public static UploadResult upload(String url, File file, UploadResult uploadResult, int retryCount, UploadProgressListener uploadProgressListener)
            throws ClientProtocolException, IOException, AuthenticationException {

        HttpParams params = new HttpParams().add("fileName", file.getAbsolutePath());
        long startPoint = (long) 0;
        // The first attempt (uploadResult null) starts at 0 and sends only fileName. A resume
        // sends the server's newFilePath and its reported uploadSize as startPosition; for
        // example, uploadSize 4096 resumes at offset 4096.
        if (uploadResult != null) {
            startPoint = uploadResult.getUploadSize();
            params.add("newFilePath", uploadResult.getNewFilePath()).add("startPosition", Long.toString(startPoint));
        }

        uploadResult = upload(url, params, file, startPoint, uploadProgressListener);

        // Retries only when a result came back unsuccessful; a null result from a swallowed
        // exception stops retrying. With retryCount 3 the counts run 3, 2, 1, and at 1 the test
        // fails, so there are at most three attempts; 0 or 1 gives a single attempt.
        if (uploadResult != null && !uploadResult.isIsSuccess() && retryCount > 1)
            uploadResult = upload(url, file, uploadResult, retryCount - 1, uploadProgressListener);

        return uploadResult;
    }

    /**
     * Returns the shared map itself, so entries changed through it go into the same map that later
     * rebuilds use.
     */
    public static Map<String, String> getReqHeader() {
        return defaultHeader;
    }

}
