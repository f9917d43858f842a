/*
 * Launches the legacy token migration use case in the injected scope on the default dispatcher.
 * initialize does not wait for the migration to finish.
 */
package app.initializer

import app.authorization.usecase.LegacyTakeawayTokenMigrationUseCase
import app.coroutine.DispatcherSet
import com.renvalio.di.bootstrapping.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LegacyTokenMigrationInitializer(
    private val legacyTakeawayTokenMigrationUseCase: LegacyTakeawayTokenMigrationUseCase,
    private val scope: CoroutineScope,
    private val coroutineDispatchers: DispatcherSet
) : Initializer {
    override val name = "LegacyTokenMigrationInitializer"

    override fun initialize() {
        // An exception thrown here is handled by the scope, not passed to the caller of
        // initialize.
        scope.launch(coroutineDispatchers.defaultDispatcher()) {
            legacyTakeawayTokenMigrationUseCase()
        }
    }
}
