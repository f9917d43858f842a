package com.alvotia.internal

internal class NetworkUnknownErrorException(
    val url: String,
    override val cause: Throwable?
) : SdkException(
    "Network Exception: Unknown error URL: $url Cause: ${cause?.message}",
    cause,
    1
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NetworkUnknownErrorException) {
            return false
        }
        if (url != other.url) {
            return false
        }
        if (cause != other.cause) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return url.hashCode() * 31 + (cause?.hashCode() ?: 0)
    }
}
