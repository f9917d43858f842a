package com.alvotia.internal

import com.alvotia.EventAddress
import com.alvotia.EventProperties

import kotlin.jvm.functions.Function0

internal class SdkEventSupplier(
    val sdk: LaunchScope,
    val eventName: String,
    val address: EventAddress,
    val value: String,
    val properties: EventProperties,
    val extra: String,
    val extraTwo: String,
) : Function0<Unit> {
    override fun invoke() {
        val request =
            sdk.cache.create(
                eventName = eventName,
                installationId = value,
                eventProperties = properties,
                timestamp = extra,
                alvotiaOnboardingEventType = extraTwo,
            )

        val mappedAddress = sdk.addressMapper.mapAddress(address)
        val eventWithAddress = TwoPartKey(request, mappedAddress)

        sdk.config.cacheHolder.set(eventWithAddress)
    }
}
