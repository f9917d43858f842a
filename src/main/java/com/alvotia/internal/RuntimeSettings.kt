package com.alvotia.internal

import java.util.concurrent.TimeUnit

internal data class RuntimeSettings(
    val expiresAt: Long?,
    val enabled: Boolean?,
    val trusted: Boolean?,
    val tags: ArrayList<Any>?,
    val active: Boolean?,
    val verified: Boolean?,
) {

    constructor(
        expiresAt: Long?,
        enabled: Boolean?,
        trusted: Boolean?,
        active: Boolean?,
        verified: Boolean? = null,
    ) : this(
        expiresAt = expiresAt,
        enabled = enabled,
        trusted = trusted,
        tags = null,
        active = active,
        verified = verified,
    )

    companion object {
        /** One minute in milliseconds. */
        @JvmField
        val DEFAULT_TIMEOUT_MILLIS: Long = TimeUnit.MINUTES.toMillis(1)

        const val DEFAULT_RETRY_COUNT: Int = 0
    }
}
