/*
 * Receives intents from outside the app and routes them to DeepLinkIntegration. Branch links are
 * resolved in onStart through BranchIoWrapper. Other intents are routed from a coroutine started
 * in onCreate, which first waits for the feature manager. The activity registers itself as the
 * requirement listener, so the integration can ask it for login or the location lookup. Their
 * activity results are reported back through the satisfy and reject calls, and intents that arrive
 * later go to deferIntent.
 */
package com.renvalio.links

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.auth6.SessionProvider
import com.privomex.branch.api.BranchIoWrapper
import com.privomex.branch.api.isBranchLink
import app.coroutine.DispatcherSet
import dagger.hilt.android.AndroidEntryPoint
import experiment.ExperimentLoadingScreen
import app.evaluation.FeatureManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.destination.LocationLookupWithRationaleDestination
import app.logging3.CrashLogger
import app.logging3.logLazily
import app.logging3.logLazilyWithError
import app.nav.destination.SignInDestination as LoginDestination
import app.nav.core.Destination
import app.nav.core.Navigator
import app.nav.intent.withActivityResult
import app.network.ConnectivityChecker
import result.Result as Result2
import result.mapLeft

/**
 * This activity receives Intents from external sources and hands them to the
 * [DeepLinkIntegration]. Actions like login or a location lookup may need to occur
 * before the intent is handled, so those are performed here.
 */
@AndroidEntryPoint
class GlobalDeepLinkDispatcherActivity : GlobalDeepLinkDispatcherHiltBase(),
    DeepLinkIntegration.RequirementListener,
    ExperimentLoadingScreen,
    () -> String by { "GlobalDeepLinkDispatcherActivity" } {

    @Inject
    lateinit var analyticsTracker: ConnectivityChecker

    @Inject
    lateinit var logger: CrashLogger

    @Inject
    lateinit var globalDeepLinkIntegration: DeepLinkIntegration

    @Inject
    lateinit var featureManagement: FeatureManager

    @Inject
    lateinit var authStateProvider: SessionProvider

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var sessionStore: DispatcherSet

    @Inject
    lateinit var coroutineScope: CoroutineScope

    @Inject
    lateinit var branchIoWrapper: BranchIoWrapper

    @Inject
    lateinit var linksLogger: LinksLogger

    // Both are assigned in onCreate, and login and requestSignUp read them, so those callbacks
    // must not run before onCreate has assigned them.
    private lateinit var loginDestinationForResult: Destination
    private lateinit var requestLocationDestinationForResult: Destination

    // Opens the location lookup destination, and its result is turned into
    // satisfySignUpRequirement or rejectSignUpRequirement by the callback built in onCreate.
    override fun requestSignUp() = navigator.navigate(
        this,
        requestLocationDestinationForResult
    )

    // Test users skip the login screen, and the requirement is satisfied at once.
    override fun login() = if (authStateProvider.isTestUser()) {
        globalDeepLinkIntegration.satisfyLoginRequirement()
    } else {
        navigator.navigate(this, loginDestinationForResult)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is registered before routing starts so the integration can call login or
        // requestSignUp while it handles the intent.
        globalDeepLinkIntegration.setRequirementListener(this)

        lifecycleScope.launch {
            // With CREATED the block runs once per activity instance, because the state only drops
            // below CREATED on destroy, which also cancels lifecycleScope.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Suspends until the observed state becomes true.
                featureManagement
                    .observeChanges()
                    .first { it }
                routeCurrentIntent()
            }
        }
        // Any result code other than RESULT_OK, including a cancelled screen, rejects the login
        // requirement.
        loginDestinationForResult = LoginDestination().withActivityResult(this) {
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    globalDeepLinkIntegration.satisfyLoginRequirement()
                }
                else -> {
                    globalDeepLinkIntegration.rejectLoginRequirement()
                }
            }
        }
        requestLocationDestinationForResult = LocationLookupWithRationaleDestination().withActivityResult(this) {
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    globalDeepLinkIntegration.satisfySignUpRequirement()
                }
                else -> {
                    globalDeepLinkIntegration.rejectSignUpRequirement()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent is not called, so getIntent and the Branch check in onStart still see the
        // first intent.
        globalDeepLinkIntegration.deferIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Non-Branch intents return here and are routed by routeCurrentIntent instead. onStart
        // runs on every restart, so a Branch link is handled again each time the activity starts.
        if (!intent.dataString.isBranchLink()) return
        logLazily { "Got a branch link" }
        lifecycleScope.launch {
            // mapLeft only logs the failure and passes the error value through unchanged.
            val result = branchIoWrapper.handleStart(this@GlobalDeepLinkDispatcherActivity)
                .mapLeft {
                    logLazilyWithError { "Failed to handle branch link" }
                    it
                }
            when (result) {
                is Result2.Error -> {
                    linksLogger.log("Branch: Error handling link, going back to main screen: ${result.value}")
                    // On failure the fallback screen opens and this activity finishes.
                    globalDeepLinkIntegration.openFallbackScreen()
                    finish()
                }
                is Result2.Success -> {
                    val intent = result.value
                    logLazily { "Handled branch link: $intent" }
                    // The success value is the intent produced by the Branch wrapper, and it is
                    // routed the same way as a plain intent.
                    globalDeepLinkIntegration.onActivityCreate(intent)
                }
            }
        }
    }

    // Branch links are handled in onStart.
    private suspend fun routeCurrentIntent() {
        // This check mirrors onStart, so each intent takes exactly one of the two routing paths.
        if (intent.dataString.isBranchLink()) return
        globalDeepLinkIntegration.onActivityCreate(intent)
    }
}
