package com.brilavia.base;

/**
 * A failed exchange with the gateway: the message could not be sent or its answer not read.
 * The services copy the code and message into a response.
 */
public class CommException extends Exception {

    private static final long serialVersionUID = 1L;

    /** Response code of a failed exchange; the gateway's own codes are two digits. */
    public static final String CODE_COMM_ERROR = "-1";

    private final String code;

    public CommException(String message) {
        super(message);
        this.code = CODE_COMM_ERROR;
    }

    public String getCode() {
        return code;
    }
}
