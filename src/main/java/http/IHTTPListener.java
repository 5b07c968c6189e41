package http;

/**
 * Result of an asynchronous request.
 */
public interface IHTTPListener<T> {
    void onSuccess(Object tag, T result);

    void onException(Object tag, HTTPException ex);
}
