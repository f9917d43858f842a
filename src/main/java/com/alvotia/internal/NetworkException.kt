/*
 * Failure carrying an HTTP status and URL, both included in the message.
 */
package com.alvotia.internal

public data class NetworkException(val statusCode: Int, val url: String) :
    SdkException("Network Exception: URL: $url Status: $statusCode", null)
