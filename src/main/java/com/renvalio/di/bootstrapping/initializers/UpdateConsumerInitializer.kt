package com.renvalio.di.bootstrapping.initializers

import app.auth6.AuthState
import app.auth6.SessionProvider
import app.consumer.repository.ConsumerRepository
import app.coroutine.DispatcherSet
import app.logging3.DebugLog
import com.renvalio.di.bootstrapping.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import result.Result as Result2

/**
 * Keeps the signed-in consumer's details up to date: whenever a user is signed in (at start, or a
 * sign-in later), the consumer is fetched again, which stores its status in the app's preferences
 * (analytics and Braze read it from there). A failed fetch keeps the stored status.
 */
class UpdateConsumerInitializer(
    private val authStateProvider: SessionProvider,
    private val consumerRepository: ConsumerRepository,
    private val dispatchers: DispatcherSet,
    private val scope: CoroutineScope,
) : Initializer {

    override val name: String
        get() = "UpdateConsumerInitializer"

    override fun initialize() {
        scope.launch(dispatchers.io) {
            authStateProvider.observeAuthState()
                .filterIsInstance<AuthState.LoggedIn>()
                .map { it.tokenUserDetails?.platformUserIdGlobal }
                .distinctUntilChanged()
                .collect {
                    when (consumerRepository.getConsumer()) {
                        is Result2.Error -> DebugLog.logWarning(name, "Consumer not updated")
                        is Result2.Success -> DebugLog.logVerbose(name, "Consumer updated")
                    }
                }
        }
    }
}
