package com.renvalio.di.bootstrapping.initializers

import app.coroutine.DispatcherSet as CoroutineDispatchers
import app.recentsearch.usecase.DeleteUnknownSearchHistoryUseCase
import com.renvalio.di.bootstrapping.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the one-off clean-up of recent searches of unknown type (behind its feature flag) at start,
 * on the application scope: later initializers do not wait for it.
 */
class DeleteUnknownSearchHistoryInitializer(
    private val useCase: DeleteUnknownSearchHistoryUseCase,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val scope: CoroutineScope,
) : Initializer {

    override val name: String
        get() = "DeleteUnknownSearchHistoryInitializer"

    override fun initialize() {
        scope.launch(coroutineDispatchers.io) {
            useCase()
        }
    }
}
