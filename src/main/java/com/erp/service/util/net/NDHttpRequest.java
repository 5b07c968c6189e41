/*
 * Wraps Apache HttpClient for GET and POST calls. A single lazily built static client is shared by
 * all instances. The send overloads turn a JSON string or a pair list into a query string, pick
 * GET or POST, apply the default and caller headers, pass the response through an optional
 * listener and wrap it in a ResponsedResult. upload streams a file, whole or from an offset, as a
 * POST body.
 */
package com.erp.service.util.net;

import android.util.Log;

import com.erp.service.entity.ResponsedResult;
import com.erp.service.util.IOHelper;
import com.erp.service.util.JSONHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 发送HTTP请求的封装类
 */
public class NDHttpRequest {

	protected Map<String, String> defaultHeader;
	private OnResponsedListener responseListener;
	protected  HttpClient client;
	protected String encoding;
	public static AbstractHttpClient httpClient;
	public static final int MAX_TOTAL_CONNECTION = 40; //最大连接数
	public static final int MAX_CONNECTIONS_PER_ROUTE = 40; //同容的最大连接数

	private static final String TAG="NDHttpRequest";
	private static final String USER_AGENT = "Mozilla/4.5";
	public static int CONNECTION_TIMEOUT=30000;
	public static int SOCKET_TIMEOUT=600000;
	public void setResponseListener(OnResponsedListener responseListener) {
		this.responseListener = responseListener;
	}
	public void setDefaultHeader(Map<String, String> defaultHeader) {
		// The map given to the constructor is stored by reference, so this also changes the
		// caller's map; a null default map throws here.
		this.defaultHeader.putAll(defaultHeader);
	}	
	public NDHttpRequest(Map<String, String> defaultHeader) {
		this(defaultHeader,getClient());
	}
	/**
	 * Built once under the class lock and then reused. The timeout fields are read only on this
	 * first build, so changing them later does not affect the shared client. Timeouts are in
	 * milliseconds: 30 s to connect and 600 s per socket read. The pool allows 40 connections in
	 * total and 40 per route, and gzip interceptors are added to both requests and responses.
	 */
	public static synchronized HttpClient getClient(){
		if(httpClient!=null)return httpClient;
		BasicHttpParams httpParams = new BasicHttpParams();
		SchemeRegistry schemeRegistry = new SchemeRegistry();  
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
		schemeRegistry.register(new Scheme("https", socketFactory, 443));
		HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams,SOCKET_TIMEOUT);
		ConnManagerParams.setMaxTotalConnections(httpParams, MAX_TOTAL_CONNECTION);  // 增加总连接数
         // 同容的最大连接数
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(MAX_CONNECTIONS_PER_ROUTE));  
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
		httpClient = new DefaultHttpClient(manager, httpParams);
		httpClient.addRequestInterceptor(new GzipRequestInterceptor());
		httpClient.addResponseInterceptor(new GzipResponseInterceptor());
		return httpClient;
	}
	public NDHttpRequest(Map<String, String> defaultHeader, HttpClient client) {
		this(defaultHeader,client,"UTF-8");
	}
	public NDHttpRequest(Map<String, String> defaultHeader, HttpClient client,
			String encoding) {
		this.defaultHeader = defaultHeader;
		this.client = client;
		// A null or empty encoding falls back to UTF-8, which is used for the query string and the
		// form body.
		this.encoding = "".equals(encoding) || encoding == null ? "UTF-8" : encoding;
	}
	protected HttpUriRequest setHeaders(HttpUriRequest httpReq,
			Map<String, String> header) {
		// setHeader replaces any header with the same name, so caller entries override the
		// User-Agent and Cookie set earlier in send.
		for (Map.Entry<String, String> entry : header.entrySet()) {
			httpReq.setHeader(entry.getKey(), entry.getValue());
		}
		return httpReq;
	}

	public ResponsedResult send(String uri, String requestJson,
			String requestMethod) throws ClientProtocolException, IOException,
			InvalidParameterException, AuthenticationException {

		HttpEntity entity = null;
		// 如果是POST方式 提交的参数统一转换成urlencoded方式
		if (RequestMethod.POST.equalsIgnoreCase(requestMethod)) {
			entity = new UrlEncodedFormEntity(JSONHelper.toNameValuePairList(requestJson), encoding);
		}
		return send(uri, JSONHelper.toNameValuePairList(requestJson),
				defaultHeader, requestMethod, entity);
	}

	public ResponsedResult send(String uri, String requestJson,
			String requestMethod, HttpEntity postEntity)
			throws ClientProtocolException, IOException,
			InvalidParameterException, AuthenticationException {

		return send(uri, JSONHelper.toNameValuePairList(requestJson),
				defaultHeader, requestMethod, postEntity);
	}

	public ResponsedResult send(String uri, List<NameValuePair> parameters,
			String requestMethod, HttpEntity postEntity)
			throws ClientProtocolException, IOException,
			InvalidParameterException, AuthenticationException {
		return send(uri, parameters, defaultHeader, requestMethod, postEntity);
	}

	private String joinUrlParams(String uri, List<NameValuePair> parameters) {		
		String requestUrl = URLEncodedUtils.format(parameters, encoding);
		if (uri.contains("?")) {
			requestUrl = uri + "&" + requestUrl;
		} else {
			requestUrl = uri + "?" + requestUrl;
		}
		if (requestUrl.endsWith("?"))
			requestUrl = requestUrl.substring(0, requestUrl.length() - 1);
		return requestUrl;
	}

	public ResponsedResult send(String uri, List<NameValuePair> parameters,
			Map<String, String> header, String requestMethod, HttpEntity postEntity)
			throws ClientProtocolException, IOException,
			InvalidParameterException, AuthenticationException {
		String requestUrl=joinUrlParams(uri, parameters);
		Log.d(TAG,"GET:"+requestUrl);
		// The method name is compared without regard to case; anything other than GET or POST
		// throws InvalidParameterException, and a null name throws a NullPointerException.
		if (requestMethod.equalsIgnoreCase(RequestMethod.GET)) {
			return get(requestUrl, header);
		} else if (requestMethod.equalsIgnoreCase(RequestMethod.POST)) {
			return post(requestUrl, postEntity, header);
		} else {
			throw new InvalidParameterException(
					"The requestMethod must be POST or GET");
		}
	}

	public ResponsedResult get(String uri, Map<String, String> header)
			throws ClientProtocolException, IOException,
			AuthenticationException {
		HttpGet get = new HttpGet(uri);		
		return send(get, header);
	}

	public ResponsedResult post(String uri, HttpEntity postEntity,
			Map<String, String> header) throws ClientProtocolException,
			IOException, AuthenticationException {
		HttpPost httpPost = new HttpPost(uri);
		httpPost.setHeader("User-Agent", USER_AGENT);		
		httpPost.setEntity(postEntity);
		// A null postEntity sends an empty body and is logged as "null".
		Log.d(TAG,"POST:"+uri+" data:"+postEntity);
		return send(httpPost, header);
	}

	public ResponsedResult upload(String uri, List<NameValuePair> parameters,
			File file, long startPos,UploadProgressListener listener)
			throws ClientProtocolException, IOException,
			AuthenticationException {
		String requestUrl=joinUrlParams(uri, parameters);

		// startPos 0 sends the file as it is. Otherwise, the body is the file IOHelper.trancStart
		// returns, given the path with ".tmp" appended, an open stream, the remaining length and
		// startPos. For example, a 1000-byte file with startPos 400 passes 600. The parameters
		// travel in the query string.
		HttpEntity postEntity = (startPos == 0)?new NdFileEntity(file, "binary/octet-stream",
				startPos, listener):new NdFileEntity(
						IOHelper.trancStart(file.getPath()+".tmp", new FileInputStream(file), file.length()-startPos, startPos),
				"binary/octet-stream", startPos, listener);
		return post(requestUrl, postEntity, defaultHeader);
	}

	protected ResponsedResult send(HttpUriRequest httpRequest,
			Map<String, String> header) throws ClientProtocolException,
			IOException, AuthenticationException {
		HttpResponse response;	
		httpRequest.setHeader("User-Agent", USER_AGENT);	
		// Sends an empty Cookie header unless the caller's header map supplies one.
		httpRequest.setHeader("Cookie", "");
		Log.d(TAG,"headers:"+header.toString());
		setHeaders(httpRequest, header);
		try {
			response = client.execute(httpRequest);

			// The listener may return a replacement response; if it returns null, the original
			// response is kept.
			if (responseListener != null) {
				HttpResponse tmp = responseListener.onResponsed(client,
						httpRequest, response);

				if (tmp != null)// 响应处理
					response = tmp;
			}
			Log.d(TAG,"statuscode = "+response.getStatusLine().getStatusCode()+",statusDescription="+response.getStatusLine().getReasonPhrase());
		} catch (ClientProtocolException e) {
			Log.e(TAG, e.toString());
			throw e;
		} catch (IOException e) {
			Log.e(TAG, e.toString());
			throw e;
		}

		return new ResponsedResult(response, httpRequest);
	}

}
