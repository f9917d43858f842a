package com.alvotia.internal

internal data class NetworkUnavailableException(
    val url: String
) : SdkException("Network Exception: Network unavailable URL: $url", null, 9)
