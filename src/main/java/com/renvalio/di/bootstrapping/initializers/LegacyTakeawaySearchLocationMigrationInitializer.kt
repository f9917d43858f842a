/*
 * Runs the legacy takeaway search-history migration use case once at startup, in a coroutine on
 * the application scope and the DispatcherSet's dispatcher, so startup does not block on it.
 */
package com.renvalio.di.bootstrapping.initializers

import com.renvalio.di.bootstrapping.Initializer
import com.renvalio.di.config.annotations.ApplicationCoroutineScope
import app.coroutine.DispatcherSet as CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.recentsearch.usecase.MigrateLegacyTakeawaySearchHistoryUseCase as SearchLocationMigrationUseCase

class LegacyTakeawaySearchLocationMigrationInitializer(
    private val useCase: SearchLocationMigrationUseCase,
    private val coroutineDispatchers: CoroutineDispatchers,
    @ApplicationCoroutineScope private val scope: CoroutineScope
) : Initializer {
    override val name: String
        get() = "LegacyTakeawaySearchLocationMigrationInitializer"

    override fun initialize() {
        // Nothing here waits for migrate() to finish, so code that reads search history soon after
        // startup may run before the migration completes.
        scope.launch(coroutineDispatchers.dispatcher) {
            useCase.migrate()
        }
    }
}
