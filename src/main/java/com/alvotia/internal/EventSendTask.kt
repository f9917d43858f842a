package com.alvotia.internal

import com.alvotia.EventLocation
import com.alvotia.EventProperties

import kotlin.jvm.functions.Function0

class EventSendTask(
    val accountId: String?,
    val externalId: String?,
    val location: EventLocation?,
    val eventType: String,
    val sessionId: String?,
    val properties: EventProperties?
) : Function0<Unit> {
    override fun invoke() {
        ParameterValidator.validate(accountId, "accountId")
        ParameterValidator.validate(externalId, "externalId")
        val we = DependencyContainerHolder.getDependencies()
        val pairTag = PairTag.INSTANCE

        we.dispatchWhenReady(
            pairTag,
            EventTrackingTask(
                we,
                externalId,
                location,
                eventType,
                sessionId,
                properties,
                accountId
            )
        )
    }
}
