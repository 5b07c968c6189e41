/*
 * Sends the app's HTTP requests and turns each server reply into a single-line string. Most calls
 * build a fresh client through getDefaultHttpClient, which uses the system proxy, a 10 second
 * timeout and a user agent from default shared preferences. Replies are read with GB2312 as the
 * fallback charset, stripped of CR and LF and passed through AppUtil.UnicodeToGB2312. Every static
 * method reads the shared static context, so getInstance must have run first. Picture uploads
 * either write multipart bodies by hand over HttpURLConnection or build them with MultipartEntity.
 */
package com.m997788.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Proxy;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.m997788.po.UploadInfo;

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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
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
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 网络访问服务
 */
public class HttpService {

	/**
	 * Fallback charset handed to EntityUtils.toString; it applies only when the response's
	 * Content-Type declares no charset of its own.
	 */
	private static final String CHARSET_NAME = "GB2312";
	/**
	 * Set only by the constructor and read by every method that builds a user agent, loads
	 * preferences or sends a broadcast; it stays null until getInstance is first called.
	 */
	private static Context context = null;
	/**
	 * Lazily created singleton; the context given on the first call is the one kept for the life
	 * of the process.
	 */
	private static HttpService instance = null;
	
	private HttpService(Context context){
		HttpService.context = context;
	}
	
