/*
 * Unchecked exception that records what kind of failure occurred, and for HTTP errors also the
 * URL, the ApiResult response and an AppComponent. Three static factories choose the kind.
 * networkError and unexpectedError reuse the cause's message and leave url, response and
 * appComponent null.
 */
package com.renvalio.network;

import remote.ApiResult;
import remote.AppComponent;

import java.io.IOException;

/**
 * Unified {@link RuntimeException} for all network exceptions.
 */
public class RetrofitException extends RuntimeException {
    private final String url;
    private final ApiResult response;
    private final ErrorKind kind;
    private final AppComponent appComponent;

    RetrofitException(String message, String url, ApiResult response, ErrorKind kind, Throwable exception,
                      AppComponent appComponent) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.appComponent = appComponent;
    }

    /**
     * response must be non-null, because its code and message are read to build the text; url may
     * be null.
     */
    public static RetrofitException httpError(String url, ApiResult response, AppComponent appComponent) {

        // For example, code 404 with message "Not Found" and url "/x" gives "404 Not Found url:
        // /x".
        String message = response.code() + " " + response.message();
        if (url != null) {
            message = message + " url: " + url;
        }

        // No cause is attached for HTTP errors, so getCause returns null.
        return new RetrofitException(message,
                url,
                response,
                ErrorKind.HTTP,
                null,
                appComponent);
    }

    /**
     * exception must be non-null; a cause without a message yields a null message.
     */
    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null,
                ErrorKind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null,
                ErrorKind.UNEXPECTED, exception, null);
    }

    public enum ErrorKind {
        /**
         * An {@link IOException} occurred.
         */
        NETWORK,
        /**
         * An HTTP error response was received.
         */
        HTTP,
        /**
         * Any other error.
         */
        UNEXPECTED
    }
}
