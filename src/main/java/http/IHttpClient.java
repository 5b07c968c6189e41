package http;

import android.net.Uri;

import com.erp.service.util.net.IResponseInfo;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Builder-style HTTP client: setters collect the request, send calls run it.
 */
public interface IHttpClient {
    IHttpClient setHttpMethod(HTTPMethod method);

    IHttpClient setServerUrlPrefix(String serverUrlPrefix);

    IHttpClient setAppendUrl(String appendUrl);

    IHttpClient setFullUrl(String fullUrl);

    IHttpClient setFullUrl(Uri fullUrl);

    IHttpClient setHeaders(Map<String, String> headers);

    IHttpClient setHeader(String name, String value);

    IHttpClient setQueryStrings(Map<String, String> queryStrings);

    IHttpClient setQueryStrings(List<NameValuePair> queryStrings);

    IHttpClient setQueryString(String name, String value);

    IHttpClient setBodyString(String bodyString);

    IHttpClient setJsonBody(Object entity);

    IHttpClient setReadTimeout(int milliSecond);

    IHttpClient setConnectTimeout(int milliSecond);

    Uri getUriWithQueryString();

    <T> T send(Class<T> entityType) throws HTTPException;

    <T> void sendAsync(Class<T> entityType, IHTTPListener<T> listener) throws HTTPException;

    IResponseInfo send() throws HTTPException;

    void sendAsync(IHTTPListener<IResponseInfo> listener);

    <T> List<T> sendForList(Class<T> entityType) throws HTTPException;

    <T> void sendAsyncForList(Class<T> entityType, IHTTPListener<List<T>> listener) throws HTTPException;

    String sendForString() throws HTTPException;

    void sendAsyncForString(IHTTPListener<String> listener) throws HTTPException;
}
