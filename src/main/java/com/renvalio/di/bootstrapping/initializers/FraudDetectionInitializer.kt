package com.renvalio.di.bootstrapping.initializers

import app.auth6.SessionProvider
import app.coroutine.DispatcherSet
import com.renvalio.di.bootstrapping.Initializer
import com.renvalio.di.config.annotations.ApplicationCoroutineScope
import fraud.AlvotiaWrapper
import fraud.FraudDetectionManager
import fraud.FraudFeatureFlags
import fraud.FraudLogger
import kotlinx.coroutines.CoroutineScope

/**
 * Starts fraud detection (Alvotia) at start-up when its flag is on, and keeps its account id in
 * step with the auth state (see [FraudDetectionManager.init]).
 */
class FraudDetectionInitializer(
    private val dispatchers: DispatcherSet,
    @ApplicationCoroutineScope private val applicationScope: CoroutineScope,
    private val authState: SessionProvider,
    private val alvotiaWrapper: AlvotiaWrapper,
    private val enableAlvotiaFeature: FraudFeatureFlags,
    private val alvotiaLogger: FraudLogger,
) : Initializer {

    override val name: String
        get() = "FraudDetectionInitializer"

    override fun initialize() {
        FraudDetectionManager.init(
            coroutineScope = applicationScope,
            dispatchers = dispatchers,
            alvotiaWrapper = alvotiaWrapper,
            shouldEnableAlvotia = { enableAlvotiaFeature.isFeatureEnabledSafe() },
            authStateProvider = authState,
            logger = alvotiaLogger,
        )
    }
}
