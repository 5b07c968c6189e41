package http.raw;

import java.util.Map;

/**
 * URL, query parameters, body and headers of one request for HttpRequest.
 */
public class HTTPRequestParam {
    private String url;
    private Map<String, String> params;
    private String bodyData;
    private Map<String, String> headers;

    public HTTPRequestParam(String url, Map<String, String> params, String bodyData, Map<String, String> headers) {
        this.url = url;
        this.params = params;
        this.bodyData = bodyData;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getBodyData() {
        return bodyData;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
