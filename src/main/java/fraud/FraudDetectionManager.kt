package fraud

import app.auth6.SessionProvider
import app.coroutine.DispatcherSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object FraudDetectionManager {
    /**
     * Initializes alvotia when enabled and keeps its account id in sync with the auth state.
     *
     * @param coroutineScope for launching the auth state collector on
     * @param dispatchers provides the dispatcher to run on
     * @param alvotiaWrapper the wrapper for `Alvotia`
     * @param authStateProvider [SessionProvider] to observe auth state changes
     * @param logger for logging
     * @param shouldEnableAlvotia decide whether to enable alvotia
     */
    @JvmStatic
    fun init(
        coroutineScope: CoroutineScope,
        dispatchers: DispatcherSet,
        alvotiaWrapper: AlvotiaWrapper,
        shouldEnableAlvotia: suspend () -> Boolean,
        authStateProvider: SessionProvider,
        logger: FraudLogger
    ) {
        // The work runs on the default dispatcher, so the suspend flag check doesn't block the
        // caller.
        coroutineScope.launch(dispatchers.defaultDispatcher) {
            // When disabled, Alvotia is never initialised and auth state is never observed.
            if (!shouldEnableAlvotia.invoke()) {
                logger.log("Fraud detection (Alvotia) is disabled")
                return@launch
            }
            // Init runs before collecting, so every account id change reaches an initialised SDK.
            alvotiaWrapper.init()
            // collect suspends until the auth flow completes or coroutineScope is cancelled.
            authStateProvider.observeAuthState().collect(AuthStateCollector(alvotiaWrapper))
        }
    }
}