	/**
	 * Stores the application context rather than the caller's, so the static field does not hold
	 * an Activity; later calls return the same instance and ignore their argument.
	 */
	public static HttpService getInstance(Context context){
		if(instance == null){
			instance = new HttpService(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * 构造默认的 Httpclient
	 * @param userAgent 用户代理
	 * @return DefaultHttpClient
	 */
	private static DefaultHttpClient getDefaultHttpClient(String userAgent){
		// Builds a new client with its own connection manager on every call, so each caller must
		// shut that manager down once finished.
		HttpParams params = new BasicHttpParams();
		// 设置代理 
		String proxyHost = Proxy.getDefaultHost();
		int proxyPort = Proxy.getDefaultPort();
		// When the system reports no default host, no proxy route is set and requests go direct.
		if(proxyHost != null){
			HttpHost proxy = new HttpHost(proxyHost, proxyPort);
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		// 设置连接超时
		HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
		// Both the connect timeout and the read timeout are 10 * 1000 = 10000 ms; callers may
		// override them on the returned client's params.
		HttpConnectionParams.setSoTimeout(params, 10 * 1000);
		// 设置 Scheme
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http",
				PlainSocketFactory.getSocketFactory(), 80));
		SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
		// The https scheme uses the browser-compatible hostname verifier, under which a wildcard
		// certificate name such as *.a.com also matches x.y.a.com.
		socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		schemeRegistry.register(new Scheme("https", socketFactory, 443));
		// 设置 userAgent
		SharedPreferences uaref = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The userAgent argument is overwritten here by the "defaultUa" preference, so the value
		// callers pass has no effect on the client's User-Agent.
		userAgent = uaref.getString("defaultUa", "");
		HttpProtocolParams.setUserAgent(params, userAgent);
		// 获取 HttpClient
		ClientConnectionManager ccManager = new ThreadSafeClientConnManager(params, schemeRegistry);
		DefaultHttpClient httpClient = new DefaultHttpClient(ccManager, params);
		return httpClient;
	}
	
	/**
	 * 将输入流读成字符串
	 * @param is 输入流
	 * @return 字符串
	 */
	private static String convertStreamToString(InputStream is) {
		// Decodes with the platform default charset, because no charset is passed to
		// InputStreamReader.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			// readLine drops line terminators, so "a\nb" becomes "ab"; an IOException stops the
			// loop and keeps the text read up to that point.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Accepts null so that finally blocks can close streams that were never opened; close failures
	 * are only printed.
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
	 * 读取更新地址信息
	 * @return String
	 */
	public static String checkUpdate() {
		// Returns "" when the request fails, because result keeps its initial value when an
		// exception is caught.
		String result = "";
		DefaultHttpClient httpclient = getDefaultHttpClient(AppUtil.getUserAgent(context));
		HttpPost post = new HttpPost(Constant.URL_UPDATE);
		//加入浏览器类型
		post.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		
		ArrayList<NameValuePair> norvps = new ArrayList<NameValuePair>();
		
		try {
			// The list is empty, so the POST carries an empty form-encoded body.
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(norvps, "utf-8");
			post.setEntity(uefEntity);
			HttpResponse response = httpclient.execute(post);
			HttpEntity httpEntity = response.getEntity();
			// The status code is not checked, so an error page's body is returned like any other
			// reply.
			result = EntityUtils.toString(httpEntity, CHARSET_NAME);
			
			//去除\r 和\n
			result = result.replaceAll("\r", "");
			result = result.replaceAll("\n", "");
			
			// 解码
			result = AppUtil.UnicodeToGB2312(result);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Placed after the try so that it also runs once a caught IOException has been printed.
		httpclient.getConnectionManager().shutdown();
		return result;
	}
	
	
	/**
	 * 从服务器获取相册菜单
	 * @return String
	 */
	public static String qryMenu(){
		// Same flow as checkUpdate against Constant.URL_MENU: empty form POST, GB2312 fallback,
		// line breaks removed, "" when the request fails.
		String result = "";
		DefaultHttpClient httpclient = getDefaultHttpClient(AppUtil.getUserAgent(context));
		HttpPost post = new HttpPost(Constant.URL_MENU);
		//加入浏览器类型
		post.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		
		ArrayList<NameValuePair> norvps = new ArrayList<NameValuePair>();
		
		try {
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(norvps, "utf-8");
			post.setEntity(uefEntity);
			HttpResponse response = httpclient.execute(post);
			HttpEntity httpEntity = response.getEntity();
			result = EntityUtils.toString(httpEntity, CHARSET_NAME);
			
			//去除\r 和\n
			result = result.replaceAll("\r", "");
			result = result.replaceAll("\n", "");
			
			// 解码
			result = AppUtil.UnicodeToGB2312(result);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		httpclient.getConnectionManager().shutdown();
		return result;
	}
	
	
	/**
	 * 从服务器获取帖子菜单
	 * @return String
	 */
	public static String get_top_Menu(){
		// Same empty-form POST flow, against Constant.URL_TOP_MENU.
		String result = "";
		DefaultHttpClient httpclient = getDefaultHttpClient(AppUtil.getUserAgent(context));
		HttpPost post = new HttpPost(Constant.URL_TOP_MENU);
		//加入浏览器类型
		post.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		
		ArrayList<NameValuePair> norvps = new ArrayList<NameValuePair>();
		
		try {
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(norvps, "utf-8");
			post.setEntity(uefEntity);
			HttpResponse response = httpclient.execute(post);
			HttpEntity httpEntity = response.getEntity();
			result = EntityUtils.toString(httpEntity, CHARSET_NAME);
			
			//去除\r 和\n
			result = result.replaceAll("\r", "");
			result = result.replaceAll("\n", "");
			
			// 解码
			result = AppUtil.UnicodeToGB2312(result);
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		httpclient.getConnectionManager().shutdown();
		return result;
	}
	
	/**
	 * 获取相册申请信息
	 * @return String
	 */
	public static String get_AlbumScreen(){
		// Same empty-form POST flow, against Constant.URL_ALBUMSCREEN.
		String result = "";
		DefaultHttpClient httpclient = getDefaultHttpClient(AppUtil.getUserAgent(context));
		HttpPost post = new HttpPost(Constant.URL_ALBUMSCREEN);
		//加入浏览器类型
		post.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		
		ArrayList<NameValuePair> norvps = new ArrayList<NameValuePair>();
		
		try {
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(norvps, "utf-8");
			post.setEntity(uefEntity);
			HttpResponse response = httpclient.execute(post);
			HttpEntity httpEntity = response.getEntity();
			result = EntityUtils.toString(httpEntity, CHARSET_NAME);
			//去除\r 和\n
			result = result.replaceAll("\r", "");
			result = result.replaceAll("\n", "");
			// 解码
			result = AppUtil.UnicodeToGB2312(result);
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		httpclient.getConnectionManager().shutdown();
		return result;
	}
	
	/**
	 * 连接到服务器验证用户信息
	 * @param username 用户名
	 * @param psd1 转化过的密码
	 * @param psd2 未转化的密码
	 * @return String
	 */
	public static String login(String username, String psd1, String psd2) {
		// Sends the credentials as query parameters of a GET, not in a body; "" is returned on
		// failure.
		String result = "";
		List<NameValuePair> nvps = new LinkedList<NameValuePair>();
		nvps.add(new BasicNameValuePair("username", username));
		nvps.add(new BasicNameValuePair("psd1", psd1));
		nvps.add(new BasicNameValuePair("psd2", psd2));
		// Produces a UTF-8 form-encoded query, for example username "a b" becomes
		// "username=a+b&psd1=...&psd2=...", in the order the pairs were added.
		String param = URLEncodedUtils.format(nvps, "utf-8");
		HttpGet request = new HttpGet(Constant.URL_LOGIN + "?" + param);
		//加入浏览器类型
		request.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		DefaultHttpClient httpclient = getDefaultHttpClient(AppUtil.getUserAgent(context));
		try {
			HttpResponse response = httpclient.execute(request);
			HttpEntity httpEntity = response.getEntity();
			result = EntityUtils.toString(httpEntity, CHARSET_NAME);
			//去除\r 和\n
			result = result.replaceAll("\r", "");
			result = result.replaceAll("\n", "");
			// 解码
			result = AppUtil.UnicodeToGB2312(result);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		httpclient.getConnectionManager().shutdown();
		return result;
	}
	
	/**
	 * 获取路径列表
	 * @return String
	 */
	public static String getPathList() {
		// GET with no parameters; the reply is cleaned the same way as in the POST helpers.
		String result = "";
		HttpGet request = new HttpGet(Constant.URL_PATH);
		//加入浏览器类型
		request.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		DefaultHttpClient httpclient = getDefaultHttpClient(AppUtil.getUserAgent(context));
		try {
			HttpResponse response = httpclient.execute(request);
			HttpEntity httpEntity = response.getEntity();
			result = EntityUtils.toString(httpEntity, CHARSET_NAME);
			//去除\r 和\n
			result = result.replaceAll("\r", "");
			result = result.replaceAll("\n", "");
			// 解码
			result = AppUtil.UnicodeToGB2312(result);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		httpclient.getConnectionManager().shutdown();
		return result;
	}
	
	
	/**
	 * 上传文件
	 * @param infoBean 上传信息
	 * @return String
	 */
	public String uploadFile(UploadInfo infoBean){
		// The parameter map must be non-null and hold a "url" entry; this runs before the try, so
		// a null map throws straight to the caller.
		String url = infoBean.getParmasMap().get("url");
		HttpURLConnection con = null;
		DataOutputStream reqStream = null;
		FileInputStream fStream = null;
		FileInputStream sFStream = null;
		BufferedReader reader = null;
		try{
			con = (HttpURLConnection) new URL(url).openConnection();
			// Fixed boundary; each part opens with "--*****" followed by CRLF, and the body ends
			// with "--*****--".
			String boundaryString = "*****";
			byte[] buf = null;
			con.setDoInput(true); //允许输入流
			con.setDoOutput(true); //允许输出流
			con.setUseCaches(false); //不允许使用缓
			con.setRequestMethod("POST"); //请求方式
			//传输用户浏览器类型
			con.setRequestProperty("User-Agent1", AppUtil.getUserAgent(context));
			con.setRequestProperty("Connection", "Keep-Alive"); //保持连
			con.setRequestProperty("Charset", "UTF-8"); //设置编码
			//文件格式
			con.setRequestProperty("Content-Type","multipart/form-data;" + "boundary=" + boundaryString);
			
			// getOutputStream connects, so every request property has to be set above this line.
			reqStream = new DataOutputStream(con.getOutputStream());
			
			Set<String> keys = null;
			//传输参数
			if(infoBean.getParmasMap() != null){
				keys = infoBean.getParmasMap().keySet();
				// Every map entry, "url" included, is written as its own part whose filename
				// equals its key.
				for(String key : keys){
					String value = infoBean.getParmasMap().get(key);
					reqStream.writeBytes("--" + boundaryString + "\r\n");
					reqStream.writeBytes("Content-Disposition: form-data; " + "name=\"" + key + "\";filename=\"" + key +"\"\r\n");
					reqStream.writeBytes("\r\n");
					// String values become bytes in the platform default charset, while the header
					// lines go out through writeBytes, which keeps only the low byte of each char.
					buf = value.getBytes();
					reqStream.write(buf);
					reqStream.writeBytes("\r\n");
				}
			}
			
			//传输大文件
			reqStream.writeBytes("--" + boundaryString + "\r\n");
			// The file name is the current epoch time in milliseconds, for example
			// 1500000000000.jpg.
			reqStream.writeBytes("Content-Disposition: form-data; "
					+ "name=\"bigPic\";" + "filename=\"" + new Date().getTime() + ".jpg" + "\"\r\n");
			reqStream.writeBytes("Content-Type: " + "image/jpeg" + "\r\n");
			reqStream.writeBytes("\r\n");
			fStream = new FileInputStream(infoBean.getFile());
			//传输小文件
			sFStream = new FileInputStream(infoBean.getSmallFile());
			int frameSize = 8192; //设置缓冲区
			byte b[] = new byte[frameSize];
			fStream.available();
			sFStream.available();
			// Copies in 8192-byte chunks until read returns -1; a 20000-byte file goes out as
			// 8192, 8192 and 3616 bytes.
			while(true){
				int readLeng = fStream.read(b);
				if (readLeng == -1) {
					break;
				}
				reqStream.write(b, 0, readLeng);
			}
			reqStream.writeBytes("\r\n");
			
			//传输小图片
			reqStream.writeBytes("--" + boundaryString + "\r\n");
			reqStream.writeBytes("Content-Disposition: form-data; "
					+ "name=\"smlPic\";" + "filename=\"" + new Date().getTime() + "_s" + ".jpg" + "\"\r\n");
			reqStream.writeBytes("Content-Type: " + "image/jpeg" + "\r\n");
			reqStream.writeBytes("\r\n");
			// Reuses buffer b; the small picture follows the big one and gets the "_s" suffix on
			// the same kind of timestamp name.
			while(true){
				int readLeng = sFStream.read(b);
				if ( readLeng == -1 ) {
					break;
				}
				reqStream.write(b, 0, readLeng);
			}
			reqStream.writeBytes("\r\n");
			
			//写入结束符
			reqStream.writeBytes("--" + boundaryString + "--" + "\r\n");
			fStream.close();
			reqStream.flush();
			//获取响应的数据
			reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
			String line = "";
			String data = "";
			while((line = reader.readLine()) != null){
				data += line;
			}
			reqStream.close();
			return data;
		}catch(Exception ex){
			ex.printStackTrace();
			//发送通知
			Intent intent = new Intent();
			intent.putExtra("operation", 999);
			intent.setAction("android.intent.action.stoa");
			context.sendBroadcast(intent);
		} finally {
			// Runs on success and failure alike; closing twice a stream already closed in the try
			// is harmless, and closeQuietly skips the nulls left when setup failed early.
			closeQuietly(sFStream);
			closeQuietly(fStream);
			closeQuietly(reader);
			closeQuietly(reqStream);
			if (con != null) {
				con.disconnect();
			}
		}
		
		// Reached only after the catch block, so null means the upload failed and the broadcast
		// was sent.
		return null;
	}
	
	
	/**
	 * @param userAgent 用户代理
	 * @param parameters 上传文件时所需要的参数
	 * @param file 上传文件时的路径
	 * @return String
	 */
	public static String uploadPicture(String userAgent, Map<String, String> parameters, File file){
		// The userAgent argument sets only the "User-Agent1" header; the client's own User-Agent
		// still comes from preferences.
		DefaultHttpClient client = getDefaultHttpClient(userAgent);
		String url = parameters.get("url");
		String resultStr = "";
		
		//递增cuurimg参数
		String cuurimg = parameters.get("cuurimg");
		// Increments "cuurimg" in the caller's map before sending, so "3" goes out as "4" and the
		// caller sees "4" afterwards; a non-numeric value throws NumberFormatException before any
		// request.
		if (cuurimg != null && cuurimg.length()>0) {
			int current = Integer.valueOf(cuurimg);
			current++;
			parameters.put("cuurimg", current+"" );
		}

		HttpPost post = new HttpPost(url);
		//加入浏览器类型
		post.setHeader("User-Agent1", userAgent);
		
		MultipartEntity mulEntity = new MultipartEntity();
		// One body for the given file is attached under both "smlPic" and "bigPic".
		FileBody fileBody = new FileBody(file, "image/jpg");
		try {
			Set<String> keys = parameters.keySet();
			// Every entry, "url" included, becomes a UTF-8 text part.
			for(String key : keys){
				mulEntity.addPart(key, new StringBody((parameters.get(key)), Charset.forName("UTF-8")));
			}
			// 加入小文件
			mulEntity.addPart("smlPic", fileBody);
			// 加入大文件
			mulEntity.addPart("bigPic", fileBody);

			post.setEntity(mulEntity);
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			resultStr = EntityUtils.toString(entity, CHARSET_NAME);
			//去除\r 和\n
			resultStr = resultStr.replaceAll("\r", "");
			resultStr = resultStr.replaceAll("\n", "");
			//解码
			resultStr = AppUtil.UnicodeToGB2312(resultStr);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// Unlike the query helpers, failure gives null here rather than "".
			resultStr = null;
		} catch (IOException e) {
			e.printStackTrace();
			resultStr = null;
		}
		client.getConnectionManager().shutdown();
		return resultStr;
	}
	
	/**
	 * @param infoBean 上传信息
	 * @return String
	 */
	public String uploadPicture(UploadInfo infoBean){
		// The instance variant reads its URL, text fields and both files from the UploadInfo.
		DefaultHttpClient httpClient = getDefaultHttpClient(AppUtil.getUserAgent(context));
		// Raises the read timeout from 10000 to 15000 ms for this client only.
		httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 15000);
		String url = infoBean.getParmasMap().get("url");
		String resultStr = null;
		// An empty or missing url returns "1" without sending anything.
		if(!TextUtils.isEmpty(url)){
			HttpPost post = new HttpPost(url);
			//加入浏览器类型
			post.setHeader("User-Agent1", AppUtil.getUserAgent(context));
			
			MultipartEntity mulEntity = new MultipartEntity();
			
			FileBody fileBody = new FileBody(infoBean.getFile(), "image/jpg");
			// The small file goes under "smlPic" and the big file under "bigPic".
			FileBody fileBody2 = new FileBody(infoBean.getSmallFile(), "image/jpg");
			
			try {
				if(infoBean.getParmasMap() != null){
					Set<String> keys = infoBean.getParmasMap().keySet();
					for(String key : keys){
						mulEntity.addPart(key, new StringBody(infoBean.getParmasMap().get(key), Charset.forName("UTF-8")));
					}
				}
				// 加入小文件
				mulEntity.addPart("smlPic", fileBody2);
				// 加入大文件
				mulEntity.addPart("bigPic", fileBody);
	
				post.setEntity(mulEntity);
				HttpResponse response = httpClient.execute(post);
				HttpEntity entity = response.getEntity();
				resultStr = EntityUtils.toString(entity, CHARSET_NAME);
				//去除\r 和\n
				resultStr = resultStr.replaceAll("\r", "");
				resultStr = resultStr.replaceAll("\n", "");
				//解码
				resultStr = AppUtil.UnicodeToGB2312(resultStr);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				resultStr = null;
			} catch (IOException e) {
				e.printStackTrace();
				resultStr = null;
			}
			
			httpClient.getConnectionManager().shutdown();
		} else {
			// 1 错误
			resultStr = "1";
		}
		return resultStr;
	}
	
	
	/**
	 * 将发送支付结果
	 * @param userid 用户id或商家id
	 * @param orderid 订单id
	 * @return String
	 */
	public static String sendPayResult(String userid, String orderid){
		String result = "";
		Map<String, String> params = new HashMap<String, String>();
		//用户ID
		params.put("partnerUserId", userid);
		//订单id
		params.put("orderid", orderid);
		DefaultHttpClient httpclient = getDefaultHttpClient(AppUtil.getUserAgent(context));
		// 地址
		String url = Constant.URL_PAY_USER_RESULT;
		// The first character picks the endpoint: "u123" uses the user URL, while "s45" or any
		// other prefix uses the shopper URL; an empty userid throws
		// StringIndexOutOfBoundsException before any request.
		String head = (String)userid.subSequence(0, 1);
		if(!"u".equals(head)){// 商家
			url = Constant.URL_PAY_SHOPER_RESULT;
		}
		
		HttpPost post = new HttpPost(url);
		post.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		ArrayList<NameValuePair> norvps = new ArrayList<NameValuePair>();
		
		// HashMap iteration order is unspecified, so the two form fields may go out in either
		// order.
		Set<String> keys = params.keySet();
		for(String key : keys){
			norvps.add(new BasicNameValuePair(key, params.get(key)));
		}
		
		try {
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(norvps, "utf-8");
			post.setEntity(uefEntity);
			HttpResponse response = httpclient.execute(post);
			HttpEntity httpEntity = response.getEntity();
			result = EntityUtils.toString(httpEntity, CHARSET_NAME);
			
			//去除\r 和\n
			result = result.replaceAll("\r", "");
			result = result.replaceAll("\n", "");
			
			// 解码
			result = AppUtil.UnicodeToGB2312(result);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		httpclient.getConnectionManager().shutdown();
		return result;
	}
	
	/**
	 * 提交应用信息
	 * @param jsonParam 提交参数
	 * @return String 返回信息
	 */
	public static String postAppInfo(JSONObject jsonParam) {
		// Uses a plain DefaultHttpClient, not getDefaultHttpClient, so there is no proxy, no
		// preference user agent and no 10 s timeout.
		String ret = null;
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("https://app.service.example/api/get_app_info.php");
		try {
			StringEntity se = new StringEntity(jsonParam.toString());
			se.setContentEncoding("UTF-8");
			//发送json数据需要设置contentType
			se.setContentType("application/json");
			httppost.setEntity(se);
			HttpResponse response = httpclient.execute(httppost);
			// Any status other than 200 leaves ret null, as does any exception.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity());
				ret = result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		httpclient.getConnectionManager().shutdown();
		return ret;
	}
	
	/**
	 * 获取消息铃声时间信息
	 * @return String 返回信息
	 */
	public static String set_bell_time() {
		// Plain GET with a plain client and no custom header; null unless the reply is 200.
		String ret = null;
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet("https://app.service.example/api/set_bell_time.php");
		try {
			HttpResponse response = httpclient.execute(httpget);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity());
				ret = result;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		httpclient.getConnectionManager().shutdown();
		return ret;
	}
	
	/**
	 * 获取是否开启https模式
	 * @return String 返回信息
	 */
	public static String set_https() {
		String ret = null;
		
		HttpClient httpclient = new DefaultHttpClient();
		
		// 设置超时
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 2 * 1000);
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 2 * 1000);
		
		HttpGet httpget = new HttpGet("https://app.service.example/api/set_https.php");
		try {
			HttpResponse response = httpclient.execute(httpget);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity());
				ret = result;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		httpclient.getConnectionManager().shutdown();
		return ret;
	}
	
	/**
	 * 是否检查网络
	 * @return String 返回信息
	 */
	public static String isCheckNetWork() {
		String ret = null;
		
		// Builds the configured client, then lowers both its timeouts from 10000 to 2000 ms.
		DefaultHttpClient httpclient = getDefaultHttpClient(AppUtil.getUserAgent(context));
		// 设置超时
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 2 * 1000);
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 2 * 1000);
		
		HttpGet httpget = new HttpGet("https://app.service.example/api/is_check_network.php");
		
		httpget.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		
		try {
			HttpResponse response = httpclient.execute(httpget);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity());
				ret = result;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		httpclient.getConnectionManager().shutdown();
		return ret;
	}
	
	/**
	 * 提交网络诊断数据
	 * @param jsonParam 提交参数
	 * @return String 返回信息
	 */
	public static String postNetDiagnoseData(JSONObject jsonParam) {
		String ret = null;
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("https://app.service.example/api/check_network_data.php");
		
		//加入浏览器类型
		httppost.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		
		try {
			// The JSON text is URL-encoded before sending, so {"a":1} goes out as
			// %7B%22a%22%3A1%7D although the content type says application/json.
			StringEntity se = new StringEntity(URLEncoder.encode(jsonParam.toString(), "utf-8"));
			se.setContentEncoding("UTF-8");
			//发送json数据需要设置contentType
			se.setContentType("application/json");
			httppost.setEntity(se);
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity());
				ret = result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		httpclient.getConnectionManager().shutdown();
		return ret;
	}
	
	
	/**
	 * 获取启动页模式
	 */
	public static String set_start_page() {
		// Uses the configured client with its proxy and 10 s timeouts; null unless the reply is
		// 200.
		String ret = null;
		
		DefaultHttpClient httpclient = getDefaultHttpClient(AppUtil.getUserAgent(context));
		
		HttpGet httpget = new HttpGet("https://app.service.example/api/set_start_page.php");
		
		//加入浏览器类型
		httpget.setHeader("User-Agent1", AppUtil.getUserAgent(context));
		
		try {
			HttpResponse response = httpclient.execute(httpget);
			// The body is decoded with the charset its Content-Type declares, not with the GB2312
			// fallback used elsewhere.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity());
				ret = result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		httpclient.getConnectionManager().shutdown();
		return ret;
	 }
	
}
