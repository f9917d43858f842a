/*
 * Wraps the Branch deep-linking SDK behind BranchIoWrapper. Tracking is switched on or off by
 * pushing identifiers, an attribution level and consent flags through changeTracking. initialise
 * registers a one-shot lifecycle listener that starts the first session once an activity
 * implementing BranchIoInitialiser starts. handleStart and handleNewIntent both go through
 * createBranchSession, which waits for the activity to reach STARTED and turns Branch's init
 * callback into an Either. Their referring parameters then go to extractDeeplink, and the link is
 * wrapped in an ACTION_VIEW intent. SDK exceptions are caught and logged instead of thrown.
 */
package com.renvalio.analytics.branchio

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.withStarted

import com.renvalio.analytics.AnalyticsLogger
import com.renvalio.app.prefs.RenvaLioPreferences

import app.config2.CountryCode

import either.Either
import either.left
import either.map
import either.onLeft

import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.i_2
import io.branch.referral.Defines.BranchAttributionLevel

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import logging.logDebug
import logging.logError

import org.json.JSONObject

/**
 * The class is also a function returning the fixed string "ProdBranchIoWrapper", and it is passed
 * as this to logDebug and logError. brazeDeviceId is read lazily, only when enableTracking runs.
 */
class ProdBranchIoWrapper(
    private val debug: Boolean,
    private val application: Application,
    private val countryCode: CountryCode,
    private val branchIoApiKeyPackageNameConfig: BranchIoApiKeyPackageNameConfig,
    private val branchDmaForEeaCountryConfig: BranchDmaForEeaCountryConfig,
    private val renvaLioPreferences: RenvaLioPreferences,
    private val brazeDeviceId: () -> String = { "non_existent_braze_device_id" },
    private val logger: AnalyticsLogger
) : BranchIoWrapper,
    () -> String by { "ProdBranchIoWrapper" } {

    // Sends empty strings for country, Braze id and installation id. The installation id is empty
    // rather than null, so the anonymousUserId key is still written, with an empty value.
    override fun disableTracking() {
        changeTracking(
            countryCode = "",
            brazeDeviceId = "",
            installationId = "",
            trackingLevel = BranchAttributionLevel.NONE,
            adConsentGiven = false
        )
    }

    // getInstallationId may return null, in which case changeTracking skips the anonymousUserId
    // key.
    override fun enableTracking() {
        changeTracking(
            countryCode = countryCode.toString(),
            brazeDeviceId = brazeDeviceId(),
            installationId = renvaLioPreferences.getInstallationId(),
            trackingLevel = BranchAttributionLevel.FULL,
            adConsentGiven = true
        )
    }

    // The verbose setting is applied only when debug is true, and both calls run before the
    // session listener is registered.
    override fun initialise() {
        Branch.y(true)
        if (debug) {
            Branch.w(i_2.a_2.VERBOSE)
        }

        initialiseBranchSession()
    }

    // Returns Left with the BranchError when session init fails, otherwise whatever
    // extractDeeplink yields, with a Right string mapped to a view intent.
    override suspend fun handleStart(activity: FragmentActivity): Either<Any, Intent> {
        val intent = activity.intent
        // Makes Branch start a new session for this intent
        intent.putExtra("branch_force_new_session", true)

        val referringParams = createBranchSession(activity, intent) { session ->
            session.init()
        }

        // onLeft only logs and hands back the same Either, so the when still branches on the
        // original result. Left values are re-wrapped by left() to fit the deeplink type.
        val deeplink = when (val result = referringParams.onLeft { error ->
            logError(this) {
                "BranchSDK_Tester: ${error.message}"
            }
        }) {
            is Either.Right -> extractDeeplink(result.value)
            is Either.Left -> left(result.value)
        }
        return deeplink.map { link -> Intent(Intent.ACTION_VIEW, Uri.parse(link)) }
    }

    override suspend fun handleNewIntent(activity: FragmentActivity, intent: Intent): Either<Any, Intent> {
        // Replaces the activity's intent first, so activity.intent returns the new intent from
        // here on.
        activity.intent = intent
        // Only intents carrying the extra set to true reinitialise the session. Any other intent
        // gets Left(Unit) and no Branch call.
        if (intent.hasExtra("branch_force_new_session")
            &&
            intent.getBooleanExtra("branch_force_new_session", false)
        ) {
            val referringParams = createBranchSession(activity, intent) { session ->
                session.reInit()
            }

            val deeplink = when (val result = referringParams.onLeft { error ->
                logError(this) {
                    "BranchSDK_Tester: ${error.message}"
                }
            }) {
                is Either.Right -> extractDeeplink(result.value)
                is Either.Left -> left(result.value)
            }
            return deeplink.map { link -> Intent(Intent.ACTION_VIEW, Uri.parse(link)) }
        } else {
            return left(Unit)
        }
    }

    // Every SDK call runs inside runCatching, so a throw at any step skips the remaining steps and
    // is only logged.
    private fun changeTracking(
        countryCode: String,
        brazeDeviceId: String,
        installationId: String?,
        trackingLevel: BranchAttributionLevel,
        adConsentGiven: Boolean
    ) {
        val apiKey = branchIoApiKeyPackageNameConfig.get()
        runCatching {
            val branch = Branch.H(application, apiKey)
            branch.z0("countryCode", countryCode)

            branch.z0("\$braze_install_id", brazeDeviceId)

            if (installationId != null) {
                branch.z0("anonymousUserId", installationId)
            }
            val instance = Branch.getInstance()

            // The callback logs only when error is non-null, so a successful level change produces
            // no log line.
            instance.r0(trackingLevel) { trackingDisabled, _, error ->
                if (error != null) {
                    val errorMessage = error.message

                    logger.log("Setting Branch.IO tracking to: $trackingLevel. Enabled: ${!trackingDisabled}; error: $errorMessage")
                }
            }

            // The same adConsentGiven flag is passed for both boolean arguments.
            instance.s0(branchDmaForEeaCountryConfig.get(), adConsentGiven, adConsentGiven)
        }.onFailure(::logMissingKeyError)
    }

    private fun initialiseBranchSession() {
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            // Unregisters itself before calling init, so only the first started
            // BranchIoInitialiser triggers it. If init throws, the failure is logged and not
            // retried on later starts.
            override fun onActivityStarted(activity: Activity) {
                if (activity is BranchIoInitialiser) {
                    application.unregisterActivityLifecycleCallbacks(this)
                    runCatching { Branch.sessionBuilder(activity).init() }
                        .onFailure(::logMissingKeyError)
                }
            }

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private suspend fun createBranchSession(
        activity: FragmentActivity, intent: Intent, block: (Branch.InitSessionBuilder) -> Unit
    ): Either<BranchError, JSONObject?> {
        // Suspends until the lifecycle is at least STARTED. The block itself only logs.
        activity.lifecycle.withStarted {
            logDebug(this@ProdBranchIoWrapper) { "Started" }
        }
        // Bridges Branch's callback into the coroutine. It resumes from onInitFinished on
        // completion, or from onFailure when building the session throws.
        return suspendCoroutine { continuation ->
            logDebug(this@ProdBranchIoWrapper) {
                "Creating Branch session: ${Thread.currentThread().name}"
            }

            runCatching {
                Branch.G(application)
                val session = Branch.sessionBuilder(activity)
                    .withCallback(object : Branch.BranchReferralInitListener {
                        override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
                            // An error becomes Left(error). Otherwise the result is
                            // Right(referringParams), which can hold null.
                            if (error != null) {
                                logError(this@ProdBranchIoWrapper) {
                                    "Error: $error"
                                }
                                continuation.resume(Either.Left(error))
                                return
                            }

                            logDebug(this@ProdBranchIoWrapper) {
                                "Got the following referring params: $referringParams"
                            }
                            continuation.resume(Either.Right(referringParams))
                        }
                    })
                    .withData(intent.data)
                // The callback and intent data are attached before block chooses between init and
                // reInit.
                block(session)
            }.onFailure { throwable ->
                logMissingKeyError(throwable)
                // A throwable without a message gives a BranchError with an empty message and code
                // ERR_BRANCH_INIT_FAILED.
                continuation.resume(
                    Either.Left(BranchError(throwable.message ?: "", BranchError.ERR_BRANCH_INIT_FAILED))
                )
            }
        }
    }

    // Every caught SDK failure in this class goes through here, so each log line carries the same
    // prefix whatever the throwable was.
    private fun logMissingKeyError(throwable: Throwable) {
        val exception = "Branch.IO API key missing: ${throwable.message}"
        logger.log(exception)
    }
}
