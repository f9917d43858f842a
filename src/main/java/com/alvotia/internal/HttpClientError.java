package com.alvotia.internal;

/**
 * A request the server answered with a 4xx status, or that failed reading or writing (status 0 with its
 * cause). HttpPoster builds it with a defaults mask as the other network errors do: bit 1 leaves the status
 * at 0, bit 4 leaves out the cause.
 */
public final class HttpClientError extends SdkException {
    public final int statusCode;
    public final String url;

    public HttpClientError(int statusCode, String url, Throwable cause, int defaultsMask) {
        super("Network Exception: Client error URL: " + url + " Status: " + ((defaultsMask & 1) != 0 ? 0 : statusCode)
                + ((defaultsMask & 4) != 0 || cause == null ? "" : " Cause: " + cause.getMessage()),
                (defaultsMask & 4) != 0 ? null : cause);
        this.statusCode = (defaultsMask & 1) != 0 ? 0 : statusCode;
        this.url = url;
    }
}
