package com.alvotia.internal

import com.alvotia.EventAddress
import com.alvotia.EventProperties

internal class TrackEventTask(
    private val client: LaunchScope,
    private val name: String,
    private val address: EventAddress,
    private val label: String,
    private val properties: EventProperties,
    private val sessionId: String,
    private val source: String?,
) : () -> Unit {
    override fun invoke() {
        val pending = client.cache.build(
            name = name,
            label = label,
            properties = properties,
            sessionId = sessionId,
            source = source,
        )
        val entry = TrackedEvent(pending, client.addressMapper.map(address))

        client.network.slot.set(entry)
    }
}
