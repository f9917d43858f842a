package com.renvalio.di.tracking

import android.webkit.WebView
import bq0.Outcome
import com.renvalio.di.config.JetBuildConfig
import com.renvalio.kirk.KirkDeviceStats
import e00.ConsumerRepository
import fv.GarsatiaIdProvider
import app.coroutine.DispatcherSet as CoroutineDispatchers
import java.util.concurrent.atomic.AtomicBoolean
import jx.AuthStateProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import nq0.AppUpdateHandler
import q70.AppLog
import yo0.AppStateManager

/**
 * This Use Case class launches work when the app is launched, e.g.
 * Refreshing app state
 * Updating consumer status
 *
 * [invoke] - operator function runs the work only once per process
 */
class AppLaunchedUseCase internal constructor(
    private val appLaunchEventTracker: AppLaunchEventTracker,
    private val authStateProvider: AuthStateProvider,
    private val consumerRepository: ConsumerRepository,
    private val dispatchers: CoroutineDispatchers,
    private val garsatiaIdProvider: GarsatiaIdProvider,
    private val kirk: KirkDeviceStats,
    private val appStateManager: AppStateManager,
    private val appUpdateHandler: AppUpdateHandler,
    private val enableWebViewDebug: suspend () -> Unit,
) {
    constructor(
        appLaunchEventTracker: AppLaunchEventTracker,
        authStateProvider: AuthStateProvider,
        consumerRepository: ConsumerRepository,
        dispatchers: CoroutineDispatchers,
        garsatiaIdProvider: GarsatiaIdProvider,
        kirk: KirkDeviceStats,
        jetBuildConfig: JetBuildConfig,
        appStateManager: AppStateManager,
        appUpdateHandler: AppUpdateHandler,
    ) : this(
        appLaunchEventTracker = appLaunchEventTracker,
        appStateManager = appStateManager,
        appUpdateHandler = appUpdateHandler,
        authStateProvider = authStateProvider,
        consumerRepository = consumerRepository,
        dispatchers = dispatchers,
        garsatiaIdProvider = garsatiaIdProvider,
        kirk = kirk,
        enableWebViewDebug = {
            if (jetBuildConfig.isDebug()) {
                // invoke runs on the io dispatcher, so the WebView call is switched to the main
                // dispatcher.
                withContext(dispatchers.main) {
                    WebView.setWebContentsDebuggingEnabled(true)
                }
            }
        },
    )

    suspend operator fun invoke() {
        withContext(dispatchers.io) {
            // Only the first caller flips the flag and runs the work. Later or concurrent callers
            // return at once without waiting for it.
            if (flag.compareAndSet(false, true)) {
                // A failing child does not cancel its siblings. invoke suspends until every child
                // has finished.
                supervisorScope {
                    launch { appUpdateHandler.checkForUpdate() }
                    launch { appStateManager.refreshState() }
                    launch { trackFingerprint() }
                    // The launch event is tracked only after the consumer status update returns,
                    // so these two stay in one coroutine.
                    launch {
                        updateConsumerStatus()
                        appLaunchEventTracker.trackAppLaunchEvent()
                    }
                    launch { kirk.logDeviceStats() }
                    launch { enableWebViewDebug() }
                }
            }
        }
    }

    private fun trackFingerprint() {
        garsatiaIdProvider.collectId()
    }

    private suspend fun updateConsumerStatus() {
        // When logged out, nothing is fetched, but the launch event is still tracked afterwards.
        if (!authStateProvider.isUserLoggedIn()) {
            AppLog.info(TAG, "Cannot update consumer status without a consumer available.")
            return
        }

        AppLog.info(TAG, "Trying to update consumer status... ")

        when (consumerRepository.fetchConsumer()) {
            is Outcome.Failure -> AppLog.error(TAG, "Consumer status: ❌")
            is Outcome.Success -> AppLog.info(TAG, "Consumer status: ✅")
        }
    }

    companion object {
        private const val TAG = "AppLaunchedUseCase"
        /**
         * Held in the companion, so the flag is shared by every instance in the process. Nothing
         * here resets it, so the launch work runs at most once per process.
         */
        val flag = AtomicBoolean(false)
    }
}
