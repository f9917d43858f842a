/*
 * Checks the account and external ids first. It then hands an SdkEventSupplier, holding every
 * captured field, to the shared dependency container's dispatchWhenReady under EventTypeC.
 */
package com.alvotia.internal

import com.alvotia.EventAddress
import com.alvotia.EventProperties

internal class EventSubmitTask(private val accountId: String, private val externalId: String, private val address: EventAddress?, private val secondaryId: String?, private val properties: EventProperties?, private val tertiaryId: String?) : Function0<Unit> {
    override operator fun invoke() {
        ParameterValidator.validate(accountId, "accountId")
        ParameterValidator.validate(externalId, "externalId")
        // If either validate call throws, the container is never fetched and nothing is
        // dispatched.
        val dependencyContainer = DependencyContainerHolder.getDependencies()
        dependencyContainer.dispatchWhenReady(
            EventTypeC.INSTANCE,
            SdkEventSupplier(dependencyContainer, externalId, address, secondaryId, properties, tertiaryId, accountId),
        )
    }
}
