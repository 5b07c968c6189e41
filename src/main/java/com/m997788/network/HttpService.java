/*
 * Sends requests to fixed server endpoints named in Constant and returns each response body as a
 * string. Most methods build a fresh DefaultHttpClient with getDefaultHttpClient, run one GET or
 * POST, decode the body and shut that client's connection manager down. The static context field
 * is set only when getInstance first builds the singleton, and every static method reads it, so
 * getInstance must run first. Several endpoints are read as GB2312, stripped of CR and LF and
 * passed through AppUtil.UnicodeToGB2312; the others keep a body only on HTTP 200. Images are
 * uploaded either as hand-built multipart over HttpURLConnection or through MultipartEntity.
 */
package com.m997788.network;

import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.text.TextUtils;

import com.m997788.config.Constant;
import com.m997788.entity.UploadInfo;
import com.m997788.util.AppUtil;
import com.m997788.util.PreferenceImpl;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpService {

	/**
	 * Charset name used to decode bodies in the methods that also strip line breaks and call
	 * AppUtil.UnicodeToGB2312.
	 */
	private static final String GB2312_CHARSET = "GB2312";

	/**
	 * Application context shared by all static methods, including getDefaultHttpClient's
	 * preference lookup; it stays null until getInstance has run once.
	 */
	private static Context context;

	/**
	 * Created on the first getInstance call; later calls return the same object and ignore the
	 * context they are given.
	 */
	private static HttpService instance;

	private HttpService(Context context) {
		HttpService.context = context;
	}

	/**
	 * Stores the application context rather than the passed one, so holding it statically does not
	 * keep an Activity alive.
	 */
	public static HttpService getInstance(Context context) {
		if (instance == null) {
			instance = new HttpService(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Builds a standalone client with its own connection manager; callers override the timeouts
	 * afterwards where they need other values.
	 */
	public static DefaultHttpClient getDefaultHttpClient(String ua) {
		HttpParams params = new BasicHttpParams();

		// 设置代理
		String proxyHost = Proxy.getDefaultHost();
		int port = Proxy.getDefaultPort();
		// The proxy is set only when the platform reports a default host; its port comes from
		// Proxy.getDefaultPort.
		if (proxyHost != null) {
			HttpHost proxy = new HttpHost(proxyHost, port);
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}

		// 设置超时
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		// Connect and read timeouts are both 10000 ms (10 s); set_bell_time, set_https and
		// isCheckNetWork lower them to 2 s, and one upload raises the read timeout to 15 s.
		HttpConnectionParams.setSoTimeout(params, 10000);

		// 设置注册表
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Registers http on port 80 and https on port 443, so the connection manager can route
		// URLs of either scheme.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		SSLSocketFactory ssf = SSLSocketFactory.getSocketFactory();
		schemeRegistry.register(new Scheme("https", ssf, 443));

		// The standard User-Agent header comes from the stored "defaultUa" preference; the request
		// methods send the app's agent separately in "User-Agent1".
		HttpProtocolParams.setUserAgent(params, PreferenceImpl
				.getPreference(context).getString("defaultUa"));

		// Each call makes a new thread-safe connection manager, which must be shut down after use
		// to release its sockets.
		ThreadSafeClientConnManager mgr = new ThreadSafeClientConnManager(
				params, schemeRegistry);
		DefaultHttpClient client = new DefaultHttpClient(mgr, params);
		return client;
	}

	/**
	 * Reads line by line and joins lines with no separator, so "a\nb" becomes "ab"; it decodes
	 * with the platform default charset. A read error is printed and the text read so far is
	 * returned, and the stream is closed in every case.
	 */
	private static String convertStreamToString(InputStream input) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(input));
		StringBuilder sb = new StringBuilder();
		String line = null;

		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Null-tolerant close that prints and swallows IOException; uploadFile's finally uses it so
	 * streams already closed on the success path can be closed again.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 版本更新
	 * 
	 */
	public static String checkUpdate() {
		// Posts an empty form to URL_UPDATE; "" is returned when the request throws
		// IllegalStateException or IOException.
		String entityStr = "";
		DefaultHttpClient httpClient = getDefaultHttpClient(AppUtil
				.getUserAgent(context));
		HttpPost httpPost = new HttpPost(Constant.URL_UPDATE);
		httpPost.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = httpClient.execute(httpPost);
			entityStr = EntityUtils.toString(response.getEntity(),
					GB2312_CHARSET);
			// Removes every CR and LF, so a multi-line body becomes one line before the GB2312
			// conversion.
			entityStr = entityStr.replaceAll("\r", "").replaceAll("\n", "");
			entityStr = AppUtil.UnicodeToGB2312(entityStr);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on success and failure, releasing the connection manager made for this request.
			httpClient.getConnectionManager().shutdown();
		}
		return entityStr;
	}

	/**
	 * 获取菜单
	 * 
	 */
	public static String qryMenu() {
		// Same flow as checkUpdate against URL_MENU, returning "" on failure.
		String entityStr = "";
		DefaultHttpClient httpClient = getDefaultHttpClient(AppUtil
				.getUserAgent(context));
		HttpPost httpPost = new HttpPost(Constant.URL_MENU);
		httpPost.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = httpClient.execute(httpPost);
			entityStr = EntityUtils.toString(response.getEntity(),
					GB2312_CHARSET);
			entityStr = entityStr.replaceAll("\r", "").replaceAll("\n", "");
			entityStr = AppUtil.UnicodeToGB2312(entityStr);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return entityStr;
	}

	/**
	 * 获取终端home页菜单
	 * 
	 */
	public static String get_top_Menu() {
		// Same flow as checkUpdate against URL_TOP_MENU, returning "" on failure.
		String entityStr = "";
		DefaultHttpClient httpClient = getDefaultHttpClient(AppUtil
				.getUserAgent(context));
		HttpPost httpPost = new HttpPost(Constant.URL_TOP_MENU);
		httpPost.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = httpClient.execute(httpPost);
			entityStr = EntityUtils.toString(response.getEntity(),
					GB2312_CHARSET);
			entityStr = entityStr.replaceAll("\r", "").replaceAll("\n", "");
			entityStr = AppUtil.UnicodeToGB2312(entityStr);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return entityStr;
	}

	/**
	 * Sends the three values as a GET query string and returns the decoded body, or "" on
	 * ClientProtocolException or IOException.
	 */
	public static String login(String username, String psd1, String psd2) {
		String responseText = "";
		List<NameValuePair> queryParams = new LinkedList<NameValuePair>();

		queryParams.add(new BasicNameValuePair("username", username));
		queryParams.add(new BasicNameValuePair("psd1", psd1));
		queryParams.add(new BasicNameValuePair("psd2", psd2));

		// Form-encodes the pairs as UTF-8 in insertion order; for example, username "a b" becomes
		// "username=a+b&psd1=...&psd2=...".
		String tmp = URLEncodedUtils.format(queryParams, HTTP.UTF_8);
		// The query is joined with '?', so URL_LOGIN must not already carry a query string.
		HttpGet request = new HttpGet(Constant.URL_LOGIN + "?" + tmp);
		request.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		DefaultHttpClient httpclient = getDefaultHttpClient(AppUtil
				.getUserAgent(context));
		try {
			HttpResponse response = httpclient.execute(request);
			HttpEntity entity = response.getEntity();
			responseText = EntityUtils.toString(entity, GB2312_CHARSET);
			responseText = responseText.replaceAll("\r", "").replaceAll("\n", "");
			responseText = AppUtil.UnicodeToGB2312(responseText);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return responseText;
	}

	/**
	 * 获取路径列表
	 */
	public static String getPathList() {
		// Plain GET to URL_PATH with the same GB2312 decoding and line-break stripping; returns ""
		// on failure.
		String responseText = "";
		HttpGet request = new HttpGet(Constant.URL_PATH);
		request.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		DefaultHttpClient httpclient = getDefaultHttpClient(AppUtil
				.getUserAgent(context));
		try {
			HttpResponse response = httpclient.execute(request);
			HttpEntity entity = response.getEntity();
			responseText = EntityUtils.toString(entity, GB2312_CHARSET);
			responseText = responseText.replaceAll("\r", "").replaceAll("\n", "");
			responseText = AppUtil.UnicodeToGB2312(responseText);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return responseText;
	}

	/**
	 * Writes a multipart body by hand: one part per map entry, then bigPic, then smlPic, then the
	 * closing boundary. It returns the response lines joined without separators, or null after
	 * broadcasting a failure.
	 */
	public String uploadFile(UploadInfo info) {

		// Parts are separated by "--*****" and the body ends with "--*****--".
		String boundary = "*****";

		// 发送请求的URL
		String url = info.getParmasMap().get("url");
		HttpURLConnection con = null;
		DataOutputStream ds = null;
		FileInputStream bigFIn = null;
		FileInputStream smlFIn = null;
		try {
			// The target URL is the "url" entry of the params map, so getParmasMap() must be
			// non-null here; that entry is also sent as a form part below.
			con = (HttpURLConnection) new URL(url)
					.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("User-Agent1", AppUtil
					.getUserAgent(context));

			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + boundary);

			// Opening the output stream starts the request, so every request property has to be
			// set before this line.
			ds = new DataOutputStream(con.getOutputStream());

			if (info.getParmasMap() != null) {
				// Each entry, including "url", becomes a part whose filename equals its key; the
				// value is written with the platform default charset.
				for (String key : info.getParmasMap().keySet()) {
					String value = info.getParmasMap().get(key);
					ds.writeBytes("--" + boundary + "\r\n");
					ds
							.writeBytes("Content-Disposition: form-data; name=\""
									+ key + "\";filename=\"" + key + "\"\r\n");
					ds.writeBytes("\r\n");
					ds.write(value.getBytes());
					ds.writeBytes("\r\n");
				}
			}

			// 向服务器写数据
			// 写大图片

			ds.writeBytes("--" + boundary + "\r\n");
			// The file name is the current time in milliseconds plus ".jpg"; the small image takes
			// a separate timestamp with "_s.jpg", so the two numbers may differ.
			ds.writeBytes("Content-Disposition: form-data; "
					+ "name=\"bigPic\";" + "filename=\""
					+ new Date().getTime() + ".jpg\"\r\n");
			ds.writeBytes("Content-Type: " + "image/jpeg" + "\r\n");
			ds.writeBytes("\r\n");

			bigFIn = new FileInputStream(info.getFile());
			// Both files are opened before any image bytes are sent, so a missing small file
			// aborts the upload after the bigPic headers but before its data.
			smlFIn = new FileInputStream(info.getSmallFile());

			int payload_big = bigFIn.available();
			int payload_sml = smlFIn.available();

			// 64 * 128 = 8192-byte buffer, copied in chunks until read returns -1.
			int M = 64 * 128;
			byte[] buff = new byte[M];
			// 发送图片数据
			int iRead = 0;
			while ((iRead = bigFIn.read(buff)) != -1) {
				ds.write(buff, 0, iRead);
			}

			// Each part's content ends with CRLF before the next boundary line.
			ds.writeBytes("\r\n");
			// 小图片
			ds.writeBytes("--" + boundary + "\r\n");
			ds.writeBytes("Content-Disposition: form-data; "
					+ "name=\"smlPic\";" + "filename=\"" + new Date().getTime()
					+ "_s.jpg\"\r\n");
			ds.writeBytes("Content-Type: " + "image/jpeg" + "\r\n");
			ds.writeBytes("\r\n");
			while ((iRead = smlFIn.read(buff)) != -1) {
				ds.write(buff, 0, iRead);
			}
			ds.writeBytes("\r\n");
			// end
			ds.writeBytes("--" + boundary + "--" + "\r\n");
			// The files are closed and the output flushed before the response is read; finally
			// closes them again harmlessly.
			bigFIn.close();
			smlFIn.close();
			ds.flush();
			// 读取服务器返回的响应
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					con.getInputStream(), "UTF-8"));
			// The response is decoded as UTF-8, and lines are appended without separators.
			String reString = "";
			String chunk = null;
			while ((chunk = reader.readLine()) != null) {
				reString += chunk;
			}
			ds.close();
			return reString;

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure broadcasts ACTION_STOA with extra operation=999 so listeners learn of
			// it, and the method returns null rather than "".
			Intent failIntent = new Intent();
			failIntent.putExtra("operation", 999);
			failIntent.setAction(Constant.ACTION_STOA);
			context.sendBroadcast(failIntent);
			return null;
		} finally {
			// Releases both files and the output stream and disconnects whether the upload
			// succeeded or not.
			closeQuietly(bigFIn);
			closeQuietly(smlFIn);
			closeQuietly(ds);
			if (con != null) {
				con.disconnect();
			}
		}

	}

	/**
	 * 上传图片
	 * 
	 * @param userAgent
	 *            User-Agent
	 * @param params
	 *            表单参数，包含 url
	 * @param file
	 *            图片文件
	 * @return 服务器返回内容或出错信息
	 */
	public static String uploadPicture(String userAgent, Map<String, String> params,
			File file) {

		// Uploads one image file with the form fields; on a protocol or I/O error it returns the
		// exception's message in place of a body, which may be null.
		DefaultHttpClient httpClient = getDefaultHttpClient(userAgent);
		String url = params.get("url");
		String curr = params.get("cuurimg");
		// Increments "cuurimg" in the caller's own map before sending, for example "3" becomes
		// "4"; a non-numeric value throws NumberFormatException, which is not caught.
		if (curr != null && curr.length() > 0) {
			params.put("cuurimg", (Integer.valueOf(curr) + 1) + "");
		}
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("User-Agent1", userAgent);
		String reponseStr = "";
		String key;

		MultipartEntity entity = new MultipartEntity();
		FileBody fileBody = new FileBody(file, "image/jpg");
		try {
			if (params != null) {
				for (Iterator<String> it = params.keySet().iterator(); it
						.hasNext();) {
					key = it.next();
					// Each entry, including "url" and the updated "cuurimg", becomes a UTF-8 text
					// part.
					entity.addPart(key, new StringBody(params.get(key), Charset
							.forName(HTTP.UTF_8)));
				}
			}
			// The same FileBody is sent under both part names, so the server gets one image as
			// smlPic and as bigPic.
			entity.addPart("smlPic", fileBody);
			entity.addPart("bigPic", fileBody);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			reponseStr = AppUtil.UnicodeToGB2312(EntityUtils.toString(response
					.getEntity(), GB2312_CHARSET).replaceAll("\r", "")
					.replaceAll("\n", ""));
		} catch (ClientProtocolException e) {
			// Each error path shuts the manager down itself, because there is no finally block.
			e.printStackTrace();
			httpClient.getConnectionManager().shutdown();
			return e.getMessage();
		} catch (IOException e) {
			e.printStackTrace();
			httpClient.getConnectionManager().shutdown();
			return e.getMessage();
		}
		httpClient.getConnectionManager().shutdown();
		return reponseStr;

	}

	/**
	 * 上传图片
	 * 
	 * @param info
	 * @return
	 */
	// picMode 是 0 有大小两张图片 1 只有大图 2 只有小图
	public String uploadPicture(UploadInfo info, String picMode) {

		// "1" is returned when info is null or the URL is empty; on success it is replaced by the
		// decoded body.
		String reponseStr = "1";// 失败

		if (info == null) {
			return reponseStr;
		}
		DefaultHttpClient httpClient = getDefaultHttpClient(AppUtil
				.getUserAgent(context));

		// Raises the read timeout to 15 s for this upload; the 10 s connect timeout is kept.
		httpClient.getParams().setIntParameter(
				CoreConnectionPNames.SO_TIMEOUT, 15 * 1000);

		// getParmasMap() must be non-null, because the URL is read from it before the later null
		// check.
		String url = info.getParmasMap().get("url");

		// TextUtils.isEmpty treats both null and "" as empty.
		if (TextUtils.isEmpty(url)) {
			return reponseStr;
		}
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		String key;

		MultipartEntity entity = new MultipartEntity();

		try {

			if (info.getParmasMap() != null) {
				for (Iterator<String> it = info.getParmasMap().keySet()
						.iterator(); it.hasNext();) {
					key = it.next();
					entity.addPart(key, new StringBody(info.getParmasMap().get(
							key), Charset.forName(HTTP.UTF_8)));
				}
			}
			// 添加图片
			switch (picMode) {
			// picMode must not be null, because a switch on a null String throws
			// NullPointerException. Any value other than "0", "1" or "2" sends only the form
			// fields.
			case "0":
				// A null file under mode "0" is skipped, so the request may carry one image or
				// none.
				if (info.getFile() != null) {
					entity.addPart("bigPic", new FileBody(info.getFile(),
							"image/jpg"));
				}
				if (info.getSmallFile() != null) {
					entity.addPart("smlPic", new FileBody(info.getSmallFile(),
							"image/jpg"));
				}
				break;

			case "1":
				if (info.getFile() != null) {
					entity.addPart("bigPic", new FileBody(info.getFile(),
							"image/jpg"));
				}

				break;

			case "2":
				if (info.getSmallFile() != null) {
					entity.addPart("smlPic", new FileBody(info.getSmallFile(),
							"image/jpg"));
				}

				break;
			}

			httpPost.setEntity(entity);
			// The response is decoded like the other GB2312 endpoints; ClientProtocolException or
			// IOException returns the exception message instead.
			HttpResponse response = httpClient.execute(httpPost);
			reponseStr = AppUtil.UnicodeToGB2312(EntityUtils.toString(response
					.getEntity(), GB2312_CHARSET).replaceAll("\r", "")
					.replaceAll("\n", ""));
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			httpClient.getConnectionManager().shutdown();
			return e.getMessage();
		} catch (IOException e) {
			e.printStackTrace();
			httpClient.getConnectionManager().shutdown();
			return e.getMessage();
		}
		httpClient.getConnectionManager().shutdown();
		return reponseStr;

	}

	/**
	 * 发送支付结果：
	 * 
	 * @return
	 */
	public static String sendPayResult(String partnerUserId, String orderId) {
		String reponseStr = "";
		// 参数
		Map<String, String> params = new HashMap<String, String>();
		// A HashMap, so the field order in the posted form is unspecified.
		params.put("partnerUserId", partnerUserId);
		params.put("orderid", orderId);
		DefaultHttpClient httpClient = getDefaultHttpClient(AppUtil
				.getUserAgent(context));
		String url_result = Constant.URL_PAY_SHOPER_RESULT; // 请求url
		// partnerUserId must be non-empty. An empty one throws StringIndexOutOfBoundsException, which is
		// not caught. Ids starting with "u" go to the user result URL; all others go to the
		// shopper URL.
		if ("u".equals(partnerUserId.substring(0, 1))) {
			url_result = Constant.URL_PAY_USER_RESULT;
		}
		HttpPost httpPost = new HttpPost(url_result);
		httpPost.setHeader("User-Agent1", AppUtil.getUserAgent(context));

		List<NameValuePair> reqParamList = new ArrayList<NameValuePair>();
		// Copies the map into name-value pairs for the UTF-8 form entity; the method returns "" on
		// IllegalStateException or IOException.
		for (String key_iter : params.keySet()) {
			reqParamList
					.add(new BasicNameValuePair(key_iter, params.get(key_iter)));
		}
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(reqParamList,
					HTTP.UTF_8));
			HttpResponse response = httpClient.execute(httpPost);
			reponseStr = AppUtil.UnicodeToGB2312(EntityUtils.toString(response
					.getEntity(), GB2312_CHARSET).replaceAll("\r", "")
					.replaceAll("\n", ""));
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return reponseStr;
	}

	/**
	 * 上报终端信息 json
	 * 
	 * @return
	 */
	public static String postAppInfo(JSONObject info) {
		// Returns the body only on HTTP 200; any other status or exception gives null. The body
		// uses the entity's declared charset or, failing that, the library default.
		String responseBody = null;
		String url = Constant.URL_APP_INFO;
		DefaultHttpClient httpClient = getDefaultHttpClient(AppUtil
				.getUserAgent(context));
		HttpPost httppost = new HttpPost(url);
		try {
			// The JSON text is encoded with StringEntity's default charset; setContentEncoding
			// only adds a Content-Encoding header.
			StringEntity se = new StringEntity(info.toString());

			se.setContentEncoding("UTF-8");
			se.setContentType("application/json");

			httppost.setEntity(se);
			// 发送post请求
			HttpResponse response = httpClient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				responseBody = EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return responseBody;
	}

	/**
	 * 设置闹铃时间
	 * 
	 * @return
	 */
	public static String set_bell_time() {
		// GET to SET_BELL_TIME; null unless the status is 200 and no ClientProtocolException or
		// IOException occurs.
		String responseBody = null;
		String url = Constant.SET_BELL_TIME;
		DefaultHttpClient httpClient = getDefaultHttpClient(AppUtil
				.getUserAgent(context));
		// Lowers both the connect and read timeouts from 10 s to 2000 ms, so an unreachable server
		// fails fast.
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 2000);
		httpClient.getParams().setParameter(
				CoreConnectionPNames.SO_TIMEOUT, 2000);

		HttpGet get = new HttpGet(url);
		get.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		try {
			HttpResponse response = httpClient.execute(get);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				responseBody = EntityUtils.toString(response.getEntity());
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return responseBody;

	}

	/**
	 * 设置是否是https
	 * 
	 * @return
	 */
	public static String set_https() {
		// Same 2 s GET as set_bell_time against SET_HTTPS, but without the User-Agent1 header.
		String responseBody = null;
		String url = Constant.SET_HTTPS;
		DefaultHttpClient httpClient = getDefaultHttpClient(AppUtil
				.getUserAgent(context));
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 2000);
		httpClient.getParams().setParameter(
				CoreConnectionPNames.SO_TIMEOUT, 2000);
		HttpGet get = new HttpGet(url);

		try {
			HttpResponse response = httpClient.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				responseBody = EntityUtils.toString(response.getEntity());
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return responseBody;
	}

	/**
	 * 是否检测网络
	 * 
	 * @return
	 */
	public static String isCheckNetWork() {
		// Same 2 s GET as set_bell_time against IS_CHECK_NETWORK; returns null on any non-200
		// status or on failure.
		String responseBody = null;
		String url = Constant.IS_CHECK_NETWORK;
		DefaultHttpClient httpClient = getDefaultHttpClient(AppUtil
				.getUserAgent(context));
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 2000);
		httpClient.getParams().setParameter(
				CoreConnectionPNames.SO_TIMEOUT, 2000);
		HttpGet get = new HttpGet(url);
		get.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		try {
			HttpResponse response = httpClient.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				responseBody = EntityUtils.toString(response.getEntity());
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return responseBody;
	}

	/**
	 * 发送网络检测的数据
	 * 
	 * @return
	 */
	public static String postNetDiagnoseData(JSONObject info) {
		String responseBody = null;
		String url = Constant.CHECK_NETWORK_DATA;
		DefaultHttpClient httpClient = getDefaultHttpClient(AppUtil
				.getUserAgent(context));
		HttpPost httppost = new HttpPost(url);
		httppost.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		try {
			// The JSON is URL-encoded before posting, so {"a":1} is sent as %7B%22a%22%3A1%7D
			// while the content type still says application/json.
			String jsonStr = URLEncoder.encode(info.toString(), "utf-8");
			StringEntity se = new StringEntity(jsonStr);

			se.setContentEncoding("UTF-8");
			se.setContentType("application/json");

			httppost.setEntity(se);
			// 发送post请求
			HttpResponse response = httpClient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				responseBody = EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return responseBody;
	}

	/**
	 * GET to SET_START_PAGE with the default 10 s timeouts; any exception or non-200 status
	 * returns null.
	 */
	public static String set_start_page() {
		String responseBody = null;
		String url = Constant.SET_START_PAGE;
		DefaultHttpClient httpClient = getDefaultHttpClient(AppUtil
				.getUserAgent(context));

		HttpGet get = new HttpGet(url);
		get.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		try {
			HttpResponse response = httpClient.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				responseBody = EntityUtils.toString(response.getEntity());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return responseBody;
	}

}
