package com.privomex.assistant.sdk.clients.assistant

/** A non-success HTTP answer of an assistant service: its status code, request URL and raw body. */
class HttpError(
    val code: Int,
    val url: String,
    val body: String,
) : Exception("HTTP $code from $url: $body")
