/*
 * Uploads files and form fields as one multipart POST on an AsyncTask. onPreExecute rejects
 * non-network URLs before any background work starts. doInBackground builds an NDMultiPartEntity
 * whose byte counter feeds publishProgress, sends the request, and returns the response body or a
 * fixed failure JSON. onProgressUpdate passes percentages to the optional CallBack, and
 * onPostExecute passes the result to the optional CallBackMsg. Both callbacks must be set before
 * execution to receive anything.
 */
package http;

import android.os.AsyncTask;
import android.webkit.URLUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

public class HttpMultipartPost extends AsyncTask<HttpResponse, Integer, String> {
    private String url = "";
    private String encode = "UTF-8";
    private String filePartName = "";
    private String[] files;
    private FormBodyPart[] parts;
    private long totalSize;
    private CallBack call;
    private CallBackMsg callMsg;

    private static final String TAG = HttpMultipartPost.class.getSimpleName();

    private static final String BOUNDARY = "---------------------------7da2137580612";

    /*
     * url:请求地址
     * encode:编码格式，如果为空则默认用UTF-8
     * PartName:需要上传文件请求中参数名称
     * files:需要上传的文件路径
     * parts:post请求参数
     */
    public HttpMultipartPost(String url, String encode, String partName, String[] files, FormBodyPart... parts) {
        this.url = url;
        this.filePartName = partName;
        this.files = files;
        this.parts = parts;
        // encode must not be null; an empty string selects UTF-8. files must not be null because
        // doInBackground iterates over it. parts is an empty array when no varargs are passed.
        this.encode = encode.equals("") ? "UTF-8":encode;
    }

    /*
     * 向页面传递进度参数的CallBack
     */
    public interface CallBack {
        public void update(Integer v);
    }

    public void setCallBack(CallBack call) {
        this.call = call;
    }

    /*
     * 向页面返回结果的CallBack
     */
    public interface CallBackMsg {
        public void msg(String msg);
    }

    public void setCallBackMsg(CallBackMsg callMsg) {
        this.callMsg = callMsg;
    }

    @Override
    protected void onPreExecute() {
        // AsyncTask runs this on the thread that calls execute, so the exception is thrown from
        // execute itself and the background step never runs.
        if (!URLUtil.isNetworkUrl(this.url))
            throw new IllegalArgumentException("unvalid url for post");
    }

    @Override
    protected String doInBackground(HttpResponse[] params) {
        HttpClient client = new DefaultHttpClient();
        BasicHttpContext context = new BasicHttpContext();
        HttpPost httpPost = new HttpPost(this.url);

        try {
            NDMultiPartEntity multipartContent = new NDMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                    null, Charset.forName(encode),
                    new NDMultiPartEntity.ProgressListener() {
                        // Runs on the background thread while the entity is written. totalSize is
                        // set before sending, so it already holds the final length; e.g. 512 of
                        // 2048 bytes gives 25. publishProgress hands the value to the main thread.
                        @Override
                        public void transferred(long num) {
                            // 计算并更新进度条
                            publishProgress((int) (((float) num / totalSize) * 100));
                        }
                    });

            for(String file: files) {
                multipartContent.addPart(filePartName, new FileBody(new File(file)));
            }

            for(FormBodyPart part:parts) {
                multipartContent.addPart(part);
            }

            // This must come after every addPart call so that the length covers all parts.
            totalSize = multipartContent.getContentLength();

            httpPost.setEntity(multipartContent);
            // 发送请求并获取反馈
            HttpResponse response = client.execute(httpPost, context);
            return EntityUtils.toString(response.getEntity());
        } catch (IOException e) {
            // Only an IOException falls through to the fixed failure JSON; other exceptions escape
            // the task. On every path the finally block shuts down the client's connection
            // manager.
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return "{\"msg\":\"post failed!\"}";
    }

    @Override
    protected void onProgressUpdate(Integer... v) {
        // AsyncTask calls this on the main thread with the values from publishProgress; if no
        // CallBack is set, progress is dropped.
        if (null != this.call)
            call.update(v[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        if (null != this.callMsg)
            callMsg.msg(result);
    }
}
