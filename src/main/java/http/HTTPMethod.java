package http;

/**
 * http请求方式
 *
 */
public enum HTTPMethod {
    /*
     * Get Request Method
     */
    GET,
    /*
     * Post Request Method
     */
    POST;
}
