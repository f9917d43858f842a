/*
 * Holds the arguments of a custom event and, when run, hands an AccountEventTask built from them
 * to Alvotia.runOnAlvotiaThreadIfInitialized under the name sendCustomEvent. Null arguments pass
 * through unchanged.
 */
package com.alvotia.internal

import com.alvotia.EventAddress
import com.alvotia.EventProperties
import com.alvotia.Alvotia

internal class SendCustomEventTask(
    private val eventName: String,
    private val eventTag: String,
    private val address: EventAddress?,
    private val eventId: String?,
    private val properties: EventProperties?,
    private val eventValue: String?
) : () -> Unit {
    override fun invoke() {
        Alvotia.runOnAlvotiaThreadIfInitialized(
            "sendCustomEvent",
            AccountEventTask(
                eventName,
                eventTag,
                address,
                eventId,
                properties,
                eventValue
            )
        )
    }
}
