/*
 * When run, has the CollectorHub cache build an event from the name, label, properties, session id
 * and source. It then pairs that event with details mapped from the address and stores the pair in
 * the network's lastPair.
 */
package com.alvotia.internal

import com.alvotia.EventAddress
import com.alvotia.EventProperties

internal class TrackEventTask(
    private val client: CollectorHub,
    private val name: String,
    private val address: EventAddress?,
    private val label: String?,
    private val properties: EventProperties?,
    private val sessionId: String?,
    private val source: String?,
) : () -> Unit {
    override fun invoke() {
        val pending = client.cache.buildEvent(
            name,
            label,
            properties,
            sessionId,
            source,
        )
        val entry = KeyPair(pending, AddressMapper.toDetails(address))

        client.network.lastPair.set(entry)
    }
}
