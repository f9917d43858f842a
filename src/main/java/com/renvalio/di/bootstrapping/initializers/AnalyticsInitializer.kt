/*
 * Starts analytics when the app boots. It first hands the analytics library its scope,
 * dispatchers, logger, optional-tracking source and consent stream. It then initializes the
 * Snowplow tracker on the default dispatcher, and only after that launches two child coroutines.
 * One wires interceptors and trackers into the event tracker and keeps its enabled state in step
 * with consent or optional tracking. The other keeps the Snowplow user id in step with the auth
 * state. Finally it routes ServiceFeeUiModel logging into DebugLog.
 */
package com.renvalio.di.bootstrapping.initializers

import app.auth6.AuthState
import app.auth6.SessionProvider
import app.coroutine.DispatcherSet
import app.logging3.DebugLog
import app.logging3.logLazily
import logbridge.Logger
import logbridge.ServiceFeeUiModel
import com.renvalio.analytics.AnalyticsLibrary
import com.renvalio.analytics.AnalyticsLogger
import com.renvalio.analytics.OptionalTrackingManager
import com.renvalio.analytics.feature.FeatureSnowplowAnonymousTracking
import com.renvalio.analytics.feature.FeatureTrackingModule
import com.renvalio.analytics.snowplowtracker.SnowplowTracker
import com.renvalio.analytics.tracker.ApplicationContextsInterceptor
import com.renvalio.analytics.tracker.FirebaseTrackerV2
import com.renvalio.analytics.tracker.GlobalContextsInterceptor
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.analytics.trackers.FirebaseTracker
import com.renvalio.di.tracking.OptionalTrackingHelper
import com.renvalio.experiment.fullstack.GranularConsentFeature
import com.renvalio.experiment.fullstack.SnowplowFeature
import consent2.ConsentStateProvider
import initializers.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import performance.FirebasePerformanceTimer

// Invoking the initializer as a function yields its name.
class AnalyticsInitializer(
    private val dispatchers: DispatcherSet,
    private val applicationScope: CoroutineScope,
    private val optionalTrackingManager: OptionalTrackingManager,
    private val optionalTrackingHelper: OptionalTrackingHelper,
    private val consentPolicyProvider: ConsentStateProvider,
    private val authStateProvider: SessionProvider,
    private val snowplowTracker: SnowplowTracker,
    private val snowplowFeature: SnowplowFeature,
    private val jetEventTracker: JetEventTracker,
    private val featureTrackingModule: FeatureTrackingModule,
    private val featureSnowplowAnonymousTracking: FeatureSnowplowAnonymousTracking,
    private val globalContextsInterceptor: GlobalContextsInterceptor,
    private val applicationContextsInterceptor: ApplicationContextsInterceptor,
    private val firebaseTrackerV2: FirebaseTrackerV2,
    private val firebaseTracker: FirebaseTracker,
    private val firebasePerformanceTimer: FirebasePerformanceTimer,
    private val analyticsLogger: AnalyticsLogger,
    private val granularConsentFeature: GranularConsentFeature,
) : Initializer, () -> String by { "AnalyticsInitializer" } {

    // Launches one coroutine in the given scope that sets up the tracker and then stays suspended
    // collecting whichever flow the consent feature selects.
    private fun setupTracker(scope: CoroutineScope) {
        scope.launch {
            // The session id is set before the feature check, so it is set even when the tracking
            // module is off; the safe-call chain passes null when the controller or session is
            // missing.
            globalContextsInterceptor.setSnowplowSessionId(snowplowTracker.trackerController?.session?.sessionId)
            if (!featureTrackingModule.isFeatureEnabledSafe()) {
                return@launch
            }
            // Interceptors are assigned before any tracker is installed.
            jetEventTracker.interceptors = listOf(globalContextsInterceptor, applicationContextsInterceptor)
            if (snowplowFeature.isFeatureEnabledSafe()) {
                jetEventTracker.installTracker(snowplowTracker)
            }

            // collectLatest cancels the previous block when a newer consent state arrives. In this
            // branch only the enabled flag changes; the Firebase trackers are neither installed
            // nor removed here.
            if (granularConsentFeature.isFeatureEnabledSafe()) {
                consentPolicyProvider.consentStates.collectLatest { consentState ->
                    jetEventTracker.enabled = consentState.isAnalyticalEnabled
                }
            } else {
                optionalTrackingManager.isOptionalTrackingEnabled
                    .collect { isOptionalTrackingEnabled ->
                        val anonymousTracking = featureSnowplowAnonymousTracking.isFeatureEnabledSafe()
                        logLazily(this@AnalyticsInitializer) { "featureSnowplowAnonymousTracking: $anonymousTracking" }
                        // Anonymisation is on only when optional tracking is off and the anonymous
                        // feature is on. For example, optional false and anonymous true gives
                        // anonymisation true and enabled true, and both Firebase trackers are
                        // removed.
                        snowplowTracker.setServerAnonymisation(!isOptionalTrackingEnabled && anonymousTracking)
                        if (isOptionalTrackingEnabled) {
                            jetEventTracker.enabled = true
                            jetEventTracker.installTracker(firebaseTrackerV2)
                            jetEventTracker.installTracker(firebaseTracker)
                        } else {
                            // With the anonymous feature on, events still flow to the trackers
                            // that remain installed, with no Firebase trackers.
                            jetEventTracker.enabled = anonymousTracking
                            jetEventTracker.unInstallTracker(firebaseTrackerV2)
                            jetEventTracker.unInstallTracker(firebaseTracker)
                        }
                    }
            }
        }
    }

    private fun setupUser(scope: CoroutineScope) {
        scope.launch {
            // A LoggedIn state without token details passes null to setUserId.
            authStateProvider.observeAuthState().collect { authState ->
                when (authState) {
                    is AuthState.LoggedIn -> {
                        snowplowTracker.setUserId(authState.tokenUserDetails?.platformUserIdGlobal)
                    }
                    is AuthState.LoggedOut -> snowplowTracker.clearUserId()
                }
            }
        }
    }

    // Holds the same text that invoking the initializer returns.
    val name: String = "AnalyticsInitializer"

    override fun initialize() {
        // Called synchronously, before any tracker coroutine is launched.
        AnalyticsLibrary.init(
            coroutineScope = applicationScope,
            dispatchers = dispatchers,
            optionalTrackingManager = optionalTrackingManager,
            shouldEnableOptionalTracking = { optionalTrackingHelper.isOptionalTrackingEnabled() },
            logger = analyticsLogger,
            consentPolicyStream = consentPolicyProvider.consentStates,
            granularConsentFeature = granularConsentFeature,
        )

        applicationScope.launch(dispatchers.defaultDispatcher()) {
            // The timer covers only initialize. If initialize throws, stopTimer and both setup
            // calls are skipped.
            firebasePerformanceTimer.startTimer("SnowplowTracker init")
            snowplowTracker.initialize()
            firebasePerformanceTimer.stopTimer("SnowplowTracker init")
            // Runs after initialize so the session id is read from an initialized tracker. Both
            // setups are children of this coroutine, so it stays active while they collect.
            setupTracker(this)
            setupUser(this)
        }

        // Adapter that forwards debug messages as verbose logs and errors with their throwable,
        // which may be null.
        ServiceFeeUiModel.setLogger(
            object : Logger {
                override fun logDebug(tag: String, message: String) {
                    DebugLog.logVerbose(tag, message)
                }

                override fun logError(tag: String, message: String, error: Throwable?) {
                    DebugLog.logFormattedWithArgs(tag, message, error)
                }
            }
        )
    }
}
