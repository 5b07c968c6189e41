/*
 * Wraps an open HttpURLConnection from the client's send paths as an IResponseInfo, keeping the
 * connection for callers that read it through getHttpURLConnection.
 */
package http.raw;

import com.erp.service.util.net.IResponseInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpUrlConnectionResponseInfo implements IResponseInfo {

    private String encoding;
    private int statusCode;
    private String responseMessage;
    private InputStream inputStream;
    private HttpURLConnection conn;

    @Override
    public String getEncoding() {
        return this.encoding;
    }

    @Override
    public int getStatusCode() {
        return this.statusCode;
    }

    @Override
    public String getResponseMessage() {
        return this.responseMessage;
    }

    @Override
    public InputStream getInputStream() {
        return this.inputStream;
    }


    public HttpURLConnection getHttpURLConnection() {
        return this.conn;
    }

    /**
     * Stores the connection as given, still open and unread; whoever reads it must disconnect it.
     */
    public HttpUrlConnectionResponseInfo(HttpURLConnection httpURLConnection) {
        this.conn = httpURLConnection;
    }
}
