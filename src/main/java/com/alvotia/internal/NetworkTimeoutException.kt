package com.alvotia.internal

import java.net.SocketTimeoutException

internal data class NetworkTimeoutException(
    val url: String,
    val timeout: SocketTimeoutException,
) : SdkException(
        "Network Exception: Network timeout URL: $url Cause: ${timeout.message}",
        timeout,
    ) {
    override val cause: SocketTimeoutException
        get() = timeout
}
