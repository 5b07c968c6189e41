/*
 * Extends NDHttpRequest to send an object as a JSON body and read the reply as text, taking
 * ResponsedResult.toString() as that text. The reply is then parsed into an entity, a list, a
 * JSONObject or a JSONArray. The upload variant reads the reply as a number.
 */
package com.erp.service.util.net;

import android.text.TextUtils;
import android.util.Log;

import com.erp.service.util.JSONHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过JSON方式发接HTTP请求的封装类
 */
public class NDJSONRequest extends NDHttpRequest implements IEntityRequest {

	private static final String TAG = "NDHttpRequest";

	public NDJSONRequest(Map<String, String> defaultHeader) {
		super(defaultHeader);
	}

	public NDJSONRequest(Map<String, String> defaultHeader, HttpClient client) {
		super(defaultHeader, client);
	}

	public NDJSONRequest(Map<String, String> defaultHeader, HttpClient client,
			String encoding) {
		super(defaultHeader, client, encoding);
	}

	/**
	 * A null request gives a null entity, so a POST goes out with no body. For GET, the entity is
	 * never used.
	 */
	public StringEntity getStringEntity(Object request) {
		StringEntity postEntity = null;
		if (request != null) {
			try {
				String data = JSONHelper.serialize(request);
				Log.i(TAG, data);
				postEntity = new StringEntity(data, "UTF-8");
				postEntity.setContentEncoding("UTF-8");
				postEntity.setContentType("application/json");
			} catch (UnsupportedCharsetException e) {

				e.printStackTrace();
			}
		}

		return postEntity;
	}

	@Override
	public <T> T sendForEntity(String uri, List<NameValuePair> params,
			Object request, String requestMethod, Class<T> cls)
			throws Exception {
		StringEntity postEntity = getStringEntity(request);

		String json = send(uri, params, requestMethod,
				(HttpEntity) postEntity).toString();
		// An empty reply text yields null instead of a parse attempt.
		if (TextUtils.isEmpty(json))
			return null;

		return JSONHelper.deserialize(cls, json);
	}

	@Override
	public <T> List<T> sendForEntityList(String uri, List<NameValuePair> params,
			Object request, String requestMethod, Class<T> cls)
			throws Exception {
		StringEntity postEntity = getStringEntity(request);

		String json = send(uri, params, requestMethod,
				(HttpEntity) postEntity).toString();
		if (TextUtils.isEmpty(json))
			return null;

		return JSONHelper.deserializeArray(cls, json);
	}

	public JSONObject sendForJSONObject(String uri, List<NameValuePair> params,
			Object request, String requestMethod)
			throws Exception {
		StringEntity postEntity = getStringEntity(request);
		String json = send(uri, params, requestMethod,
				(HttpEntity) postEntity).toString();

		// There is no empty check here, so an empty reply makes the JSONObject constructor throw.
		return new JSONObject(json);
	}
	public JSONArray sendForJSONArray(String uri, List<NameValuePair> params,
			Object request, String requestMethod)
			throws Exception {
		StringEntity postEntity = getStringEntity(request);
		String json = send(uri, params, requestMethod,
				(HttpEntity) postEntity).toString();

		return new JSONArray(json);
	}

	public long upload(String uri, HttpParams params, File file, long startPos,
			UploadProgressListener listener) throws ClientProtocolException,
			IOException, AuthenticationException {
		String length = "-1";
		// Every exception, including a reply that is not a number, is caught. A return value of -1
		// therefore stands for any failure.
		try {
			length = upload(uri, params.toNameValuePairs(), file, startPos,
					listener).toString();
			return Long.parseLong(length);
		} catch (Exception e) {

			Log.e(TAG, e.getStackTrace().toString());
			e.printStackTrace();
		}
		return -1L;
	}
}
