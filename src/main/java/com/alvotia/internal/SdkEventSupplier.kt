package com.alvotia.internal

import com.alvotia.EventAddress
import com.alvotia.EventProperties

internal class SdkEventSupplier(
    val sdk: CollectorHub,
    val eventName: String,
    val address: EventAddress?,
    val value: String?,
    val properties: EventProperties?,
    val extra: String?,
    val extraTwo: String,
) : Function0<Unit> {
    override fun invoke() {
        val request =
            sdk.cache.buildEvent(
                eventName,
                value,
                properties,
                extra,
                extraTwo,
            )

        val mappedAddress = AddressMapper.toDetails(address)
        val eventWithAddress = TwoPartKey(request, mappedAddress)

        sdk.config.pendingCredentials.set(eventWithAddress)
    }
}
