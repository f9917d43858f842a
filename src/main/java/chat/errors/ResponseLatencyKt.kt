package chat.errors

import okhttp3.Response

/**
 * Returns the latency of a network response.
 * @return The time between sending the request and receiving the response.
 */
fun Response.latency(): Long {
    // Both are OkHttp millisecond timestamps, so the result is in milliseconds.
    return receivedResponseAtMillis - sentRequestAtMillis
}
