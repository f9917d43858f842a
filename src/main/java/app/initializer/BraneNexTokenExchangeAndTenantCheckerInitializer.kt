/*
 * Starts one coroutine in the injected scope, on the default dispatcher from DispatcherSet. It
 * runs the token exchange use case and then the tenant-check logging use case, in that order.
 * initialize returns as soon as the coroutine is launched and does not wait for either step.
 */
package app.initializer

import app.authorization.usecase.BraneNexTokenExchangeUseCase
import app.authorization.usecase.LogIfAccountBelongsToOtherTenantsUseCase
import app.coroutine.DispatcherSet
import com.renvalio.di.bootstrapping.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BraneNexTokenExchangeAndTenantCheckerInitializer(
    private val braneNexTokenExchangeUseCase: BraneNexTokenExchangeUseCase,
    private val logIfAccountBelongsToOtherTenantsUseCase: LogIfAccountBelongsToOtherTenantsUseCase,
    private val scope: CoroutineScope,
    private val coroutineDispatchers: DispatcherSet
) : Initializer {
    override val name = "BraneNexTokenExchangeAndTenantCheckerInitializer"

    override fun initialize() {
        scope.launch(coroutineDispatchers.defaultDispatcher()) {
            braneNexTokenExchangeUseCase()

            // Runs only after the exchange call has returned. If the exchange throws, the
            // coroutine ends and this step is skipped.
            logIfAccountBelongsToOtherTenantsUseCase()
        }
    }
}
