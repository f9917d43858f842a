/*
 * Pairs a timestamped event payload with a session token and an optional id.
 */
package com.alvotia.internal

import java.util.UUID

internal data class SessionRecord3(
    val id: Long?,
    val sessionToken: String,
    val timestamp: Long,
    val source: EventPayload
) {
    /**
     * Fills in a null id and a freshly generated random UUID as the token.
     */
    constructor(timestamp: Long, payload: EventPayload) : this(null, UUID.randomUUID().toString(), timestamp, payload)
}
