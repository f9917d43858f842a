package com.alvotia.internal

import com.alvotia.EventAddress
import com.alvotia.EventProperties
import com.alvotia.Alvotia

import kotlin.jvm.functions.Function0

internal class SendOnboardingEventTask(
    val eventName: String,
    val accountId: String,
    val installationId: EventAddress,
    val timestamp: String,
    val eventProperties: EventProperties,
    val alvotiaOnboardingEventType: String,
) : Function0<Unit> {
    override fun invoke() {
        Alvotia.runOnAlvotiaThreadIfInitialized(
            "sendOnboardingEvent",
            EventSubmitTask(
                this.eventName,
                accountId,
                installationId,
                timestamp,
                eventProperties,
                alvotiaOnboardingEventType,
            ),
        )
    }
}
