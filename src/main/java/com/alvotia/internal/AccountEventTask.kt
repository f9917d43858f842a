/*
 * Zero-argument task that passes the account and external ids to ParameterValidator, then gives
 * the shared dependency container a TrackEventTask built from its fields to dispatch once ready.
 */
package com.alvotia.internal

import com.alvotia.EventAddress
import com.alvotia.EventProperties
import kotlin.jvm.internal.Lambda

internal class AccountEventTask(
    val accountId: String,
    val externalId: String,
    val address: EventAddress?,
    val eventName: String?,
    val properties: EventProperties?,
    val customData: String?
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        ParameterValidator.validate(accountId, "accountId")
        ParameterValidator.validate(externalId, "externalId")
        val dependencies = DependencyContainerHolder.getDependencies()
        // accountId goes last in TrackEventTask's arguments, after customData, unlike its first
        // place here; keep that order if either signature changes.
        dependencies.dispatchWhenReady(
            DefaultConfig2.instance,
            TrackEventTask(
                dependencies,
                externalId,
                address,
                eventName,
                properties,
                customData,
                accountId
            )
        )
    }
}
