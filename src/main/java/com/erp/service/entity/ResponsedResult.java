/*
 * Wraps an HTTP response together with the request that produced it. toString reads the whole body
 * as UTF-8 text and, through finally, aborts the request afterwards even if reading fails.
 * getInputStream hands out the raw stream without aborting, and close aborts on demand.
 */
package com.erp.service.entity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public class ResponsedResult {

    private static final String TAG = "ResponsedResult";

    protected HttpResponse httpResponse;

    protected HttpUriRequest httpUriRequest;

    /**
     * httpUriRequest may be null; close and toString then skip the abort.
     */
    public ResponsedResult(HttpResponse httpResponse, HttpUriRequest httpUriRequest) {
        this.httpResponse = httpResponse;
        this.httpUriRequest = httpUriRequest;
    }

    public HttpResponse getHttpResponse() {
        return httpResponse;
    }

    public void close(){
        if (httpUriRequest != null)
            httpUriRequest.abort();
    }


    @Override
    public String toString() {
        try {
            return retrieveInputStream(httpResponse.getEntity());
        } finally {
            if (httpUriRequest != null)
                httpUriRequest.abort();
        }
    }

    public InputStream getInputStream() throws IllegalStateException,
            IOException {
        return httpResponse.getEntity().getContent();
    }

    /**
     * Sizes the buffer from Content-Length, or 10000 chars when the length is unknown (-1); for
     * example, a 250-byte body gets a 250-char buffer and is read in chunks until read returns no
     * more. A length of 0 skips reading and gives an empty string. I/O and state errors are
     * swallowed, and the method returns whatever was appended before the error.
     */
    protected String retrieveInputStream(HttpEntity httpEntity) {
        int length = (int) httpEntity.getContentLength();
        if (length < 0)
            length = 10000;
        StringBuffer stringBuffer = new StringBuffer(length);
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(httpEntity.getContent(), "UTF-8");
            char[] buffer = new char[length];
            int count;
            if (length > 0) {
                while ((count = inputStreamReader.read(buffer, 0, length)) > 0)
                    stringBuffer.append(buffer, 0, count);
            }
        } catch (IllegalStateException e) {
        } catch (IOException e) {
        }
        return stringBuffer.toString();
    }
}
