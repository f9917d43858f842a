/*
 * Starts one-time startup work on the io dispatcher: an update check, an app state refresh,
 * fingerprint tracking, a consumer status refresh followed by a launch event, device stats logging
 * and a WebView debug hook. A process-wide atomic flag in the companion object lets only the first
 * call to invoke do this work. The jobs run side by side under a supervisor scope, and invoke
 * returns once all of them have finished.
 */
package com.renvalio.di.tracking

import android.webkit.WebView
import result.Result as Result2
import com.renvalio.di.config.JetBuildConfig
import com.renvalio.kirk.Kirk as KirkDeviceStats
import app.consumer.repository.ConsumerRepository
import app.garsatia.GarsatiaIdProvider
import app.coroutine.DispatcherSet as CoroutineDispatchers
import java.util.concurrent.atomic.AtomicBoolean
import app.auth6.AuthState
import app.auth6.SessionProvider as AuthStateProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import app.versionstatus.AppUpdateHandler
import app.logging3.DebugLog as AppLog
import app.state3.AppStateManager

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
    /**
     * Public constructor that builds the WebView debug hook from jetBuildConfig. When isDebug is
     * false, the hook does nothing.
     */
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
            if (jetBuildConfig.isDebug) {
                // invoke runs its jobs on the io dispatcher, so the static WebView call is moved
                // to the main dispatcher.
                withContext(dispatchers.main) {
                    WebView.setWebContentsDebuggingEnabled(true)
                }
            }
        },
    )

    suspend operator fun invoke() {
        withContext(dispatchers.io) {
            // The first caller flips the flag from false to true and runs the work. Every later
            // call, from any instance, skips it. The flag is never reset, so the work is not
            // retried even if a job failed.
            if (flag.compareAndSet(false, true)) {
                // A failing child does not cancel its siblings.
                supervisorScope {
                    launch { appUpdateHandler.checkForAppUpdate() }
                    launch { appStateManager.refreshState() }
                    launch { trackFingerprint() }
                    // The launch event is tracked only after the status update returns, whether or
                    // not the fetch succeeded.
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
        garsatiaIdProvider.trackFingerprint()
    }

    private suspend fun updateConsumerStatus() {
        // The status fetch is skipped for any auth state other than LoggedIn.
        if (authStateProvider.getAuthState() !is AuthState.LoggedIn) {
            AppLog.logVerbose(TAG, "Cannot update consumer status without a consumer available.")
            return
        }

        AppLog.logVerbose(TAG, "Trying to update consumer status... ")

        // The fetched consumer is not used here. Only success or failure is logged.
        when (consumerRepository.getConsumer()) {
            is Result2.Error -> AppLog.logWarning(TAG, "Consumer status: ❌")
            is Result2.Success -> AppLog.logVerbose(TAG, "Consumer status: ✅")
        }
    }

    companion object {
        private const val TAG = "AppLaunchedUseCase"
        /**
         * Public and shared by all instances, so it is what limits the work to one run per
         * process.
         */
        val flag = AtomicBoolean(false)
    }
}
