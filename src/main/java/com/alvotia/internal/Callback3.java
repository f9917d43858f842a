package com.alvotia.internal;

/**
 * Failure side of HttpPoster.post: handed the SDK error of a request that could not be sent or that the
 * server refused. Used by HttpPoster and ReportSender.
 */
public interface Callback3 {
    void onError(SdkException error);
}
