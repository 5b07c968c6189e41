package http;

/**
 * A failed request: the HTTP status, or 40001-40003 for connect timeout, read timeout and other
 * I/O failures.
 */
public class HTTPException extends Exception {
    private final int code;

    public HTTPException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
