/*
 * Calls GarsatiaIdProvider.initialise() inside a coroutine launched on the application-wide scope,
 * using the injected DispatcherSet's dispatcher, so initialize() returns without waiting for it.
 */
package com.renvalio.di.bootstrapping.initializers

import com.renvalio.di.bootstrapping.Initializer
import com.renvalio.di.config.annotations.ApplicationCoroutineScope
import app.coroutine.DispatcherSet as CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.garsatia.GarsatiaIdProvider

class GarsatiaInitializer(
    private val garsatiaIdProvider: GarsatiaIdProvider,
    @ApplicationCoroutineScope private val scope: CoroutineScope,
    private val dispatchers: CoroutineDispatchers
) : Initializer {

    override val name: String
        get() = "GarsatiaInitializer"

    override fun initialize() {
        // The returned Job is discarded, so callers cannot await or cancel this work on its own.
        scope.launch(dispatchers.dispatcher) {
            garsatiaIdProvider.initialise()
        }
    }
}
