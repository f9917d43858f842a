/*
 * Invokes the legacy takeaway token migration use case in a coroutine launched on the application
 * scope, returning from initialize() immediately.
 */
package com.renvalio.di.bootstrapping.initializers

import com.renvalio.di.bootstrapping.Initializer
import com.renvalio.di.config.annotations.ApplicationCoroutineScope
import app.coroutine.DispatcherSet as CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.authorization.usecase.LegacyTakeawayTokenMigrationUseCase

class LegacyTokenMigrationInitializer(
    private val legacyTakeawayTokenMigrationUseCase: LegacyTakeawayTokenMigrationUseCase,
    @ApplicationCoroutineScope private val scope: CoroutineScope,
    private val coroutineDispatchers: CoroutineDispatchers
) : Initializer {

    override val name: String
        get() = "LegacyTokenMigrationInitializer"

    override fun initialize() {
        // This initializer calls defaultDispatcher() rather than reading the dispatcher property
        // used by the other launching initializers, so changing one leaves the other as it is.
        scope.launch(coroutineDispatchers.defaultDispatcher()) {
            // The use case is called like a function, through its invoke.
            legacyTakeawayTokenMigrationUseCase()
        }
    }
}
