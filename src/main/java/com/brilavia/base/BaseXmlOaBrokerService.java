package com.brilavia.base;

import com.brilavia.BaseRequest;
import com.brilavia.BaseResponse;
import com.brilavia.tools.log.LogUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Posts a request as XML to the gateway and turns the XML answer into a response.
 */
public abstract class BaseXmlOaBrokerService<Q extends BaseRequest, R extends BaseResponse> {

    private static final String TAG = ">>>>>BaseXmlOaBrokerService<<<<<";
    private static final int TIMEOUT = 30000;

    /** The request in flight, so that a screen can abort it. */
    private HttpPost httpRequest;

    protected R sendRequest(Q request, String url) throws CommException {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpParams params = client.getParams();
            HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, TIMEOUT);
            HttpPost post = new HttpPost(url);
            StringEntity entity = new StringEntity(convertToXml(request), "UTF-8");
            entity.setContentType("text/xml; charset=UTF-8");
            post.setEntity(entity);
            httpRequest = post;
            HttpResponse response = client.execute(post);
            String xml = EntityUtils.toString(response.getEntity(), "UTF-8");
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new CommException("HTTP " + response.getStatusLine().getStatusCode());
            }
            return extractResult(xml);
        } catch (CommException e) {
            throw e;
        } catch (Exception e) {
            LogUtil.e(TAG, "request failed: " + url, e);
            throw new CommException("网络连接错误，请稍候重新尝试");
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    public HttpPost getHttpRequest() {
        return httpRequest;
    }

    protected abstract String convertToXml(Q request);

    protected abstract R extractResult(String xml) throws CommException;
}
